/*
 * Checks and requests runtime permissions. hasPermissions treats API levels below 23, a null
 * context or a null list as all granted, and stops at the first permission not granted. permission
 * asks for all three listed permissions in one request, with request code 1, only when any of them
 * is missing.
 */
package com.weldevio.shriramrakshastotram;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class ModelClass {

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public static void permission(Activity context){
        String[] permissions = new String[]{

                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (!hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(context, permissions, 1);
        }
    }


}
