/*
 * Tests SoftFinishActivity as a delegate that an Activity host drives. Each lifecycle or event
 * call gets a lambda that stands for the host's super call, and the delegate's views go back to
 * the host through a ViewCallback. GameAct serves as the host and as SdkConfig's current activity,
 * which is where getAct() points.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.common.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.activity2.ViewCallback;
import app.config.SdkConfig;
import room.house.design.home.organize.decor.GameAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Call log kept in order. JUnit makes a new test instance per test, so each test starts with
     * an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity host;

    /** A delegate as a host's screen would be, recording what it is asked to show. */
    private class Delegate extends SoftFinishActivity {
        /**
         * Recording here, without building views, lets the tests see when the content view is
         * asked for relative to the super call.
         */
        @Override
        public void setContentView() {
            calls.add("setContentView");
        }
    }

    @Before
    public void setUp() {
        // Only create() is run. That is enough for the host to act as current activity and for its
        // finishing state to be checked.
        host = Robolectric.buildActivity(GameAct.class).create().get();
        SdkConfig.getInstance().setCurrentActivity(host);
    }

    @Test
    public void lifecycleAndEventsRunTheHostsSuperCalls() {
        Delegate delegate = new Delegate();
        delegate.onCreate(null, () -> calls.add("super.onCreate"));
        // The host's super.onCreate runs before the delegate sets its content view.
        assertEquals(List.of("super.onCreate", "setContentView"), calls);
        assertNotNull(delegate.getBaseHelper());
        assertSame(host, delegate.getAct());

        delegate.onResume(() -> calls.add("super.onResume"));
        assertTrue(calls.contains("super.onResume"));
        // Resuming through the delegate sets bStarted, which is read straight from the field.
        assertTrue(delegate.bStarted);

        // For these null events, the key and dispatch calls return whatever the super-call lambda
        // gives, true or false.
        assertTrue(delegate.onKeyDown(KeyEvent.KEYCODE_BACK, null, () -> true));
        assertFalse(delegate.onKeyUp(KeyEvent.KEYCODE_BACK, null, () -> false));
        assertTrue(delegate.dispatchTouchEvent(null, () -> true));
        assertFalse(delegate.dispatchKeyEvent(null, () -> false));
        // The one-argument dispatchTouchEvent has no lambda and still returns true.
        assertTrue("a touch keeps its own super-call", delegate.dispatchTouchEvent(null));
    }

    @Test
    public void viewsGoToTheHostThroughItsCallback() {
        List<Object> shown = new ArrayList<>();
        Delegate delegate = new Delegate();
        delegate.setNotifyState(new ViewCallback() {
            public void bindView(View view) {
                shown.add(view);
            }

            public void onProgress(int progress) {
                shown.add(progress);
            }

            public void onReset() {
                shown.add("reset");
            }
        });
        View view = new View(host);
        delegate.setContentView(view);
        delegate.setContentView(7);
        delegate.notifyPushAction();
        // The three calls map in order: a View to bindView, an int to onProgress, and
        // notifyPushAction to onReset.
        assertEquals(List.of(view, 7, "reset"), shown);
    }

    @Test
    public void aSavedStateMarksTheAppRestored() {
        // Expects an unrestored app at the start, since Robolectric gives each test a new
        // application.
        assertFalse(UserApp.curApp().isRestored());
        // Any non-null Bundle, even an empty one, counts as a saved state.
        new Delegate().onCreate(new Bundle(), () -> null);
        assertTrue(UserApp.curApp().isRestored());
    }

    @Test
    public void softFinishKeepsTheHostRunning() {
        Delegate delegate = new Delegate();
        delegate.enableSoftFinish();
        // With soft finish on, finish() leaves the host running, while finishAct on a delegate
        // without it finishes the host.
        delegate.finish();
        assertFalse(host.isFinishing());

        new Delegate().finishAct();
        assertTrue(host.isFinishing());
    }
}
