/*
 * Stand-in for an outside library, imported only under its shrunk package name w3, that the app
 * starts once in the background (w3.MessageTypes.init(context, enabled, interval)): the called
 * member only. It keeps the settings it was started with; nothing else in the app reads them.
 */
package w3;

import android.content.Context;

public final class MessageTypes {

    private static Context context;
    private static boolean enabled;
    private static int interval;

    private MessageTypes() {
    }

    public static synchronized void init(Context appContext, boolean isEnabled, int intervalValue) {
        context = appContext.getApplicationContext();
        enabled = isEnabled;
        interval = intervalValue;
    }
}
