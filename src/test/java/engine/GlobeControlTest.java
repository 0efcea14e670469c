package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import globe.standin.EngineStore;
import globe.standin.ShadowLSJGlobeControl;

/** The globe view starts its globe when its surface is created and tells the app. */
@RunWith(RobolectricTestRunner.class)
public class GlobeControlTest {

    @Before
    public void resetEngine() {
        EngineStore.reset();
    }

    @Test
    public void surfaceCreatedStartsTheGlobeWhoseMemoryLayerKeepsFeatures() {
        LSJGlobeControl control = new LSJGlobeControl(RuntimeEnvironment.getApplication());
        boolean[] created = {false};
        control.setOnSurfaceCreated(() -> created[0] = true);

        ShadowLSJGlobeControl.fireSurfaceCreated(control);

        assertTrue(created[0]);
        LSJFeature feature = new LSJFeature();
        feature.setName("node");
        LSJLayer memoryLayer = control.getGlobe().getMemoryLayer();
        memoryLayer.addFeature(feature);
        assertEquals("node", control.getGlobe().getMemoryLayer().getAllFeatures().GetAt(0).getName());
        memoryLayer.removeFeatureByName("node");
        assertEquals(0, memoryLayer.getAllFeatures().GetCount());
    }
}
