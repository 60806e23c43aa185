/*
 * The same self-filling app list as ViewAds1, reading a different remote file. Construction runs
 * init, which makes a Handler on the current thread and starts a worker that downloads and parses
 * a thumb/pkg JSON array. The worker then signals the handler. The handler attaches a RecyclerView
 * of rounded image cards loaded with Glide; a tap sends the entry's package to the store app. If
 * the download or parsing fails, the view stays empty.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class ViewAds2 extends LinearLayout {

    private Handler handler;
    /**
     * Filled by the worker thread before it messages the handler, and null after any failure or
     * empty body.
     */
    private ArrayList<ItemJson> arrAds;

    public ViewAds2(Context context) {
        super(context);
        init();
    }

    public ViewAds2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAds2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must exist before the worker starts, since the worker's last step posts to it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Stays null when the download failed or returned nothing or no list, leaving the
                // view empty.
                if (arrAds != null) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(new AdsAdapter(arrAds));
                }
                return true;
            }
        });


        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder rawJson = new StringBuilder();


                try {

                    URL url = new URL("https://dl.dropboxusercontent.com/s/YOUR_SHARE_ID/ads%202.txt?dl=0");
                    // The reader is closed automatically whether reading ends normally or throws.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                        String rawLine;
                        while ((rawLine = bufferedReader.readLine()) != null) {
                            // Lines are concatenated without their breaks, so the JSON is parsed
                            // as one line.
                            rawJson.append(rawLine);
                        }
                    }

                    if (rawJson.length() > 0) {
                        // Capturing ArrayList<ItemJson> in a TypeToken makes Gson produce typed
                        // entries instead of maps.
                        Type type = new TypeToken<ArrayList<ItemJson>>() {
                        }.getType();
                        arrAds = new Gson().fromJson(rawJson.toString(), type);
                    }
                } catch (Exception e) {
                    // Network errors and malformed JSON both end here, leaving the list null so
                    // nothing is shown.
                    arrAds = null;
                }


                // Posted after every outcome, so the handler callback runs exactly once per
                // instance.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    public class ItemJson {
        @SerializedName("thumb")
        String thumb;
        @SerializedName("pkg")
        String pkg;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im;

        @SuppressLint("ResourceType")
        Holder(View itemView) {
            super(itemView);
            // Finds the image by id 1, the value set in onCreateViewHolder.
            im = itemView.findViewById(1);
            im.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Indexes the outer list, which holds the same entries as the adapter's copy; null
            // entries ignore the tap.
            if (arrAds.get(getLayoutPosition()) != null) {
                openPkg(getContext(), arrAds.get(getLayoutPosition()).pkg);
            }
        }
    }


    class AdsAdapter extends RecyclerView.Adapter<Holder> {
        private ArrayList<ItemJson> arrAds;

        AdsAdapter(ArrayList<ItemJson> arrAds) {
            this.arrAds = arrAds;
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Dimensions are given in dp and converted per screen. At density 2.0, 7 dp becomes 14
            // px of margin.
            int margin = (int) dp2Px(7);
            CardView cardView = new CardView(viewGroup.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);
            cardView.setCardElevation(dp2Px(3));
            cardView.setRadius(dp2Px(5));
            cardView.setUseCompatPadding(true);

            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            SelectableRoundedImageView roundedImageView = new SelectableRoundedImageView(viewGroup.getContext());
            roundedImageView.setCornerRadiiDP(5, 5, 5, 5);
            roundedImageView.setOval(false);
            // Matches the lookup in Holder; changing either side breaks the click and image
            // binding.
            roundedImageView.setId(1);
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(roundedImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            return new Holder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {

            ItemJson item = arrAds.get(i);
            if (item != null) {
                // Glide loads the thumb address into the card image asynchronously.
                Glide.with(holder.im.getContext()).load(item.thumb).into(holder.im);
            }

        }

        @Override
        public int getItemCount() {
            // Safe to call because an adapter is created only when the list is non-null.
            return arrAds.size();
        }
    }

    private void openPkg(Context context, String pkg) {
        Uri marketUri = Uri.parse("market://details?id=" + pkg);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // Required when starting an activity from a context that may not be an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // A missing store app is logged and otherwise ignored.
            e.printStackTrace();
        }
    }


    private float dp2Px(int dp) {
        // Converts using this view's display metrics; 5 dp at density 3.0 gives 15.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
