package com.valrerix.smarthome.adapter;

/**
 * Callback of the brand build: the screen that registers it answers the user's role, and
 * AarProxyAdapter.checkFeature asks it whether the brand supports a feature.
 */
public interface AarAdapterCallback {
    void onReset();

    boolean onOwnerMode();

    boolean onAdminMode();

    boolean onMemberMode();

    boolean onVisitorMode();

    boolean onGuestMode();

    boolean onManagerMode();

    default boolean supportsOwnBrand() {
        return true;
    }

    default boolean supportsWoJia() {
        return true;
    }

    default boolean supportsSheJiJia() {
        return true;
    }

    default boolean supportsLingDong() {
        return true;
    }

    default boolean supportsPartner() {
        return true;
    }

    default boolean supportsOem() {
        return true;
    }

    default boolean supportsNoLogo() {
        return true;
    }

    default boolean supportsZhiHuaLei() {
        return true;
    }

    default boolean supportsReseller() {
        return true;
    }

    default boolean supportsPartnerAlt() {
        return true;
    }

    default boolean supportsWangPei() {
        return true;
    }

    default boolean supportsPartnerFallback() {
        return true;
    }

    default void onUnsupported() {
    }
}
