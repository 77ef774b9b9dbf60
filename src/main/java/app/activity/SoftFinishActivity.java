/*
 * Once enableSoftFinish is called, finish and finishAct both leave the current activity running,
 * and nothing here turns soft finishing back off.
 */
package app.activity;

import app.activity2.ActivityProvider;

/** 开启软结束后，finish() 不再结束 Activity。 */
public abstract class SoftFinishActivity extends BaseActivity implements ActivityProvider {
    private boolean softFinishAct = false;

    public void enableSoftFinish() {
        this.softFinishAct = true;
    }


    @Override
    public void finish() {
        if (!softFinishAct) {
            super.finish();
        }
    }
}
