/*
 * Shows the details of one configured screen. The screen is chosen by the name passed in
 * newIntent's extra and looked up in the configuration that App holds. onCreate finds the first
 * screen with that name and hands it to showDetails, which loads an image background through
 * Picasso and sets the title and description texts. When no name matches, the layout stays as
 * inflated.
 */
package ellario.llo.fnfmusic.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.data.api.model.ViewItem;

/**
 * Shows one content item: the config screen named in the intent, with its background, title and
 * description.
 */
public class ContentDetailsActivity extends AppCompatActivity {

    /**
     * The key shared by newIntent and onCreate; callers should build the intent through newIntent
     * so the key matches.
     */
    private static final String EXTRA_SCREEN_NAME = "screen_name";

    public static Intent newIntent(Context context, String screenName) {
        return new Intent(context, ContentDetailsActivity.class)
                .putExtra(EXTRA_SCREEN_NAME, screenName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_content_details);

        final String screenName = getIntent().getStringExtra(EXTRA_SCREEN_NAME);
        // Relies on SplashActivity having stored the configuration in App first; the first screen
        // with an equal name wins and any later duplicate is ignored.
        for (Screen screen : App.getAppConfig().getScreens()) {
            if (screen.getName().equals(screenName)) {
                showDetails(screen);
                break;
            }
        }
    }

    private void showDetails(Screen screen) {
        if (screen.getBackgroundType().equals("image") && screen.getBackground() != null) {
            Picasso.get().load(screen.getBackground())
                    .into((ImageView) findViewById(R.id.content_details_image));
        }

        // Unlike the steps pages, this loop does not stop at the title: it runs over every item,
        // so a later duplicate name overwrites the earlier text.
        for (ViewItem item : screen.getViewItems()) {
            if (item.getName().equals("title_text_view")) {
                ((TextView) findViewById(R.id.content_details_title)).setText(item.getText());
            } else if (item.getName().equals("description_text_view")) {
                ((TextView) findViewById(R.id.content_details_description)).setText(item.getText());
            }
        }
    }

}
