/*
 * Finds the logo drawable for an air-conditioner brand name by comparing a normalized copy of the
 * input against a fixed list of lowercase brand keys. The lookup is stateless and static, and it
 * returns the first match. Since every key is distinct, the order of the branches affects only how
 * many comparisons run, not which logo is returned. Both a null brand and an unrecognized brand
 * produce 0 rather than a drawable. Callers therefore have to handle 0 as "no logo" before showing
 * an image.
 */
package com.valrerix.smarthome.model.data;

import com.valrerix.smarthome.R;

/**
 * 空调插座品牌logo.
 */

public class PelteZoPlugBrandImgMap {

  /**
   * Matching is exact once the input has been trimmed and lowercased. " Gree " becomes "gree" and
   * returns hy_brand_gree, and "LG" becomes "lg". A name with extra words, such as "Gree
   * Electric", keeps its inner text and matches nothing. The lowercasing uses the default locale
   * of the JVM or device.
   */
  public static int getBrandImageRes(String brand) {
    // The null check has to come before any branch, because every comparison calls brand.trim()
    // and would throw on null.
    if (brand == null) {
      return 0;
    }
    // Each branch calls equals on the literal and passes the normalized input, recomputing
    // brand.trim().toLowerCase() every time. An unmatched brand is therefore normalized once per
    // branch until the chain is exhausted. The trim and toLowerCase calls on the literal return it
    // unchanged, because the literals are already lowercase with no surrounding spaces.
    if ("airwell".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_airwell;
    } else if ("aucma".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_aucma;
    } else if ("aux".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_aux;
    } else if ("carrier".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_carrier;
    } else if ("changhong".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_changhong;
    } else if ("cheblo".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_cheblo;
    } else if ("chigo".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_chigo;
    } else if ("chunlan".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_chunlan;
    } else if ("daikin".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_daikin;
    } else if ("deaoxi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_deaoxi;
    } else if ("dizhi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_dizhi;
    } else if ("electrolux".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_electrolux;
    } else if ("frestec".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_frestec;
    } else if ("fujitsu".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_fujitsu;
    } else if ("fzm".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_fzm;
    } else if ("galanz".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_galanz;
    } else if ("geling".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_geling;
    } else if ("gmcc".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_gmcc;
    } else if ("gree".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_gree;
    } else if ("haier".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_haier;
    } else if ("hicon".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_hicon;
    } else if ("hisense".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_hisense;
    } else if ("hualing".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_hualing;
    } else if ("hyundai".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_hyundai;
    } else if ("inyan".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_inyan;
    } else if ("jensany".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_jensany;
    } else if ("jhs".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_jhs;
    } else if ("keg".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_keg;
    } else if ("kelon".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_kelon;
    } else if ("konka".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_konka;
    } else if ("leader".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_leader;
    } else if ("lejn".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_lejn;
    } else if ("lg".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_lg;
    } else if ("libing".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_libing;
    } else if ("mbo".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_mbo;
    } else if ("mcquay".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_mcquay;
    } else if ("midea".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_midea;
    } else if ("mitsubishi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_mitsubishi;
    } else if ("panasonic".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_panasonic;
    } else if ("pascmio".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_pascmio;
    } else if ("phlgco".toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_phlgco;
    } else if ("samsung".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_samsung;
    } else if ("sanyo".toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_sanyo;
    } else if ("sharp".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_sharp;
    } else if ("shenhua".toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_shenhua;
    } else if ("shinco".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_shinco;
    } else if ("siemens".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_siemens;
    } else if ("sony".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_sony;
    } else if ("tcl".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_tcl;
    } else if ("theodoor".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_theodoor;
    } else if ("toshiba".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_toshiba;
    } else if ("toyo".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_toyo;
    } else if ("trane".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_trane;
    } else if ("whirlpool".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_whirlpool;
    } else if ("xiaomi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_xiaomi;
    } else if ("yair".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_yair;
    } else if ("yetian".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_yetian;
    } else if ("york".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_york;
    } else if ("zanussi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_zanussi;
    } else if ("hitachi".trim().toLowerCase().equals(brand.trim().toLowerCase())) {
      return R.drawable.hy_brand_hitachi;
    }
    // Reached for any non-null brand that matches no key, including the empty string and
    // whitespace-only input, which trim to "". Android resource ids are never 0, so this value
    // cannot be mistaken for a real logo.
    return 0;
  }

}
