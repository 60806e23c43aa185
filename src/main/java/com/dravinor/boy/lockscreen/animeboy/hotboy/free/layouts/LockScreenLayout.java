/*
 * This page is inflated and added by getLayoutFromXml, filled and started by openLayout, and torn
 * down by closeLayout. openLayout must run first, because it sets the preferences, views and
 * shimmer that updateClock and closeLayout use. A registered time receiver redraws the clock on
 * each minute tick and on time or zone changes until closeLayout unregisters it. Taps on the tools
 * row start ControlSmartActivity with the tapped tool's tag. The flash button instead goes through
 * the running ControlSmartActivity, starting it first when there is none.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.ControlSmartActivity;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock page: the clock in "format_date" (12h / 24h) and the date, both in "color_date_time",
 * kept current each minute; "text_slide" shimmering; and the quick tools, each of which starts
 * ControlSmartActivity with the "key_start" kept in its tag.
 */
public class LockScreenLayout extends RelativeLayout implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private TextView txvTime, txvAmPm, txvDay;
    private ImageButton btnFlash;
    private Shimmer shimmer;
    /**
     * Kept in a field so closeLayout can unregister the same instance that openLayout registered.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateClock();
        }
    };

    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LockScreenLayout getLayoutFromXml(Context context, ViewGroup parent) {
        LockScreenLayout layout = (LockScreenLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_lock_screen, parent, false);
        parent.addView(layout);
        return layout;
    }

    public void openLayout() {
        sharedPreferences = getContext().getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        txvTime = findViewById(R.id.txv_layout_unlock_time);
        txvAmPm = findViewById(R.id.txv_layout_unlock_am);
        txvDay = findViewById(R.id.txv_layout_unlock_day);
        // One colour, white by default, is applied to all three clock texts.
        int color = sharedPreferences.getInt("color_date_time", Color.WHITE);
        txvTime.setTextColor(color);
        txvAmPm.setTextColor(color);
        txvDay.setTextColor(color);
        // The clock is drawn once here because the first tick broadcast only arrives at the next
        // minute.
        updateClock();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);

        ShimmerTextView shimmerTextView = findViewById(R.id.shimmer_tv);
        // Falls back to ">Slide to unlock" when no "text_slide" has been saved.
        shimmerTextView.setText(sharedPreferences.getString("text_slide", ">Slide to unlock"));
        shimmer = new Shimmer();
        shimmer.start(shimmerTextView);

        ViewGroup tools = findViewById(R.id.lnlTools);
        // onClick casts the tag of any child that is not the flash button to a String key for
        // ControlSmartActivity, so each tool needs one.
        for (int i = 0; i < tools.getChildCount(); i++) {
            tools.getChildAt(i).setOnClickListener(this);
        }
        btnFlash = findViewById(R.id.btnFlash);
        btnFlash.setOnClickListener(this);
        // The control screen is given the button here only if it is already running; otherwise
        // toggleFlash links them later.
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().addflashmode(btnFlash);
        }
    }

    public void closeLayout() {
        // This assumes openLayout ran, since both the receiver registration and shimmer come from
        // it.
        getContext().unregisterReceiver(timeReceiver);
        shimmer.cancel();
        ((ViewGroup) getParent()).removeView(this);
    }

    private void updateClock() {
        Date now = new Date();
        // Any value other than "12h" (case ignored) gives 24-hour time. For example, at 21:05
        // "12h" shows "9:05" with "PM", while "24h" shows "21:05" and leaves the am/pm text empty.
        boolean is12h = sharedPreferences.getString("format_date", "12h").equalsIgnoreCase("12h");
        txvTime.setText(new SimpleDateFormat(is12h ? "h:mm" : "HH:mm", Locale.US).format(now));
        txvAmPm.setText(is12h ? new SimpleDateFormat("a", Locale.US).format(now) : "");
        // Locale.US keeps the weekday and month names in English; the format shows the weekday,
        // the full month name and the day number, with no year.
        txvDay.setText(new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(now));
    }

    @Override
    public void onClick(View view) {
        // The button is compared by identity because the flash button also carries a tag, which is
        // used when it has to start the control screen.
        if (view == btnFlash) {
            toggleFlash();
        } else {
            startControl((String) view.getTag());
        }
    }

    private void startControl(String key) {
        Intent intent = new Intent(getContext(), ControlSmartActivity.class);
        intent.putExtra("key_start", key);
        // A new task is required whenever the layout's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    // ControlSmartActivity owns the camera: the first tap starts it, and the torch goes on once it
    // has opened the camera.
    private void toggleFlash() {
        ControlSmartActivity control = ControlSmartActivity.getInstance();
        if (control != null) {
            control.checkflash(btnFlash, R.drawable.ic_flash_on, R.drawable.ic_flash_off);
        } else {
            startControl((String) btnFlash.getTag());
            // After 500 ms it retries once if the instance has appeared by then. If it has not,
            // nothing more happens, so a slow start needs another tap.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ControlSmartActivity.getInstance() != null) {
                        toggleFlash();
                    }
                }
            }, 500);
        }
    }
}
