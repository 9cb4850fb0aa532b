/*
 * Shows the file named by the launching intent's URI as plain text in a full-screen WebView, at
 * the percent text zoom stored under ZOOM. onCreate reads it as UTF-8 and renders it through
 * refreshPage, then counts launches to decide on a review request. The menu's dialogs pass this
 * activity to listener classes for their buttons and seek bar.
 */
package com.panagola.app.textviewer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.viewer.ui.KeepAwakeActivity;
import app.viewer.ui.OpenPlayStoreListener;
import app.viewer.ui.PreferencesHolder;
import app.viewer.ui.ResetZoomListener;
import app.viewer.ui.ReviewFlowCallback;
import app.viewer.ui.ZoomConfirmListener;
import app.viewer.ui.ZoomSeekListener;
import review.ReviewManager;

public class MainActivity extends KeepAwakeActivity {
    public SharedPreferences prefs;
    public WebView webView;
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesHolder holder = new PreferencesHolder(this);
        prefs = holder.prefs;
        webView = new WebView(this);
        setContentView(webView);
        keepAwakeView = webView;
        run();

        Uri uri = getIntent().getData();
        if (uri != null) {
            // On any failure, such as a missing file, text stays empty and the exception's string
            // is toasted; refreshPage below still runs and shows an empty page.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // All bytes are collected before decoding, so a multibyte UTF-8 character split
                // across two reads still decodes whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            } catch (Exception e) {
                showToast(e.toString());
            }
        }
        refreshPage();

        // A review flow is requested once at least 5 launches have passed since the last request's
        // count, and at most 3 times: from empty preferences, the fifth launch gives 5 - 0 >= 5.
        int count = prefs.getInt("IARR_COUNT", 0) + 1;
        prefs.edit().putInt("IARR_COUNT", count).commit();
        int numRequests = prefs.getInt("IARR_NUM_REQUESTS", 0);
        if (count - prefs.getInt("IARR_LAST_REQUESTED_AT_COUNT", 0) >= 5 && numRequests < 3) {
            ReviewManager manager = new ReviewManager(this);
            manager.requestReviewFlow().addOnCompleteListener(
                    new ReviewFlowCallback(holder, count, numRequests, manager));
        }
    }

    public void refreshPage() {
        show(webView, text, prefs.getInt("ZOOM", 100));
    }

    public static void showZoomLabel(WebView view, int zoom) {
        show(view, zoom + "%", zoom);
    }

    private static void show(WebView view, String content, int zoom) {
        view.getSettings().setTextZoom(zoom);
        // The text/plain type keeps the content from being parsed as HTML.
        view.loadDataWithBaseURL(null, content, "text/plain", "UTF-8", null);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item's id is its title's string resource, which lets onOptionsItemSelected pass
        // getItemId straight to setTitle.
        menu.add(Menu.NONE, R.string.zoom, Menu.NONE, R.string.zoom);
        menu.add(Menu.NONE, R.string.pro, Menu.NONE, R.string.pro);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(item.getItemId())
                .setNegativeButton(android.R.string.cancel, null);
        if (item.getItemId() == R.string.zoom) {
            WebView preview = new WebView(this);
            SeekBar bar = new SeekBar(this);
            // Progress 0 to 290 maps to zoom 10 to 300 by adding 10, so a stored 100 starts the
            // bar at 90.
            bar.setMax(290);
            bar.setProgress(prefs.getInt("ZOOM", 100) - 10);
            bar.setOnSeekBarChangeListener(new ZoomSeekListener(this, preview));
            showZoomLabel(preview, bar.getProgress() + 10);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(preview);
            layout.addView(bar);
            builder.setView(layout)
                    .setPositiveButton(android.R.string.ok, new ZoomConfirmListener(this, bar))
                    .setNeutralButton(R.string.reset, new ResetZoomListener(this));
        } else {
            // Any other item, here only the pro one, gets an OK button handled by
            // OpenPlayStoreListener.
            builder.setPositiveButton(android.R.string.ok, new OpenPlayStoreListener(this));
        }
        builder.show();
        return true;
    }
}
