/*
 * Drives the two ad card views against LocalFileHost, which answers their download URLs with local
 * files. ViewAds1 must build one card per JSON item, and a tap on a card opens that item's market
 * page. ViewAds2 must stay empty and not crash when the host fails or returns a body that is not a
 * JSON list. The views download off the main thread, so the tests poll or sleep and then idle the
 * main looper until the result is posted.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import filehost.LocalFileHost;

public class ViewAdsTest extends AppTestCase {

    /**
     * The view was built with an activity as its context; setting it as that activity's content
     * attaches it, so its download and layout can run.
     */
    private static Activity host(LinearLayout view) {
        Activity activity = (Activity) view.getContext();
        activity.setContentView(view);
        return activity;
    }

    @Test
    public void showsACardPerItemAndATapOpensItsMarketPage() throws Exception {
        // Two items, each with an asset thumbnail and a package name; the second item's package is
        // the one the tap must open.
        File json = File.createTempFile("ads", ".json");
        Files.write(json.toPath(), ("[{\"thumb\": \"file:///android_asset/wallpapers/wallpaper_01.png\", \"pkg\": \"com.example.one\"},\n"
                + " {\"thumb\": \"file:///android_asset/wallpapers/wallpaper_02.png\", \"pkg\": \"com.example.two\"}]").getBytes(StandardCharsets.UTF_8));
        LocalFileHost.serve(LocalFileHost.ADS_1, json);
        ViewAds1 view = new ViewAds1(Robolectric.buildActivity(Activity.class).setup().get());
        host(view);
        // The view adds its list only after the download, so the test waits until the list holds
        // both cards.
        waitFor(() -> view.getChildCount() > 0 && ((RecyclerView) view.getChildAt(0)).getChildCount() == 2);
        RecyclerView list = (RecyclerView) view.getChildAt(0);
        assertEquals(2, list.getChildCount());
        // The view with id 1 is the tappable part inside each card, and card 1 is the second item.
        list.getChildAt(1).findViewById(1).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.two", market.getDataString());
    }

    @Test
    public void aFailingHostOrABodyThatIsNoListLeavesTheViewEmpty() throws Exception {
        File notJson = File.createTempFile("ads", ".html");
        Files.write(notJson.toPath(), "<html>Not found</html>".getBytes(StandardCharsets.UTF_8));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // A failed download or parse on a background thread would only reach this handler, so any
        // crash there is recorded instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A null body makes the host throw FileNotFoundException; the HTML body is a page that is
        // not JSON.
        for (File body : new File[] {null, notJson}) {
            LocalFileHost.serve(LocalFileHost.ADS_2, body);
            ViewAds2 view = new ViewAds2(Robolectric.buildActivity(Activity.class).setup().get());
            host(view);
            // Ten rounds of 50 ms sleeps followed by main-looper idling give the background
            // download time to finish and post its outcome.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                idle(0);
            }
            assertEquals(0, view.getChildCount());
        }
        // Restores the default handler so that later tests are not affected.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }
}
