/*
 * Dialog OK handler that saves the seek bar value as the zoom percentage, refreshes the page, and
 * then schedules one more refresh two seconds later.
 */
package app.viewer.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.panagola.app.textviewer.MainActivity;

public final class ZoomConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SeekBar bar;

    public ZoomConfirmListener(MainActivity activity, SeekBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Progress is offset by 10, so progress 0 saves 10 and progress 90 saves 100.
        int zoom = bar.getProgress() + 10;
        activity.prefs.edit().putInt("ZOOM", zoom).commit();
        activity.refreshPage();

        // Refresh once more after two seconds
        activity.webView.removeCallbacks(null);
        activity.webView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.refreshPage();
            }
        }, 2000L);
    }
}
