package ellario.llo.fnfmusic.data.api.methods;

import ellario.llo.fnfmusic.data.api.model.AppConfig;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The configuration server's calls: the default app's configuration, or the named app's.
 */
public interface AppConfigApi {

    @GET("config")
    Observable<AppConfig> getApplicationConfiguration();

    /**
     * Same endpoint with a package_name query. The tests expect an unknown name to fail with HTTP
     * 404, delivered as an HttpException.
     */
    @GET("config")
    Observable<AppConfig> getApplicationConfiguration(@Query("package_name") String packageName);

}
