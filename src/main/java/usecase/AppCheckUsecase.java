package usecase;

import android.app.Activity;

import java.util.List;

import app.external.ExternalAppLauncher;
import app.util.Logger2;
import app.util.PackageChecker;

/**
 * Checks that the external duty apps the config names are installed on the device, and reports
 * the ones that are not.
 */
public class AppCheckUsecase {

    private static final String TAG = Logger2.buildTag("AppCheckUsecase");

    private final PackageChecker packageChecker;

    public AppCheckUsecase(PackageChecker packageChecker) {
        this.packageChecker = packageChecker;
    }

    /** Returns how many of the configured external apps are missing. */
    public int execute(Activity activity) {
        int missing = 0;
        List<String> packages = ExternalAppLauncher.getPackageNames(activity);
        for (String packageName : packages) {
            // An entry without a package (a native screen of the app) is no installed app.
            if (packageName != null && !packageChecker.isPackageInstalled(activity, packageName)) {
                missing++;
                Logger2.logInfo(TAG, "External duty app not installed: " + packageName);
            }
        }
        return missing;
    }
}
