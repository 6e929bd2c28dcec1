/*
 * Runs Android runtime permission checks for a fixed table of four permissions, each addressed by
 * its index. requestPermission either calls the grant callback at once or asks the system, using
 * the index as the request code. The activity must pass the system's answer back into
 * requestPermissionsResult, which calls the callback when that single permission was granted.
 * requestMultiPermissions asks for all missing permissions together under request code 100.
 */
package com.privania.shoppingmall.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request code is an index into REQUEST_PERMISSIONS (1 = storage, needed to
 * download an update); when the permission is already held, onPermissionGranted is called at once.
 */
public class PermissionUtils {
    /**
     * Lies outside 0..3, so requestPermissionsResult returns early for the answer to a
     * multi-permission request and no callback runs for it.
     */
    private static final int CODE_MULTI_PERMISSION = 100;

    // index = request code
    private static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        if (activity == null || requestCode < 0 || requestCode >= REQUEST_PERMISSIONS.length) {
            return;
        }
        String permission = REQUEST_PERMISSIONS[requestCode];
        // When the permission is already held, no dialog is shown and the callback runs
        // synchronously, before this method returns.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Asks at once for every permission of REQUEST_PERMISSIONS not yet held.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        List<String> notGranted = new ArrayList<>();
        for (String permission : REQUEST_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        // Nothing is requested when every permission in the table is already held.
        if (notGranted.size() > 0) {
            ActivityCompat.requestPermissions(activity, notGranted.toArray(new String[notGranted.size()]),
                    CODE_MULTI_PERMISSION);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null || requestCode < 0 || requestCode >= REQUEST_PERMISSIONS.length) {
            return;
        }
        // Only a one-permission answer counts. A denial, or an empty result array such as the
        // system sends when the request is interrupted, leaves the callback uncalled.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }
}
