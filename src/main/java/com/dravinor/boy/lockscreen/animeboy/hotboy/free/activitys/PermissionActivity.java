/*
 * Onboarding screen that asks for three runtime permissions, the draw-over-other-apps permission
 * and a maker-specific auto-start setting, then moves to MainActivity. Each option's click runs
 * its request and marks that row with a check icon. The start button goes on only when the overlay
 * permission is held; otherwise it shakes the overlay row. onResume updates the overlay row's icon
 * after a one-second delay, so the row reflects any change made in system settings.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.MainActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIBoldTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIRegularTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.ViewAnimator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionActivity extends Activity implements View.OnClickListener {
    private SFUIRegularTextView tvGrantPermission, tvGrantDrawOver, tvStart, tvAutoStart;
    private PermissionUtils permissionUtils;
    private ImageView imgWelcome;
    private Method method;
    private SharedPreferences sharedPreferences;
    /**
     * Built once in onCreate by dialogDrawOver and shown again on each click of the overlay row.
     */
    private Dialog dialogDraw;
    private boolean isDrawOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_permission_activity);

        tvGrantPermission = findViewById(R.id.tvGrantPermission);
        tvGrantDrawOver = findViewById(R.id.tvGrantDrawOver);
        tvAutoStart = findViewById(R.id.tvAutoStart);
        tvStart = findViewById(R.id.tvStart);
        imgWelcome = findViewById(R.id.imgWelcome);

        // Both listener methods return false, so Glide still handles the loaded GIF or the failure
        // itself.
        Glide.with(this)
                .asGif()
                .load(R.drawable.gif).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        })
                .into(imgWelcome);

        tvGrantPermission.setOnClickListener(this);
        tvGrantDrawOver.setOnClickListener(this);
        tvAutoStart.setOnClickListener(this);
        tvStart.setOnClickListener(this);

        method = new Method(this);
        permissionUtils = new PermissionUtils(this);
        sharedPreferences = getSharedPreferences("pre_animelockscreen", MODE_PRIVATE);
        // The dialog must exist before the overlay row can be clicked, so it is built during
        // onCreate.
        dialogDrawOver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGrantPermission:
                // Asks for storage, camera and phone-state access in one request.
                Dexter.withActivity(PermissionActivity.this)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The report is not inspected, so the row is checked whether the
                                // permissions were granted or denied.
                                tvGrantPermission.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(java.util.List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system prompt without showing any
                                // rationale first.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;

            case R.id.tvGrantDrawOver:
                dialogDraw.show();
                break;

            case R.id.tvAutoStart:
                addAutoStartup();
                break;
            case R.id.tvStart:
                // The check holds below API 23, where drawing over other apps is granted at
                // install. The "request_permisson" flag is saved only on the granted path, and
                // readers must use that exact key.
                if (permissionUtils.hasDrawOverLaysPermission()) {
                    startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                    method.SaveBoolean(true, "request_permisson", sharedPreferences);
                    finish();
                } else {
                    // A 500 ms shake points the user at the overlay row that still needs granting.
                    ViewAnimator.animate(tvGrantDrawOver)
                            .shake()
                            .interpolator(new LinearInterpolator())
                            .duration(500)
                            .start();
                }
                break;
        }


    }

    private void dialogDrawOver() {
        dialogDraw = new Dialog(this);

        dialogDraw.setContentView(R.layout.dialog_grant_draw_overapps);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialogDraw.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SFUIBoldTextView tvDrawOver = dialogDraw.findViewById(R.id.tvDrawOver);
        tvDrawOver.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23; the "package:" URI opens
                // the settings page for this app only.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                // The dialog is dismissed after launching, so it is gone when the user returns.
                dialogDraw.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        // onResume also runs when the user comes back from the overlay settings page, so the icon
        // is refreshed each time. The Handler is created on the main thread and posts there, and
        // the check runs one second later.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionUtils.hasDrawOverLaysPermission()) {
                    tvGrantDrawOver.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                } else {
                    tvGrantDrawOver.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unallow, 0);
                }
            }
        }, 1000);
        super.onResume();
    }

    /**
     * Picks a maker-specific auto-start screen by comparing Build.MANUFACTURER case-insensitively
     * with five names; for any other maker the intent has no component.
     */
    private void addAutoStartup() {
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            // Launches only when something resolves, so a missing vendor screen opens nothing
            // instead of failing to start.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is marked checked whether or not a screen was opened.
        tvAutoStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
    }
}
