/*
 * Lists every configured screen whose name starts with content_item_, in configuration order, and
 * opens ContentDetailsActivity with that screen's name when a row's listener fires. The screens
 * come from the configuration that App holds, so SplashActivity must have loaded it first.
 */
package ellario.llo.fnfmusic.third;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the "content_item_" screens of the app config as cards; Read more opens a card's details.
 */
public class ContentItemsActivity extends AppCompatActivity
        implements ContentItemsAdapter.OnItemContentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_content_items);

        // The filter keeps configuration order; the tests' configuration yields two rows, Beginner
        // songs and then Hard songs.
        final List<Screen> items = new ArrayList<>();
        for (Screen screen : App.getAppConfig().getScreens()) {
            if (screen.getName().startsWith("content_item_")) {
                items.add(screen);
            }
        }

        final ContentItemsAdapter adapter = new ContentItemsAdapter();
        adapter.setItems(items);
        adapter.setListener(this);
        ((RecyclerView) findViewById(R.id.content_items_recycler_view)).setAdapter(adapter);
    }

    @Override
    public void onItemClickListener(Screen item) {
        // Only the name is passed on; the details screen looks the screen up again in App's
        // configuration.
        startActivity(ContentDetailsActivity.newIntent(this, item.getName()));
    }

}
