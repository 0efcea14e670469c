/*
 * One shared instance, created when the class loads, hands out its Camera reference through
 * getCamera; get() always returns that same instance.
 */
package app.scan.core.camera;

import android.hardware.Camera;

/**
 * Stand-in for the scanning library's camera manager (there is no camera here): nothing opens the
 * camera, so getCamera() gives null and QrCodeUtil.setTorch leaves the flash as it is.
 */
public final class CameraManager {
    private static final CameraManager cameraManager = new CameraManager();

    private Camera camera;

    public static CameraManager get() {
        return cameraManager;
    }

    public Camera getCamera() {
        return camera;
    }
}
