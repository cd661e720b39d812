/*
 * Shows the login screen that the remote app configuration describes. onCreate posts setUpView,
 * which finds the screen named login_screen and loads its background. It makes the social buttons
 * show notices only, and lets the guest button start StepsActivity only once the consent box is
 * checked. It also opens the terms and privacy links taken from the screen's view items, and adds
 * AdMob banners. The activity's handler carries that setup and is cleared in onDestroy. If the
 * configuration has no login_screen, no listeners are set at all.
 */
package ellario.llo.fnfmusic.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Advertisement;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.data.api.model.ViewItem;
import ellario.llo.fnfmusic.data.api.model.ViewItemData;
import ellario.llo.fnfmusic.seconds.StepsActivity;
import ellario.llo.fnfmusic.utils.CommonUtils;

public class LoginActivity extends AppCompatActivity {

    /**
     * Builds an explicit intent for this activity; the caller still has to start it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current callback
     * returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null until setUpView finds a screen named login_screen, and stays null if the configuration
     * has none.
     */
    private Screen loginScreen;

    /**
     * Set from view items named policy_text_view and terms_text_view. The click listeners read
     * them later and ignore taps while they are null.
     */
    private ViewItem privacyTextViewData;
    private ViewItem termsTextViewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView adds content, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);

        // Defers setup to a later main-thread turn after onCreate returns; onDestroy removes it if
        // it has not run yet.
        handler.post(this::setUpView);

    }

    private void setUpView() {

        // Takes the first screen with a matching name and ignores later duplicates. Expects
        // App.getAppConfig to return a loaded configuration with a screen list.
        for (Screen screen : App.getAppConfig().getScreens()) {
            if (screen.getName().equals("login_screen")) {
                loginScreen = screen;
                break;
            }
        }

        if (loginScreen != null) {

            // No break here, so if a name occurs more than once, the last matching item wins.
            for (ViewItem viewItem : loginScreen.getViewItems()) {
                if (viewItem.getName().equals("policy_text_view")) {
                    this.privacyTextViewData = viewItem;
                } else if (viewItem.getName().equals("terms_text_view")) {
                    this.termsTextViewData = viewItem;
                }
            }

            final ImageView background = findViewById(R.id.login_background);

            // Only the image background type loads a picture, and only with a non-null source.
            // Picasso fetches it asynchronously; any other type leaves the layout's own
            // background.
            if (loginScreen.getBackgroundType().equals("image")) {
                if (loginScreen.getBackground() != null) {
                    Picasso.get().load(loginScreen.getBackground()).into(background);
                }
            }

            final LinearLayout googleButton = findViewById(R.id.google_button);

            final LinearLayout facebookButton = findViewById(R.id.facebook_button);

            // Both social buttons only show a toast, so guest login is the only path forward.
            facebookButton.setOnClickListener(view -> Toast.makeText(LoginActivity.this,
                    "Login with Facebook not available at the moment, try to login as Guest",
                    Toast.LENGTH_SHORT).show());

            googleButton.setOnClickListener(view -> Toast.makeText(LoginActivity.this,
                    "Login with Google not available at the moment, try to login as Guest",
                    Toast.LENGTH_SHORT).show());

            final Button guestLoginButton = findViewById(R.id.login_button_1);

            final CheckBox checkBox = findViewById(R.id.checkbox_one);

            guestLoginButton.setOnClickListener(view -> {

                // An unchecked consent box blocks navigation. When it is checked, StepsActivity
                // starts and finish removes this screen, so Back does not return to login.
                if (!checkBox.isChecked()) {
                    Toast.makeText(LoginActivity.this,
                            "Please accept the terms and privacy policy", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(LoginActivity.this, StepsActivity.class));
                    finish();
                }

            });

            final TextView termsTextView = findViewById(R.id.terms_text_view);

            termsTextView.setOnClickListener(view -> {

                // Ignores the tap when no terms item was found or it has no data. Otherwise it
                // opens the first entry whose key is link and whose value is non-null.
                if ((termsTextViewData == null) || (termsTextViewData.getViewItemData().isEmpty())) {
                    return;
                }

                for (ViewItemData data : termsTextViewData.getViewItemData()) {
                    if (data.getKey().equals("link") && data.getValue() != null) {
                        CommonUtils.openLink(LoginActivity.this, data.getValue());
                        break;
                    }
                }

            });

            final TextView privacyTextView = findViewById(R.id.privacy_text_view);

            privacyTextView.setOnClickListener(view -> {

                // Same rules as the terms link.
                if ((privacyTextViewData == null) || (privacyTextViewData.getViewItemData().isEmpty())) {
                    return;
                }

                for (ViewItemData data : privacyTextViewData.getViewItemData()) {
                    if (data.getKey().equals("link") && data.getValue() != null) {
                        CommonUtils.openLink(LoginActivity.this, data.getValue());
                        break;
                    }
                }

            });

            // Matching uses only name, type and provider, and each match adds its own AdView, so
            // two matching entries give two banners.
            for (Advertisement advertisement : loginScreen.getAdvertisements()) {
                if (advertisement.getName().equals("login_banner")
                        && advertisement.getType().equals("banner")
                        && advertisement.getProvider().equals("admob")) {
                    final LinearLayout adContainer = findViewById(R.id.banner_container);
                    final AdView adView = new AdView(this);
                    // SMART_BANNER sizes the ad to the screen width; the size and ad unit id are
                    // set before loadAd, as AdView requires.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(advertisement.getAdId());
                    adContainer.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Drops the pending setUpView and any other posted work, so none of it runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
