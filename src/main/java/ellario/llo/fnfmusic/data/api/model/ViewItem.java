/*
 * Screens find a view item by its name, such as title_text_view, and show its text; extra
 * settings, such as the terms link that the login tests read, sit in the key-value list.
 */
package ellario.llo.fnfmusic.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A configured view: its text and key-value entries such as "link".
 */
public class ViewItem {

    @SerializedName("name")
    private String name;

    @SerializedName("text")
    private String text;

    @SerializedName("view_item_data")
    private List<ViewItemData> viewItemData;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public List<ViewItemData> getViewItemData() {
        return viewItemData;
    }

}
