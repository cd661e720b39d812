/*
 * Starts the app by fetching this package's configuration off the main thread. Back on the main
 * thread, it stores the configuration in App and replaces itself with the login screen. On failure
 * it hides the progress view, shows a toast and stays open. The single subscription lives in a
 * CompositeDisposable that onDestroy disposes.
 */
package ellario.llo.fnfmusic.splash;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.DataManager;
import ellario.llo.fnfmusic.login.LoginActivity;
import ellario.llo.fnfmusic.utils.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Launcher screen: loads this app's configuration, then opens the login screen. When loading
 * fails it says so and stays.
 */
public class SplashActivity extends AppCompatActivity {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final SchedulerProvider schedulerProvider = new SchedulerProvider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView or Android throws; together
        // these lines make the splash fullscreen.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        compositeDisposable.add(new DataManager().getApplicationConfiguration(getPackageName())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(appConfig -> {
                    // Stored before LoginActivity starts, because later screens such as
                    // ContentItemsActivity read the configuration from App, not from an intent.
                    App.setAppConfig(appConfig);
                    startActivity(LoginActivity.newIntent(this));
                    finish();
                }, error -> {
                    findViewById(R.id.splash_progress).setVisibility(View.GONE);
                    Toast.makeText(this, "The configuration could not be loaded",
                            Toast.LENGTH_LONG).show();
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from reaching the callbacks after the activity is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

}
