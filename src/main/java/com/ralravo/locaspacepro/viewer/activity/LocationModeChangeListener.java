/*
 * Reacts to a change in the location-mode radio group. It sets the shared location option in
 * MyApplication to high accuracy, device sensors or battery saving, and passes that option back to
 * the shared location client. It then records the choice in the preferences given at construction,
 * as 0, 1 or 2 under "locationMode". SystemSetActivity reads that key to pre-check the matching
 * button, so the codes must stay in step with its switch.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocationClientOption;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;

final class LocationModeChangeListener implements RadioGroup.OnCheckedChangeListener{
    final SystemSetActivity activity;
    final SharedPreferences preferences;

    LocationModeChangeListener(SystemSetActivity systemSetActivity,SharedPreferences sharedPreferences){
        activity = systemSetActivity;
        preferences = sharedPreferences;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One editor per change, so each selection is stored on its own and does not wait for the
        // settings screen's save button.
        final SharedPreferences.Editor editor = preferences.edit();
        switch (checkedId) {
            case R.id.location_high:
                MyApplication.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                MyApplication.locationClient.setLocationOption(MyApplication.locationOption);
                editor.putInt("locationMode", 0);
                break;
            case R.id.location_onlyGps:
                MyApplication.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                //设置定位参数
                MyApplication.locationClient.setLocationOption(MyApplication.locationOption);
                editor.putInt("locationMode", 1);
                break;
            case R.id.location_low:
                MyApplication.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                //设置定位参数
                MyApplication.locationClient.setLocationOption(MyApplication.locationOption);
                editor.putInt("locationMode", 2);
                break;
            // An unrecognised id changes neither the location option nor the preferences, though
            // the empty edit is still committed.
            default:
                break;
        }
        editor.commit();
    }
}
