/*
 * Thin static wrappers over the shared GoogleApiAvailability instance. One checks Play services
 * availability from a Context, and the other builds the error dialog for an availability result
 * code.
 */
package app.verification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesHelper {

    public static Dialog getErrorDialog2(Activity activity, int errorCode,  int requestCode){
       return GoogleApiAvailability.getInstance().getErrorDialog(activity , errorCode , requestCode);
    }

    public static int isGooglePlayServicesAvailable2(Context context){
       return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
