/*
 * Drives ConsentManager.requestConsent and showPrivacyOptions under Robolectric against a consent
 * server whose error and delay each test sets with UserMessagingPlatform.setConsentServer, while
 * the main looper's clock is moved by hand. Every completion message goes into a list, so a test
 * can check that exactly one completion arrives, whether by form dismissal, update failure or
 * timeout, and events() shows the duration event that was reported. setUp gives every test a fresh
 * ConsentManager and a started GameAct. The After hook sets the server back to no error and no
 * delay, so one test's setting never reaches the next.
 */
package app.consent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import room.house.design.home.organize.decor.GameAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.events;
import static support.TestSupport.fresh;
import static support.TestSupport.launchUntilNextScreen;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    /**
     * Completion messages in arrival order; a second entry would mean the callback fired twice for
     * one request.
     */
    private final List<String> completions = new ArrayList<>();
    private ConsentManager consent;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // fresh() supplies a new ConsentManager, so no state from an earlier test's request
        // carries over.
        consent = fresh(ConsentManager.class);
        activity = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    @After
    public void resetConsentServer() {
        UserMessagingPlatform.setConsentServer(null, 0);
    }

    /**
     * Takes Object so a test can also pass a Context that is no Activity; only the message
     * argument of the callback is recorded.
     */
    private void request(Object context) {
        consent.requestConsent((android.content.Context) context, (type, code, msg) -> completions.add(msg));
    }

    /**
     * Moves the paused main looper forward and runs every task due by then, so all timing in these
     * tests follows simulated time, not real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void updateSuccessCompletesOnceWhenTheFormIsDismissed() {
        request(activity);
        idleFor(5000);
        assertEquals(List.of("onConsentFormDismissed"), completions);
        assertTrue(events("gdpr_ump_request_duration").get(0).contains("result=success"));
    }

    @Test
    public void updateFailureCompletesOnceAndReportsTheFailure() {
        // Error code 2 with no delay makes the info update fail at once.
        UserMessagingPlatform.setConsentServer(new FormError(2, "network"), 0);
        request(activity);
        idleFor(5000);
        assertEquals(List.of("onConsentInfoUpdateFailure"), completions);
        assertTrue(events("gdpr_ump_request_duration").get(0).contains("result=fail"));
    }

    @Test
    public void slowServerCompletesOnTheTimeoutAndNotAgainLater() {
        // A 5000 ms delay outlasts the manager's timeout: nothing has completed at 2900 ms but one
        // Timeout has by 3100 ms, so the timeout falls between the two; the last 5000 ms lets the
        // late server answer arrive and shows it adds no second completion.
        UserMessagingPlatform.setConsentServer(null, 5000);
        request(activity);
        idleFor(2900);
        assertTrue(completions.isEmpty());
        idleFor(200);
        assertEquals(List.of("Timeout"), completions);
        idleFor(5000);
        assertEquals(List.of("Timeout"), completions);
    }

    @Test
    public void aLaunchAfterATimedOutOneStillOpensTheGame() throws Exception {
        // Both launches are given the same one-element holder for the launcher activity.
        Activity[] launcher = new Activity[1];
        UserMessagingPlatform.setConsentServer(null, 5000);
        Intent next = launchUntilNextScreen(launcher);
        assertNotNull("the time-out opened no game", next);
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());

        // A prompt server on the second launch checks that the earlier time-out left nothing that
        // keeps the splash from moving on to GameAct.
        UserMessagingPlatform.setConsentServer(null, 0);
        next = launchUntilNextScreen(launcher);
        assertNotNull("the second launch stayed on the splash", next);
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void purposeConsentsAllDeclinedAreNoConsent() {
        // All ten purpose flags set to 0 must read as no consent, even after a request that
        // completed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "0000000000").commit();
        request(activity);
        idleFor(5000);
        assertFalse(consent.isUmpConsentGranted(activity));

        // With this value stored, the grant follows the new value once showPrivacyOptions has run
        // on the same manager.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "1011111111").commit();
        consent.showPrivacyOptions(activity);
        idleFor(1000);
        assertTrue(consent.isUmpConsentGranted(activity));
    }

    @Test
    public void contextThatIsNoActivityCompletesAtOnce() {
        // An Application context is no Activity, so the callback runs during the call itself,
        // idling adds no second completion, and no duration event is logged.
        request(RuntimeEnvironment.getApplication());
        assertEquals(1, completions.size());
        idleFor(5000);
        assertEquals(1, completions.size());
        assertTrue(events("gdpr_ump_request_duration").isEmpty());
    }

    @Test
    public void privacyOptionsReportTheirStateOnlyForAnActivity() {
        consent.showPrivacyOptions(RuntimeEnvironment.getApplication());
        idleFor(1000);
        assertTrue(events("").isEmpty());

        consent.showPrivacyOptions(activity);
        idleFor(1000);
        List<String> reported = events("");
        // For an Activity exactly two events are reported in this order: the first carrying the
        // value 2, the second naming the game.
        assertEquals(2, reported.size());
        assertTrue(reported.get(0).contains("=2"));
        assertTrue(reported.get(1).contains("name=game"));
    }
}
