/*
 * A brand adapter that turns off featureF and reports "no_logo_smart_aar", keeping all other base
 * defaults.
 */
package app.aar.adapter;

public class NoLogoAarAdapter extends BaseAarAdapter {

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public String getAarApp() {
        return "no_logo_smart_aar";
    }
}
