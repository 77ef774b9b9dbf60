/*
 * Forwards each Activity callback to a StartAct delegate. Each forward passes a lambda that runs
 * the matching super call, so the delegate decides whether and when the framework's own handling
 * happens. The delegate talks back through ViewCallback: bindView, onProgress and onReset land on
 * this Activity's setContentView and recreate. Boolean events return whatever the delegate
 * returns, which may or may not be super's result.
 */
package launch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.activity2.ViewCallback;
import app.config.SdkConfig;
import room.house.design.home.organize.decor.StartAct;

/**
 * The launcher: an Android Activity that hosts the start delegate, forwards its lifecycle and
 * events to it, and hands its own super-call to it to run.
 */
public class LauncherActivity extends Activity implements ViewCallback {

    /**
     * Created with the Activity, so a recreate() builds a new delegate along with the new Activity
     * instance.
     */
    private final BaseStartActivity delegate = new StartAct();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the delegate is touched, so anything it reads from SdkConfig during create
        // already sees this Activity.
        SdkConfig.getInstance().setCurrentActivity(this);
        // Makes this Activity the target of the delegate's ViewCallback calls below.
        delegate.setNotifyState(this);
        delegate.preOnCreateBeforeSuper(savedInstanceState);
        // Android requires super.onCreate to run during onCreate, so the delegate must invoke this
        // lambda. The lambda returns null only because the callback type returns a value.
        delegate.onCreate(savedInstanceState, () -> {
            super.onCreate(savedInstanceState);
            return null;
        });
    }

    @Override
    public void bindView(View view) {
        setContentView(view);
    }

    @Override
    public void onProgress(int progress) {
        // Activity.setContentView(int) takes the number as a layout resource id, so the delegate's
        // progress value is inflated as a layout.
        setContentView(progress);
    }

    @Override
    public void onReset() {
        // Tears down and rebuilds this Activity, which also replaces the delegate field with a new
        // StartAct.
        recreate();
    }

    @Override
    protected void onStart() {
        delegate.onStart(() -> {
            super.onStart();
            return null;
        });
    }

    @Override
    protected void onRestart() {
        delegate.onRestart(() -> {
            super.onRestart();
            return null;
        });
    }

    @Override
    protected void onResume() {
        delegate.onResume(() -> {
            super.onResume();
            return null;
        });
    }

    @Override
    protected void onPause() {
        delegate.onPause(() -> {
            super.onPause();
            return null;
        });
    }

    @Override
    protected void onStop() {
        delegate.onStop(() -> {
            super.onStop();
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy(() -> {
            super.onDestroy();
            return null;
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Unlike the other forwards, super runs first and unconditionally here, and the delegate
        // is only notified afterwards.
        super.onDetachedFromWindow();
        delegate.onDetachedFromActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        delegate.onNewIntent(intent, () -> {
            super.onNewIntent(intent);
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data, () -> {
            super.onActivityResult(requestCode, resultCode, data);
            return null;
        });
    }

    @Override
    public void onBackPressed() {
        // If the delegate never calls the lambda, back does not reach the default handling that
        // finishes the Activity.
        delegate.onBackPressed(() -> {
            super.onBackPressed();
            return null;
        });
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory(() -> {
            super.onLowMemory();
            return null;
        });
    }

    @Override
    public void onTrimMemory(int level) {
        delegate.onTrimMemory(level, () -> {
            super.onTrimMemory(level);
            return null;
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus, () -> {
            super.onWindowFocusChanged(hasFocus);
            return null;
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig, () -> {
            super.onConfigurationChanged(newConfig);
            return null;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults, () -> {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return null;
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the delegate skips this lambda, the framework does not restore view state from the
        // Bundle.
        delegate.onRestoreInstanceState(savedInstanceState, () -> {
            super.onRestoreInstanceState(savedInstanceState);
            return null;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // If the delegate skips this lambda, the framework's view-hierarchy state is not written
        // into outState.
        delegate.onSaveInstanceState(outState, () -> {
            super.onSaveInstanceState(outState);
            return null;
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        delegate.onPointerCaptureChanged(hasCapture, () -> {
            super.onPointerCaptureChanged(hasCapture);
            return null;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The lambda yields super's boolean, so the delegate can return it or substitute its own
        // answer. Whichever it returns decides whether the event counts as consumed.
        return delegate.dispatchTouchEvent(ev, () -> super.dispatchTouchEvent(ev));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event, () -> super.dispatchKeyEvent(event));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return delegate.onKeyDown(keyCode, event, () -> super.onKeyDown(keyCode, event));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return delegate.onKeyUp(keyCode, event, () -> super.onKeyUp(keyCode, event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return delegate.onTouchEvent(event, () -> super.onTouchEvent(event));
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return delegate.onGenericMotionEvent(event, () -> super.onGenericMotionEvent(event));
    }
}
