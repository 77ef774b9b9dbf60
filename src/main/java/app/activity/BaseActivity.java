/*
 * Presents an activity-like API without being an Activity: each delegating call, such as
 * findViewById, getWindow or finish, goes to the Activity that SdkConfig reports as current,
 * fetched again on every call. Lifecycle and input hooks come in pairs. The overload that takes a
 * ValueProvider stores it in a field for that hook and then calls the plain overload, which runs
 * the stored provider if one is set. onCreate builds the view through initControls and creates the
 * helper. onResume and onPause forward to the helper's static hooks, and a ViewCallback from
 * setNotifyState receives content and reset requests.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.activity2.ValueProvider;
import app.activity2.ViewCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.context.AppContextHolder;

public abstract class BaseActivity {

	/**
	 * Null until initBaseActivityHelper runs, which onCreate triggers through initControls; each
	 * later onCreate replaces it with a new helper.
	 */
	public com.common.common.BaseActivityHelper baseHelper = null;

	/**
	 * Set only by setNotifyState. notifyPushAction and the setContentView overloads that take an
	 * argument dereference it, so setNotifyState must be called before any of them.
	 */
	private ViewCallback mViewCallback;

	/**
	 * Becomes true in onStartRun. onResume calls onStartRun only while this is false, so the start
	 * step runs on the first resume only, unless a subclass override skips super or code resets
	 * this public field.
	 */
	public boolean bStarted = false;


	public void setNotifyState(ViewCallback viewCallback) {
		this.mViewCallback = viewCallback;
	}

	/**
	 * Asks the registered view callback to reset; it throws NullPointerException if setNotifyState
	 * has not been called.
	 */
	public void notifyPushAction() {
		mViewCallback.onReset();
	}

	/**
	 * Order matters here: the content view is set before the helper is created and bound to the
	 * current activity.
	 */
	public void initControls() {
		setContentView();//初始化 view
		initBaseActivityHelper();
	}

	/**
	 * Empty here so that a subclass can build its views; it runs from initControls during
	 * onCreate.
	 */
	public void setContentView() {
	}

	public Resources getResources(ValueProvider<Resources> fun) {
		return null;
	}

	public com.common.common.BaseActivityHelper getBaseHelper() {
		return baseHelper;
	}

	/**
	 * Creates a new helper on every call and binds it to whatever activity is current at that
	 * moment.
	 */
	public void initBaseActivityHelper() {
		baseHelper = new com.common.common.BaseActivityHelper();
		baseHelper.init(getAct());
	}

	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getAct().addContentView(view, params);
	}

	public View findViewById(int id) {
		return getAct().findViewById(id);
	}

	private ValueProvider<Object> finishCall;
	public void finish() {
		getAct().finish();
	}

	/**
	 * Calls finish() rather than the activity directly, so a subclass override of finish, such as
	 * soft finishing, also applies here.
	 */
	public void finishAct() {
		finish();
	}

	/**
	 * Looked up on each call instead of cached, so every delegating method targets the activity
	 * the config holds at that time. A null result makes each of those methods throw
	 * NullPointerException.
	 */
	public Activity getAct() {
		return app.config.SdkConfig.getInstance().getCurrentActivity();
	}

	public ApplicationInfo getApplicationInfo() {
		return getAct().getApplicationInfo();
	}

	public AssetManager getAssets() {
		return getAct().getAssets();
	}

	public File getFilesDir() {
		return getAct().getFilesDir();
	}

	public Window getWindow() {
		return getAct().getWindow();
	}

	public PackageManager getPackageManager() {
		return getAct().getPackageManager();
	}

	public Intent getIntent() {
		return getAct().getIntent();
	}

	public Object getSystemService(String name) {
		return getAct().getSystemService(name);
	}


	public String getPackageName() {
		return getAct().getPackageName();
	}

	public Resources getResources() {
		return getAct().getResources();
	}

	public ClassLoader getClassLoader() {
		return getAct().getClassLoader();
	}

	public String getString(int resId) {
		return getAct().getString(resId);
	}

	public boolean isTaskRoot() {
		return getAct().isTaskRoot();
	}

	public boolean isFinishing() {
		return getAct().isFinishing();
	}

	public boolean isDestroyed() {
		return getAct().isDestroyed();
	}

	public boolean requestWindowFeature(int featureId) {
		return true;
	}


	public void sendBroadcast(Intent intent) {
		getAct().sendBroadcast(intent);
	}

	public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
		return getAct().openFileOutput(name, mode);
	}

	public void setResult(int resultCode, Intent data) {
		getAct().setResult(resultCode, data);
	}

	public void setVolumeControlStream(int streamType) {
		getAct().setVolumeControlStream(streamType);
	}

	/**
	 * Inflates nothing itself; it passes the layout id to the view callback's onProgress.
	 */
	public void setContentView(int layoutResID) {
		mViewCallback.onProgress(layoutResID);
	}

	/**
	 * Hands the view to the view callback's bindView instead of to the activity.
	 */
	public void setContentView(View view) {
		mViewCallback.bindView(view);
	}

	private ValueProvider<Object> onNewIntentCall;
	/**
	 * The same pattern holds for every hook pair below. The stored provider stays in force, so a
	 * later plain call, for example from a subclass override calling super, runs it again. Passing
	 * null removes it.
	 */
	public void onNewIntent(Intent intent, ValueProvider<Object> fun){
		this.onNewIntentCall = fun;
		onNewIntent(intent);
	}
	public void onNewIntent(Intent intent){
		if (onNewIntentCall != null) {
			onNewIntentCall.get();
		}
	}

	private ValueProvider<Object> onActivityResultCall;
	public void onActivityResult(int requestCode, int resultCode, Intent data, ValueProvider<Object> fun){
		this.onActivityResultCall = fun;
		onActivityResult(requestCode, resultCode, data);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (onActivityResultCall != null) {
			onActivityResultCall.get();
		}
	}

	private ValueProvider<Object> onBackPressedCall;
	public void onBackPressed(ValueProvider<Object> fun){
		this.onBackPressedCall = fun;
		onBackPressed();
	}
	/**
	 * Only the stored provider runs. The activity's own back handling is not invoked from here, so
	 * with no provider a back press does nothing.
	 */
	public void onBackPressed() {
		if (onBackPressedCall != null) {
			onBackPressedCall.get();
		}
	}

	private ValueProvider<Object> onCreateCall;
	public void onCreate(Bundle savedInstanceState, ValueProvider<Object> fun) {
		this.onCreateCall = fun;
		onCreate(savedInstanceState);
	}
	/**
	 * A non-null bundle means the activity is being recreated, so the context holder is told that
	 * state was restored before the provider runs. initControls runs last, after the provider.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			AppContextHolder.getInstance().onStateRestored();
		}
		if (onCreateCall != null) {
			onCreateCall.get();
		}
		initControls();
	}

	private ValueProvider<Object> onLowMemoryCall;
	public void onLowMemory(ValueProvider<Object> fun) {
		this.onLowMemoryCall = fun;
		onLowMemory();
	}
	public void onLowMemory() {
		if (onLowMemoryCall != null) {
			onLowMemoryCall.get();
		}
	}

	private ValueProvider<Object> onWindowFocusChangedCall;
	public void onWindowFocusChanged(boolean hasFocus, ValueProvider<Object> fun) {
		this.onWindowFocusChangedCall = fun;
		onWindowFocusChanged(hasFocus);
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		if (onWindowFocusChangedCall != null) {
			onWindowFocusChangedCall.get();
		}
	}


	private ValueProvider<Object> onResumeCall;
	public void onResume(ValueProvider<Object> fun) {
		this.onResumeCall = fun;
		onResume();
	}
	/**
	 * The provider runs first. Then the resumed activity is reported to the context holder and to
	 * the helper, and the one-time start step comes last.
	 */
	public void onResume() {
		if (onResumeCall != null) {
			onResumeCall.get();
		}

		AppContextHolder.getInstance().onActivityResumed(getAct());
		com.common.common.BaseActivityHelper.onResume(getAct());
		if (!bStarted) {
			onStartRun();
		}
	}

	private ValueProvider<Object> onRestartCall;
	public void onRestart(ValueProvider<Object> fun) {
		this.onRestartCall = fun;
		onRestart();
	}
	public void onRestart() {
		if (onRestartCall != null) {
			onRestartCall.get();
		}
	}

	private ValueProvider<Object> onDestroyCall;
	public void onDestroy(ValueProvider<Object> fun) {
		this.onDestroyCall = fun;
		onDestroy();
	}
	public void onDestroy() {
		if (onDestroyCall != null) {
			onDestroyCall.get();
		}
	}

	private ValueProvider<Object> onPauseCall;
	public void onPause(ValueProvider<Object> fun) {
		this.onPauseCall = fun;
		onPause();
	}
	/**
	 * The provider runs before the helper is told about the pause.
	 */
	public void onPause() {
		if (onPauseCall != null) {
			onPauseCall.get();
		}

		com.common.common.BaseActivityHelper.onPause(getAct());
	}

	public void onDetachedFromActivity() {
	}

	private ValueProvider<Object> onTrimMemoryCall;
	public void onTrimMemory(int level, ValueProvider<Object> fun){
		this.onTrimMemoryCall = fun;
		onTrimMemory(level);
	}
	public void onTrimMemory(int level){
		if (onTrimMemoryCall != null){
			onTrimMemoryCall.get();
		}
	}


	private ValueProvider<Object> onConfigurationChangedCall;
	public void onConfigurationChanged(@NonNull Configuration newConfig, ValueProvider<Object> fun) {
		this.onConfigurationChangedCall = fun;
		onConfigurationChanged(newConfig);
	}
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		if (onConfigurationChangedCall != null) {
			onConfigurationChangedCall.get();
		}
	}

	private ValueProvider<Object> onRequestPermissionsResultCall;
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ValueProvider<Object> fun) {
		this.onRequestPermissionsResultCall = fun;
		onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (onRequestPermissionsResultCall != null){
			onRequestPermissionsResultCall.get();
		}
	}

	private ValueProvider<Object> onStartCall;
	public void onStart(ValueProvider<Object> fun) {
		this.onStartCall = fun;
		onStart();
	}
	public void onStart() {
		if (onStartCall != null) {
			onStartCall.get();
		}
	}
	/**
	 * Marks the start as done. A subclass that overrides this without calling super leaves
	 * bStarted false, so onResume calls it on every resume.
	 */
	public void onStartRun(){
		bStarted = true;
	}

	private ValueProvider<Object> onStopCall;
	public void onStop(ValueProvider<Object> fun) {
		this.onStopCall = fun;
		onStop();
	}
	/**
	 * Unlike the other hooks, this one notifies the context holder before the provider runs.
	 */
	public void onStop() {
		AppContextHolder.getInstance().onActivityStopped();
		if (onStopCall != null) {
			onStopCall.get();
		}
	}

	private ValueProvider<Object> onRestoreInstanceStateCall;
	public void onRestoreInstanceState(Bundle savedInstanceState, ValueProvider<Object> fun) {
		this.onRestoreInstanceStateCall = fun;
		onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * The provider runs first, then the holder is told that state was restored. onCreate makes the
	 * same call when it gets a non-null bundle, so a recreated activity can report it through both
	 * paths.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (onRestoreInstanceStateCall != null) {
			onRestoreInstanceStateCall.get();
		}
		AppContextHolder.getInstance().onStateRestored();
	}

	private ValueProvider<Object> onSaveInstanceStateCall;
	public void onSaveInstanceState(Bundle outState, ValueProvider<Object> fun) {
		this.onSaveInstanceStateCall = fun;
		onSaveInstanceState(outState);
	}
	public void onSaveInstanceState(Bundle outState) {
		if (onSaveInstanceStateCall != null) {
			onSaveInstanceStateCall.get();
		}
	}


	private ValueProvider<Boolean> dispatchTouchEventCall;
	public boolean dispatchTouchEvent(MotionEvent ev, ValueProvider<Boolean> fun) {
		this.dispatchTouchEventCall = fun;
		return dispatchTouchEvent(ev);
	}
	/**
	 * Returns the provider's answer, or false (not handled) when none is set. The same holds for
	 * the key, touch and generic motion hooks below. The provider must not yield null, because the
	 * Boolean is unboxed.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dispatchTouchEventCall!=null) {
			return dispatchTouchEventCall.get();
		}
		return false;
	}

	private ValueProvider<Boolean> dispatchKeyEventCall;
	public boolean dispatchKeyEvent(KeyEvent event, ValueProvider<Boolean> fun) {
		this.dispatchKeyEventCall = fun;
		return dispatchKeyEvent(event);
	}
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (dispatchKeyEventCall!=null) {
			return dispatchKeyEventCall.get();
		}
		return false;
	}


	private ValueProvider<Boolean> onKeyDownCall;
	public boolean onKeyDown(int keyCode, KeyEvent event, ValueProvider<Boolean> fun) {
		this.onKeyDownCall = fun;
		return onKeyDown(keyCode, event);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownCall!=null) {
			return onKeyDownCall.get();
		}
		return false;
	}


	private ValueProvider<Boolean> onKeyUpCall;
	public boolean onKeyUp(int keyCode, KeyEvent event, ValueProvider<Boolean> fun) {
		this.onKeyUpCall = fun;
		return onKeyUp(keyCode, event);
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpCall!=null) {
			return onKeyUpCall.get();
		}
		return false;
	}


	private ValueProvider<Boolean> onTouchEventCall;
	public boolean onTouchEvent(MotionEvent event, ValueProvider<Boolean> fun) {
		this.onTouchEventCall = fun;
		return onTouchEvent(event);
	}
	public boolean onTouchEvent(MotionEvent event) {
		if (onTouchEventCall!=null) {
			return onTouchEventCall.get();
		}
		return false;
	}


	private ValueProvider<Boolean> onGenericMotionEventCall;
	public boolean onGenericMotionEvent(MotionEvent event, ValueProvider<Boolean> fun) {
		this.onGenericMotionEventCall = fun;
		return onGenericMotionEvent(event);
	}
	public boolean onGenericMotionEvent(MotionEvent event) {
		if (onGenericMotionEventCall!=null) {
			return onGenericMotionEventCall.get();
		}
		return false;
	}


	private ValueProvider<Object> onPointerCaptureChangedCall;
	public void onPointerCaptureChanged(boolean hasCapture, ValueProvider<Object> fun) {
		this.onPointerCaptureChangedCall = fun;
		onPointerCaptureChanged(hasCapture);
	}
	public void onPointerCaptureChanged(boolean hasCapture) {
		if (onPointerCaptureChangedCall != null) {
			onPointerCaptureChangedCall.get();
		}
	}
}
