/*
 * Adds three empty hooks, named for steps before and around creation, for subclasses to override;
 * being abstract, it leaves the ActivityHost contract to them.
 */
package app.activity;

import android.os.Bundle;

import app.activity2.ActivityHost;

public abstract class PreInitActivity extends BaseActivity implements ActivityHost {

    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {

    }


    public void preOnCreate(Bundle savedInstanceState) {
        // 可以override方法，复用pre
    }

    public void preInit() {
        // 可以override方法，复用pre
    }
}
