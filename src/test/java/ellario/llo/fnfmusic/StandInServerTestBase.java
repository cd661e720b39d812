/*
 * A base for screen tests that need a loaded configuration. ConfigServer serves the stubs/config
 * files on port 8080 for the whole class. Before each test, the configuration is fetched and
 * stored in App the way SplashActivity stores it.
 */
package ellario.llo.fnfmusic;

import com.sun.net.httpserver.HttpServer;
import com.squareup.picasso.PicassoProvider;

import configserver.ConfigServer;
import ellario.llo.fnfmusic.data.DataManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a screen's tests against the stand-in configuration server, with the configuration loaded
 * as SplashActivity loads it; io work runs at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTestBase {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ConfigServer.start(8080, Paths.get("stubs/config"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void loadConfig() {
        // Runs io work on the calling thread, so blockingFirst and any subscribeOn(io) in the
        // activities finish synchronously; resetSchedulers undoes this after each test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Registers Picasso's content provider, since screens call Picasso.get() when they load
        // image backgrounds.
        Robolectric.setupContentProvider(PicassoProvider.class);
        App.setAppConfig(new DataManager().getApplicationConfiguration("ellario.llo.fnfmusic")
                .blockingFirst());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

}
