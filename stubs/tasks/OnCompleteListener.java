package tasks;

/** Stand-in for the Play library's task classes: called when a Task completes. */
public interface OnCompleteListener {
    void onComplete(Task task);
}
