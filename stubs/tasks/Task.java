package tasks;

import java.util.ArrayList;

/**
 * Stand-in for the Play library's task classes: a result or an exception that arrives once,
 * with the listeners that wait for it.
 */
public class Task {
    public final Object lock = new Object();
    public boolean isComplete;
    public Object result;
    public Exception exception;
    public final Notifier notifier = new Notifier();

    public Object getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    public void checkNotComplete() {
        if (isComplete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Listeners run at once on the adding or completing thread here, while the Play library's Task
     * runs them on the main thread.
     */
    public Task addOnCompleteListener(OnCompleteListener listener) {
        synchronized (lock) {
            if (!isComplete) {
                notifier.queued.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public static final class Notifier {
        final ArrayList<OnCompleteListener> queued = new ArrayList<>();

        /** Runs after the task is complete, when no listener is queued any more. */
        public void notifyListeners(Task task) {
            for (OnCompleteListener listener : queued) {
                listener.onComplete(task);
            }
            queued.clear();
        }
    }
}
