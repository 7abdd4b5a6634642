package app.request;

import com.android.volley.Request;

/**
 * Translates the pipeline's method codes into Volley's Request.Method constants. Codes 1 and 7
 * carry their parameters in the URL, the others in the body (see
 * app.network3.VolleyRequestManager).
 */
public class RequestMethods {

    public static int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 7:
                return Request.Method.PUT;
            default:
                return Request.Method.POST;
        }
    }
}
