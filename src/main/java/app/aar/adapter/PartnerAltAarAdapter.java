/*
 * Turns off featureF, leaves featureH false, and reports "pu_wei_smart_aar", keeping the base
 * defaults.
 */
package app.aar.adapter;

public class PartnerAltAarAdapter extends BaseAarAdapter {

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public String getAarApp() {
        return "pu_wei_smart_aar";
    }
}
