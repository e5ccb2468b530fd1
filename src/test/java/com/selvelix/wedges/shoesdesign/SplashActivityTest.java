/*
 * Robolectric tests for SplashActivity, started the way the launcher starts it, against a local
 * HTTP server that answers the more-apps lists. They cover the ad, gallery button and rating
 * dialog at start, saving the rating and permission answers in the senddata preferences, the
 * permission rationale, the exit screen reached by back when online, an empty app list, and the
 * offline double-back exit. Each test clears MoreApps.appnames and starts a fresh server before it
 * runs, then stops the server. The list fetch finishes off the main thread, so idleUntil polls for
 * its results.
 */
package com.selvelix.wedges.shoesdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each entry gives name, icon address and link, in the order MoreAppsServer reads them; the
     * icons name bundled assets, so no icon comes from the network.
     */
    static final List<String[]> APPS = Arrays.asList(
            new String[]{"Flat Sandals", "file:///android_asset/0.jpg", "market://details?id=flat.sandals"},
            new String[]{"High Heels", "file:///android_asset/1.jpg", "market://details?id=high.heels"});
    /**
     * Order matters: the result arrays passed below pair with these two entries one for one.
     */
    static final String[] STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Application app = RuntimeEnvironment.getApplication();
    MoreAppsServer server;

    /**
     * Polls up to 400 times. Each round sleeps 25 ms of real time for background threads, then
     * advances the paused main looper by 25 ms, so about 10 seconds in all. The test fails if done
     * is still false at the end.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void serveApps() throws Exception {
        // Clearing the static list makes each test wait for its own fetch instead of seeing the
        // names a previous test loaded.
        MoreApps.appnames = null;
        server = new MoreAppsServer(APPS);
        // Routes both more-apps addresses, held in system properties, to this server's loopback
        // port, which is chosen when the server starts.
        server.pointSettingsHere();
    }

    @After
    public void stopServer() {
        // Stops at once, with a delay of 0 for exchanges still open.
        server.stop();
    }

    /** Starts the app as Android does: the manifest's launcher activity. */
    SplashActivity launch() throws Exception {
        // Going through the manifest's launcher entry makes the cast below fail if SplashActivity
        // is no longer the launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (SplashActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    String pref(String key) {
        // A key that is missing reads as an empty string, which differs from both YES and NO.
        return app.getSharedPreferences("senddata", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void startShowsAdGalleryButtonRatingAndMoreApps() throws Exception {
        SplashActivity splash = launch();
        GridView grid = splash.findViewById(R.id.gvAppList);
        // The adapter and the fetched names both come from background work, so the test waits for
        // both.
        idleUntil(() -> grid.getAdapter() != null && MoreApps.appnames != null);

        assertTrue(splash.findViewById(R.id.adView).isShown());
        assertTrue(splash.findViewById(R.id.lnl_camera).isShown());
        // The rating question is the latest dialog shown at start.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        String question = ((TextView) rate.findViewById(R.id.title1)).getText().toString();
        assertEquals("Love Wedges Shoes Design?", question);
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("High Heels", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        // Prints the outcome to the test log only; nothing here is asserted.
        System.out.println("Splash shows the ad, the gallery button, \"" + question + "\" and " + MoreApps.appnames);

        // Clicking a row's llMain should open that app's link exactly as the server sent it.
        row.findViewById(R.id.llMain).performClick();
        assertEquals("market://details?id=high.heels", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogStoresTheAnswer() throws Exception {
        SplashActivity splash = launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Cancel should store NO and dismiss the dialog.
        rate.findViewById(R.id.btnCancel).performClick();
        assertEquals("NO", pref("RATING"));
        assertFalse(rate.isShowing());

        // A stored NO does not stop the dialog from appearing on the next launch.
        splash = launch();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rate should store YES, dismiss the dialog and open the store page over https.
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals("YES", pref("RATING"));
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.selvelix.wedges.shoesdesign",
                shadowOf(splash).getNextStartedActivity().getDataString());

        // After the reset, a null below means this launch showed no dialog at all, since YES is
        // now stored.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void galleryOpensOnceStorageIsGranted() throws Exception {
        SplashActivity splash = launch();
        // Without the permission, clicking the gallery button asks for storage access instead of
        // opening the gallery.
        splash.findViewById(R.id.lnl_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashActivity.RC_WRITE_READ_EXTERNAL, asked.requestCode);
        // Making that request also records PERMISSIONS as NO.
        assertEquals("NO", pref("PERMISSIONS"));

        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A refusal must not trigger another request, so the last recorded request is still the
        // same object.
        splash.onRequestPermissionsResult(SplashActivity.RC_WRITE_READ_EXTERNAL, STORAGE, refused);
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());

        // Granting in the shadow application as well as in the result array makes the permission
        // check on the next click pass.
        shadowOf(app).grantPermissions(STORAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(SplashActivity.RC_WRITE_READ_EXTERNAL, STORAGE, granted);
        assertEquals("YES", pref("PERMISSIONS"));

        // Clears earlier intents so the next one read is the gallery launch.
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.lnl_camera).performClick();
        assertEquals(AlbumDetail.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRationaleComesBeforeTheStorageRequest() throws Exception {
        SplashActivity splash = launch();
        // Marking only the read permission for a rationale is expected to make the activity
        // explain before it asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        splash.findViewById(R.id.lnl_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the rationale dialog is up, no permission has been requested yet.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Pressing the positive button is what sends the storage request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.RC_WRITE_READ_EXTERNAL, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backOnlineOpensTheExitScreenWithMoreApps() throws Exception {
        SplashActivity splash = launch();
        // Waits for the fetch so the exit screen has apps to list.
        idleUntil(() -> MoreApps.appnames != null);
        // Online, a single back should finish the splash and start BackActivity.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), next.getComponent().getClassName());
        // Builds the exit screen from the recorded intent; its grid reads the MoreApps lists that
        // the splash filled.
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, next).setup().get();
        GridView grid = exit.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llMain).performClick();
        assertEquals("market://details?id=flat.sandals", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAnswerOfNoAppsFoundFillsNothing() throws Exception {
        // Swaps in a server whose answers hold an empty result and the "not found" marker.
        server.stop();
        server = new MoreAppsServer(Collections.emptyList());
        server.pointSettingsHere();
        GridView grid = launch().findViewById(R.id.gvAppList);
        idleUntil(() -> grid.getAdapter() != null && MoreApps.appnames != null);
        // A not-found answer still gives an empty appnames and an adapter with no rows, not null
        // values.
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(MoreApps.appnames.isEmpty());
    }

    @Test
    public void offlineAsksNothingOfTheServerAndLeavesOnASecondBack() throws Exception {
        // With no active network, ConnectionDetector reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        // Gives background work a real second, so any fetch would have time to show up in the
        // checks below.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) splash.findViewById(R.id.gvAppList)).getAdapter());
        assertNull(MoreApps.appnames);

        // Offline, the first back only shows a toast; the second finishes the splash without
        // opening the exit screen.
        splash.onBackPressed();
        assertEquals("Please Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
