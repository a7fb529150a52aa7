/*
 * Starts the welcome slides activity and immediately finishes, acting only as a launch step.
 */
package info.britevio.keyboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

//Splash screen that opens the welcome slides
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent mainIntent = new Intent(this, WelcomeActivity
				.class);
		startActivity(mainIntent);
		// Finishing here keeps the splash off the back stack, so back from the slides does not
		// return to it.
		finish();

	}
}
