/*
 * Dialog button handler that opens the Play Store listing for this app's package name with "pro"
 * appended. It shows an error toast if the launch fails.
 */
package app.viewer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.panagola.app.textviewer.MainActivity;
import com.panagola.app.textviewer.R;

public final class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenPlayStoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "pro"));
            // Pinning the intent to the Play Store package gives no browser fallback, so if that
            // app is missing, startActivity throws and the catch shows the toast.
            marketIntent.setPackage("com.android.vending");
            activity.startActivity(marketIntent);
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.play_error));
        }
    }
}
