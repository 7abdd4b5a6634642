package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The app's hash for SMS retrieval: the package name and the signing certificate, hashed with
 * SHA-256, the first 9 bytes in Base64 (11 characters). The server puts it into the OTP SMS so that
 * the SMS retriever hands the message to this app.
 */
object AppSignatureHelper {

    @JvmStatic
    fun getAppSignature(context: Context): String? {
        val packageName = context.packageName
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        val signature = signatures?.firstOrNull() ?: return null
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$packageName ${signature.toCharsString()}".toByteArray(StandardCharsets.UTF_8))
        val hash = digest.digest().copyOfRange(0, 9)
        return Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }

    /** The last fused (Google) fix the location manager was handed, or null before the first one. */
    @JvmStatic
    var lastGoogleLocation: android.location.Location? = null
        private set

    /** Keeps the fused fix that the location manager has just handled. */
    @JvmStatic
    fun processGoogleLocation(context: Context, location: android.location.Location) {
        lastGoogleLocation = location
    }

    /** The trip has been billed: its last fused fix is dropped, so the next trip starts without it. */
    @JvmStatic
    fun finishFlow(context: Context) {
        lastGoogleLocation = null
    }
}
