/*
 * Launches one system screen or app on top of the lock screen, chosen by the "key_start" extra, or
 * checks the camera flash for the "flash" case. Each launcher hides the lock through
 * ShowArsenalLockService with visibleLockNormal(false), starts the home-key watcher, then starts
 * its target for a result. onActivityResult and the home-key callbacks show the lock again, and
 * most paths then close this activity through onFinish. The camera handle and its parameters are
 * static and shared by the flash helpers, so getCamera must run before the torch can be switched.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.callbacks.OnHomePressedListener;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.ShowArsenalLockService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.HomeWatchClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlSmartActivity extends Activity {
	/**
	 * Request codes 200 to 206 each belong to one launcher, and onActivityResult handles them all
	 * in one branch; the emergency dialer uses the literal 12 instead and gets its own branch.
	 */
	private static final int CAMERA_ACTIVITY_REQUEST_CODE = 200;
	private static final int CALCULATOR_ACTIVITY_REQUEST_CODE = 201;
	private static final int ALARMMANAGER_ACTIVITY_REQUEST_CODE = 202;
	private static final int MUSIC_PLAYER_ACTIVITY_REQUEST_CODE = 203;
	private static final int FLIGHT_MODE_ACTIVITY_REQUEST_CODE = 204;
	private static final int AIRPLANE_MODE_ACTIVITY_REQUEST_CODE = 205;
	private static final int G3_MODE_ACTIVITY_REQUEST_CODE = 206;


	private static final String SETTINGS_PACKAGE = "com.android.settings";
	/**
	 * build3G targets this component directly; if a device lacks it, the launch throws
	 * ActivityNotFoundException, which build3G catches and logs.
	 */
	private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = "com.android.settings.Settings$DataUsageSummaryActivity";
	private SharedPreferences sharedPreferences;

	/**
	 * Static handle to the live activity, set in onCreate and cleared in onFinish.
	 */
	@SuppressLint("StaticFieldLeak")
	private static ControlSmartActivity mInstance;
	
	/**
	 * Returns null before onCreate and after onFinish, so callers must check for null.
	 */
	public static ControlSmartActivity getInstance() {
		return mInstance;
	}


	/**
	 * Set in onCreate, started by each launcher and set to null by onFinish, so it can only be
	 * used between those two calls.
	 */
	private HomeWatchClass mHomeWatcherClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before startUp so that other components can reach this activity while the
		// launched app is in front.
		mInstance = this;

		mHomeWatcherClass = new HomeWatchClass(ControlSmartActivity.this);
		// Uses the same preferences file name as PermissionActivity, so both share one store.
		sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
		// Both callbacks do the same thing: restore the lock with visibleLockNormal(true) and then
		// close this activity. If the service is not running, nothing happens and the activity
		// stays open.
		mHomeWatcherClass.setOnHomePressedListener(new OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
				if (lockService != null) {
					try {
						lockService.visibleLockNormal(true);
						
						onFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onHomeLongPressed() {
				ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
				if (lockService != null) {
					try {
						lockService.visibleLockNormal(true);
						
						onFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

		startUp();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 12 comes from buildEmergencyDialer; here the lock comes back and the watcher
		// stops, but onFinish is not called, so this activity stays open.
		if (requestCode == 12) {
			ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
			if (lockService != null) {
				try {
					lockService.visibleLockNormal(true);
					mHomeWatcherClass.stopWatch();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == CAMERA_ACTIVITY_REQUEST_CODE
				|| requestCode == CALCULATOR_ACTIVITY_REQUEST_CODE
				|| requestCode == ALARMMANAGER_ACTIVITY_REQUEST_CODE
				|| requestCode == MUSIC_PLAYER_ACTIVITY_REQUEST_CODE
				|| requestCode == FLIGHT_MODE_ACTIVITY_REQUEST_CODE
				|| requestCode == G3_MODE_ACTIVITY_REQUEST_CODE
				|| requestCode == AIRPLANE_MODE_ACTIVITY_REQUEST_CODE) {
			// For the other request codes the lock is restored with visibleLock(true) rather than
			// visibleLockNormal, and then the activity finishes.
			ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
			if (lockService != null) {
				try {
					lockService.visibleLock(true);
					mHomeWatcherClass.stopWatch();
					onFinish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void startUp() {
		// Matching is case-insensitive, so "CALCULATOR" also runs buildCalculator. A null or
		// unknown value launches nothing. The sender must spell the flight-mode key exactly as
		// "filghtmode".
		String dataPassed = getIntent().getStringExtra("key_start");
		if (dataPassed != null) {
			if (dataPassed.equalsIgnoreCase("calculator")) {
				buildCalculator();
			} else if (dataPassed.equalsIgnoreCase("alarm")) {
				buildAlarmclock();
			} else if (dataPassed.equalsIgnoreCase("iphone_camera")) {
				buildCamera();
			} else if (dataPassed.equalsIgnoreCase("emergency")) {
				buildEmergencyDialer();
			} else if (dataPassed.equalsIgnoreCase("flash")) {
				buildFlash();
			} else if (dataPassed.equalsIgnoreCase("music")) {
				buildMusicPlayer();
			} else if (dataPassed.equalsIgnoreCase("filghtmode")) {
				buildpflightmode();
			} else if (dataPassed.equalsIgnoreCase("plane")) {
				buildPlaneMode();
			} else if (dataPassed.equalsIgnoreCase("3g")) {
				build3G();
			}
		}
	}

	/**
	 * Stops and drops the watcher before finishing; an exception from stopWatch is only printed,
	 * so finish still runs. mInstance is cleared last, so getInstance returns null from then on.
	 */
	public void onFinish() {
		try {
			if (mHomeWatcherClass != null) {
				mHomeWatcherClass.stopWatch();
				mHomeWatcherClass = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		mInstance = null;
	}

	/**
	 * Every launcher follows this order: hide the lock so the launched screen can be seen, watch
	 * the home key so pressing it brings the lock back, then start the target for a result so its
	 * return also restores the lock. Without the lock service, nothing is launched.
	 */
	public void buildAlarmclock() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();
				Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
				alarm.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(alarm, ALARMMANAGER_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Opens the same settings screen as buildpflightmode; only the request code differs (205
	 * against 204), and both reach the same result branch.
	 */
	public void buildPlaneMode() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, AIRPLANE_MODE_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Only ActivityNotFoundException is caught here. Any other exception leaves this method,
	 * unlike the other launchers, which catch Exception.
	 */
	public void build3G() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(android.content.Intent.ACTION_MAIN, null);
				intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivityForResult(intent, G3_MODE_ACTIVITY_REQUEST_CODE);
			} catch (ActivityNotFoundException ex) {
				Log.v("fff", "Data settings usage Activity is not present");
			}
		}
	}

	/**
	 * Uses a plain action string with no SINGLE_TOP flag, and request code 12 so its return takes
	 * the separate branch in onActivityResult.
	 */
	public void buildEmergencyDialer() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();

				Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
				startActivityForResult(intent, 12);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}


	public void buildCamera() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, CAMERA_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	public void buildpflightmode() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();
				Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivityForResult(intent, FLIGHT_MODE_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	public void buildMusicPlayer() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();

				Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				startActivityForResult(intent, MUSIC_PLAYER_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Takes the first installed package whose lowercased name contains "calcul"; for example,
	 * "com.android.calculator2" matches. If nothing matches, nothing is launched.
	 */
	public void buildCalculator() {
		ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
		if (lockService != null) {
			try {
				lockService.visibleLockNormal(false);
				
				mHomeWatcherClass.startWatch();

				PackageManager pm = getPackageManager();
				// get a list of installed apps.
				List<PackageInfo> packages = pm.getInstalledPackages(0);

				ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();

				// take the first installed package whose name looks like a calculator
				for (PackageInfo packageInfo : packages) {
					if ((packageInfo.packageName.toLowerCase()).contains("calcul")) {
						Map<String, Object> item = new HashMap<>();
						item.put("appName", packageInfo.applicationInfo.loadLabel(pm));
						item.put("packageName", packageInfo.packageName);
						listData.add(item);
						// The break stops at the first match, so listData holds at most one entry;
						// which package wins depends on the order getInstalledPackages returns.
						break;
					}
				}

				if (listData.size() > 0) {
					// getLaunchIntentForPackage returns null for a package with no launcher entry;
					// setFlags then throws, and the catch below logs the exception.
					Intent launchIntent = pm.getLaunchIntentForPackage((String) listData.get(0).get("packageName"));
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(launchIntent, CALCULATOR_ACTIVITY_REQUEST_CODE);
				}
			} catch (Exception e) {
				Log.e("", "", e);
			}
		}
	}

	/**
	 * Opens the shared camera and shows a "no flash!" toast when the device lacks the flash
	 * feature; the torch itself is not switched on here.
	 */
	public void buildFlash() {
		getCamera();
		checkflashsystem(this);
	}

	// get the camera
	private static Camera camera;
	/**
	 * Shared by all instances; getCamera sets it, and each torch switch replaces it with freshly
	 * read parameters.
	 */
	static Camera.Parameters params;

	/**
	 * Opens the camera only while the static handle is null. If Camera.open throws, the exception
	 * is swallowed and camera stays null, so the turn-on and turn-off methods return early.
	 */
	public static void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (RuntimeException e) {
			}

		}
	}

	// add the click event
	public void addflashmode(ImageButton btnFlash) {
		// Chooses the icon from the cached flash mode. If params is null or reading it fails, the
		// camera is released and the off icon is shown.
		try {
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
				btnFlash.setImageResource(R.drawable.ic_flash_on);
			} else {
				btnFlash.setImageResource(R.drawable.ic_flash_off);
			}
		} catch (Exception ex) {
			stopCamera();
			btnFlash.setImageResource(R.drawable.ic_flash_off);
		}

	}

	/**
	 * Per-instance torch state; it starts false for every new instance, while the camera handle it
	 * describes is static.
	 */
	private boolean isFlashOn;
	private boolean hasFlash;

	/**
	 * Caches the result in hasFlash as well as returning it.
	 */
	public Boolean checkFlashship(Context context) {
		hasFlash = context.getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		return hasFlash;
	}

	// check flash thiet bi

	public boolean checkflashsystem(Context context) {
		if (!checkFlashship(context)) {
			// device doesn't support flash
			Toast.makeText(context, "no flash!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Toggles the torch; the caller passes the icon resources for both states, and
	 * toggleButtonImage picks one after the switch.
	 */
	public void checkflash(ImageView btnFlash, int flash_on, int flash_off) {
		if (isFlashOn) {
			turnOffFlash(btnFlash, flash_on, flash_off);
		} else {
			turnOnFlash(btnFlash, flash_on, flash_off);
		}
	}

	// turn off flash
	private void turnOffFlash(ImageView btnFlash, int flash_on, int flash_off) {
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			// Parameters are read again rather than taken from the cache, so changes made since
			// getCamera are kept when flash mode is set.
			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			// The state flips only after the camera calls succeed; if one of them throws,
			// isFlashOn and the icon keep their old values.
			isFlashOn = false;
			// changing button/switch image
			toggleButtonImage(btnFlash, flash_on, flash_off);
		}
	}

	// show the image matching the flash state
	private void toggleButtonImage(ImageView btnFlash, int flash_on, int flash_off) {
		if (isFlashOn) {
			btnFlash.setImageResource(flash_on);
		} else {
			btnFlash.setImageResource(flash_off);
		}

	}

	// turn on flash
	private void turnOnFlash(ImageView btnFlash, int flash_on, int flash_off) {
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}

			params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
			// Like turnOffFlash, the flag is set only after setParameters and startPreview have
			// returned.
			isFlashOn = true;

			// changing button/switch image
			toggleButtonImage(btnFlash, flash_on, flash_off);
		}
	}

	// close the camera
	public void stopCamera() {
		// Releases the static camera and nulls it so the next getCamera opens it again; params
		// keeps its last value.
		try {
			if (camera != null) {
				camera.release();

				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
