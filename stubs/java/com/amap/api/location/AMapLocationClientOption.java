package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options. The mode picks the Android providers
 * (satellite and network, satellite only, network only) and the interval is the minimum time
 * between fixes; the other settings are kept and have nothing to drive here.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy, Device_Sensors, Battery_Saving
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean wifiActiveScan;
    long httpTimeOut = 30000;
    boolean sensorEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        // The value is kept exactly as given, with none of the 1000 ms minimum that the AMap SDK
        // puts on the interval.
        this.interval = interval;
        return this;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }
}
