/*
 * Completion listener that does nothing with the finished task.
 */
package app.viewer.ui;

import tasks.OnCompleteListener;
import tasks.Task;

public final class NoOpCallback implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
    }
}
