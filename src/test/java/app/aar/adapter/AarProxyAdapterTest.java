package app.aar.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.adapter.AarAdapterCallback;
import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;

import org.junit.Test;

/** The brand build picks its adapter by aar_app, and each brand answers its own feature flags. */
public class AarProxyAdapterTest {

    @Test
    public void eachBrandGetsItsAdapterAndFlags() {
        assertEquals(Aar.valreRix, new AarProxyAdapter(Aar.valreRix).getAarApp());
        assertEquals(Aar.lingDong, new AarProxyAdapter(Aar.lingDong).getAarApp());
        assertEquals(Aar.wangPei, new AarProxyAdapter(Aar.wangPei).getAarApp());
        // the OEM build (panasonic) turns feature F off; the others keep the base default
        assertFalse(new AarProxyAdapter(Aar.panasonic).featureF());
        assertTrue(new AarProxyAdapter(Aar.woJia).featureF());
        assertTrue(new AarProxyAdapter(Aar.jinMao).adapter instanceof ResellerAarAdapter);
    }

    @Test(expected = RuntimeException.class)
    public void unknownBrandIsRefused() {
        new AarProxyAdapter("some_other_aar");
    }

    @Test
    public void unsupportedFeatureIsReportedToTheCallback() {
        final StringBuilder calls = new StringBuilder();
        AarAdapterCallback callback = new AarAdapterCallback() {
            @Override public void onReset() { }
            @Override public boolean onOwnerMode() { return true; }
            @Override public boolean onAdminMode() { return true; }
            @Override public boolean onMemberMode() { return true; }
            @Override public boolean onVisitorMode() { return true; }
            @Override public boolean onGuestMode() { return true; }
            @Override public boolean onManagerMode() { return true; }
            @Override public boolean supportsLingDong() { return false; }
            @Override public void onUnsupported() { calls.append("unsupported;"); }
        };
        new AarProxyAdapter(Aar.valreRix).checkFeature(callback);
        assertEquals("", calls.toString());
        new AarProxyAdapter(Aar.lingDong).checkFeature(callback);
        assertEquals("unsupported;", calls.toString());
    }
}
