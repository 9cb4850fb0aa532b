/*
 * Pairs the activity, kept as a Context, with its default shared preferences. Review callbacks use
 * it to write counters and to cast the context back to an Activity.
 */
package app.viewer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.panagola.app.textviewer.MainActivity;

public final class PreferencesHolder {
    public SharedPreferences prefs;
    public Context context;

    public PreferencesHolder(MainActivity activity) {
        context = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
