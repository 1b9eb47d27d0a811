package app.aar.api;

/**
 * Feature flags of one brand build (aar_app); AarProxyAdapter hands each query to the brand's
 * adapter.
 */
public interface AarAdapter {
    boolean featureA();

    boolean isEzOpenSdkSupported();

    boolean featureC();

    boolean featureD();

    boolean featureE();

    boolean featureF();

    boolean featureG();

    boolean featureH();

    boolean featureI();

    boolean featureJ();

    boolean featureK();

    boolean featureL();

    boolean featureM();

    boolean featureN();

    boolean featureO();

    boolean featureP();

    boolean featureQ();

    boolean featureR();

    boolean featureS();

    boolean featureT();

    boolean featureU();

    boolean featureV();

    boolean featureW();

    String getAarApp();
}
