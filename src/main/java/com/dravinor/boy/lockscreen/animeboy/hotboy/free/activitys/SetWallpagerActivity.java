/*
 * Shows a wallpaper picker: a horizontal strip of asset images, a large preview with a clock
 * overlay, and actions to set or share the chosen image. Choices are persisted in the
 * "pre_animelockscreen" preferences under "id_wallpaper" and "position_wallpaper", which setBg and
 * the adapter read back on the next launch. The field pathWallpaper is the single current choice
 * that the set-wallpaper dialog and share both act on; setBg seeds it and each strip click
 * replaces it. Clock text is computed in InitDataTask's background step into shared fields and
 * applied to the views in its post-execute step.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.adapters.ShowWallpaperAdapters;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIBoldTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.SFUIRegularTextView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.AdsAdmob;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetWallpagerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Method method;
    private List<String> listImage;
    private ImageView imgShow;
    private SharedPreferences sharedPreferences;
    private ShowWallpaperAdapters showWallpaperAdapters;
    /**
     * Asset-relative name (or a stored path) of the current image; set by setBg at startup and by
     * onItemClick, read at confirm time by the dialog and by share.
     */
    private String pathWallpaper = "";
    private HListView lvImagetoSelect;
    private AdsAdmob adsAdmob;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    // Shimmer
    private Shimmer shimmer;
    private ShimmerTextView shimmer_tv;
    private SFUIBoldTextView txv_layout_unlock_time;
    private SFUIRegularTextView txv_layout_unlock_day;
    private SFUIRegularTextView txv_layout_unlock_am;
    private Typeface mClock1, mClock2;
    private String timeText, dayOfMonth, amPmText, monthName, weekdayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_wallpaper);
        findView();
    }

    private void findView() {
        method = new Method(this);
        listImage = new ArrayList<>();
        sharedPreferences = this.getSharedPreferences("pre_animelockscreen",
                Context.MODE_PRIVATE);
        lvImagetoSelect = findViewById(R.id.lvImagetoSelect);
        imgShow = findViewById(R.id.imgShow);
        txv_layout_unlock_time = findViewById(R.id.txv_layout_unlock_time);
        txv_layout_unlock_day = findViewById(R.id.txv_layout_unlock_day);
        txv_layout_unlock_am = findViewById(R.id.txv_layout_unlock_am);
        shimmer_tv = findViewById(R.id.shimmer_tv);

        findViewById(R.id.menu_item_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.menu_item_share).setOnClickListener(this);

        lvImagetoSelect.setOnItemClickListener(this);
        listImage = method.getAllNameImageByType(this, "wallpapers");
        // With no saved position the default 100 makes the adapter check no row unless the list
        // holds more than 100 entries.
        showWallpaperAdapters = new ShowWallpaperAdapters(this, listImage,
                sharedPreferences.getInt("position_wallpaper", 100));
        lvImagetoSelect.setAdapter(showWallpaperAdapters);

        // set text size
        txv_layout_unlock_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        txv_layout_unlock_day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        txv_layout_unlock_am.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // shimmer
        shimmer = new Shimmer();
        shimmer.start(shimmer_tv);
        shimmer.setDuration(2500).setStartDelay(1000);

        // All three clock views read the same "color_date_time" key, so they always share one
        // color, white when unset.
        txv_layout_unlock_time.setTextColor(sharedPreferences.getInt(
                "color_date_time", Color.WHITE));
        txv_layout_unlock_am.setTextColor(sharedPreferences.getInt(
                "color_date_time", Color.WHITE));
        txv_layout_unlock_day.setTextColor(sharedPreferences.getInt(
                "color_date_time", Color.WHITE));

        new InitDataTask().execute();

        // Must run after listImage is filled, because its fallback branch indexes into that list.
        setBg();
        // admob
        // set admob
        mAdView = findViewById(R.id.adView);
        adsAdmob = new AdsAdmob(this);
        adsAdmob.buildBannerAds(mAdView);
        mInterstitialAd = new InterstitialAd(this);
        adsAdmob.buildInterstitialAds(mInterstitialAd);
    }

    @Override
    public void onBackPressed() {
        adsAdmob.showInterstitiaAds(mInterstitialAd);
        super.onBackPressed();
    }

    /**
     * Counts strip clicks between interstitials: clicks one to four raise it 0→4, the fifth sees 4
     * > 3, shows the ad and resets to 0, so one ad per five clicks.
     */
    int countClick = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        if (countClick > 3) {
            adsAdmob.showInterstitiaAds(mInterstitialAd);
            countClick = 0;
        } else {
            countClick++;
        }
        // The preview loads the asset directly; the strip's check mark is moved separately by
        // dataChange on the next line.
        Glide.with(this).load("file:///android_asset/" + listImage.get(position)).into(imgShow);
        showWallpaperAdapters.dataChange(position);
        // Name and position are saved together so setBg restores the preview and the adapter
        // restores the check mark after a restart.
        method.SaveString(listImage.get(position), "id_wallpaper", sharedPreferences);
        method.SaveInt(position, "position_wallpaper", sharedPreferences);
        // Receives the wallpaper name as read back from preferences under "id_wallpaper".
        method.onRunning(getApplication(),
                sharedPreferences.getString("id_wallpaper", ""));
        pathWallpaper = listImage.get(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_item_set_wallpaper:
                setWallaperDilog();
                break;
            case R.id.menu_item_share:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shimmer animation started on shimmer_tv in findView.
        shimmer.cancel();
        super.onDestroy();
    }

    private void share() {
        try {
            // The asset bitmap is first copied into MediaStore and shared by content URI. Any
            // exception on this path, including a null result from insertImage reaching Uri.parse,
            // falls through to sharing the path itself as a Uri.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), method.getBitmapFromAsset(this, pathWallpaper), "title", null));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse(pathWallpaper);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            startActivity(intent);
        }
    }

    /**
     * The Yes handler reads pathWallpaper when tapped, so it applies whatever image is current at
     * that moment rather than at dialog creation.
     */
    private void setWallaperDilog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Set wallpaper").setMessage(
                "Are you sure set this image to wallpaper?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        setWallpaper(pathWallpaper);
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * Tries the path as an asset first and shows the saved toast only on that success; on any
     * exception it retries with pathWallpaper decoded as a file, and a failure there is only
     * printed.
     */
    private void setWallpaper(String path) {
        android.app.WallpaperManager myWallpaperManager = android.app.WallpaperManager
                .getInstance(this);
        try {
            myWallpaperManager.setBitmap(method.getBitmapFromAsset(this, path));
            Toast.makeText(this, R.string.saved,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // This reads the field, not the parameter; they match because the only caller passes
            // pathWallpaper.
            Bitmap myBitmap = BitmapFactory.decodeFile(pathWallpaper);
            try {
                myWallpaperManager.setBitmap(myBitmap);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Precedence: a saved asset name in "id_wallpaper" wins, then a stored "path_wallpaper" value,
     * then the bundled drawable; "0" is the sentinel for unset in both keys.
     */
    private void setBg() {
        if (!sharedPreferences.getString("id_wallpaper", "0")
                .equalsIgnoreCase("0")) {
            String path = sharedPreferences.getString("id_wallpaper",
                    "0");
            Glide.with(this).load("file:///android_asset/" + path).into(imgShow);
            pathWallpaper = path;
        } else {
            String path = sharedPreferences.getString("path_wallpaper",
                    "0");
            if (path.equalsIgnoreCase("0")) {
                imgShow.setImageResource(R.drawable.image);
                // The drawable is only a placeholder; set and share use the tenth listed asset, so
                // the list needs at least ten entries on this branch.
                pathWallpaper = listImage.get(9);
            } else {
                // Loaded as given, without the asset prefix, since this key holds a full path or
                // URI.
                Glide.with(this).load(path).into(imgShow);
                pathWallpaper = path;
            }
        }
    }

    /**
     * Fonts and clock strings are produced off the main thread in doInBackground and written to
     * the activity's fields, then applied to the views in onPostExecute on the main thread.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            // The Handler is created on the main thread here, so the posted work also runs there.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // set font clock 1
                            txv_layout_unlock_time.setTypeface(mClock1);
                            Locale locale = Locale.getDefault();
                            final String language = locale.getLanguage();
                            // Vietnamese only changes word order and skips the bold day font; the
                            // names stay English because they are formatted with Locale.US.
                            final boolean isVietnamese = language.equals("vi");

                            txv_layout_unlock_time.setText(timeText);
                            txv_layout_unlock_am.setText(amPmText);
                            // Example: "Monday, March 5" here versus "Monday, 5 March" in the
                            // Vietnamese branch.
                            if (!isVietnamese) {
                                txv_layout_unlock_day.setText(weekdayName
                                        + ", " + monthName + " " + dayOfMonth);
                                txv_layout_unlock_day.setTypeface(mClock2);
                            } else {
                                txv_layout_unlock_day.setText(weekdayName + ", " + dayOfMonth + " " + monthName);
                            }
                        }
                    };
                    // run() is called directly, so the body executes on the current (main) thread
                    // rather than on a new one.
                    Thread mThread = new Thread(r);
                    mThread.run();
                }
            });

        }

        @Override
        protected Void doInBackground(Void... voids) {
            mClock1 = Typeface.createFromAsset(getAssets(),
                    "fonts/SF-UI-Text-Regular.otf");
            mClock2 = Typeface.createFromAsset(getAssets(),
                    "fonts/SF-UI-Text-Bold.otf");
            // setting time & date
            Calendar c = Calendar.getInstance();
            dayOfMonth = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

            Date date = new Date();
            // "k" is the 1–24 hour, so 00:05 shows as "24:05" and 13:05 as "13:05"; the AM/PM text
            // is shown separately.
            SimpleDateFormat dateformatTime = new SimpleDateFormat("k:mm", Locale.US);
            timeText = dateformatTime.format(date);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("a", Locale.US);
            amPmText = dateformat1.format(date);
            // Full month and weekday names, for example "March" and "Monday".
            SimpleDateFormat dateformat = new SimpleDateFormat("MMMM", Locale.US);
            monthName = dateformat.format(c.getTime());
            SimpleDateFormat dateformat2 = new SimpleDateFormat("EEEE", Locale.US);
            weekdayName = dateformat2.format(new Date());
            return null;
        }
    }
}
