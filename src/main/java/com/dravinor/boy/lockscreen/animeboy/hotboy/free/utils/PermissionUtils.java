package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and requests the permission to draw over other apps, using the context given at
 * construction.
 */
public class PermissionUtils {
    private Context mContext ;

    // request code
    private Integer OVERLAY_PERMISSION_REQ_CODE = 24351 ;
    private Integer PHONE_STATE_PERMISSION_REQUEST_CODE = 56731 ;


    public PermissionUtils(Context mContext){
        this.mContext = mContext;
    }

    // check overlay permission for android M or higher
    public boolean hasDrawOverLaysPermission() {
        boolean checkOP = true ;
        // Before Android M this permission is granted at install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkOP = Settings.canDrawOverlays(mContext);
        }
        return checkOP;
    }

    // pass the activity
    // if you need manage request code for other activities in your main activity
    // then disable request code and grant you own request code
    public void askDrawOverlayPermission(Activity activity) {
        // check if your app has already overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasDrawOverLaysPermission()) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }
}
