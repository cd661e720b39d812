/*
 * Drives LoginActivity on the configuration loaded by StandInServerTestBase. Guest login must
 * refuse until the terms box is ticked, then open StepsActivity and finish. The terms and privacy
 * texts must open their configured links. launch idles the main looper once so that any work
 * posted during setup has run.
 */
package ellario.llo.fnfmusic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.StandInServerTestBase;
import ellario.llo.fnfmusic.seconds.StepsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInServerTestBase {

    private LoginActivity launch() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void guestLoginNeedsTheTickThenOpensTheSteps() {
        LoginActivity login = launch();
        // Exactly one view must have been added to the banner container by the time setup has
        // finished.
        assertEquals(1, ((LinearLayout) login.findViewById(R.id.banner_container)).getChildCount());

        login.findViewById(R.id.login_button_1).performClick();
        assertEquals("Please accept the terms and privacy policy", ShadowToast.getTextOfLatestToast());
        // Without the tick nothing starts and the activity stays open; after checking the box, the
        // second click must both start StepsActivity and finish login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.checkbox_one)).setChecked(true);
        login.findViewById(R.id.login_button_1).performClick();
        assertEquals(StepsActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void termsAndPrivacyTextsOpenTheirLinks() {
        LoginActivity login = launch();

        login.findViewById(R.id.terms_text_view).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // This value matches the terms_text_view data that DataManagerTest reads from the same
        // configuration.
        assertEquals("https://example.com/terms", terms.getDataString());

        login.findViewById(R.id.privacy_text_view).performClick();
        assertEquals("https://example.com/privacy", shadowOf(login).getNextStartedActivity().getDataString());
    }

}
