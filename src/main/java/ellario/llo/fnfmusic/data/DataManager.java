/*
 * Serves the app-configuration requests by forwarding each call, with or without a package name,
 * to one ApiHelper built with this instance, and returns ApiHelper's Observable unchanged.
 */
package ellario.llo.fnfmusic.data;

import ellario.llo.fnfmusic.data.api.ApiHelper;
import ellario.llo.fnfmusic.data.api.methods.AppConfigApi;
import ellario.llo.fnfmusic.data.api.model.AppConfig;

import io.reactivex.Observable;

public class DataManager implements AppConfigApi {

    private final ApiHelper apiHelper = new ApiHelper();

    @Override
    public Observable<AppConfig> getApplicationConfiguration() {
        return apiHelper.getApplicationConfiguration();
    }

    @Override
    public Observable<AppConfig> getApplicationConfiguration(String packageName) {
        return apiHelper.getApplicationConfiguration(packageName);
    }

}
