package app.viewer.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewResultReceiver;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Runs when the review-info request finishes; on failure nothing is stored and no flow is
 * launched.
 */
public final class ReviewFlowCallback implements OnCompleteListener {
    public final PreferencesHolder appState;
    public final int lastRequestedCount;
    public final int numRequests;
    public final ReviewManager requester;

    public ReviewFlowCallback(PreferencesHolder appState, int lastRequestedCount, int numRequests, ReviewManager requester) {
        this.appState = appState;
        this.lastRequestedCount = lastRequestedCount;
        this.numRequests = numRequests;
        this.requester = requester;
    }

    @Override
    public final void onComplete(Task task) {
        PreferencesHolder preferencesHolder = this.appState;
        int i2 = this.lastRequestedCount;
        int i3 = this.numRequests;
        ReviewManager reviewManager = this.requester;
        preferencesHolder.getClass();
        boolean isSuccessful;
        synchronized (task.lock) {
            // Success means completed with no exception, read under the task lock.
            isSuccessful = task.isComplete && task.exception == null;
        }
        if (isSuccessful) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // Record the request before launching the review flow
            SharedPreferences.Editor edit = preferencesHolder.prefs.edit();
            edit.putInt("IARR_LAST_REQUESTED_AT_COUNT", i2);
            edit.commit();
            SharedPreferences.Editor edit2 = preferencesHolder.prefs.edit();
            // The request total grows by one, e.g. stored 2 becomes 3, whatever the user later
            // does in the flow.
            edit2.putInt("IARR_NUM_REQUESTS", i3 + 1);
            edit2.commit();
            // The holder's context must be an Activity, or this cast throws.
            Activity activity = (Activity) preferencesHolder.context;
            Task task2;
            reviewManager.getClass();
            // When skipped, a task is completed at once with a null result, so both branches end
            // in the same listener.
            if (reviewInfo.shouldSkipFlow()) {
                task2 = new Task();
                synchronized (task2.lock) {
                    task2.checkNotComplete();
                    task2.isComplete = true;
                    task2.result = null;
                }
                task2.notifier.notifyListeners(task2);
            } else {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
                // Passes the current system UI visibility so the wrapper activity can match it.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.receiverId, taskCompletionSource));
                activity.startActivity(intent);
                task2 = taskCompletionSource.task;
            }
            // The flow's outcome is not used.
            task2.addOnCompleteListener(new NoOpCallback());
        }
    }
}
