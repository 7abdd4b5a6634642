package ola.driverscoring.sdk.internal.jni;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

@Keep
public class DriveQualityJni {
    private static final String LIB_NAME = "drivequality_jni";
    @SerializedName("CTX")
    private static Context CTX = null;
    private static final boolean INITIALIZED;

    //  Load library.
    static {
        //  Initialized as soon as the library itself is loaded, even if the ping log fails.
        boolean loaded = false;
        try {
            System.loadLibrary(LIB_NAME);
            loaded = true;
            Timber.d("Library loaded: %s / ping() = %s", LIB_NAME, _ping());
        } catch (Exception | UnsatisfiedLinkError e) {
            Timber.e(e, "Unable to load library: %s", LIB_NAME);
        }
        // Set once here; every public method checks it before native calls.
        INITIALIZED = loaded;
    }

    //  Native Interface.
    private static native String _ping();
    private static native String _msec();

    //  JNI.
    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls leave it unchanged.
        if (CTX == null) {
            CTX = context;
        }
    }

    //  Interface.

    /**
     *  Initializes the native library.
     */
    public static void init() {
        // Native methods cannot run without the loaded library, so this does nothing then.
        if (!INITIALIZED) {
            return;
        }
        _ping();
    }

    /**
     *  Get model secret.
     *
     *  @return Model secret.
     */
    public static String modelSecret(Context context) {
        // Null comes back both when the library is unavailable and when _msec throws; callers
        // cannot tell which.
        if (!INITIALIZED) {
            return null;
        }
        //  Init.
        setContext(context);
        //  Get key.
        try {
            return _msec();
        } catch (Exception e) {
            Timber.e(e, "Unable to fetch _msec");
            return null;
        }
    }
}
