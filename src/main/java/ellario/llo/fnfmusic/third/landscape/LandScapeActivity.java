/*
 * Shows a full-screen waiting screen and fills a progress bar over about 20 seconds, then opens
 * LandScapeDialog; its Go button starts VerificationActivity and closes this activity. The
 * background comes from the app config's "screen_landscape" entry. Setup runs in a main-looper
 * Handler post after the layout is set. The Rx timer and the Handler's pending callbacks are
 * shared state that onDestroy clears. openNext disposes the timer before showing the dialog, so
 * later ticks cannot open a second one.
 */
package ellario.llo.fnfmusic.third.landscape;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.third.verification.VerificationActivity;
import ellario.llo.fnfmusic.utils.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class LandScapeActivity extends AppCompatActivity {
    private Screen screenLandscape;

    /**
     * The same main-looper Handler both defers setUpView and delays the move to the next screen,
     * which lets onDestroy drop both with one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final SchedulerProvider schedulerProvider = new SchedulerProvider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to happen before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_land_scape);
        handler.post(this::setUpView);
    }

    private void setUpView() {
        ImageView backgroundView = findViewById(R.id.land_scape_main_image);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Keeps the first screen named "screen_landscape". If none exists, screenLandscape stays
        // null and the layout's default image remains, but the timer still runs.
        for(Screen screen : App.getAppConfig().getScreens()){
            if(screen.getName().equals("screen_landscape")){
                screenLandscape = screen;
                break;
            }
        }
        if(screenLandscape != null){
            if(screenLandscape.getBackgroundType().equals("image")){
                if(screenLandscape.getBackground() != null){
                    Picasso.get().load(screenLandscape.getBackground()).into(backgroundView);
                }
            }
        }
        // Fills the progress bar over 20 seconds, then shows the dialog
        compositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .repeat()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(tick -> {
                    // Each tick adds 5 percent, for example tick 10 gives 10 * 100 / 20 = 50. From
                    // tick 20, once the screen is back in front, the bar is forced to 100 and the
                    // dialog opens.
                    if(tick >= 20 && !getSupportFragmentManager().isStateSaved()){
                        // Observable.interval keeps emitting while the activity is stopped. When
                        // it comes back after tick 20, the first tick with unsaved state opens the
                        // dialog at once.
                        progressBar.setProgress(100);
                        openNext();
                    }else{
                        // This branch also runs past tick 20 while state is saved. For example,
                        // tick 25 gives 125, which ProgressBar clamps to its maximum.
                        progressBar.setProgress((int) ((tick * 100)/20));
                    }
                }));
    }

    private void openNext(){
        // After dispose, the composite also disposes anything added to it later, so this timer
        // cannot be restarted through it.
        compositeDisposable.dispose();
        LandScapeDialog dialog = LandScapeDialog.getInstance();
        dialog.setOnLandScapeDialog(new LandScapeDialog.OnLandScapeDialog() {
            @Override
            public void onGoClick() {
                dialog.dismiss();
                // Starts VerificationActivity 100 ms after the dismiss and then finishes this one,
                // so Back from the next screen does not return here.
                handler.postDelayed(() -> {
                    startActivity(new Intent(LandScapeActivity.this, VerificationActivity.class));
                    finish();
                }, 100);

            }
        });
        // Showing only when isStateSaved was false avoids the state-loss exception that a fragment
        // transaction throws after onSaveInstanceState.
        dialog.show(getSupportFragmentManager(), "LandScapeDialog");
    }

    @Override
    protected void onDestroy() {
        // Stops ticks once the activity is gone. Removing every message drops a pending setUpView
        // or the delayed start of the next screen.
        compositeDisposable.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
