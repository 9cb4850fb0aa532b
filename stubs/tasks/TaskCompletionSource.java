package tasks;

/** Stand-in for the Play library's task classes: completes its task once. */
public class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        synchronized (task.lock) {
            task.checkNotComplete();
            task.isComplete = true;
            task.result = result;
            task.exception = exception;
        }
        task.notifier.notifyListeners(task);
    }
}
