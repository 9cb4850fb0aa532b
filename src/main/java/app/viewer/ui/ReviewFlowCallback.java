/*
 * Handles the result of an in-app review request. On success it records the request count and the
 * incremented number of requests in shared preferences. It then either launches the review dialog
 * through a wrapper activity or, when the review info says to skip, completes a task at once.
 * Failed or unfinished tasks are ignored. The resulting flow task gets a listener that does
 * nothing, so the outcome of the review itself is never acted on.
 */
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

public final class ReviewFlowCallback implements OnCompleteListener {
    public final PreferencesHolder preferencesHolder;
    public final int lastRequestedCount;
    public final int numRequests;
    public final ReviewManager reviewManager;

    public ReviewFlowCallback(PreferencesHolder preferencesHolder, int lastRequestedCount, int numRequests, ReviewManager reviewManager) {
        this.preferencesHolder = preferencesHolder;
        this.lastRequestedCount = lastRequestedCount;
        this.numRequests = numRequests;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task task) {
        boolean isSuccessful;
        synchronized (task.lock) {
            // Reads both fields under the task's lock so they are seen together; success means the
            // task finished with no exception.
            isSuccessful = task.isComplete && task.exception == null;
        }
        if (isSuccessful) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // Record the request before launching the review flow
            SharedPreferences.Editor countEditor = preferencesHolder.prefs.edit();
            countEditor.putInt("IARR_LAST_REQUESTED_AT_COUNT", lastRequestedCount);
            countEditor.commit();
            SharedPreferences.Editor requestsEditor = preferencesHolder.prefs.edit();
            // lastRequestedCount is stored as given, but numRequests is stored plus one, so 2
            // becomes 3.
            requestsEditor.putInt("IARR_NUM_REQUESTS", numRequests + 1);
            requestsEditor.commit();
            // The cast works because the holder is built from a MainActivity.
            Activity activity = (Activity) preferencesHolder.context;
            Task flowTask;
            if (reviewInfo.shouldSkipFlow()) {
                // A skipped flow still yields a task that is finished with a null result, so the
                // same listener step follows.
                flowTask = new Task();
                synchronized (flowTask.lock) {
                    flowTask.checkNotComplete();
                    flowTask.isComplete = true;
                    flowTask.result = null;
                }
                flowTask.notifier.notifyListeners(flowTask);
            } else {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                // The receiver gets the manager's handler and the completion source whose task
                // becomes flowTask.
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, taskCompletionSource));
                activity.startActivity(intent);
                flowTask = taskCompletionSource.task;
            }
            flowTask.addOnCompleteListener(new NoOpCallback());
        }
    }
}
