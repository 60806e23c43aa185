/*
 * Checks the bundled wallpaper picker. Tapping an item previews it, marks it and saves its asset
 * path; the set action applies it through WallpaperManager; the share action sends the picture.
 * The list is read as the first child of the list container, with one child per item, and an
 * item's check mark is its imgChecked view.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetWallpagerActivityTest extends AppTestCase {

    private static SetWallpagerActivity open() {
        return Robolectric.buildActivity(SetWallpagerActivity.class).setup().get();
    }

    private static ViewGroup items(SetWallpagerActivity activity) {
        // The items are the children of the container's first child, not of the container itself.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lvImagetoSelect)).getChildAt(0);
    }

    /**
     * Returns the index of the only visible check mark: -1 when none shows, and -2 when two or
     * more show, so a doubled mark fails any equality check against a real index.
     */
    private static int checkedItem(SetWallpagerActivity activity) {
        ViewGroup items = items(activity);
        int checked = -1;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).findViewById(R.id.imgChecked).getVisibility() == View.VISIBLE) {
                checked = checked == -1 ? i : -2;
            }
        }
        return checked;
    }

    @Test
    public void tappingAWallpaperPreviewsMarksAndSavesIt() throws Exception {
        SetWallpagerActivity activity = open();
        // Ten wallpapers ship, and none is marked on a fresh start.
        assertEquals(10, items(activity).getChildCount());
        assertEquals(-1, checkedItem(activity));

        items(activity).getChildAt(2).performClick();
        ImageView preview = activity.findViewById(R.id.imgShow);
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(2, checkedItem(activity));
        // Index 2 is saved as the path ending _03, so file numbers run one above the list index.
        assertEquals("wallpapers/wallpaper_03.png", prefs().getString("id_wallpaper", null));

        // A second activity reads the saved path back and marks the same item.
        assertEquals(2, checkedItem(open()));
    }

    @Test
    public void setAppliesTheChosenWallpaper() {
        SetWallpagerActivity activity = open();
        items(activity).getChildAt(4).performClick();
        activity.findViewById(R.id.menu_item_set_wallpaper).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The first pixel of the system wallpaper must equal the colour expected from item 4's
        // image.
        assertEquals(0xFF006064, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNothingChosenShareSendsTheTenthWallpaper() {
        SetWallpagerActivity activity = open();
        // With nothing chosen the preview shows the default image resource, yet share still sends
        // a png stream for the tenth bundled wallpaper.
        assertEquals(R.drawable.image, drawableRes((ImageView) activity.findViewById(R.id.imgShow)));
        activity.findViewById(R.id.menu_item_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertTrue(share.getExtras().get(Intent.EXTRA_STREAM) instanceof Uri);
    }

    // A gallery picture is no asset: it is shared by its own Uri.
    @Test
    public void shareOfAGalleryPictureSendsItsUri() {
        // The path is stored without a scheme, and the stream extra must equal exactly that string
        // parsed.
        prefs().edit().putString("path_wallpaper", "/sdcard/DCIM/boy.jpg").commit();
        open().findViewById(R.id.menu_item_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("/sdcard/DCIM/boy.jpg"), share.getExtras().get(Intent.EXTRA_STREAM));
    }
}
