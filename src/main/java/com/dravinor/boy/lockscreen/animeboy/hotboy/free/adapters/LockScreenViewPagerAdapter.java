/*
 * Supplies a view pager with exactly three lock-screen pages: position 0 is the passcode layout, 1
 * the main lock screen, 2 the camera screen. Each page is built from XML through its class's
 * static factory, the first two are opened on creation, and every page is closed by position when
 * the pager destroys it. The page view itself is returned as the pager's key object.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts.CameraLockScreenDefault;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts.LockScreenLayout;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts.PasscodeScreenLayout;

/**
 * Class adapter for viewpager
 */
public class LockScreenViewPagerAdapter extends PagerAdapter {

    private Context mContext;

    public LockScreenViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Stays null for any position outside 0–2; getCount keeps the pager from requesting those.
        RelativeLayout relativeLayout = null;
        if (position == 0) {
            relativeLayout = PasscodeScreenLayout.getLayoutFromXml(mContext, collection);
            ((PasscodeScreenLayout) relativeLayout).openLayout();
        } else if (position == 1) {
            relativeLayout = LockScreenLayout.getLayoutFromXml(mContext, collection);
            ((LockScreenLayout) relativeLayout).openLayout();
        } else if (position == 2) {
            relativeLayout = CameraLockScreenDefault.getLayoutFromXml(mContext, collection);
        }
        // Tagging with the position lets callers find a page with findViewWithTag.
        relativeLayout.setTag(position);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position selects the cast, so object must be the view instantiateItem returned for
        // that same position.
        if (position == 0) {
            ((PasscodeScreenLayout) object).closeLayout();
        } else if (position == 1) {
            ((LockScreenLayout) object).closeLayout();
        } else if (position == 2) {
            ((CameraLockScreenDefault) object).closeLayout();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * The default result is POSITION_UNCHANGED, so notifyDataSetChanged never causes existing
     * pages to be rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
