package info.britevio.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tavultesoft.kmea.KMManager;

import java.util.Objects;

/**
 * Setup screen: it opens the input method settings and picker, lets the user switch between the
 * AZERTY and QWERTY "ewo" layouts, and logs each setup step to Firebase Analytics.
 */
public class MainActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    /**
     * Set only by the first button; the "not enabled" event needs both this and imeConfigured.
     */
    private boolean authorized = false;
    private boolean imeConfigured = false;
    /**
     * True only while RefreshLayoutChoice is checking a radio button itself; the radio listener
     * ignores changes while it is set.
     */
    private boolean layoutMatched = false;

    /**
     * Method to check which layout is being used and checking
     * the correct radio button
     */
    private  void RefreshLayoutChoice(){

        //Getting the Crashlytics instance
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();



        // Any exception stops the refresh where it happened and is recorded below. This includes
        // startsWith on a null setting when no input method is set.
        try{


            //We define an object to tell us which keyboard we are using
            String defaultInputMethodId =
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

            //Reading the layouts, getting their ID
            int AzLayoutID = KMManager.getKeyboardIndex(this, "sil_cameroon_azerty", "ewo");

            int QLayoutID = KMManager.getKeyboardIndex(this, "sil_cameroon_qwerty", "ewo");
            int SelectedLayout = KMManager.getCurrentKeyboardIndex(this);
            RadioButton AzERTYButton = findViewById(R.id.radioButtonA);
            RadioButton QWERTYButton = findViewById(R.id.radioButtonQ);
            Button TestButton = findViewById(R.id.testButton);

            TextView tvChoose = findViewById(R.id.tvChoose);

            //Checking whether our keyboard is the current input method
            if (defaultInputMethodId.startsWith("info.britevio")) {

                //Enabling all the buttons
                AzERTYButton.setEnabled(true);
                QWERTYButton.setEnabled(true);
                TestButton.setEnabled(true);

                TestButton.setTextColor(Color.rgb(0, 111, 50)); //RBG for Forest Green Color

                //Instructing them to choose a layout
                tvChoose.setText(R.string.choose_your_layout);
                tvChoose.setTextColor(Color.BLACK);

                //If the chosen layout matches the list, we check the radio button
                //accordingly, so they can actually see it
                if (AzLayoutID == SelectedLayout && SelectedLayout > -1) {
                    // Set before setChecked because setChecked calls onCheckedChanged
                    // synchronously. The listener then returns early, so showing the current
                    // layout never calls setKeyboard.
                    layoutMatched = true;
                    AzERTYButton.setChecked(true);
                    QWERTYButton.setChecked(false);
                }

                if (QLayoutID == SelectedLayout && SelectedLayout > -1) {
                    layoutMatched = true;
                    AzERTYButton.setChecked(false);
                    QWERTYButton.setChecked(true);
                }

            }

            //If we detect the wrong keyboard, or none keyboard at all, disable buttons
            //and encourage the person to enable the right keyboard
            if (!defaultInputMethodId.startsWith("info.britevio")) {

                //Disabling All Buttons
                AzERTYButton.setEnabled(false);
                QWERTYButton.setEnabled(false);
                TestButton.setEnabled(false);

                TestButton.setTextColor(Color.GRAY);

                tvChoose.setText(R.string.cannot_choose);
                tvChoose.setTextColor(Color.RED);
            }
            // Cleared after both setChecked calls so that later taps by the user reach
            // setKeyboard. Moving this earlier would let the refresh switch layouts.
            layoutMatched = false;

        } catch (Exception e) {
            //If we can't get basic information, log und send it to crashlytics
            crashlytics.log("NPE caught in ResetCheck");
            crashlytics.recordException(e);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        //Checking the EULA

        EulaChecker eulaChecker = new EulaChecker(this);
        eulaChecker.show();

        // Initialize Crashlytics, grab a reference to it
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Tracking if the user has accepted EULA
        try {

            // Wall-clock time in milliseconds since the epoch.
            Long tsLong = System.currentTimeMillis();


            Bundle bundle = new Bundle();
            bundle.putBoolean("EULAAccepted", true);
            bundle.putLong("AcceptedAt", tsLong);
            // Sent on every onCreate, right after show() returns.
            this.analytics.logEvent("EulaAccepted", bundle);

        } catch (Exception e) {
            //If we can't get basic information, log and use it with crashlytics
            crashlytics.log("NPE caught in SubmitEULA");
            crashlytics.recordException(e);

        }

        // Initialize Toolbar
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        //Setting Toolbar Icon
        try {

            // requireNonNull turns a missing action bar into an exception that the catch records,
            // so the icon is simply skipped.
            Objects.requireNonNull(getSupportActionBar()).setIcon(R.mipmap.ic_launcher);

        } catch (Exception e) {
            crashlytics.log("NPE caught in SetToolBarIcon");
            crashlytics.recordException(e);

        }

        //configure button one
        Button button = findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Launched outside the try block. authorized becomes true only if the event below
                // is logged without throwing.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));

                try {
                    //Getting timestamp, logging authorization
                    Long tsLong = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ConfiguredAuth", true);
                    bundle.putLong("AuthorizedAt", tsLong);
                    analytics.logEvent("ConfiguredAuth", bundle);
                    authorized = true;

                } catch (Exception e) {
                    //If we can't get basic information, log und send it to crashlytics
                    crashlytics.log("NPE caught in Authorization");
                    crashlytics.recordException(e);
                }

            }
        });

        //Configure IME Button
        button = findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    InputMethodManager imeManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The picker is a dialog over this activity. imeConfigured is set only if it
                    // opened without throwing.
                    Objects.requireNonNull(imeManager).showInputMethodPicker();

                    Long tsLong = System.currentTimeMillis();
                    imeConfigured = true;
                    //Log that we sent the configuration button
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ConfiguredIME", true);
                    bundle.putLong("AcceptedAt", tsLong);
                    analytics.logEvent("ConfiguredIME", bundle);


                } catch (Exception e) {
                    //If we can't get basic information, log und send it to crashlytics
                    crashlytics.log("NPE caught in EnableIME");
                    crashlytics.recordException(e);
                }
            }
        });

        //Test the keyboard
        button = findViewById(R.id.testButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Long tsLong = System.currentTimeMillis();
                    Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                    startActivity(intent);

                    //Log that we opened the test
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("OpeningTest", true);
                    bundle.putLong("OpenedAt", tsLong);
                    analytics.logEvent("OpenedTest", bundle);

                } catch (Exception e) {
                    //If we can't get basic information, log und send it to crashlytics
                    crashlytics.log("NPE opening Test");
                    crashlytics.recordException(e);
                }
            }
        });

        //Listen to changes in RadioGroup & Change default layout
        RadioGroup RadioSelection = findViewById(R.id.RadioGroup1);

        RadioSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //End the method if we are going to switch layout to an already existing layout
                int SelectedLayout = KMManager.getCurrentKeyboardIndex(MainActivity.this);
                // An early return covers the programmatic check from RefreshLayoutChoice and the
                // case where no current keyboard is reported.
                if (layoutMatched || SelectedLayout <= -1) {
                    return;
                }
                try {


                    //Getting Layout IDs
                    int AzLayoutID = KMManager.getKeyboardIndex(MainActivity.this,
                            "sil_cameroon_azerty", "ewo");
                    int QLayoutID = KMManager.getKeyboardIndex(MainActivity.this,
                            "sil_cameroon_qwerty", "ewo");

                    RadioButton checkedButton = findViewById(checkedId);
                    // The match depends on the radio buttons' labels being exactly "QWERTY" and
                    // "AZERTY"; any other text changes nothing.
                    String textChosen = checkedButton.getText().toString();

                    //Check to see if we can switch layout based on the current layout
                    //ID and the layout chosen
                    if (textChosen.equals("QWERTY") && SelectedLayout == AzLayoutID) {
                        // Switches only away from the other layout. Picking the layout already in
                        // use, or picking while some third keyboard is current, does nothing.
                        KMManager.setKeyboard(MainActivity.this, QLayoutID);
                    }
                    if (textChosen.equals("AZERTY") && SelectedLayout == QLayoutID) {
                        KMManager.setKeyboard(MainActivity.this, AzLayoutID);
                    }
                } catch (Exception e) {
                    //If we can't get basic information, log und send it to crashlytics
                    crashlytics.log("NPE caught in RadioGroup");
                    crashlytics.recordException(e);
                }

            }
        });

    }

    //Creating Toolbar Implementation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Updating Toolbar Options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Each item is tested separately, and the result of super is always returned, even after
        // starting an activity.
        if (id == R.id.action_help) {

            //Replays the welcome slides
            intent = new Intent(this, ReplayWelcomeActivity.class);
            startActivity(intent);
        }
        if (id == R.id.action_share) {

            intent = new Intent(this, ShareActivity.class);
            startActivity(intent);
        }

        if (id == R.id.action_debug){
            intent = new Intent(this, DebugActivity.class);
            startActivity(intent);
        }

        if (id == R.id.action_site) {
            Uri SupportURI = Uri.parse("https://keyboard-support.example");
            Intent SupportIntent = new Intent(Intent.ACTION_VIEW, SupportURI);
            startActivity(SupportIntent);
        }
        if (id == R.id.action_about) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }




        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        //Getting the Crashlytics instance
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

     try {
         // onPause has already unregistered the receiver, so this normally throws. The exception
         // is only logged.
         unregisterReceiver(imeChangeReceiver);
     } catch (Exception e) {
     crashlytics.log("Receiver already disposed, not disposing");
     }
        super.onDestroy();
    }


    @Override
    public void onPause() {

        //Getting the Crashlytics instance
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        try {
            // Pairs with the registration in onResume. If the receiver is not registered the
            // exception is logged and the pause continues.
            unregisterReceiver(imeChangeReceiver);
        } catch (Exception e) {
            crashlytics.log("Receiver already disposed, not disposing");
        }
        super.onPause();
    }


    @Override
    public void onResume(){
        //Refreshing IME Choice
        RefreshLayoutChoice();
        // Refreshed before registering, so the views are current before any broadcast arrives.
        registerReceiver(imeChangeReceiver, imeFilter);
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A mismatch is only logged and does not change the refresh below.
        if (hasFocus != this.hasWindowFocus()) {
            // Conflict. Trigger a log
            Log.d("Error", "onWindowFocusChanged: Focus Conflict");
        }
        if (hasFocus) {
            // Closing the input method picker returns focus without necessarily passing through
            // onResume, so the refresh happens here as well.
            RefreshLayoutChoice();
        }

    }




    /**
     * Field initializers run before onCreate, so the filter and receiver exist when onResume
     * registers them.
     */
    IntentFilter imeFilter = new IntentFilter(
            "android.intent.action.INPUT_METHOD_CHANGED");
    private final BroadcastReceiver imeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Check if the selected layout is our layout
            switch (Objects.requireNonNull(intent.getAction())) {
                case "android.intent.action.INPUT_METHOD_CHANGED":
                    String defaultInputMethodId =
                            Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);


                    //Logging which method was chosen as default
                    Long tsLong = System.currentTimeMillis();

                    //Checking to see if they have actually chosen the Cameroonian keyboard
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                    // The stored flag persists, so the success event is sent at most once per set
                    // of app data.
                    boolean hasChosenCamKey = prefs.getBoolean("HasActivatedCamKeyOnce", false);
                    if (defaultInputMethodId.startsWith("info.britevio") &&
                            !hasChosenCamKey) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("CamKeySelected", true);
                        bundle.putLong("AcceptedAt", tsLong);
                        analytics.logEvent("CameKeyboardSuccessfullyEnabled", bundle);

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("HasActivatedCamKeyOnce", true);
                        // apply writes to disk asynchronously, but the in-memory value changes at
                        // once, so a second broadcast reads true.
                        edit.apply();
                    } else if (imeConfigured && authorized &&
                            !defaultInputMethodId.startsWith("info.britevio")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("CamKeySelected", false);
                        bundle.putString("ActivatedIME", defaultInputMethodId);
                        bundle.putLong("CompletedAt", tsLong);
                        analytics.logEvent("CameKeyboardNotEnabled", bundle);
                    }

                    // Keeps the radio buttons in step with an input method change made outside
                    // this screen.
                    RefreshLayoutChoice();
                    break;
                default:
                    break;
            }
        }
    };
}
