/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. One initialised SDK instance with its app id and logger. */
package app.base;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public class SdkInstance {
    public final String appId;
    public final Logger logger;

    public SdkInstance(String appId) {
        this.appId = appId;
        this.logger = new Logger(appId);
    }

    public static class Logger {
        private final String tag;

        Logger(String appId) {
            this.tag = "MarketingSdk_" + appId;
        }

        public void log(int level, Throwable error, Function0<String> message) {
            Log.println(level <= 1 ? Log.ERROR : Log.INFO, tag, message.invoke() + " " + error);
        }
    }
}
