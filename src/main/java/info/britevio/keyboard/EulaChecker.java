/*
 * Holds an activity back until the user accepts the licence, with the answer kept in the default
 * shared preferences. show returns at once when the EulaAccepted flag is already true; otherwise
 * it opens a dialog. Accept stores the flag, so later calls return early. Decline finishes the
 * activity and stores nothing, so the dialog comes back on the next call.
 */
package info.britevio.keyboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

/**
 * Shows the licence agreement until the user accepts it. Declining closes the activity.
 */
public class EulaChecker {

    private final Activity activity;

    public EulaChecker(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("EulaAccepted", false)) {
            return;
        }
        // The dialog cannot be cancelled, so Back or a tap outside cannot close it without an
        // answer; the user must pick Accept or Decline.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula_text)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("EulaAccepted", true).apply();
                    }
                })
                .setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
