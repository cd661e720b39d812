package ellario.llo.fnfmusic;

import android.app.Application;

import ellario.llo.fnfmusic.data.api.model.AppConfig;

/**
 * Holds the configuration that SplashActivity loads, for every later screen to read.
 */
public class App extends Application {

    /**
     * Null until something sets it. Later screens read it without a null check, so SplashActivity
     * must store a configuration first.
     */
    private static AppConfig appConfig;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        App.appConfig = appConfig;
    }

}
