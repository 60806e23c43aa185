/*
 * Shows a full-screen splash with an animated GIF, then after one second forwards to the next
 * screen and finishes itself, so Back does not return to the splash. The route depends on the
 * "pre_animelockscreen" preferences that the main screen also uses. On API 23 and later, if
 * "request_permisson" has never been saved as true, the user goes to PermissionActivity; otherwise
 * to MainActivity.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.PermissionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FlashScreenActivity extends Activity {
    private ImageView imgLoading;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_flash_screen_activity);
        sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        imgLoading = findViewById(R.id.imgLoading);
        Glide.with(this)
                .asGif()
                .load(R.drawable.giphy).listener(new RequestListener<GifDrawable>() {
            // Both callbacks return false, so the listener consumes nothing and Glide still puts
            // the GIF, or its failure drawable, into the ImageView itself.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imgLoading);
        // The no-argument Handler binds to the main thread's looper, so the runnable runs on the
        // UI thread after 1000 ms. It still fires if the user leaves before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Below API 23 the flag is never read and MainActivity is always opened.
                if (!sharedPreferences.getBoolean("request_permisson", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(new Intent(FlashScreenActivity.this, PermissionActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(FlashScreenActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 1000);
    }
}
