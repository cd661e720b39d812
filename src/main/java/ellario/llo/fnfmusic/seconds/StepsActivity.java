/*
 * Runs the step-by-step walkthrough described by the remote configuration. setUpView, posted from
 * onCreate, applies the steps_screen background and ads. It also gathers every screen whose name
 * starts with screen_step_ into a pager that swallows touches, and wires the report dialog. The
 * pager adapter drives progress through the listener callbacks. onNextClick shows a ready
 * interstitial, locks the button for five seconds, then asks the adapter to advance.
 * onScrollToNext moves the pager, and onOpenAppropriateActivity picks the next activity from the
 * configuration's active app number. The shared handler carries the delayed work and is cleared in
 * onDestroy.
 */
package ellario.llo.fnfmusic.seconds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Advertisement;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.seconds.adapter.StepsPagerAdapter;
import ellario.llo.fnfmusic.third.ContentItemsActivity;
import ellario.llo.fnfmusic.third.landscape.LandScapeActivity;
import ellario.llo.fnfmusic.third.verification.VerificationActivity;

import java.util.ArrayList;
import java.util.List;

public class StepsActivity extends AppCompatActivity implements StepsPagerAdapter.OnStepItemClickListener {

    /**
     * Main-looper handler shared by the posted setup and the delayed button unlock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * First screen named steps_screen, or null; only the background and ads depend on it.
     */
    private Screen stepsScreen;
    private StepsPagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_steps);

        handler.post(this::setUpView);

    }

    private void setUpView() {

        for (Screen screen : App.getAppConfig().getScreens()) {
            if (screen.getName().equals("steps_screen")) {
                this.stepsScreen = screen;
                break;
            }
        }

        if (stepsScreen != null) {

            final ImageView background = findViewById(R.id.steps_background);

            if (stepsScreen.getBackgroundType().equals("image")) {
                if (stepsScreen.getBackground() != null) {
                    Picasso.get().load(stepsScreen.getBackground()).into(background);
                }
            }

            // An entry must be enabled and match name, type and provider. Matching banners are
            // added to the container, and a matching interstitial is created and preloaded; a
            // second interstitial entry replaces the first in the field.
            for (Advertisement advertisement : stepsScreen.getAdvertisements()) {
                if (advertisement.getName().equals("steps_banner")
                        && advertisement.getType().equals("banner")
                        && advertisement.getProvider().equals("admob") && advertisement.getEnabled()) {
                    final AdView adView = new AdView(this);
                    final LinearLayout adContainer = findViewById(R.id.banner_container);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(advertisement.getAdId());
                    adContainer.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                } else if (advertisement.getName().equals("steps_interstitial")
                        && advertisement.getType().equals("interstitial")
                        && advertisement.getProvider().equals("admob") && advertisement.getEnabled()) {
                    this.interstitialAd = new InterstitialAd(StepsActivity.this);
                    interstitialAd.setAdUnitId(advertisement.getAdId());
                    // adListener reloads the ad after each close, so a later onNextClick can show
                    // it again.
                    interstitialAd.setAdListener(this.adListener);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

        }

        // Collected even when steps_screen is missing. The order follows the configuration list,
        // not the number in each name.
        List<Screen> screens = new ArrayList<>();

        for (Screen screen : App.getAppConfig().getScreens()) {
            if (screen.getName().startsWith("screen_step_")) {
                screens.add(screen);
            }
        }

        ImageView report = findViewById(R.id.report);

        // Each tap builds a fresh dialog whose callback shows a thank-you toast and dismisses it;
        // nothing from the form is sent anywhere here.
        report.setOnClickListener(view -> {
            final ReportDialog dialog = ReportDialog.getInstance();

            dialog.setOnReportClickListener(() -> {
                Toast.makeText(StepsActivity.this, "Thanks, your messages is delivered", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });

            dialog.show(getSupportFragmentManager(), "ReportDialog");

        });

        // A report dialog restored after a rotation has lost its listener; it gets the same one again.
        final ReportDialog restored = (ReportDialog) getSupportFragmentManager().findFragmentByTag("ReportDialog");
        if (restored != null) {
            restored.setOnReportClickListener(() -> {
                Toast.makeText(StepsActivity.this, "Thanks, your messages is delivered", Toast.LENGTH_SHORT).show();
                restored.dismiss();
            });
        }

        // setUpView already runs on the main thread, and runOnUiThread runs its block at once when
        // called from that thread.
        runOnUiThread(() -> {

            adapter = new StepsPagerAdapter();

            viewPager = findViewById(R.id.steps_view_pager);
            // Swallow touches so pages only change through the adapter callbacks
            viewPager.setOnTouchListener((v, event) -> true);
            viewPager.setClickable(false);
            viewPager.setAdapter(adapter);

            // The screens are set after setAdapter, so notifyDataSetChanged is needed for the
            // pager to show them.
            this.adapter.setScreens(screens);
            this.adapter.setOnStepItemClickListener(StepsActivity.this);
            this.adapter.notifyDataSetChanged();

        });

    }

    /**
     * Null unless an enabled steps_interstitial entry exists, which is why onNextClick checks it
     * first.
     */
    private InterstitialAd interstitialAd;

    /**
     * Only ever attached to interstitialAd, so the field is set by the time onAdClosed fires.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    @Override
    public void onNextClick(int position,
                            CircularProgressButton button,
                            ProgressBar progressBar) {

        // Shows the ad only if it has already loaded; otherwise the step goes on without it, and
        // the delayed advance runs either way.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }

        button.startAnimation();
        button.setClickable(false);
        // The button stays locked for 5000 ms, 5 seconds, so repeat taps cannot queue several
        // advances before setNextItem runs.
        handler.postDelayed(() -> {
            // The delayed task holds this button and position. If the activity is destroyed first,
            // onDestroy removes the task before it runs.
            if (adapter != null) {
                button.revertAnimation();
                button.setClickable(true);
                this.adapter.setNextItem(position);
            }
        }, 5000L);

    }

    @Override
    public void onScrollToNext(int nextPosition) {
        // Shows the page after nextPosition; for example, nextPosition 2 moves the pager to page
        // 3.
        viewPager.setCurrentItem(nextPosition + 1);
    }

    @Override
    public void onOpenAppropriateActivity() {

        // Values 1, 2 and 3 select the content-items, verification and landscape activities, and
        // any other value starts nothing. This activity is not finished, so Back returns to the
        // steps.
        if (App.getAppConfig().getActiveApp() == 1) {
            startActivity(new Intent(StepsActivity.this, ContentItemsActivity.class));
        } else if (App.getAppConfig().getActiveApp() == 2) {
            startActivity(new Intent(StepsActivity.this, VerificationActivity.class));
        } else if (App.getAppConfig().getActiveApp() == 3) {
            startActivity(new Intent(StepsActivity.this, LandScapeActivity.class));
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels a pending button unlock and advance, so neither touches the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
