/*
 * Turns off featureF, turns on featureH, which defaults to false, and reports "pu_wei_smart_aar"
 * as its brand.
 */
package app.aar.adapter;

public class PartnerAarAdapter extends BaseAarAdapter {

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public boolean featureH() {
        return true;
    }

    @Override
    public String getAarApp() {
        return "pu_wei_smart_aar";
    }
}
