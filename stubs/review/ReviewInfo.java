package review;

import android.app.PendingIntent;

/** Stand-in for the Play Store's in-app review service: what a review flow starts. */
public class ReviewInfo {
    private final PendingIntent confirmationIntent;
    private final boolean skipFlow;

    public ReviewInfo(PendingIntent confirmationIntent, boolean skipFlow) {
        this.confirmationIntent = confirmationIntent;
        this.skipFlow = skipFlow;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }

    public boolean shouldSkipFlow() {
        return skipFlow;
    }
}
