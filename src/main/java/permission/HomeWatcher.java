/*
 * Reports Home-key presses to a listener by watching close-system-dialogs broadcasts whose reason
 * extra is "homekey". setListener must be called before start, since the receiver is only created
 * there; start and stop register and unregister that receiver with the given context.
 */
package permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeWatcher {


    private final Context context;
    private final IntentFilter filter;
    private OnHomePressListener listener;
    private HomeKeyReceiver receiver;

    public HomeWatcher(Context c) {
        context = c;
        // The filter matches only the close-system-dialogs action, which the receiver checks
        // again.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    }

    public void setListener(OnHomePressListener listener) {
        this.listener = listener;
        if (receiver == null)
            receiver = new HomeKeyReceiver();


    }

    public void start() {
        // Without a prior setListener the receiver is null and nothing is registered.
        if (receiver != null)
            context.registerReceiver(receiver, filter);


    }

    public void stop() {
        // Call this only after a matching start, since the receiver is unregistered from the same
        // context.
        if (receiver != null)
            context.unregisterReceiver(receiver);

    }

    class HomeKeyReceiver extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    Log.e("HomeWatcher", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // Other reason values are logged above but never reach the listener.
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            // 按了HOME键 执行回调
                            listener.onHomePressed();
                        }

                    }
                }
            }

        }

    }

}
