/*
 * Groups ZXing formats into sets that BitmapDecoder merges into its hints; ONE_D_FORMATS starts as
 * a copy of the product set, and the static block adds the industrial ones.
 */
package com.google.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of code the scanner may look for, by family.
 */
public final class DecodeFormatManager {

    public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    /**
     * copyOf makes a new set, so the additions below leave PRODUCT_FORMATS unchanged.
     */
    public static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.copyOf(PRODUCT_FORMATS);
    public static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    static {
        // Static code runs in text order, so this block must stay after both sets are initialised.
        ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
    }

    /**
     * Private, so no instances are ever made.
     */
    private DecodeFormatManager() {
    }
}
