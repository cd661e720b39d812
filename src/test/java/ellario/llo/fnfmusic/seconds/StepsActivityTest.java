/*
 * Drives StepsActivity on the configuration from StandInServerTestBase. One test taps Next on each
 * of the three step pages in turn. It checks that the button locks and shows an ellipsis for five
 * seconds of looper time, then unlocks, and that the last tap opens ContentItemsActivity. The
 * other test opens the report dialog and recreates the activity to check that the dialog survives.
 * It then checks the empty-field toasts before a sent report closes the dialog.
 */
package ellario.llo.fnfmusic.seconds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.StandInServerTestBase;
import ellario.llo.fnfmusic.third.ContentItemsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StepsActivityTest extends StandInServerTestBase {

    private StepsActivity launch() {
        StepsActivity steps = Robolectric.setupActivity(StepsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return steps;
    }

    /** The pager's page that shows the given title. */
    private static View page(ViewPager pager, String title) {
        // Searches the pager's child views rather than positions, because a ViewPager keeps only
        // the current page and its neighbours attached, in no guaranteed child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.steps_item_title)).getText().toString().equals(title)) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void nextGoesThroughThePagesToTheActiveApp() {
        StepsActivity steps = launch();
        ViewPager pager = steps.findViewById(R.id.steps_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        String[] titles = {"Step 1: pick a song", "Step 2: learn the rhythm", "Step 3: play along"};
        for (int position = 0; position < titles.length; position++) {
            // Each pass checks that the pager is on that page before the tap, so every earlier tap
            // must have scrolled exactly one page.
            assertEquals(position, pager.getCurrentItem());
            TextView next = page(pager, titles[position]).findViewById(R.id.steps_item_next_button);
            next.performClick();
            assertFalse(next.isClickable());
            assertEquals("\u2026", next.getText().toString());

            // Idling 4 seconds keeps the button locked and one more second unlocks it, so the lock
            // lasts more than 4 and at most 5 seconds of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(next.isClickable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(next.isClickable());
            assertEquals("Next", next.getText().toString());
        }

        // The last tap does not scroll past page 2; it starts ContentItemsActivity instead, as
        // setNextItem does for the last position.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(ContentItemsActivity.class.getName(),
                shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportNeedsEmailAndMessageAndSurvivesRotation() {
        ActivityController<StepsActivity> controller = Robolectric.buildActivity(StepsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation rebuilds the activity, so the dialog is found again by its ReportDialog tag
        // on the new instance and the form fields below belong to the restored dialog.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        StepsActivity steps = controller.get();
        DialogFragment dialog = (DialogFragment) steps.getSupportFragmentManager().findFragmentByTag("ReportDialog");
        View form = dialog.getView();
        TextView email = form.findViewById(R.id.email);
        TextView message = form.findViewById(R.id.message);

        form.findViewById(R.id.report_button).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        email.setText("player@example.com");
        // Whitespace-only text counts as no message; the message check is reached only once the
        // email check passes.
        message.setText("  ");
        form.findViewById(R.id.report_button).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());

        message.setText("The third step is missing a song.");
        form.findViewById(R.id.report_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thanks, your messages is delivered", ShadowToast.getTextOfLatestToast());
        // A delivered report removes the dialog from the fragment manager.
        assertNull(steps.getSupportFragmentManager().findFragmentByTag("ReportDialog"));
    }

}
