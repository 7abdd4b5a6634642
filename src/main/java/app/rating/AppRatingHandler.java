/*
 * Handles a rating push broadcast and decides whether the rating prompt should be delivered. The
 * push is rejected in four cases: ScreenStateChecker reports an active screen, the local database
 * already counts sync entries of type 102, the payload has no message, or the payload's timestamp
 * is not newer than the last accepted one. An accepted push is parsed by Gson into a PushRating.
 * Its timestamp is stored, and its heading and body are put on the inherited data before success
 * is reported.
 */
package app.rating;

import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.database.DriverDatabaseHelper;
import app.preferences.AppPreferences;
import app.util.Logger2;
import app.util.ScreenStateChecker;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;

import analytics3.CrashReporter;

import org.json.JSONObject;

@Instrumented
public class AppRatingHandler extends BaseBroadcastHandler {

    public AppRatingHandler(int type) {
        super(type);
    }

    /**
     * Every rejection path calls delegateFailure and returns at once, so delegateSuccess is
     * reached only when all checks and the parse have passed.
     */
    @Override
    protected void handleBroadcast(final MessageParser parser) {
        Logger2.logInfo("AppRating", "HANDLER handleBroadcast");

        if(ScreenStateChecker.hasActiveScreen()){
            delegateFailure("Broadcast booking shown");
            return;
        }

        final long feedbackCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(102);
        if (feedbackCount > 0) {
            delegateFailure("Feedback already taken");
            return;
        }

        final JSONObject message = JsonMessageParser.getMessage(parser.getRaw());
        final long actual_timestamp = JsonMessageParser.getTimestamp(parser.getRaw());
        final long timestamp = AppPreferences.getInstance().getLastRatingTimestamp();

        // The comparison is strict, so a push whose timestamp equals the stored one (both 1000,
        // say) counts as a repeat and is refused.
        if (message == null || actual_timestamp <= timestamp) {
            delegateFailure("invalid message");
            return;
        }

        // A parse exception is reported with the raw payload and leaves rating null. It then falls
        // into the same rejection as a null result.
        PushRating rating = null;
                try {
                    rating = GsonInstrumentation.fromJson(new Gson(), JSONObjectInstrumentation.toString(message), PushRating.class);
                } catch (Exception e) {
                    CrashReporter.recordHandledException(new Exception(parser.getRaw()));
                    Logger2.logDebug("AppRating", "Invalid push");
                }
                if (rating == null) {
                    delegateFailure("invalid response");
                    return;
                }
                // The timestamp is saved only after a successful parse. A malformed push therefore
                // does not raise the bar for later valid pushes.
                AppPreferences.getInstance().setLastRatingTimestamp(actual_timestamp);

                data.putExtra("heading", rating.getHeading());
                data.putExtra("body", rating.getBody());
                delegateSuccess();
    }
}
