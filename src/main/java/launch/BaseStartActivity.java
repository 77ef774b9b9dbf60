/*
 * Shows a centred text splash and, once the superclass's create has run, asks ConsentManager for
 * consent. The subclass is told initSuccess when the consent callback completes, or initFail when
 * making the request throws. Subclasses supply only those two outcomes.
 */
package launch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.common.route.privacy.NewGDPRDelegate;

import app.activity.PreInitActivity;
import app.consent.ConsentManager;
import app.device.ColdLaunchReporter;
import app.device.Logger2;

/** The start screen: a plain splash while the start-up init (the consent request) runs. */
public abstract class BaseStartActivity extends PreInitActivity {

    public abstract void initSuccess();

    public abstract void initFail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The two pre-steps run before super.onCreate and startInit runs after it, so the consent
        // request is made only once the superclass has done its create work.
        preOnCreate(savedInstanceState);
        preInit();
        super.onCreate(savedInstanceState);
        startInit();
    }

    @Override
    public void setContentView() {
        TextView splash = new TextView(getAct());
        splash.setText("Loading…");
        splash.setTextColor(Color.WHITE);
        // Color.rgb sets alpha to 255, so the splash is an opaque #2E7D32.
        splash.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
    }

    private void startInit() {
        try {
            ConsentManager.getInstance().requestConsent(getAct(), new NewGDPRDelegate() {
                @Override
                public void onComplete(int requestType, int code, String msg) {
                    Logger2.logSdkDebug("consent request complete: " + msg);
                    ColdLaunchReporter.stopTrace();
                    ColdLaunchReporter.reportColdLaunch();
                    initSuccess();
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while requestConsent itself runs reaches here. It is logged
            // under the COM-StartActivity tag and turned into initFail.
            Logger2.logErrorWithException("COM-StartActivity", "start-up init failed: ", e);
            initFail();
        }
    }
}
