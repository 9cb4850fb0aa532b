package review;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.review.errors.ReviewErrorCodes;
import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Stand-in for the Play Store's in-app review service: the review flow is the Play Store's page
 * of this app.
 */
public class ReviewManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public ReviewManager(Context context) {
        this.context = context;
    }

    /**
     * Completes its task before returning, by checking for the store package; the Play library's
     * ReviewManager answers later, from the Play Store's service.
     */
    public Task requestReviewFlow() {
        TaskCompletionSource source = new TaskCompletionSource();
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            source.setException(new Exception(ReviewErrorCodes.namesByCode.get(-1) + ": "
                    + ReviewErrorCodes.messagesByCode.get(-1)));
            return source.task;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .setPackage("com.android.vending");
        source.setResult(new ReviewInfo(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE),
                intent.resolveActivity(packageManager) == null));
        return source.task;
    }
}
