/*
 * A brand adapter that turns off featureF and reports "panasonic_smart_aar", keeping all other
 * base defaults.
 */
package app.aar.adapter;

public class OemAarAdapter extends BaseAarAdapter {

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public String getAarApp() {
        return "panasonic_smart_aar";
    }
}
