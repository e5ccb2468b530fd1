/*
 * Robolectric tests for the AlbumDetail gallery and its full-picture screen: the grid's count and
 * click, the interstitial that appears after repeated grid touches, loading a picture from assets,
 * and the up, rate and share menu items. The field initialisers build a fully set-up activity, and
 * the tests read started intents and results from its shadow.
 */
package com.selvelix.wedges.shoesdesign;

import static com.selvelix.wedges.shoesdesign.SplashActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {
    /**
     * Store page for this package; the browser fallback of rating and the end of the share text
     * are both expected to equal it.
     */
    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.selvelix.wedges.shoesdesign";

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity.
     */
    AlbumDetail gallery = Robolectric.buildActivity(AlbumDetail.class).setup().get();
    GridView grid = (GridView) gallery.findViewById(R.id.gridview);

    /** A touch on the grid below its pictures. */
    void touch(int action) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): both times are 0, x is
        // 1, and y is one pixel above the grid's bottom edge.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, grid.getHeight() - 1, 0));
    }

    @Test
    public void galleryShowsTheBundledPicturesAndOpensOne() {
        // The gallery is expected to hold exactly two bundled pictures.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the image at position 1 should start the viewer with the position as a string,
        // "1".
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageItem).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImage_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("Wallid"));
    }

    @Test
    public void theTouchAfterFiveOnTheGridShowsTheFullScreenAd() {
        // Lets the interstitial's load, which is posted to the main looper, finish before any
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
        // The five touches alternate down, up, down, up, down, and the ad must still be loaded
        // afterwards.
        for (int i = 0; i < 5; i++) {
            touch(i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
        }
        assertTrue(Global.mInterstitialAd.isLoaded());
        // The sixth touch shows the ad. show clears the loaded flag, and the reload that
        // onAdClosed posts has not run because the looper was not idled again, so isLoaded reads
        // false.
        touch(MotionEvent.ACTION_UP);
        assertFalse(Global.mInterstitialAd.isLoaded());
    }

    @Test
    public void fullPictureShowsTheBundledPictureNamed() throws Exception {
        // Opens the viewer directly with Wallid "1", the same extra a gallery click sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewImage_Activity.class).putExtra("Wallid", "1");
        ViewImage_Activity picture = Robolectric.buildActivity(ViewImage_Activity.class, open).setup().get();
        ImageView image = picture.findViewById(R.id.imgFull);
        // the asset is a 200-pixel bitmap; the error placeholder is a shape
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
    }

    @Test
    public void upLeavesCanceled() {
        // Up should finish the gallery without setting a result, which leaves RESULT_CANCELED.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppOrElseItsWebPage() {
        // Robolectric does not check intent targets by default, so the first rating click is
        // recorded with the market scheme.
        shadowOf(gallery).clickMenuItem(R.id.optrating);
        assertEquals("market://details?id=com.selvelix.wedges.shoesdesign",
                shadowOf(gallery).getNextStartedActivity().getDataString());

        // With the check on, an intent that no registered activity handles throws
        // ActivityNotFoundException; the market link has no handler, so the click below is
        // expected to fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // Implicit startActivity intents only match activities that declare CATEGORY_DEFAULT, so
        // the browser's filter needs it to resolve http views.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("browser", "browser.Browse");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(gallery).clickMenuItem(R.id.optrating);
        assertEquals(STORE_PAGE, shadowOf(gallery).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        shadowOf(gallery).clickMenuItem(R.id.optShareThisApps);
        // Sharing goes through a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the appsharetext string followed directly by the store page, with no
        // separator added.
        assertEquals(gallery.getString(R.string.appsharetext) + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
