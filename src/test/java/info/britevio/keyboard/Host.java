package info.britevio.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Does Android's part for the tests and StartApp: starts the app the way the device would. */
final class Host {

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates the manifest's providers (Firebase's among them), then opens the launcher's activity. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        // Firebase Sessions binds its service, which the manifest does not declare: Android
        // refuses that binding, where Robolectric would connect it to nothing.
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(),
                "com.google.firebase.sessions.SessionLifecycleService"));
        // A new process: Firebase starts again, for this run's application.
        FirebaseApp.clearInstancesForTest();
        PackageManager pm = app().getPackageManager();
        for (ProviderInfo info : pm.getPackageInfo(app().getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name))
                    .create(info);
        }
        Intent launcher = pm.getLaunchIntentForPackage(app().getPackageName());
        return follow(launcher);
    }

    /** Starts the app's activity that the intent names, then each one that it starts in turn. */
    @SuppressWarnings("unchecked")
    static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null && intent.getComponent() != null
                && app().getPackageName().equals(intent.getComponent().getPackageName())) {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Presses a view's button and follows the app's activity that it starts, if any. */
    static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        idle();
        return follow(shadowOf(activity).getNextStartedActivity());
    }

    /** Picks a menu item and follows the app's activity that it starts. */
    static Activity menu(Activity activity, int id) throws Exception {
        shadowOf(activity).clickMenuItem(id);
        return follow(shadowOf(activity).getNextStartedActivity());
    }

    /** From the launcher, Skip on the first slide, then Accept on the licence dialog. */
    static MainActivity setupScreen() throws Exception {
        MainActivity main = (MainActivity) click(launch(), R.id.btn_skip);
        licenceButton(DialogInterface.BUTTON_POSITIVE);
        return main;
    }

    static void licenceButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The app's input method, as Android finds it in the manifest. */
    static ResolveInfo inputMethod() {
        return app().getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
    }

    /** Creates the app's input method as Android does and makes it, or another one, the default. */
    static void setDefaultInputMethod(boolean ours) throws Exception {
        ResolveInfo ime = inputMethod();
        Robolectric.buildService(Class.forName(ime.serviceInfo.name).asSubclass(Service.class))
                .create();
        String id = ours ? new InputMethodInfo(app(), ime).getId() : "com.example.other/.Keyboard";
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
