/*
 * Dialog button handler that resets the stored zoom to 100 and then refreshes the page.
 */
package app.viewer.ui;

import android.content.DialogInterface;

import com.panagola.app.textviewer.MainActivity;

public final class ResetZoomListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ResetZoomListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the value is stored before refreshPage runs.
        activity.prefs.edit().putInt("ZOOM", 100).commit();
        activity.refreshPage();
    }
}
