package info.britevio.keyboard;

import android.inputmethodservice.InputMethodService;
import android.view.View;

import com.tavultesoft.kmea.KMManager;

/**
 * The app's input method: it registers the two Ewondo layouts with KMManager and shows
 * KMManager's keyboard.
 */
public class KeyboardService extends InputMethodService {

    @Override
    public void onCreate() {
        super.onCreate();
        KMManager.addKeyboard(this, "sil_cameroon_azerty", "ewo");
        KMManager.addKeyboard(this, "sil_cameroon_qwerty", "ewo");
    }

    @Override
    public View onCreateInputView() {
        return KMManager.createInputView(this);
    }
}
