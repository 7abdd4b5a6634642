package com.lorvinor.volley;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/** The backend the app's REST calls go to. */
public enum Environment {
    /** The backend the build is set to: the string resource backend_base_url. */
    DEFAULT;

    public static Environment getDefault() {
        return DEFAULT;
    }

    /** The backend's host as "https://host" when it is reached over https; none otherwise. */
    ArrayList<String> getPinnedHosts(Context context) {
        Uri uri = Uri.parse(context.getString(com.lorvinor.oladriver.R.string.backend_base_url));
        ArrayList<String> hosts = new ArrayList<>();
        if ("https".equals(uri.getScheme())) {
            hosts.add("https://" + uri.getHost());
        }
        return hosts;
    }
}
