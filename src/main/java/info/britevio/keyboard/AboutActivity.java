/*
 * Puts this app's versionName, as the package manager reports it, into the about screen's version
 * field.
 */
package info.britevio.keyboard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows the app's name, its version from the manifest and a short about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView version = findViewById(R.id.aboutVersion);
        try {
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup goes to Crashlytics instead of the user, so the screen still opens
            // with the field left as the layout set it.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
