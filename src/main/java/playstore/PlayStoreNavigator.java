package playstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's store page: the store app when present, else the store's web page. Extras, when
 * given, are appended to the page query.
 */
public final class PlayStoreNavigator {

    private PlayStoreNavigator() {
    }

    /**
     * Returns false when no package is given or nothing can show the page.
     */
    public static boolean open(Context context, String packageName, String extras) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        String query = "id=" + packageName + (TextUtils.isEmpty(extras) ? "" : "&" + extras);
        if (start(context, Uri.parse("market://details?" + query))) {
            return true;
        }
        return start(context, Uri.parse("https://play.google.com/store/apps/details?" + query));
    }

    private static boolean start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
