/*
 * Turns the server's configuration calls into RxJava Observables. A single Retrofit client serves
 * both overloads; it is built with an RxJava 2 call adapter and a Gson converter that has
 * ItemTypeAdapterFactory registered, and ApiHelper only forwards each call to it.
 */
package ellario.llo.fnfmusic.data.api;

import com.google.gson.GsonBuilder;

import ellario.llo.fnfmusic.data.api.methods.AppConfigApi;
import ellario.llo.fnfmusic.data.api.model.AppConfig;
import ellario.llo.fnfmusic.data.api.utils.ItemTypeAdapterFactory;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls the configuration server through Retrofit; ItemTypeAdapterFactory unwraps the server's
 * {"data": ...} envelope.
 */
public class ApiHelper implements AppConfigApi {

    /**
     * Every relative path in AppConfigApi, such as config, resolves against this root; the tests
     * start ConfigServer on the same port 8080.
     */
    public static final String BASE_URL = "http://localhost:8080/";

    /**
     * Built once, when each ApiHelper is created; the Gson converter is what turns a response body
     * into an AppConfig.
     */
    private final AppConfigApi api = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                    .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                    .create()))
            .build()
            .create(AppConfigApi.class);

    @Override
    public Observable<AppConfig> getApplicationConfiguration() {
        return api.getApplicationConfiguration();
    }

    @Override
    public Observable<AppConfig> getApplicationConfiguration(String packageName) {
        return api.getApplicationConfiguration(packageName);
    }

}
