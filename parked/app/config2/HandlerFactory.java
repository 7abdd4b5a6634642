package app.config2;

import com.lorvinor.oladriver.fota.network.FotaConfigHandler;
import com.lorvinor.oladriver.handlers.BaseResponseHandler;
import com.lorvinor.oladriver.handlers.Request100Handler;
import com.lorvinor.oladriver.handlers.Request103Handler;
import com.lorvinor.oladriver.handlers.Request112Handler;
import com.lorvinor.oladriver.handlers.Request114Handler;
import com.lorvinor.oladriver.handlers.Request115Handler;
import com.lorvinor.oladriver.handlers.Request116Handler;
import com.lorvinor.oladriver.handlers.Request117Handler;
import com.lorvinor.oladriver.handlers.Request118Handler;
import com.lorvinor.oladriver.handlers.Request119Handler;
import com.lorvinor.oladriver.handlers.Request11Handler;
import com.lorvinor.oladriver.handlers.Request120Handler;
import com.lorvinor.oladriver.handlers.Request14Handler;
import com.lorvinor.oladriver.handlers.Request15Handler;
import com.lorvinor.oladriver.handlers.Request1Handler;
import com.lorvinor.oladriver.handlers.Request20Handler;
import com.lorvinor.oladriver.handlers.Request26Handler;
import com.lorvinor.oladriver.handlers.Request27Handler;
import com.lorvinor.oladriver.handlers.Request28Handler;
import com.lorvinor.oladriver.handlers.Request2Handler;
import com.lorvinor.oladriver.handlers.Request34Handler;
import com.lorvinor.oladriver.handlers.Request3Handler;
import com.lorvinor.oladriver.handlers.Request46Handler;
import com.lorvinor.oladriver.handlers.Request4Handler;
import com.lorvinor.oladriver.handlers.Request52Handler;
import com.lorvinor.oladriver.handlers.Request53Handler;
import com.lorvinor.oladriver.handlers.Request60Handler;
import com.lorvinor.oladriver.handlers.Request61Handler;
import com.lorvinor.oladriver.handlers.Request63Handler;
import com.lorvinor.oladriver.handlers.Request64Handler;
import com.lorvinor.oladriver.handlers.Request65Handler;
import com.lorvinor.oladriver.handlers.Request66To68Handler;
import com.lorvinor.oladriver.handlers.Request69Handler;
import com.lorvinor.oladriver.handlers.Request70Handler;
import com.lorvinor.oladriver.handlers.Request71Handler;
import com.lorvinor.oladriver.handlers.Request75Handler;
import com.lorvinor.oladriver.handlers.Request76Handler;
import com.lorvinor.oladriver.handlers.Request77Handler;
import com.lorvinor.oladriver.handlers.Request81Handler;
import com.lorvinor.oladriver.handlers.Request82Handler;
import com.lorvinor.oladriver.handlers.Request84Handler;
import com.lorvinor.oladriver.handlers.Request86Handler;
import com.lorvinor.oladriver.handlers.Request90Handler;
import com.lorvinor.oladriver.handlers.Request91Handler;
import com.lorvinor.oladriver.handlers.Request92Handler;
import com.lorvinor.oladriver.handlers.Request93Handler;
import com.lorvinor.oladriver.handlers.Request94Handler;
import com.lorvinor.oladriver.handlers.Request95Handler;
import com.lorvinor.oladriver.handlers.Request98Handler;
import com.lorvinor.oladriver.handlers.Request99Handler;
import com.lorvinor.oladriver.handlers.Request9Handler;
import com.lorvinor.oladriver.handlers.ResponseListener;
import request102.Request102Handler;
import request105.Request105Handler;
import request105.Request106Handler;
import request107.Request107Handler;
import request62.Request62Handler;
import request96.Request96Handler;

/**
 * Maps a numeric request type to its BaseResponseHandler subclass. Every call builds a new handler
 * bound to the given listener. Nothing is cached, so two calls for the same type return two
 * distinct objects.
 */
public class HandlerFactory {
    // Returns the response handler for a request type, or null if the type has none
    public static BaseResponseHandler createHandler(int type, ResponseListener targetListener){
        // Stays null for every type without a case, including gaps in the numbering such as 5 to
        // 8, 72, 73 and 101. Callers must check for null before using the result.
        BaseResponseHandler handler = null;
        // Each case passes the type through to the handler constructor, so a handler receives the
        // exact type it was created for. A new type needs its own case here; a missing case shows
        // up only as a null return, not as an error.
        switch(type){
            case 1:
                handler = new Request1Handler(type, targetListener);
                break;
            case 2:
                handler = new Request2Handler(type, targetListener);
                break;
            case 3:
                handler = new Request3Handler(type, targetListener);
                break;
            case 4:
                handler = new Request4Handler(type, targetListener);
                break;
            case 9:
                handler = new Request9Handler(type, targetListener);
                break;
            case 11:
                handler = new Request11Handler(type, targetListener);
                break;
            case 14:
                handler = new Request14Handler(type, targetListener);
                break;
            case 15:
                handler = new Request15Handler(type, targetListener);
                break;
            case 20:
                handler = new Request20Handler(type, targetListener);
                break;
            case 26:
                handler = new Request26Handler(type, targetListener);
                break;
            case 27:
                handler = new Request27Handler(type, targetListener);
                break;
            case 28:
                handler = new Request28Handler(type, targetListener);
                break;
            case 34:
                handler = new Request34Handler(type, targetListener);
                break;
            case 46:
                handler = new Request46Handler(type, targetListener);
                break;
            case 52:
                handler = new Request52Handler(type, targetListener);
                break;
            case 53:
                handler = new Request53Handler(type, targetListener);
                break;
            case 60:
                handler = new Request60Handler(type, targetListener);
                break;
            case 61:
                handler = new Request61Handler(type, targetListener);
                break;
            // Types 62, 96, 102 and 105 to 107 take their handlers from separate packages, as the
            // imports show. Their constructors have the same two arguments as the rest.
            case 62:
                handler = new Request62Handler(type, targetListener);
                break;
            case 63:
                handler = new Request63Handler(type, targetListener);
                break;
            case 64:
                handler = new Request64Handler(type, targetListener);
                break;
            case 65:
                handler = new Request65Handler(type, targetListener);
                break;
            // Types 66, 67 and 68 fall through to one shared handler class. The type argument is
            // the only thing that tells those three apart, so it must be passed as received and
            // not replaced by a fixed value.
            case 66:
            case 67:
            case 68:
                handler = new Request66To68Handler(type, targetListener);
                break;
            case 69:
                handler = new Request69Handler(type, targetListener);
                break;
            case 70:
                handler = new Request70Handler(type, targetListener);
                break;
            case 71:
                handler = new Request71Handler(type, targetListener);
                break;
            // Type 74 is served by a handler from the fota network package rather than the common
            // handlers package. Its constructor still takes the same type and listener arguments.
            case 74:
                handler = new FotaConfigHandler(type, targetListener);
                break;
            case 75:
                handler = new Request75Handler(type, targetListener);
                break;
            case 76:
                handler = new Request76Handler(type, targetListener);
                break;
            case 77:
                handler = new Request77Handler(type, targetListener);
                break;
            case 81:
                handler = new Request81Handler(type, targetListener);
                break;
            case 82:
                handler = new Request82Handler(type, targetListener);
                break;
            case 84:
                handler = new Request84Handler(type, targetListener);
                break;
            case 86:
                handler = new Request86Handler(type, targetListener);
                break;
            case 90:
                handler = new Request90Handler(type, targetListener);
                break;
            case 91:
                handler = new Request91Handler(type, targetListener);
                break;
            case 92:
                handler = new Request92Handler(type, targetListener);
                break;
            case 93:
                handler = new Request93Handler(type, targetListener);
                break;
            case 94:
                handler = new Request94Handler(type, targetListener);
                break;
            case 95:
                handler = new Request95Handler(type, targetListener);
                break;
            case 96:
                handler = new Request96Handler(type, targetListener);
                break;
            case 98:
                handler = new Request98Handler(type, targetListener);
                break;
            case 99:
                handler = new Request99Handler(type, targetListener);
                break;
            case 100:
                handler = new Request100Handler(type, targetListener);
                break;
            case 102:
                handler = new Request102Handler(type, targetListener);
                break;
            case 103:
                handler = new Request103Handler(type, targetListener);
                break;
            case 105:
                handler = new Request105Handler(type, targetListener);
                break;
            case 106:
                handler = new Request106Handler(type, targetListener);
                break;
            case 107:
                handler = new Request107Handler(type, targetListener);
                break;
            case 112:
                handler = new Request112Handler(type, targetListener);
                break;
            case 114:
                handler = new Request114Handler(type, targetListener);
                break;
            case 115:
                handler = new Request115Handler(type, targetListener);
                break;
            case 116:
                handler = new Request116Handler(type, targetListener);
                break;
            case 117:
                handler = new Request117Handler(type, targetListener);
                break;
            case 118:
                handler = new Request118Handler(type, targetListener);
                break;
            case 119:
                handler = new Request119Handler(type, targetListener);
                break;
            case 120:
                handler = new Request120Handler(type, targetListener);
                break;
        }
        return handler;
    }
}
