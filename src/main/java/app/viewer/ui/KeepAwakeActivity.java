/*
 * Keeps the screen on while the user is active and lets it turn off after three minutes without
 * input. Each resume, interaction or click sets the keep-on flag and stamps the current uptime.
 * run checks the idle gap and reposts itself every ten seconds, so it must be posted once to start
 * the loop.
 */
package app.viewer.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

public class KeepAwakeActivity extends Activity implements Runnable {

    /**
     * Must be assigned before onResume, because every handler dereferences it.
     */
    public View keepAwakeView = null;
    public long lastInteractionTime = SystemClock.uptimeMillis();

    @Override
    public final void onResume() {
        // Keep screen on
        keepAwakeView.setKeepScreenOn(true);

        lastInteractionTime = SystemClock.uptimeMillis();

        super.onResume();
    }

    @Override
    public final void onUserInteraction() {
        // Keep screen on
        keepAwakeView.setKeepScreenOn(true);

        lastInteractionTime = SystemClock.uptimeMillis();

        super.onUserInteraction();
    }

    public void onClick(View view) {
        // Keep screen on
        keepAwakeView.setKeepScreenOn(true);

        lastInteractionTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void run() {
        // Uptime excludes deep sleep. For example, last input at 1000 ms and now 182000 ms gives a
        // gap of 181000, which is over the limit.
        if ((SystemClock.uptimeMillis() - lastInteractionTime) > 180000) {

            // Allow screen off after 180 seconds without interaction
            keepAwakeView.setKeepScreenOn(false);
        }

        // Check again in 10 seconds
        keepAwakeView.postDelayed(this, 10000);
    }
}
