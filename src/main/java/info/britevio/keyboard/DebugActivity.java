package info.britevio.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Shows device and input method information for debugging.
 */
public class DebugActivity extends AppCompatActivity {
    /**
     * Set in onCreate; registered in onCreate and onRestart, unregistered in each onStop.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Defining which XML to use
        setContentView(R.layout.activity_debug);

        // We define an object to tell us which keyboard we are using
        String defaultInputMethodId =
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        TextView IME = findViewById(R.id.textViewIME);
        // DEFAULT_INPUT_METHOD holds the component ID of the current input method; a null value
        // leaves the text empty.
        IME.setText(defaultInputMethodId);

        // We create a variable that is able to be affected
        //and we associate it with an element in the interface (exemple, an EditText)
        TextView editText = findViewById(R.id.editText);

        // Checking to see if your Font File was properly placed and can be called
        try {
            if (Arrays.asList(getAssets().list("fonts")).contains("andikaa.ttf")) {
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "fonts/andikaa.ttf")); // <-- EDIT THIS TO THE CORRECT FILENAME
            }
        } catch (IOException e) {
            crashlytics.recordException(e);
        }
        // Get Manufacturer
        String manufacturer = Build.MANUFACTURER;
        TextView tmp = findViewById(R.id.Manufacturer);
        tmp.setText(manufacturer);

        //Device Name
        String model = Build.MODEL;
        tmp = findViewById(R.id.Device);
        tmp.setText(model);

        //Android Version
        String rel = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        tmp = findViewById(R.id.tvAndroid);
        // Release name on the first line and the numeric API level on the second.
        tmp.setText(rel + "\n" + sdkInt);




        // Get DPI
        int dpi = 0;

        try {
            dpi = getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            //If the DPI can't be gotten, log und send it to crashlytics
            crashlytics.log("Can't Get DPI");
            crashlytics.recordException(e);
        }
        tmp = findViewById(R.id.tvDPI);
        // Check if the DPI is valid
        if (dpi > 0) {
            tmp.setText(String.valueOf(dpi));
        } else {
            tmp.setText(R.string.undefined);
        }


        //Looking at Default Font
        String DefFont = "";
        try {
            DefFont = Typeface.DEFAULT.toString();
        } catch (Exception e) {
            //If we can't get basic information, log and use it with crashlytics
            crashlytics.log("Can't Get Default Font");
            crashlytics.recordException(e);
        }

        tmp = findViewById(R.id.tvFontTest);
        if (DefFont != null) {
            tmp.setText(DefFont);
        } else {
            tmp.setText(R.string.undefined);
        }


        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no action throws here. The filter below only admits
                // INPUT_METHOD_CHANGED, so the default branch is not reached for broadcasts that
                // match it.
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "android.intent.action.INPUT_METHOD_CHANGED":
                        String defaultInputMethodId =
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                        // registerReceiver without a handler delivers on the main thread, so the
                        // view can be updated directly here.
                        TextView IME = findViewById(R.id.textViewIME);
                        IME.setText(defaultInputMethodId);
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.INPUT_METHOD_CHANGED");
        // Registered here and again in onRestart, each paired with the unregister in onStop.
        registerReceiver(receiver, intentFilter);


        // Closing the Activity when the FAB is hit

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing passes through onStop, which unregisters the receiver.
                finish();
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        registerReceiver(receiver, new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED"));
    }

    @Override
    protected void onStop() {
        // Registered in onCreate, or in onRestart on a return to the screen
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onStop();
    }


}
