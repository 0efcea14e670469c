/*
 * Wraps the system SensorManager to list the device's sensors and register for the kinds the
 * caller switches on. Callers construct it with a Context, chain the set...Enabled setters and
 * setListener, then call initSensors. initSensors scans every sensor, records a label for each
 * recognised type and registers this object for those whose flag is set. System callbacks are
 * passed straight to the SensorCallback, and unregister detaches this object from every sensor it
 * was registered on.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备上的所有传感器类型
 * 可以对所有的传感器进行功能配置
 * 可以注册SensorEventListener的回调
 * 构建者模式
 *
 */
public class SensorHelper implements SensorEventListener {

    // 回调接口
    public interface SensorCallback {
        /**
         * Receives each reading forwarded from this helper's onSensorChanged.
         */
        void onSensorChanged(SensorEvent event);

        /**
         * Receives accuracy changes forwarded from this helper's onAccuracyChanged.
         */
        void onAccuracyChanged(Sensor sensor, int accuracy);
    }

    //传感器的描述集合
    public List<String> descriptions = new ArrayList<>();

    /**
     * Null until initSensors runs, and stays null if the sensor service is unavailable; unregister
     * checks for that.
     */
    public SensorManager sensorManager;

    /**
     * Every sensor reported for TYPE_ALL, set by initSensors; it includes types that match no case
     * there.
     */
    public List<Sensor> sensors;

    /**
     * Must be set before initSensors registers any sensor, because both callbacks call it without
     * a null check.
     */
    public SensorCallback listener;

    /**
     * Each flag is read only inside initSensors, so changing one afterwards neither registers nor
     * unregisters anything.
     */
    public boolean accelEnabled = false;   //加速度传感器
    public boolean magneticEnabled = false; //磁场传感器
    public boolean orientationEnabled = false; //方向传感器
    public boolean gyroEnabled = false; //陀螺仪传感器
    public boolean lightEnabled = false;  //周围的光线强弱
    public boolean pressureEnabled = false; //设备周围的大气压强
    public boolean proximityEnabled = false;  //手机是否靠近人体

    public boolean gravityEnabled = false; //重力传感器
    public boolean linearAccelEnabled = false; //线性加速度传感器
    public boolean rotationEnabled = false; //旋转矢量传感器
    public boolean humidityEnabled = false; //湿度传感器
    public boolean temperatureEnabled = false;  //温度传感器
    /**
     * Used only to obtain the sensor service in initSensors.
     */
    public Context context;

    public SensorHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws whenever the list is empty: before initSensors, but also when the service was null or
     * no recognised sensor type was found.
     */
    public List<String> getDescriptions() throws Exception {
        if (descriptions.size() > 0) {
            return descriptions;
        } else {
            throw new Exception("请在初始化传感器后调用此方法/please use this function after initSensor()");
        }
    }

    public boolean isAccelEnabled() {
        return accelEnabled;
    }

    public boolean isTemperatureEnabled() {
        return temperatureEnabled;
    }

    public boolean isGravityEnabled() {
        return gravityEnabled;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public boolean isLightEnabled() {
        return lightEnabled;
    }

    public boolean isLinearAccelEnabled() {
        return linearAccelEnabled;
    }

    public boolean isMagneticEnabled() {
        return magneticEnabled;
    }

    public boolean isOrientationEnabled() {
        return orientationEnabled;
    }

    public boolean isPressureEnabled() {
        return pressureEnabled;
    }

    public boolean isProximityEnabled() {
        return proximityEnabled;
    }

    public boolean isHumidityEnabled() {
        return humidityEnabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Returns this so the call can be chained with the setters before initSensors.
     */
    public SensorHelper setListener(SensorCallback l) {
        listener = l;
        return this;
    }

    //精度变化回调
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Invoked by SensorManager only for sensors registered in initSensors.
        listener.onAccuracyChanged(sensor, accuracy);
    }

    //传感器状态变化回调
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        listener.onSensorChanged(sensorEvent);
    }

    /**
     * Like the other setters, returns this for chaining and takes effect only if called before
     * initSensors.
     */
    public SensorHelper setAccelEnabled(boolean accelEnabled) {
        this.accelEnabled = accelEnabled;
        return this;
    }

    public SensorHelper setTemperatureEnabled(boolean temperatureEnabled) {
        this.temperatureEnabled = temperatureEnabled;
        return this;
    }

    public SensorHelper setGravityEnabled(boolean gravityEnabled) {
        this.gravityEnabled = gravityEnabled;
        return this;
    }

    public SensorHelper setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
        return this;
    }

    public SensorHelper setLightEnabled(boolean lightEnabled) {
        this.lightEnabled = lightEnabled;
        return this;
    }

    public SensorHelper setLinearAccelEnabled(boolean linearAccelEnabled) {
        this.linearAccelEnabled = linearAccelEnabled;
        return this;
    }

    public SensorHelper setMagneticEnabled(boolean magneticEnabled) {
        this.magneticEnabled = magneticEnabled;
        return this;
    }

    public SensorHelper setOrientationEnabled(boolean orientationEnabled) {
        this.orientationEnabled = orientationEnabled;
        return this;
    }

    public SensorHelper setPressureEnabled(boolean pressureEnabled) {
        this.pressureEnabled = pressureEnabled;
        return this;
    }

    public SensorHelper setProximityEnabled(boolean proximityEnabled) {
        this.proximityEnabled = proximityEnabled;
        return this;
    }

    public SensorHelper setHumidityEnabled(boolean humidityEnabled) {
        this.humidityEnabled = humidityEnabled;
        return this;
    }

    public SensorHelper setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    public SensorHelper initSensors() {
        // If getSystemService returns null, nothing is listed or registered and descriptions stays
        // empty.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);  //获取传感器服务
        if (sensorManager != null) {
            // All sensors are listed, not only enabled ones, so descriptions covers every
            // recognised sensor present.
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);  //获取所有传感器的列表
            // A device with two sensors of one type, such as two accelerometers, gets two
            // identical labels, and both are registered if that flag is on.
            for (Sensor item : sensors) {
                switch (item.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        // The label is added whether or not the flag is set; only registration
                        // depends on it. Labels are appended on every call, so a second
                        // initSensors call adds each one again.
                        descriptions.add("加速度");
                        if (accelEnabled) {
                            // Every registration uses the normal delay rate and routes events to
                            // this object's onSensorChanged.
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        descriptions.add("磁场");
                        if (magneticEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_ORIENTATION:
                        descriptions.add("方向");
                        if (orientationEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        descriptions.add("陀螺仪");
                        if (gyroEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_LIGHT:
                        descriptions.add("光强");
                        if (lightEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_PRESSURE:
                        descriptions.add("气压");
                        if (pressureEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_PROXIMITY:
                        descriptions.add("临近");
                        if (proximityEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_GRAVITY:
                        descriptions.add("重场");
                        if (gravityEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_LINEAR_ACCELERATION:
                        descriptions.add("线性加速度");
                        if (linearAccelEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_ROTATION_VECTOR:
                        descriptions.add("旋转矢量");
                        if (rotationEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_RELATIVE_HUMIDITY:
                        descriptions.add("湿度");
                        if (humidityEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    case Sensor.TYPE_AMBIENT_TEMPERATURE:
                        descriptions.add("温度");
                        if (temperatureEnabled) {
                            sensorManager.registerListener(this, item, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        break;
                    // Any other sensor type is neither labelled nor registered.
                    default:
                        break;
                }
            }
        }
        // Returned for chaining, for example straight into getDescriptions.
        return this;
    }

    public void unregister() {
        if (sensorManager != null) {
            // Removes this listener from every sensor at once; it does nothing if initSensors
            // never obtained a manager.
            sensorManager.unregisterListener(this);
        }
    }
}
