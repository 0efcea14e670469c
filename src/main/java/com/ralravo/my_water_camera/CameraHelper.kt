/*
 * Checks camera and storage permissions before the camera starts. When both are granted it calls
 * the listener at once. Otherwise it asks only for the missing ones and leaves the answer to the
 * activity's permission result for requestCode.
 */
package com.ralravo.my_water_camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 拍照前检查相机和存储权限：都已授予时回调 onCameraStartSuccess，否则用 requestCode 向用户申请。
 */
class CameraHelper(
    private val context: Context,
    private val activity: Activity,
    private val requestCode: Int,
    private val listener: CameraStartListener
) {

    interface CameraStartListener {
        fun onCameraStartSuccess()
    }

    fun startCamera() {
        val missing = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onCameraStartSuccess()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }
}
