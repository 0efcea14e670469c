/*
 * Adds a pressure sensor and a light sensor to Robolectric's SensorManager, then builds a
 * SensorHelper with only pressure enabled. It checks three things: both present sensors get a
 * description, only pressure is registered and passes readings to the callback, and unregister
 * removes every registration. The setters chain, and initSensors comes last and returns the
 * helper. Events are sent only after initSensors, so registration has already happened when they
 * arrive.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The device's sensors: every listed type present is described, the enabled ones are read into
 * the listener until unregister.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorHelperTest {

    @Test
    public void presentSensorsAreListedAndTheEnabledOnesRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(manager).addSensor(pressure);
        shadowOf(manager).addSensor(light);
        // read collects values[0] of each delivered event, so the equality check below also proves
        // exactly one event arrived.
        final List<Float> read = new ArrayList<>();

        SensorHelper helper = new SensorHelper(context).setPressureEnabled(true).setListener(new SensorHelper.SensorCallback() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                read.add(event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }).initSensors();
        // The event goes only to listeners registered for pressure.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[]{1013.25f}).build(), pressure);

        // "气压" is the pressure description and "光强" the light one; a size of 2 shows that only the
        // present sensors are described.
        assertTrue(helper.getDescriptions().containsAll(Arrays.asList("气压", "光强")));
        assertEquals(2, helper.getDescriptions().size());
        assertEquals(Arrays.asList(1013.25f), read);
        // hasListener is asked about the helper itself, so the helper, not the callback, is the
        // registered listener.
        assertTrue(shadowOf(manager).hasListener(helper, pressure));
        assertFalse(shadowOf(manager).hasListener(helper, light));
        helper.unregister();
        assertFalse(shadowOf(manager).hasListener(helper));
    }
}
