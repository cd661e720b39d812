/*
 * Checks both outcomes of SplashActivity. With ConfigServer running, it stores the configuration
 * and opens LoginActivity. With nothing listening on port 8080, it shows the failure toast and
 * stays. Each test runs io work on the calling thread and starts with no configuration in App, so
 * a value left by another test cannot pass the failure check.
 */
package ellario.llo.fnfmusic.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.login.LoginActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void runIoAtOnce() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clearing App matters because the configuration is static and outlives each activity; the
        // failure test asserts that it stays null.
        App.setAppConfig(null);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void loadsTheConfigurationThenOpensLogin() throws Exception {
        // The server is stopped in finally, so a failing assertion does not leave port 8080 bound
        // for later tests.
        HttpServer server = ConfigServer.start(8080, Paths.get("stubs/config"));
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals("login_screen", App.getAppConfig().getScreens().get(0).getName());
            assertEquals(1, App.getAppConfig().getActiveApp());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void staysWithAToastWhenNoServerAnswers() {
        // No server is started here, so the connection fails and the error branch runs.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("The configuration could not be loaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertNull(App.getAppConfig());
    }

}
