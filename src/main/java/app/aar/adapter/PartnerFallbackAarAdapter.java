/*
 * Turns off featureF, turns on featureH, and reports "pu_wei_smart_aar", giving the same answers
 * as PartnerAarAdapter.
 */
package app.aar.adapter;

public class PartnerFallbackAarAdapter extends BaseAarAdapter {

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
