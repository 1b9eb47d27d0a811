/*
 * Turns a brand string into one concrete AarAdapter and forwards every feature query to it. The
 * constructor walks a fixed chain of Aar predicates, keeps the first match and throws for strings
 * that no branch accepts, so a constructed proxy starts with a non-null adapter. checkFeature runs
 * the same chain again on the stored string to choose one brand-specific method on the caller's
 * callback, and it calls onUnsupported only when that method answers false. Adding, removing or
 * reordering a brand means editing both chains together, or a brand could get one adapter but have
 * its support checked through another brand's callback method.
 */
package app.aar.adapter;

import com.valrerix.smarthome.adapter.AarAdapterCallback;
import com.valrerix.smarthome.adapter.LingDongAarAdapter;
import com.valrerix.smarthome.adapter.SheJiJiaAarAdapter;
import com.valrerix.smarthome.adapter.WangPeiAarAdapter;
import com.valrerix.smarthome.adapter.WoJiaAarAdapter;
import com.valrerix.smarthome.adapter.ZhiHuaLeiAarAdapter;
import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;

import app.aar.api.AarAdapter;

public class AarProxyAdapter implements AarAdapter {
    /**
     * Public and not final, so it can be replaced after construction; every forwarding method
     * dereferences it, so setting it to null makes those calls throw NullPointerException.
     */
    public AarAdapter adapter;
    /**
     * The caller's string, kept unchanged for checkFeature, because the chosen adapter's getAarApp
     * can report a different string.
     */
    private final String requestedAarApp;

    public AarProxyAdapter(String aarApp) {
        requestedAarApp = aarApp;
        // Branches are tried top to bottom, so if a string satisfied two predicates the earlier
        // branch would decide which adapter is built.
        if (Aar.isValreRix(aarApp)) {
            adapter = new OwnBrandAarAdapter();
        } else if (Aar.isWoJia(aarApp)) {
            adapter = new WoJiaAarAdapter();
        } else if (Aar.isSheJi(aarApp)) {
            adapter = new SheJiJiaAarAdapter();
        } else if (Aar.isLingDong(aarApp)) {
            adapter = new LingDongAarAdapter();
        } else if (Aar.isPuWei(aarApp)) {
            adapter = new PartnerAarAdapter();
        }  else if (Aar.isPanasonic(aarApp)) {
            adapter = new OemAarAdapter();
        } else if (Aar.isNoLogo(aarApp)) {
            adapter = new NoLogoAarAdapter();
        } else if (Aar.isZhiHuaLei(aarApp)) {
            adapter = new ZhiHuaLeiAarAdapter();
        } else if (Aar.isJinMao(aarApp)) {
            adapter = new ResellerAarAdapter();
        } else if (Aar.isZte(aarApp)) {
            adapter = new PartnerAltAarAdapter();
        } else if (Aar.isWangPei(aarApp)) {
            adapter = new WangPeiAarAdapter();
        } else if (Aar.isXinCi(aarApp)) {
            adapter = new PartnerFallbackAarAdapter();
        } else {
            // Rejecting an unknown string here means no proxy exists with an unset adapter, which
            // is why the forwarding methods have no null check.
            throw new RuntimeException("Unsupported aar_app,aar_app=" + aarApp);
        }
    }

    /**
     * Looks up the brand from the constructor argument, not from the chosen adapter's own
     * getAarApp(). Several adapters return "pu_wei_smart_aar", so the same chain as the
     * constructor is used to pick the brand's own callback.
     */
    public void checkFeature(AarAdapterCallback callback) {
        // Example: a string that builds PartnerAltAarAdapter makes getAarApp return
        // "pu_wei_smart_aar", but this stored string still reaches the supportsPartnerAlt branch
        // rather than supportsPartner.
        final String aarApp = requestedAarApp;

        boolean supported;
        if (Aar.isValreRix(aarApp)) {
            supported = callback.supportsOwnBrand();
        } else if (Aar.isWoJia(aarApp)) {
            supported = callback.supportsWoJia();
        } else if (Aar.isSheJi(aarApp)) {
            supported = callback.supportsSheJiJia();
        } else if (Aar.isLingDong(aarApp)) {
            supported = callback.supportsLingDong();
        } else if (Aar.isPuWei(aarApp)) {
            supported = callback.supportsPartner();
        }  else if (Aar.isPanasonic(aarApp)) {
            supported = callback.supportsOem();
        } else if (Aar.isNoLogo(aarApp)) {
            supported = callback.supportsNoLogo();
        } else if (Aar.isZhiHuaLei(aarApp)) {
            supported = callback.supportsZhiHuaLei();
        } else if (Aar.isJinMao(aarApp)) {
            supported = callback.supportsReseller();
        } else if (Aar.isZte(aarApp)) {
            supported = callback.supportsPartnerAlt();
        } else if (Aar.isWangPei(aarApp)) {
            supported = callback.supportsWangPei();
        } else if (Aar.isXinCi(aarApp)) {
            supported = callback.supportsPartnerFallback();
        } else {
            // Gives supported a definite value so the code compiles; a string rejected here would
            // already have made the constructor throw.
            supported = false;
        }

        // Only the negative result is reported; when the brand is supported the callback receives
        // nothing beyond the supportsX query itself.
        if (!supported) {
            callback.onUnsupported();
        }
    }

    /**
     * Each override below returns the wrapped adapter's answer unchanged, so per-brand behaviour
     * lives entirely in the adapter classes.
     */
    @Override
    public boolean featureA() {
        return adapter.featureA();
    }

    @Override
    public boolean isEzOpenSdkSupported() {
        // For the adapters in this package this reaches the base class's final method, which may
        // load an SDK implementation on first use and throws if that fails.
        return adapter.isEzOpenSdkSupported();
    }

    @Override
    public boolean featureC() {
        return adapter.featureC();
    }

    @Override
    public boolean featureD() {
        return adapter.featureD();
    }

    @Override
    public boolean featureE() {
        return adapter.featureE();
    }

    @Override
    public boolean featureF() {
        return adapter.featureF();
    }

    @Override
    public boolean featureG() {
        return adapter.featureG();
    }

    @Override
    public boolean featureH() {
        return adapter.featureH();
    }

    @Override
    public boolean featureI() {
        return adapter.featureI();
    }

    @Override
    public boolean featureJ() {
        return adapter.featureJ();
    }

    @Override
    public boolean featureK() {
        return adapter.featureK();
    }

    @Override
    public boolean featureL() {
        return adapter.featureL();
    }

    @Override
    public boolean featureM() {
        return adapter.featureM();
    }

    @Override
    public boolean featureN() {
        return adapter.featureN();
    }

    @Override
    public boolean featureO() {
        return adapter.featureO();
    }

    @Override
    public boolean featureP() {
        return adapter.featureP();
    }

    @Override
    public boolean featureQ() {
        return adapter.featureQ();
    }

    @Override
    public boolean featureR() {
        return adapter.featureR();
    }

    @Override
    public boolean featureS() {
        return adapter.featureS();
    }

    @Override
    public boolean featureT() {
        return adapter.featureT();
    }

    @Override
    public boolean featureU() {
        return adapter.featureU();
    }

    @Override
    public boolean featureV() {
        return adapter.featureV();
    }

    @Override
    public boolean featureW() {
        return adapter.featureW();
    }

    @Override
    public String getAarApp() {
        // Reports the chosen adapter's string, not requestedAarApp; three partner adapters all
        // return "pu_wei_smart_aar", so this value cannot tell them apart.
        return adapter.getAarApp();
    }
}
