/*
 * Settings screen for the lock screen. Each tapped row either flips a boolean preference and its
 * switch image, or opens a dialog, picker or activity that writes a value into the shared
 * "pre_animelockscreen" preferences through Method's Save helpers. Those preferences are the state
 * shared with the rest of the app, and onResume re-reads them to redraw the switches and the
 * timeout label. Enabling the lock starts LockScreenService, and preview goes through
 * ShowArsenalLockService. Turning off an existing passcode, or a passcode-protected lock, is
 * routed through CheckPasscodeActivity. Banner and interstitial ads are set up once and shown
 * after several navigations.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.ChangesPassActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.CheckPasscodeActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.SetKeypadActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.SetWallpagerActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIBoldTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIRegularTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.LockScreenService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.ShowArsenalLockService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.AdsAdmob;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in findView. Every toggle and dialog below reads and writes this one store, through
     * string keys such as "enable_lock", "enable_pass", "time_lock" and "format_date".
     */
    private SharedPreferences sharedPreferences;
    private ImageView swEnablePass, swEnableVibration, swEnableLock, swEnableSound;
    private SFUIRegularTextView tv_timeLock;
    private Method method;
    /**
     * Created once in findView and reused for every sample play. MediaPlayer.create returns null
     * when the sound cannot be prepared, which is why enableSound checks for null first.
     */
    private MediaPlayer mediaPlayer;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private AdsAdmob adsAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findView();
    }

    /**
     * Must run before any click or onResume, because those use the fields set here. onCreate calls
     * it right after setContentView, so the lookups find the inflated views.
     */
    private void findView() {
        method = new Method(this);
        mediaPlayer = MediaPlayer.create(this, R.raw.screen_sound);
        sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        findViewById(R.id.rltWallpaper).setOnClickListener(this);
        findViewById(R.id.rltColorDateTime).setOnClickListener(this);
        findViewById(R.id.rltDateFormat).setOnClickListener(this);
        findViewById(R.id.rltLockSound).setOnClickListener(this);
        findViewById(R.id.rltVibration).setOnClickListener(this);
        findViewById(R.id.lnlSetTextSlide).setOnClickListener(this);
        findViewById(R.id.rltTimeLock).setOnClickListener(this);
        findViewById(R.id.rltShareWithFriend).setOnClickListener(this);
        findViewById(R.id.rltRate).setOnClickListener(this);
        findViewById(R.id.rltPrivacyPolicy).setOnClickListener(this);
        findViewById(R.id.lnlPreview).setOnClickListener(this);
        findViewById(R.id.rltSetPin).setOnClickListener(this);
        findViewById(R.id.lnlSetLockscreen).setOnClickListener(this);
        findViewById(R.id.rltChangePass).setOnClickListener(this);
        swEnablePass = this.findViewById(R.id.swEnablePass);
        swEnableVibration = this.findViewById(R.id.swEnableVibration);
        swEnableLock = this.findViewById(R.id.swEnableLock);
        swEnableSound = this.findViewById(R.id.swEnableSound);
        tv_timeLock = findViewById(R.id.tv_timeLock);
        mAdView = findViewById(R.id.adView);
        // The single mInterstitialAd built here is the one later passed to showInterstitiaAds
        // after navigations, so it has to exist before any click handler runs.
        adsAdmob = new AdsAdmob(this);
        adsAdmob.buildBannerAds(mAdView);
        mInterstitialAd = new InterstitialAd(this);
        adsAdmob.buildInterstitialAds(mInterstitialAd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rltWallpaper:
                // Gallery access needs READ_EXTERNAL_STORAGE. Only a grant opens the wallpaper
                // dialog, and a denial just shows a toast. When a rationale is due, the request
                // continues at once without showing any explanation.
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                setWallpapers();
                            }

                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(MainActivity.this, R.string.photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            case R.id.rltColorDateTime:
                showDialogToSelectColor();
                break;
            case R.id.rltDateFormat:
                setDateTimeFormat();
                break;
            case R.id.rltLockSound:
                enableSound();
                break;
            case R.id.rltVibration:
                enableVibration();
                break;
            case R.id.lnlSetTextSlide:
                setTextSlide();
                break;
            case R.id.rltTimeLock:
                setTimeLock();
                break;
            case R.id.rltShareWithFriend:
                method.shareAppWithIntent(this);
                break;
            case R.id.rltRate:
                method.requestRate(this, sharedPreferences);
                break;
            case R.id.rltPrivacyPolicy:
                method.readPolicy("https://policy.example/privacy", this);
                break;
            case R.id.lnlPreview:
                preview();
                break;
            case R.id.rltSetPin:
                // A PIN can be managed only while the lock is enabled. If a passcode already
                // exists, CheckPasscodeActivity receives isDisablePass, so the current code must
                // be entered before it is turned off. Otherwise SetKeypadActivity sets a new one.
                // The interstitial is shown right after the next screen is launched.
                if (sharedPreferences.getBoolean("enable_lock", false)) {
                    if (sharedPreferences.getBoolean("enable_pass", false)) {
                        Intent intent = new Intent(MainActivity.this, CheckPasscodeActivity.class);
                        intent.putExtra("isDisablePass", true);
                        startActivity(intent);
                        adsAdmob.showInterstitiaAds(mInterstitialAd);
                    } else {
                        startActivity(new Intent(MainActivity.this, SetKeypadActivity.class));
                        adsAdmob.showInterstitiaAds(mInterstitialAd);
                    }
                } else {
                    Toast.makeText(this, "Enable Lock Screen!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lnlSetLockscreen:
                // The row works on three states. With the lock off, it turns the lock on. With the
                // lock on and no passcode, it turns the lock off directly. With a passcode set, it
                // sends the user to CheckPasscodeActivity with isDisableLock, so the lock cannot
                // be turned off from here without the code.
                boolean isEnableLock = sharedPreferences.getBoolean("enable_lock", false);
                boolean isEnablePass = sharedPreferences.getBoolean("enable_pass", false);
                if (!isEnableLock) {
                    // The overlay permission screen is opened first. The steps below run
                    // immediately and do not wait for its result.
                    checkPemission();
                    try {
                        String manufacturer = Build.MANUFACTURER;
                        Intent intent = new Intent();
                        // Open the vendor's auto-start settings so the lock service survives
                        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                        } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        }
                        // For a manufacturer not listed above, the intent is left without a
                        // component. The query guards startActivity so that it runs only when at
                        // least one activity matches. The catch blocks keep a failing vendor
                        // screen from stopping the enable steps that follow.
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
                    // The service starts and the flag is saved whether or not the permission or
                    // auto-start screens were shown or accepted.
                    startService(new Intent(this, LockScreenService.class));
                    swEnableLock.setImageResource(R.drawable.switch_on);
                    method.SaveBoolean(true, "enable_lock", sharedPreferences);
                    // The tip appears only after the lock is already enabled and saved. Its single
                    // button just cancels the dialog.
                    new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.if_you_not_enable_pass).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    }).create().show();

                } else if (!isEnablePass && isEnableLock) {
                    // Reached only while the lock is on and no passcode is set, so stopping needs
                    // no check.
                    stopService(new Intent(this, LockScreenService.class));
                    swEnableLock.setImageResource(R.drawable.switch_off);
                    method.SaveBoolean(false, "enable_lock", sharedPreferences);
                } else if (isEnablePass) {
                    // Disabling a passcode-protected lock is handed to CheckPasscodeActivity.
                    // Nothing is stopped or saved here.
                    Intent intent = new Intent(MainActivity.this, CheckPasscodeActivity.class);
                    intent.putExtra("isDisableLock", true);
                    startActivity(intent);
                }
                break;
            case R.id.rltChangePass:
                // Changing the passcode requires one to exist. enable_pass reads as false when the
                // key was never written.
                if (sharedPreferences.getBoolean("enable_pass", false)) {
                    startActivity(new Intent(MainActivity.this, ChangesPassActivity.class));
                    adsAdmob.showInterstitiaAds(mInterstitialAd);
                } else {
                    Toast.makeText(this, "Enable pass!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Acts only on API 23 and later, and only when overlay drawing is not yet allowed. It opens
     * the overlay settings page for this app through its package URI. onActivityResult does not
     * handle request code 101, so the returned result is ignored.
     */
    public void checkPemission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 101);
            }
        }
    }

    @Override
    protected void onResume() {
        // Redraws all four switch images and the timeout label from the stored values each time
        // the screen comes back, so changes made in the activities launched from here show up.
        // Missing keys read as off and 0.
        if (sharedPreferences.getBoolean("enable_sound", false)) {
            swEnableSound.setImageResource(R.drawable.switch_on);
        } else {
            swEnableSound.setImageResource(R.drawable.switch_off);
        }
        if (sharedPreferences.getBoolean("enable_vibration", false)) {
            swEnableVibration.setImageResource(R.drawable.switch_on);
        } else {
            swEnableVibration.setImageResource(R.drawable.switch_off);
        }
        if (sharedPreferences.getBoolean("enable_lock", false)) {
            swEnableLock.setImageResource(R.drawable.switch_on);
        } else {
            swEnableLock.setImageResource(R.drawable.switch_off);
        }

        if (sharedPreferences.getBoolean("enable_pass", false)) {
            swEnablePass.setImageResource(R.drawable.switch_on);
        } else {
            swEnablePass.setImageResource(R.drawable.switch_off);
        }
        // Example: a stored time_lock of 30 is shown as "30 s".
        tv_timeLock.setText(sharedPreferences.getInt("time_lock", 0) + " s");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void enableSound() {
        // Toggle pattern: read the stored flag, write its inverse and swap the image. The sample
        // sound plays only when the option is being turned on.
        if (sharedPreferences.getBoolean("enable_sound", false)) {
            method.SaveBoolean(false, "enable_sound", sharedPreferences);
            swEnableSound.setImageResource(R.drawable.switch_off);
        } else {
            method.SaveBoolean(true, "enable_sound", sharedPreferences);
            swEnableSound.setImageResource(R.drawable.switch_on);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    private void enableVibration() {
        if (sharedPreferences.getBoolean("enable_vibration", false)) {
            method.SaveBoolean(false, "enable_vibration", sharedPreferences);
            swEnableVibration.setImageResource(R.drawable.switch_off);
        } else {
            method.SaveBoolean(true, "enable_vibration", sharedPreferences);
            swEnableVibration.setImageResource(R.drawable.switch_on);
            // Vibrates once as feedback, and only when switching the option on.
            method.runVibrate(this);
        }
    }

    private void preview() {
        // The preview flag is written before the lock view is shown. An existing service instance
        // is reused through visibleLock(true); otherwise starting the service creates one.
        method.SaveBoolean(true, "preview", sharedPreferences);
        if (ShowArsenalLockService.getInstance() != null) {
            ShowArsenalLockService.getInstance().visibleLock(true);
        } else {
            startService(new Intent(this, ShowArsenalLockService.class));
        }
    }

    private void showDialogToSelectColor() {
        // The picker always opens at red, not at the stored color. Only the OK button saves,
        // storing the chosen color int under color_date_time. Selection changes and Cancel store
        // nothing.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.RED)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setColorEditTextColor(Color.BLACK)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(R.string.ok, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        method.SaveInt(selectedColor, "color_date_time", sharedPreferences);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick from setWallpapers. On success the image URI is
        // turned into a file path, which is saved as path_wallpaper with id_wallpaper set to "0"
        // and then passed to method.onRunning. A cancelled pick or null data leaves the stored
        // wallpaper unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String s = method.getImagePathFromUri(this, uri);
                    method.SaveString(s, "path_wallpaper", sharedPreferences);
                    method.SaveString("0", "id_wallpaper", sharedPreferences);
                    method.onRunning(this, s);
                }
            }
        }
    }

    /**
     * Opened only after the storage permission is granted. It offers two sources, the gallery or
     * SetWallpagerActivity. Either choice closes the dialog and then shows an interstitial.
     */
    private void setWallpapers() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changes_wallpaper);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        SFUIBoldTextView tvNewWallpaper = dialog.findViewById(R.id.tv_new_wallpager);
        SFUIBoldTextView tvWallpaperFromGallery = dialog.findViewById(R.id.tv_wallpager_from_gallery);
        tvWallpaperFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is what ties the picked image back to onActivityResult. The
                // dialog is dismissed after the picker has been launched.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                dialog.dismiss();
                adsAdmob.showInterstitiaAds(mInterstitialAd);
            }
        });

        tvNewWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SetWallpagerActivity.class);
                startActivity(intent);
                dialog.dismiss();
                adsAdmob.showInterstitiaAds(mInterstitialAd);
            }
        });
    }

    private void setDateTimeFormat() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_datetime_format);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        RadioButton rdo12H = dialog.findViewById(R.id.rdo12H);
        RadioButton rdo24H = dialog.findViewById(R.id.rdo24h);
        // Any stored value other than "12h" (case ignored) checks the 24h button, and a missing
        // key defaults to 12h. The initial check is set before the listeners are attached, so it
        // neither saves nor closes the dialog.
        if (sharedPreferences.getString("format_date", "12h").equalsIgnoreCase("12h")) {
            rdo12H.setChecked(true);
        } else {
            rdo24H.setChecked(true);
        }
        rdo12H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves only when this button becomes checked, but dismisses on any change, so the
                // first tap closes the dialog.
                if (isChecked) {
                    method.SaveString("12h", "format_date", sharedPreferences);
                }
                dialog.dismiss();
            }
        });
        rdo24H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    method.SaveString("24h", "format_date", sharedPreferences);
                }
                dialog.dismiss();
            }
        });
    }

    private void setTimeLock() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_time_lock);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        EditText edtTimeLock = dialog.findViewById(R.id.edtTimeLock);
        // The hint shows the current timeout, or 0 if it was never set.
        edtTimeLock.setHint(sharedPreferences.getInt("time_lock", 0) + "");
        SFUIBoldTextView tv_OkTimeLock = dialog.findViewById(R.id.tv_OkTimelock);
        SFUIBoldTextView tv_CancelTimeLock = dialog.findViewById(R.id.tv_CancelTimelock);
        tv_OkTimeLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input, or a number too large for an int, keeps the stored value. Otherwise
                // the trimmed text is parsed, saved and shown on the label at once. For example,
                // input " 15 " stores 15 and shows "15s".
                if (!edtTimeLock.getText().toString().trim().equalsIgnoreCase("")) {
                    try {
                        method.SaveInt(Integer.parseInt(edtTimeLock.getText().toString().trim()), "time_lock", sharedPreferences);
                        tv_timeLock.setText(edtTimeLock.getText().toString().trim().concat("s"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
        tv_CancelTimeLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void setTextSlide() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_text_slide);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        EditText edtTextSlide = dialog.findViewById(R.id.edtTextSlide);
        // The hint shows the saved slide text, or the default when none has been saved.
        edtTextSlide.setHint(sharedPreferences.getString("text_slide", ">Slide to unlock"));
        SFUIBoldTextView tv_Ok = dialog.findViewById(R.id.tv_Ok);
        SFUIBoldTextView tv_cancel = dialog.findViewById(R.id.tv_Cancel);
        tv_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is saved whatever it contains. Only Cancel leaves the stored
                // value untouched.
                method.SaveString(edtTextSlide.getText().toString().trim(), "text_slide", sharedPreferences);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once rate_app_anime is true. Until then, each press calls
        // method.requestRate instead of closing the screen.
        if (sharedPreferences.getBoolean("rate_app_anime", false)) {
            super.onBackPressed();
            finish();
        } else {
            method.requestRate(this, sharedPreferences);
        }
    }
}
