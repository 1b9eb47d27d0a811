// Stand-in for the ZBar library (native, not served by the registry): scans a grey image for the
// enabled kinds of code, decoding with ZXing (which the app already uses). setConfig(kind, 0, v)
// enables (v != 0) or disables a kind; kind 0 means every kind.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageScanner {

    public static final int CFG_ENABLE = 0;

    static final Map<Integer, BarcodeFormat> FORMATS = new HashMap<>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.ISBN10, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.ISBN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.DATABAR, BarcodeFormat.RSS_14);
        FORMATS.put(Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    public final Set<Integer> enabled = new java.util.HashSet<>(FORMATS.keySet());
    public SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
        // Settings other than enabling are ignored here, while ZBar also applies others, such as
        // scan density.
        if (config != CFG_ENABLE) {
            return;
        }
        if (symbology == Symbol.NONE) {
            if (value != 0) {
                enabled.addAll(FORMATS.keySet());
            } else {
                enabled.clear();
            }
        } else if (value != 0) {
            enabled.add(symbology);
        } else {
            enabled.remove(symbology);
        }
    }

    /** Number of codes found in the image (0 or 1); they are then in getResults(). */
    public int scanImage(Image image) {
        // ZBar's own scanImage counts every code it finds in the image; this single ZXing decode
        // yields one at most.
        results = new SymbolSet();
        if (image.data == null || enabled.isEmpty() || image.data.length < image.width * image.height) {
            return 0;
        }
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (int kind : enabled) {
            formats.add(FORMATS.get(kind));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int left = 0, top = 0, width = image.width, height = image.height;
        if (image.cropWidth > 0 && image.cropHeight > 0) {
            left = Math.max(0, Math.min(image.width - 1, image.cropX));
            top = Math.max(0, Math.min(image.height - 1, image.cropY));
            width = Math.min(image.cropWidth, image.width - left);
            height = Math.min(image.cropHeight, image.height - top);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                left, top, width, height, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            results.symbols.add(new Symbol(kindOf(result.getBarcodeFormat()), result.getText()));
        } catch (Exception e) {
            return 0;
        }
        return results.size();
    }

    static int kindOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) {
                return entry.getKey();
            }
        }
        return Symbol.NONE;
    }

    public SymbolSet getResults() {
        return results;
    }

    /**
     * Does nothing here; ZBar's destroy frees its native scanner.
     */
    public void destroy() {
    }
}
