/*
 * Checks the landscape screen's timed flow under Robolectric by driving RxJava timers on the
 * computation scheduler with a TestScheduler, so virtual seconds pass only when the test advances
 * them. The first test asserts that the progress bar reaches 50 and then 100, that the
 * "LandScapeDialog" fragment then appears, and that its go button starts VerificationActivity and
 * finishes this screen. The second test asserts that the dialog stays unshown while the activity
 * is stopped and appears once it resumes.
 */
package ellario.llo.fnfmusic.third.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.StandInServerTestBase;
import ellario.llo.fnfmusic.third.verification.VerificationActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LandScapeActivityTest extends StandInServerTestBase {

    @Test
    public void barFillsThenGoOpensVerification() {
        TestScheduler clock = new TestScheduler();
        // Schedulers.computation() asks this handler each time it is called, so it is installed
        // before setup for the activity's subscriptions to pick up the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LandScapeActivity landscape = Robolectric.setupActivity(LandScapeActivity.class);
        // Runs the work that setup posted to the paused main looper before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = landscape.findViewById(R.id.progressBar);

        clock.advanceTimeBy(11, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 50 with no dialog yet shows that the dialog waits until the bar is full.
        assertEquals(50, bar.getProgress());
        assertNull(landscape.getSupportFragmentManager().findFragmentByTag("LandScapeDialog"));

        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, bar.getProgress());
        // A count of one means the dialog is the only fragment added.
        assertEquals(1, landscape.getSupportFragmentManager().getFragments().size());

        DialogFragment dialog = (DialogFragment) landscape.getSupportFragmentManager().findFragmentByTag("LandScapeDialog");
        dialog.getView().findViewById(R.id.go_button).performClick();
        // Moves the main looper's clock forward 100 ms so that work the click posted, including
        // delayed work, runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(VerificationActivity.class.getName(),
                shadowOf(landscape).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void dialogWaitsWhileInTheBackground() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<LandScapeActivity> controller = Robolectric.buildActivity(LandScapeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pause, saved state and stop together put the activity in the background, where the
        // dialog must not be added.
        controller.pause().saveInstanceState(new Bundle()).stop();

        clock.advanceTimeBy(25, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After 25 virtual seconds in the background, no dialog has been added.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("LandScapeDialog"));

        controller.start().resume();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown within one virtual second of resuming, which shows it was held back
        // rather than dropped.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("LandScapeDialog"));
    }

}
