/*
 * Helpers grouped around one Context: preference writes, vibration, share and store intents,
 * device queries and image loading from assets or the media store. The methods share no state. The
 * stored context is read only by showToast; every other method takes its own Context or Activity
 * argument. requestRate is the one helper that writes a preference, marking Constand.RATE_APP
 * after the user accepts. onRunning reaches the lock-screen service through its static instance
 * and asks it to rebuild its background.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.ShowArsenalLockService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Method {

    private Context mContext;

    public Method(Context mContext){
        this.mContext = mContext;
    }

    public void showToast(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    // Save a value Boolean.
    public void SaveBoolean(boolean value, String key, SharedPreferences sp){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,value);
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // later read through the same SharedPreferences sees the value without blocking the
        // caller.
        editor.apply();
    }

    // Save a value String.
    public void SaveString(String value, String key, SharedPreferences sp){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,value);
        editor.apply();
    }


    // Save a value Int.
    public void SaveInt(int value, String key, SharedPreferences sp){
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    // Vibrate device.
    public void runVibrate(Context context){
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        mVibrator.vibrate(500);
    }

    // Short vibration for a dot.
    public void runVibrateDot(Context context){
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 50 milliseconds
        mVibrator.vibrate(50);
    }


    // Share App with intent to facebook,message,... etc
    public void shareAppWithIntent(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text ends with a store listing address built from the package name. A package
        // "com.x" ends the message with "...details?id=com.x".
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this application, and you will love it \n http://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        // No chooser or handler check is made, so an ActivityNotFoundException reaches the caller
        // when no app accepts text/plain.
        context.startActivity(sendIntent);
    }

    // Get a name of Mobiphone with SIM GSM.
    public String getGSMMobile(Context mContext){
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        // Get the name of carrier (for example, "Verizon", "AT&T", "T-Mobile", etc.)
        return telephonyManager.getSimOperatorName();

    }

    // Get a image path from Uri of Gallery private.
    public String getImagePathFromUri(Context context, Uri uri){
        String path = null;
        // 1. Uri : content://media/external/images/media/213
        // 2. path : /storage/emulated/0/DCIM/Camera/20160107_161148.jpg
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the provider only for the file-path column of the image row.
        Cursor cursor = context.getContentResolver().query(uri,projection,null,null,null);
        // With no cursor, the Uri's own path part is returned instead of a media-store path.
        if (cursor == null){
            path = uri.getPath();
        }else{
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            // An empty result, or a provider without the DATA column, leaves path null; a null
            // return therefore means no path could be found.
            if (cursor.getCount() > 0 && column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }

        return path;
    }

    /**
     * Returns each entry of an assets folder as "folder/name". A folder "wallpapers" holding a.jpg
     * and b.jpg gives ["wallpapers/a.jpg", "wallpapers/b.jpg"]. If list() throws, the empty
     * starting array makes the result an empty list.
     */
    public List<String> getAllNameImageByType(Context context, String type) {
        List<String> listName = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        String[] images = new String[0];
        try {
            images = assetManager.list(type);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int j = 0; j < images.length; j++) {
            // The folder prefix makes each entry a full asset path that getBitmapFromAsset can
            // open directly.
            images[j] = type + "/" + images[j];
        }

        for (int y = 0; y < Arrays.asList(images).size(); y++) {
            listName.add(Arrays.asList(images).get(y));

        }
        return listName;

    }

    /**
     * Both buttons dismiss the dialog and finish the given activity, so calling this also ends
     * that screen once the user answers.
     */
    public void requestRate(final Activity activity, final SharedPreferences sharedPreferences) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Rate for app!");
        alert.setMessage("Do you feel useful application?\nLet take 5 stars rating for the developer!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens the installed store app. If none is present,
                    // ActivityNotFoundException switches to the web listing in the catch block.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // Save state already rated.
                SaveBoolean(true, Constand.RATE_APP, sharedPreferences);

                dialog.dismiss();
                activity.finish();
            }
        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        }).create().show();
    }


    // Policy app.
    public void readPolicy(String policy,Activity activity) {
        // policy must be a parseable URI such as a web address. Without an app to view it,
        // startActivity throws to the caller.
        Uri webpage = Uri.parse(policy);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        activity.startActivity(intent);
    }


    // Soft keys are present when the real display is larger than the usable area.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean hasSoftKeys(Context context, WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Any gap between physical and usable size counts. A real 1080x1920 screen reporting
        // 1080x1794 gives a height difference of 126 > 0, so the result is true. getRealMetrics
        // needs API 17, which is why the method is marked for that level.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    public float dipToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // px = dp × density, so 8 dp on a density-2.0 screen gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    public void onRunning(Context context, String key_running) {
        Toast.makeText(context, "Completed!", Toast.LENGTH_SHORT).show();
        // When the service is not running, getInstance() is null and only the toast appears.
        if (ShowArsenalLockService.getInstance() != null) {
            ShowArsenalLockService.getInstance().setupBackGroundLockScreen();

        }
    }

    public boolean isPhonePluggedIn(Context ctx) {
        try {
            /* Get the battery charging/charged state */
            Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ;
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ;

            /* How are we charging? */
            int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ;
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB ;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC ;

            // True if the status is charging, or if AC or USB power is attached. A full battery on
            // AC (status FULL, plug AC) still counts. A wireless plug counts only while the status
            // reads charging.
            return (isCharging|| acCharge || usbCharge );
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * strName is a path relative to assets, such as one from getAllNameImageByType. The result is
     * null when the file cannot be opened or its bytes cannot be decoded.
     */
    public Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
