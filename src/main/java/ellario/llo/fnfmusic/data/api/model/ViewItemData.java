/*
 * One key-value pair of a view item, read from the JSON keys key and value; both stay null when
 * absent.
 */
package ellario.llo.fnfmusic.data.api.model;

import com.google.gson.annotations.SerializedName;

public class ViewItemData {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
