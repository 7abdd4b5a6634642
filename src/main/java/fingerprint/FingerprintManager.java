/*
 * Holds a single process-wide manager for fingerprint settings, created once by initialize from a
 * FingerprintConfig. updateConfig copies the enabled flag and timeout from a new config into the
 * held one, pushes them to FingerprintPreference, and then asks FingerprintFacade to refresh.
 * getInstance returns null until initialize has succeeded.
 */
package fingerprint;

import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.Initializer;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import app.fingerprint.FingerprintFacade;
import app.fingerprint2.FingerprintPreference;

public class FingerprintManager extends Initializer {
    private static volatile FingerprintManager instance;
    private FingerprintConfig config;

    private FingerprintManager(BaseConfig config) {
        this.config = (FingerprintConfig) config;
    }

    /**
     * The timeout value becomes the preference's interval; a null config leaves the preferences
     * unchanged.
     */
    private void applyConfig() {
        if (config != null) {
            FingerprintPreference.getInstance().setEnabled(config.isEnabled());
            FingerprintPreference.getInstance().setInterval(config.getTimeout());
        }
    }

    /**
     * Only the first successful call creates the instance, and later calls return without checking
     * their argument. A first call with null or a non-FingerprintConfig throws and leaves instance
     * null.
     */
    public static void initialize(BaseConfig config) {
        synchronized (FingerprintManager.class) {
            if (instance == null) {
                synchronized (FingerprintManager.class) {
                    if (instance == null) {
                        if (config != null && config instanceof FingerprintConfig) {
                            instance = new FingerprintManager(config);
                            FingerprintFacade.getInstance().updateConfig();
                        } else {
                            throw new UnsupportedOperationException("Unsupported configuration found");
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized FingerprintConfig getConfig() {
        if (instance == null) {
            throw new UnsupportedOperationException("Fingerprint configuration unintialised");
        }
        return config;
    }

    @Override
    public synchronized void updateConfig(BaseConfig config) {
        // Values are copied into the existing config object rather than replacing it, so a caller
        // holding getConfig's result sees the change; any other config type is ignored.
        if (config != null && config instanceof FingerprintConfig) {
            Logger.e("[FINGERPRINT]", "config updated");
            this.config.setEnabled(((FingerprintConfig) config).isEnabled());
            this.config.setTimeout(((FingerprintConfig) config).getTimeout());
            applyConfig();
            FingerprintFacade.getInstance().updateConfig();
        }
    }

    public synchronized static FingerprintManager getInstance() {
        return instance;
    }
}
