package app.util;

import android.text.TextUtils;
import android.util.Patterns;

public class CommonUtility {

    public static boolean isValidUri(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
