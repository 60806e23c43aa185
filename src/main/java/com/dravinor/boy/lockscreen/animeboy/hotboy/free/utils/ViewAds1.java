/*
 * A vertical list of promoted apps that builds itself after a download started at construction.
 * Every constructor calls init, which creates a Handler on the constructing thread. init then
 * starts a worker that reads a JSON array of thumb/pkg entries into arrAds and posts one message.
 * The handler callback adds a RecyclerView whose adapter shows each thumb in a rounded card
 * through Glide. Tapping a card opens that entry's package in the store app.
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

public class ViewAds1 extends LinearLayout {
    private Handler handler;
    /**
     * Null until the download succeeds and stays null on any failure. The worker writes it before
     * sending the message; the handler, adapter and click listener read it afterwards.
     */
    private ArrayList<ItemJson> arrAds;

    public ViewAds1(Context context) {
        super(context);
        init();
    }

    public ViewAds1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAds1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Created before the thread starts because the worker posts to it when it finishes. The
        // callback runs on the thread that built the view, where adding children is allowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Null after a failed download, an empty body or one that is no list. In that case
                // nothing is added and the view stays empty.
                if(arrAds != null){
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    addView(recyclerView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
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
                    URL url = new URL("https://dl.dropboxusercontent.com/s/YOUR_SHARE_ID/ads%201.txt?dl=0");
                    // try-with-resources closes the stream even when reading throws.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                        String rawLine;
                        while ((rawLine = bufferedReader.readLine()) != null){
                            // readLine drops line breaks, so lines are joined with no separator.
                            // JSON still parses, but a line break inside a string value is lost.
                            rawJson.append(rawLine);
                        }
                    }

                    if(rawJson.length() > 0){
                        // The anonymous TypeToken keeps the generic type, so Gson builds ItemJson
                        // objects rather than untyped maps.
                        Type type = new TypeToken<ArrayList<ItemJson>>() {}.getType();
                        // Fields absent from an entry stay null, and a body that is the literal
                        // null gives a null list.
                        arrAds = new Gson().fromJson(rawJson.toString(),type);
                    }
                } catch (Exception e) {
                    arrAds = null;
                }


                // Sent on success and failure alike, so the handler runs exactly once per view.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    public class ItemJson{
        @SerializedName("thumb")
        String thumb;
        @SerializedName("pkg")
        String pkg;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView im;
        @SuppressLint("ResourceType")
        Holder(View itemView) {
            super(itemView);
            // Relies on id 1, which onCreateViewHolder assigns to the image; the two must match.
            im = itemView.findViewById(1);
            im.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes the outer arrAds, the same list given to the adapter.
            // Null JSON elements are skipped on tap.
            if (arrAds.get(getLayoutPosition()) != null) {
                openPkg(getContext(),arrAds.get(getLayoutPosition()).pkg);
            }
        }
    }


    class AdsAdapter extends RecyclerView.Adapter<Holder>
    {
        private ArrayList<ItemJson> arrAds;

        AdsAdapter(ArrayList<ItemJson> arrAds) {
            this.arrAds = arrAds;
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // 7 dp margin, 3 dp elevation and 5 dp radius are converted to pixels. At density 3.0
            // the margin is 21 px, truncated by the int cast.
            int margin = (int) dp2Px(7);
            CardView cardView = new CardView(viewGroup.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin,margin,margin,margin);
            cardView.setLayoutParams(params);
            cardView.setCardElevation(dp2Px(3));
            cardView.setRadius(dp2Px(5));
            cardView.setUseCompatPadding(true);

            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            cardView.addView(linearLayout,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            SelectableRoundedImageView roundedImageView = new SelectableRoundedImageView(viewGroup.getContext());
            roundedImageView.setCornerRadiiDP(5,5,5,5);
            roundedImageView.setOval(false);
            // The literal id is what Holder searches for; SuppressLint silences the lint warning
            // about it.
            roundedImageView.setId(1);
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(roundedImageView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            return new Holder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {

            ItemJson item = arrAds.get(i);
            if(item != null){
                Glide.with(holder.im.getContext()).load(item.thumb).into(holder.im);
            }

        }

        @Override
        public int getItemCount() {
            // Never null here, because the handler builds an adapter only for a non-null list.
            return arrAds.size();
        }
    }

    private void openPkg(Context context, String pkg){
        Uri marketUri = Uri.parse("market://details?id=" + pkg);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NEW_TASK lets the launch work even when the view's context is not an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // With no store app installed the tap does nothing beyond the logged trace; there is
            // no web fallback.
            e.printStackTrace();
        }
    }


    private float dp2Px(int dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
