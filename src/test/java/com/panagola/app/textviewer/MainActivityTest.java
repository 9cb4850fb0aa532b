/*
 * Drives MainActivity under Robolectric. Each test launches it with a view intent for a temporary
 * text file, then checks the loaded page, text zoom, keep-screen-on flag, dialogs, toasts and
 * started activities. The tests seed and read the app's default preferences and expect the
 * activity to use the same ZOOM and IARR_ keys.
 */
package com.panagola.app.textviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private MainActivity open(Uri uri) {
        // setup runs the activity through create, start and resume, so onCreate's file read and
        // review check are finished on return.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    private MainActivity openText() throws Exception {
        File file = File.createTempFile("text", ".txt");
        Files.writeString(file.toPath(), "first line\nsecond line");
        // Uri.fromFile gives a file URI, which the content resolver opens directly.
        return open(Uri.fromFile(file));
    }

    private static void click(int button) {
        // The dialog posts the button's listener call, so the main looper must idle before the
        // listener's effects can be asserted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String page(WebView view) {
        // Returns the data of the last loadDataWithBaseURL call, which is how both the page and
        // the zoom label are rendered.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheTextAtTheStoredZoom() throws Exception {
        prefs.edit().putInt("ZOOM", 150).commit();
        MainActivity activity = openText();
        assertEquals("first line\nsecond line", page(activity.webView));
        assertEquals(150, activity.webView.getSettings().getTextZoom());
    }

    @Test
    public void unreadableFileShowsAToast() {
        open(Uri.fromFile(new File("/no/such/file.txt")));
        // The toast holds the exception's string, which is expected to name the missing path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("file.txt"));
    }

    @Test
    public void screenStaysOnUntil180SecondsWithoutInteraction() throws Exception {
        MainActivity activity = openText();
        // Interaction restarts the timer: the screen is still on after 170 seconds and off after
        // 190, so the limit falls between them.
        activity.onUserInteraction();
        ShadowLooper.idleMainLooper(170, TimeUnit.SECONDS);
        assertTrue(activity.webView.getKeepScreenOn());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(activity.webView.getKeepScreenOn());
    }

    @Test
    public void zoomDialogPreviewsStoresAndResets() throws Exception {
        MainActivity activity = openText();
        shadowOf(activity).clickMenuItem(R.string.zoom);
        LinearLayout layout = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        WebView preview = (WebView) layout.getChildAt(0);
        // No ZOOM is stored, so the bar starts at the default 100.
        assertEquals("100%", page(preview));
        ((SeekBar) layout.getChildAt(1)).setProgress(40);
        // Progress 40 plus 10 gives the 50% label.
        assertEquals("50%", page(preview));
        click(AlertDialog.BUTTON_POSITIVE);
        // OK stores the previewed zoom and applies it to the main page; reset below returns it to
        // 100.
        assertEquals(50, prefs.getInt("ZOOM", 0));
        assertEquals(50, activity.webView.getSettings().getTextZoom());
        shadowOf(activity).clickMenuItem(R.string.zoom);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(100, activity.webView.getSettings().getTextZoom());
    }

    @Test
    public void proButtonOpensThePlayStoreOrShowsTheError() throws Exception {
        MainActivity activity = openText();
        shadowOf(activity).clickMenuItem(R.string.pro);
        click(AlertDialog.BUTTON_POSITIVE);
        // By default, Robolectric records a started intent even when nothing resolves it;
        // filterEquals ignores extras.
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + "com.panagola.app.textviewerpro")).setPackage("com.android.vending")
                .filterEquals(shadowOf(activity).getNextStartedActivity()));

        // With activity checks on, starting an intent that nothing resolves throws, and the
        // listener shows play_error instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.string.pro);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Installs a store package so getPackageInfo succeeds, and makes the app's market intent
     * resolve, so ReviewManager's ReviewInfo does not ask to skip the flow.
     */
    private void installPlayStore() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        packages.installPackage(store);
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = new ActivityInfo();
        answer.activityInfo.packageName = store.packageName;
        answer.activityInfo.name = "Store";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.panagola.app.textviewer")).setPackage(store.packageName), answer);
    }

    @Test
    public void fifthLaunchAsksForAReview() throws Exception {
        installPlayStore();
        // This launch raises the count to 5, which is 5 past the unset last-request count.
        prefs.edit().putInt("IARR_COUNT", 4).commit();
        MainActivity activity = openText();
        assertEquals(5, prefs.getInt("IARR_LAST_REQUESTED_AT_COUNT", 0));
        assertEquals(1, prefs.getInt("IARR_NUM_REQUESTS", 0));
        Intent wrapper = shadowOf(activity).getNextStartedActivity();
        // The started activity is the Play library's dialog wrapper, which carries ReviewManager's
        // market intent as its confirmation PendingIntent.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        PendingIntent confirmation = wrapper.getParcelableExtra("confirmation_intent");
        assertEquals("market://details?id=com.panagola.app.textviewer",
                shadowOf(confirmation).getSavedIntent().getDataString());
    }

    @Test
    public void reviewIsNotAskedWithoutPlayStoreOrBeforeItIsDue() throws Exception {
        prefs.edit().putInt("IARR_COUNT", 4).commit();
        // Without the store package the flow request fails, so nothing starts.
        assertNull(shadowOf(openText()).getNextStartedActivity());
        installPlayStore();
        // Count 0 becomes 1 on launch, which is not yet 5 past the last request.
        prefs.edit().putInt("IARR_COUNT", 0).commit();
        assertNull(shadowOf(openText()).getNextStartedActivity());
        // Neither launch records a request.
        assertFalse(prefs.contains("IARR_NUM_REQUESTS"));
    }
}
