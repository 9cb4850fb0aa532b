/*
 * Seek bar listener that shows a live zoom label over the web view while the bar moves. The start
 * and stop of tracking are ignored.
 */
package app.viewer.ui;

import android.webkit.WebView;
import android.widget.SeekBar;

import com.panagola.app.textviewer.MainActivity;

public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final WebView webView;

    public ZoomSeekListener(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same +10 offset as ZoomConfirmListener, so the label matches the value that is
        // later saved; progress 0 shows 10.
        MainActivity.showZoomLabel(webView, progress + 10);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
