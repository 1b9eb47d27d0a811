/*
 * A brand adapter that turns off featureF and reports "jin_mao_smart_aar", keeping all other base
 * defaults.
 */
package app.aar.adapter;

public class ResellerAarAdapter extends BaseAarAdapter {

    @Override
    public boolean featureF() {
        return false;
    }

    @Override
    public String getAarApp() {
        return "jin_mao_smart_aar";
    }
}
