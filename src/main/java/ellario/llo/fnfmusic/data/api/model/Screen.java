/*
 * Gson builds each Screen from one entry of the configuration's screens array; activities pick a
 * screen by its name, by exact match or by a name prefix, then read its background and view items.
 */
package ellario.llo.fnfmusic.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One screen's configured background, view items and advertisements, found by its name.
 */
public class Screen {

    @SerializedName("name")
    private String name;

    /**
     * The steps and details screens load background as an image only when this is exactly "image".
     */
    @SerializedName("background_type")
    private String backgroundType;

    @SerializedName("background")
    private String background;

    @SerializedName("view_items")
    private List<ViewItem> viewItems;

    @SerializedName("advertisements")
    private List<Advertisement> advertisements;

    public String getName() {
        return name;
    }

    public String getBackgroundType() {
        return backgroundType;
    }

    public String getBackground() {
        return background;
    }

    public List<ViewItem> getViewItems() {
        return viewItems;
    }

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

}
