/*
 * Runs one test on the verification screen under Robolectric. It checks that the banner container
 * holds one view after setup and that the get-code button fires an ACTION_VIEW intent for its
 * link. It also checks that the install button shows the same toast for an empty code and for a
 * wrong code, and starts nothing.
 */
package ellario.llo.fnfmusic.third.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VerificationActivityTest extends StandInServerTestBase {

    @Test
    public void getCodeOpensItsLinkAndInstallRefusesEmptyAndWrongCodes() {
        VerificationActivity verification = Robolectric.setupActivity(VerificationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((LinearLayout) verification.findViewById(R.id.banner_container)).getChildCount());

        verification.findViewById(R.id.get_verification_code_button).performClick();
        // getNextStartedActivity removes the intent it returns from the recorded queue.
        Intent link = shadowOf(verification).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/verification-code", link.getDataString());

        verification.findViewById(R.id.verification_install_button).performClick();
        assertEquals("Please get a verification code first", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts makes the next assertion see only the toast from the second
        // click.
        ShadowToast.reset();
        ((EditText) verification.findViewById(R.id.editText)).setText("WRONG-CODE");
        verification.findViewById(R.id.verification_install_button).performClick();
        assertEquals("Please get a verification code first", ShadowToast.getTextOfLatestToast());
        // The link intent was already consumed above, so null means that neither install click
        // started an activity.
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

}
