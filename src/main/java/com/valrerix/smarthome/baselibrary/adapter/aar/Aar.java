package com.valrerix.smarthome.baselibrary.adapter.aar;

/**
 * <p>Describe： AAR包标识。
 * </p>
 */

public class Aar {


    /**
     * Each constant is an AAR flavour key; the is* checks below compare by exact string equality,
     * so case or spelling changes break matching.
     */
    public static final String valreRix = "hua_yi_smart_aar";
    public static final String puWei = "pu_wei_smart_aar";
    public static final String panasonic = "panasonic_smart_aar";
    public static final String lingDong = "ling_dong_aar";
    public static final String sheJi = "she_ji_jia_aar";
    public static final String woJia = "wo_jia_aar";
    public static final String noLogo = "no_logo_smart_aar";
    public static final String jinMao = "jin_mao_smart_aar";
    public static final String zhiHuaLei = "zhi_hua_lei_aar";
    public static final String zte = "zte_smart_aar";
    public static final String wangPei = "wang_pei_aar";
    public static final String xinCi = "xin_ci_aar";


    /**
     * Called on the constant, so a null aar returns false instead of throwing.
     */
    public static boolean isValreRix(String aar) {
        return valreRix.equals(aar);
    }

    /**
     * Tells a brand by its sign id (AppSettings.getSignId): any brand other than the own one, 0.
     */
    public static boolean isAlternateBrand(int signId) {
        return signId != 0;
    }


    /**
     * Left-menu kinds (MainLeftMenuFragment). The full menu is the app's own build
     * (HY_APP_AAR in the manifest); the custom contact menu opens the jin_mao contact screen;
     * the OEM menu is the panasonic build, as OemAarAdapter names it. No brand constant names
     * the other kinds, so no aar matches them.
     */
    public static boolean isFullMenuAar(String aar) {
        return isValreRix(aar);
    }

    public static boolean isCustomContactAar(String aar) {
        return isJinMao(aar);
    }

    public static boolean isOemAar(String aar) {
        return isPanasonic(aar);
    }

    public static boolean isEmbeddedAar(String aar) {
        return false;
    }

    public static boolean isCompactAvatarAar(String aar) {
        return false;
    }

    public static boolean isNoExitAar(String aar) {
        return false;
    }

    public static boolean isStandaloneAar(String aar) {
        return false;
    }

    public static boolean isContactUsAar(String aar) {
        return false;
    }

    public static boolean isResellerAar(String aar) {
        return false;
    }

    public static boolean isHostedAar(String aar) {
        return false;
    }

    public static boolean isNoMemberAar(String aar) {
        return false;
    }


    public static boolean isPuWei(String aar) {
        return puWei.equals(aar);
    }


    public static boolean isLingDong(String aar) {
        return lingDong.equals(aar);
    }


    public static boolean isSheJi(String aar) {
        return sheJi.equals(aar);
    }


    public static boolean isNoLogo(String aar) {
        return noLogo.equals(aar);
    }


    public static boolean isJinMao(String aar) {
        return jinMao.equals(aar);
    }




    public static boolean isZhiHuaLei(String aar) {
        return zhiHuaLei.equals(aar);
    }

    public static boolean isZte(String aar) {
        return zte.equals(aar);
    }

    public static boolean isWangPei(String aar) {
        return wangPei.equals(aar);
    }
    public static boolean isWoJia(String aar) {
        return woJia.equals(aar);
    }
    /**
     * Same null-tolerant equality check as the other is* methods.
     */
    public static boolean isXinCi(String aar) {return xinCi.equals(aar);}

    public static boolean isPanasonic(String aar) {return panasonic.equals(aar);}
}
