/*
 * Holds one array; CameraActivityTest checks that CAMERA is among the requested permissions.
 */
package permission;

import android.Manifest;

public class CameraPermissions {

    // Runtime permissions the camera screen needs before it shows.
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};
}
