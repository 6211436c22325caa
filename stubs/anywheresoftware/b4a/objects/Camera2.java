/* Stand-in for the B4A runtime's Camera2 library (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import anywheresoftware.b4a.BA;

/** Finds cameras through the CameraManager; callers reach the manager itself by the field name cameraManager. */
public class Camera2 {
    public CameraManager cameraManager;

    public void Initialize(BA ba, String eventName) {
        cameraManager = (CameraManager) BA.applicationContext.getSystemService(Context.CAMERA_SERVICE);
    }

    /** The id of the first front (or back) facing camera, "" when there is none. */
    public String FindCameraId(boolean front) throws CameraAccessException {
        int facing = front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : cameraManager.getCameraIdList()) {
            Integer f = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (f != null && f == facing) return id;
        }
        return "";
    }

    public CameraCharacteristics GetCameraCharacteristics(String id) throws CameraAccessException {
        return cameraManager.getCameraCharacteristics(id);
    }
}
