package ellario.llo.fnfmusic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Opens the link in whatever app views it, such as a browser.
     */
    public static void openLink(Context context, String link) {
        // If no installed app handles the link, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

}
