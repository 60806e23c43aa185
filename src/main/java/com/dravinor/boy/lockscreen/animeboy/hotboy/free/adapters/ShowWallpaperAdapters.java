/*
 * Feeds the wallpaper strip: one row per asset name, each showing a Glide-loaded thumbnail and a
 * check mark on at most one selected position. The activity calls dataChange with a new position
 * to move the mark and redraw the rows.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShowWallpaperAdapters extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<String> listImage;
    /**
     * Index of the checked row; a value outside the list, such as the activity's default 100,
     * leaves every row unchecked.
     */
    private int posImageSelected;
    private Context context;

    public ShowWallpaperAdapters(Context context, List<String> listImage,
                                 int posImageSelected) {
        this.listImage = listImage;
        this.posImageSelected = posImageSelected;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are reused; the holder stored in the tag avoids repeated findViewById on
        // recycled rows.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_list_wallpaper, parent,
                    false);
            viewHolder.imgWallpaper = view
                    .findViewById(R.id.imgWallpaper);
            viewHolder.imgChecked = view
                    .findViewById(R.id.imgChecked);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Visibility is set on both branches because a recycled row may carry the mark from an
        // earlier position.
        if (posImageSelected == position) {
            viewHolder.imgChecked.setVisibility(View.VISIBLE);
        } else viewHolder.imgChecked.setVisibility(View.GONE);

        Glide.with(context).load("file:///android_asset/" + listImage.get(position)).into(viewHolder.imgWallpaper);

        return view;
    }

    /**
     * Replaces the selection and redraws all rows so only the new position shows the check mark.
     */
    public void dataChange(int posImageSelected) {
        this.posImageSelected = posImageSelected;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imgWallpaper, imgChecked;
    }

}
