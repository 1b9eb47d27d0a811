/*
 * A brand adapter that turns off featureF, turns on featureH, which defaults to false, and reports
 * "hua_yi_smart_aar".
 */
package app.aar.adapter;

public class OwnBrandAarAdapter extends BaseAarAdapter {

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
        return "hua_yi_smart_aar";
    }
}
