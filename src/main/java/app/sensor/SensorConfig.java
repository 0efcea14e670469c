/*
 * Fixed build constants: a release build type, the package name, debugging off, and version code 1
 * named 1.0.
 */
package app.sensor;

public final class SensorConfig {
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.example.my_sensor_manager";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
