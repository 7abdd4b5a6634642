/*
 * Settings for the fingerprint feature: an enabled flag and a timeout in seconds, plus getters for
 * headers, a base URL and a request executor.
 */
package fingerprint;

import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;

import java.util.Map;

import api.RequestExecutor;

public class FingerprintConfig extends BaseConfig {

    private boolean enabled;
    private String baseUrl;
    /**
     * Default used when the no-argument constructor cannot read the stored preferences.
     */
    private int timeoutSeconds = 120;
    private Map<String,String> headers;
    private RequestExecutor settings;

    @Deprecated
    public FingerprintConfig(boolean enabled, int timeoutSeconds) {
        this.enabled = enabled;
        this.timeoutSeconds = timeoutSeconds;
    }

    public FingerprintConfig() {
        // Seeds enabled and timeout from FingerprintPreference; if any exception is thrown,
        // enabled stays false and the timeout stays at 120.
        try{
            enabled = app.fingerprint2.FingerprintPreference.getInstance().isEnabled();
            timeoutSeconds = app.fingerprint2.FingerprintPreference.getInstance().getInterval();
        }catch (Exception e){

        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestExecutor getSettings() {
        return settings;
    }

    public int getTimeout() {
        return timeoutSeconds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTimeout(int timeout) {
        this.timeoutSeconds = timeout;
    }

    public String getBaseUrl(){
        return baseUrl;
    }

    /**
     * Package-private so FingerprintManager can copy a new enabled flag into the config it holds.
     */
    void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
