/*
 * Checks DataManager against ConfigServer serving the stubs/config files. The named call and the
 * default call must both decode the same configuration out of the server's envelope. An unknown
 * package must come back as an error rather than as a value.
 */
package ellario.llo.fnfmusic.data;

import static org.junit.Assert.assertEquals;

import ellario.llo.fnfmusic.StandInServerTestBase;
import ellario.llo.fnfmusic.data.api.model.AppConfig;
import ellario.llo.fnfmusic.data.api.model.Screen;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

import retrofit2.HttpException;

public class DataManagerTest extends StandInServerTestBase {

    @Test
    public void bothCallsReadTheConfigurationOutOfItsEnvelope() {
        DataManager dataManager = new DataManager();
        AppConfig named = dataManager.getApplicationConfiguration("ellario.llo.fnfmusic").blockingFirst();
        AppConfig byDefault = dataManager.getApplicationConfiguration().blockingFirst();

        // The same assertions run on both results, from the first screen down to its first view
        // item's first data value and its first advertisement.
        for (AppConfig config : new AppConfig[] {named, byDefault}) {
            assertEquals(1, config.getActiveApp());
            Screen login = config.getScreens().get(0);
            assertEquals("login_screen", login.getName());
            assertEquals("image", login.getBackgroundType());
            assertEquals("http://localhost:8080/login.png", login.getBackground());
            assertEquals("terms_text_view", login.getViewItems().get(0).getName());
            assertEquals("https://example.com/terms", login.getViewItems().get(0).getViewItemData().get(0).getValue());
            assertEquals("login-banner", login.getAdvertisements().get(0).getAdId());
        }
    }

    @Test
    public void anUnknownAppReachesTheSubscriberAsAnError() {
        TestObserver<AppConfig> observer = new DataManager().getApplicationConfiguration("no.such.app").test();

        observer.awaitTerminalEvent();
        observer.assertNoValues();
        // Retrofit turns the 404 status into an HttpException that ends the stream without a
        // value, which is the case SplashActivity's error branch handles.
        observer.assertError(error -> error instanceof HttpException && ((HttpException) error).code() == 404);
    }

}
