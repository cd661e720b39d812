/*
 * Checks that ContentItemsActivity lists the two content_item_ screens from the loaded
 * configuration. Read more on the second row must open ContentDetailsActivity with that screen's
 * title and description.
 */
package ellario.llo.fnfmusic.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContentItemsActivityTest extends StandInServerTestBase {

    @Test
    public void readMoreOnARowOpensThatItemsDetails() {
        ContentItemsActivity items = Robolectric.setupActivity(ContentItemsActivity.class);
        RecyclerView list = items.findViewById(R.id.content_items_recycler_view);
        // Robolectric does not lay views out by itself, so the list is measured and laid out in a
        // 480 by 1600 area to create its rows as child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        assertEquals(2, list.getChildCount());
        assertEquals("Beginner songs",
                ((TextView) list.getChildAt(0).findViewById(R.id.content_items_item_title)).getText());
        assertEquals("Hard songs",
                ((TextView) list.getChildAt(1).findViewById(R.id.content_items_item_title)).getText());

        list.getChildAt(1).findViewById(R.id.content_items_item_button_read_more).performClick();
        Intent next = shadowOf(items).getNextStartedActivity();
        assertEquals(ContentDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The started intent goes to a new details activity, carrying the screen name the way a
        // real launch would.
        ContentDetailsActivity details = Robolectric.buildActivity(ContentDetailsActivity.class, next).setup().get();
        assertEquals("Hard songs", ((TextView) details.findViewById(R.id.content_details_title)).getText());
        assertEquals("Fast songs with long holds, once the arrows come easily.",
                ((TextView) details.findViewById(R.id.content_details_description)).getText());
    }

}
