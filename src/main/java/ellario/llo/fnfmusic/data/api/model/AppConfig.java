package ellario.llo.fnfmusic.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app's configuration: which flow follows the steps, and every screen's content.
 */
public class AppConfig {

    /**
     * The tests' configuration sets this to 1, and with it the steps end in ContentItemsActivity.
     */
    @SerializedName("active_app")
    private int activeApp;

    @SerializedName("screens")
    private List<Screen> screens;

    public int getActiveApp() {
        return activeApp;
    }

    public List<Screen> getScreens() {
        return screens;
    }

}
