/*
 * Supplies the default feature answers shared by the brand adapters in this package. Subclasses
 * override only the flags that differ and must provide getAarApp, which this abstract class leaves
 * open. featureD, featureH, featureL, featureP and featureS default to false, and the rest default
 * to true. The SDK-support check is final and is resolved lazily through reflection rather than by
 * a flag.
 */
package app.aar.adapter;

import com.valrerix.smarthome.baselibrary.adapter.ezopensdk.EzOpenSDKAdapter;

import app.aar.api.AarAdapter;

public abstract class BaseAarAdapter implements AarAdapter {
    /**
     * Filled on the first isEzOpenSdkSupported call and reused afterwards; it belongs to each
     * instance, so each adapter object performs its own load.
     */
    public EzOpenSDKAdapter sdkAdapter;

    @Override
    public boolean featureA() {
        return true;
    }

    @Override
    public final boolean isEzOpenSdkSupported() {
        if (sdkAdapter == null) {
            // The lock is class-wide, so loads are serialised across every adapter instance, and
            // the second null check stops a thread that waited on the lock from loading a second
            // time.
            synchronized (BaseAarAdapter.class) {
                if (sdkAdapter == null) {
                    try {
                        // 反射加载EzOpenSDK适配器实现
                        final Class<?> aClass = Class.forName("com.valrerix.smarthome.ezopensdk.EzOpenSDKAdapterImpl");
                        // Needs a public no-argument constructor on the named class; the
                        // instanceof check guards the cast below.
                        final Object o = aClass.newInstance();
                        if (o instanceof EzOpenSDKAdapter) {
                            sdkAdapter = (EzOpenSDKAdapter) o;
                        } else {
                            throw new RuntimeException("Not EzOpenSDKAdapter type");
                        }
                    } catch (Exception e) {
                        // Any failure to find, build or type-check the class ends in a
                        // RuntimeException rather than a false result, so callers see an exception
                        // when the implementation is absent.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
        // Once loaded, the answer comes from the SDK adapter on every call and is not cached here.
        return sdkAdapter.isSupport();
    }

    @Override
    public boolean featureC() {
        return true;
    }

    @Override
    public boolean featureD() {
        return false;
    }

    @Override
    public boolean featureE() {
        return true;
    }

    @Override
    public boolean featureF() {
        return true;
    }

    @Override
    public boolean featureG() {
        return true;
    }

    @Override
    public boolean featureH() {
        return false;
    }

    @Override
    public boolean featureI() {
        return true;
    }

    @Override
    public boolean featureJ() {
        return true;
    }

    @Override
    public boolean featureK() {
        return true;
    }

    @Override
    public boolean featureL() {
        return false;
    }

    @Override
    public boolean featureM() {
        return true;
    }

    @Override
    public boolean featureN() {
        return true;
    }

    @Override
    public boolean featureO() {
        return true;
    }

    @Override
    public boolean featureP() {
        return false;
    }

    @Override
    public boolean featureQ() {
        return true;
    }

    @Override
    public boolean featureR() {
        return true;
    }

    @Override
    public boolean featureS() {
        return false;
    }

    @Override
    public boolean featureT() {
        return true;
    }

    @Override
    public boolean featureU() {
        return true;
    }

    @Override
    public boolean featureV() {
        return true;
    }

    @Override
    public boolean featureW() {
        return true;
    }

}
