/*
 * One advertisement slot of a screen, filled by Gson from the JSON keys named in each
 * SerializedName; enabled reads as false when its key is absent, and the getters only return the
 * parsed values.
 */
package ellario.llo.fnfmusic.data.api.model;

import com.google.gson.annotations.SerializedName;

public class Advertisement {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("provider")
    private String provider;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("ad_id")
    private String adId;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getProvider() {
        return provider;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getAdId() {
        return adId;
    }

}
