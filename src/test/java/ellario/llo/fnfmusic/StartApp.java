/*
 * Runs the real start of the app inside Robolectric and reports the outcome on standard output. It
 * starts ConfigServer on port 8080 unless the port is taken, then launches SplashActivity. It
 * polls until the splash either starts another activity or shows a toast. Then it builds whichever
 * activity was started from that intent and lists the configured screen names.
 */
package ellario.llo.fnfmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.squareup.picasso.PicassoProvider;

import configserver.ConfigServer;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.splash.SplashActivity;

import java.net.BindException;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in Robolectric, its host here, run by the README's start command and not by the
 * test suite: starts the stand-in configuration server unless one runs on port 8080 already,
 * launches SplashActivity and the screen that it opens, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = null;
        try {
            // A BindException means something already listens on 8080, and that server is used;
            // server stays null, so nothing is stopped at the end.
            server = ConfigServer.start(8080, Paths.get("stubs/config"));
        } catch (BindException alreadyRunning) {
            System.out.println("Using the configuration server that runs on port 8080");
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // Polls at most 100 times, 100 ms apart, about 10 seconds in all, and stops at the first
        // started activity or toast; each idle runs posted main-thread work such as the subscribe
        // callback.
        for (int i = 0; i < 100 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("SplashActivity stays and shows: " + ShadowToast.getTextOfLatestToast());
        } else {
            // Loads the started activity's class by the name in the intent, so whatever
            // SplashActivity opens is the activity that gets set up.
            Activity opened = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("SplashActivity opened " + opened.getLocalClassName() + "; configured screens:");
            for (Screen screen : App.getAppConfig().getScreens()) {
                System.out.println("  " + screen.getName());
            }
        }
        if (server != null) {
            server.stop(0);
        }
    }

}
