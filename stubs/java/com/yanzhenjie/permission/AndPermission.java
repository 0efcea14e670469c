// Stand-in for AndPermission 1.x (com.yanzhenjie permission; the served 1.1.2 is built on the old
// support library) over androidx ActivityCompat/ContextCompat: a request reports the permissions
// already granted at once; otherwise it shows the rationale (when the system says one is due) and
// asks the system through a fragment without a view, which hands the answer to the
// PermissionListener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Fragment fragment) {
        return new Request(fragment.requireActivity());
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that leads to the app's page in the system settings. */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    public static class SettingDialog {
        private final Activity activity;
        private final int requestCode;

        SettingDialog(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public void show() {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请失败")
                    .setMessage("请在设置中为本应用开启所需权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(intent, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public static class Request implements Rationale {
        private final FragmentActivity activity;
        private int requestCode;
        private final List<String> permissions = new ArrayList<>();
        private RationaleListener rationaleListener;
        private PermissionListener callback;
        private List<String> denied;

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String[]... groups) {
            for (String[] group : groups) {
                permissions.addAll(Arrays.asList(group));
            }
            return this;
        }

        public Request rationale(RationaleListener listener) {
            rationaleListener = listener;
            return this;
        }

        public Request callback(PermissionListener listener) {
            callback = listener;
            return this;
        }

        public void start() {
            denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                report(permissions, new ArrayList<String>());
                return;
            }
            if (rationaleListener != null) {
                for (String permission : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        rationaleListener.showRequestPermissionRationale(requestCode, this);
                        return;
                    }
                }
            }
            resume();
        }

        @Override
        public void resume() {
            FragmentManager manager = activity.getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitNow();
            fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
        }

        @Override
        public void cancel() {
            report(new ArrayList<String>(), denied);
        }

        void report(List<String> granted, List<String> deniedPermissions) {
            if (callback == null) {
                return;
            }
            if (deniedPermissions.isEmpty()) {
                callback.onSucceed(requestCode, granted);
            } else {
                callback.onFailed(requestCode, deniedPermissions);
            }
        }
    }

    /** Asks the system and hands the answer back to its Request. */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.report(granted, denied);
            }
        }
    }
}
