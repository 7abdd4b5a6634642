/*
 * Runs a device compatibility check off the main thread and reports the outcome to a
 * DeviceCompatibilityListener. isCompatible calls startAnalysis, which may queue a background
 * config refresh and then launches an AsyncTask. That task signals progress, fetches the server
 * config first if none is cached, and collects the CompatibilityUtils probes into a
 * DeviceCompatibilityReport. It then hands the report, or a failure code, back to the listener.
 * refreshConfigCache writes the exemption list, OS compatibility and blacklist flags into
 * CompatibilityPreference, and the report reads those flags back from there.
 */
package com.lorvinor.byod.compatibility;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.lorvinor.byod.compatibility.models.ByodConfigPayload;
import com.lorvinor.byod.compatibility.models.ByodConfigResponse;
import com.lorvinor.byod.compatibility.models.DeviceCompatibilityReport;
import com.lorvinor.byod.compatibility.util.CompatibilityPreference;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class DeviceAnalyzer {

    /**
     * Only the latest task is kept, so a second isCompatible call leaves the earlier task beyond
     * stopAnalysis's reach.
     */
    private AsyncTask<Void, Void, DeviceCompatibilityReport> performCompatibilityTask;
    private Context mContext;
    /**
     * May be null; every callback is guarded, so in that case the check runs without reporting
     * anything.
     */
    DeviceCompatibilityListener mCompatibilityListener = null;

    /**
     * Accepts only the Application context and only the PROD or STAGING flavour, throwing
     * UnsupportedOperationException otherwise. The flavour itself is not stored.
     */
    @Deprecated
    public DeviceAnalyzer(Context context, DeviceCompatibilityListener listener, int appFlavour) {
        if (!(context instanceof Application)) {
            throw new UnsupportedOperationException("context should be instance of App");
        }
        this.mContext = context;
        this.mCompatibilityListener = listener;
        if (appFlavour != CompatibilityConstants.AppFlavor.PROD && appFlavour != CompatibilityConstants.AppFlavor.STAGING)
            throw new UnsupportedOperationException("Invalid App flavor");
    }

    /**
     * No context check happens here. A non-Application context from SdkManager would only fail
     * later, inside the task's settings probes.
     */
    public DeviceAnalyzer(DeviceCompatibilityListener listener) {
        // The checks need the Application context, the one the device-platform SDK was set up with.
        this.mContext = SdkManager.getInstance().getContext();
        this.mCompatibilityListener = listener;
    }

    /**
     * Builds the JSON request headers; the device IMEI goes in X-Auth-MSISDN.
     */
    protected static OlaHeaders getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-USER-ROLES", "DEVICE_USER");
        headers.put("Cache-Control", "no-cache");
        headers.put("X-Auth-MSISDN", DeviceUtils.getDeviceImei());
        return new OlaHeaders(headers);
    }

    /**
     * Fetches the compatibility config synchronously, so it must run off the main thread. Returns
     * 0 on success or an ApiFailures code otherwise. Locking on the class keeps concurrent fetches
     * from interleaving their writes to the preferences.
     */
    protected static int refreshConfigCache() {
        synchronized (DeviceAnalyzer.class) {
            Logger.e("*** Get byod config");
            // The payload carries the API level, the manufacturer and Build.PRODUCT from
            // CompatibilityUtils.
            OlaRequest request = new OlaRequest.Builder()
                    .headers(getHeaders())
                    .endpoint("/deviceplatform/core/api/v2/device/checkadvancedcompatibility")
                    .methodType(4)
                    .payload(new ByodConfigPayload(CompatibilityUtils.getOSVersion(), CompatibilityUtils.getManufacturer(), CompatibilityUtils.getModel()))
                    .tag("root_detector_config")
                    .olaRetryPolicy(new OlaRetryPolicy(30000, 3))
                    .build();
            // Blocks until the call finishes; a null response is treated as a server error.
            OlaResponse response = NetworkFacade.getInstance().executeSync(request);
            if (response != null) {
                switch (response.getResponseCode()) {
                    case 200:
                        Logger.e("*** Byod Config response " + response.toString());
                        // The response's toString() is parsed as the JSON body.
                        ByodConfigResponse byodConfigResponse = GsonInstrumentation.fromJson(new Gson(), response.toString(), ByodConfigResponse.class);
                        // The sync time is stamped on every 200, even when the body then fails the
                        // checks below, so the refresh interval restarts either way.
                        CompatibilityPreference.getInstance().setLastSyncTime(System.currentTimeMillis());
                        // Preferences are updated only when the exemption list is present and
                        // non-empty. Otherwise the 200 is still reported as SERVER_ERROR, and the
                        // previously cached values stay.
                        if (byodConfigResponse != null && null != byodConfigResponse.getDeviceAdvancedCompatibilityReport() &&
                                null != byodConfigResponse.getDeviceAdvancedCompatibilityReport().getRootCheckExceptionList() && !byodConfigResponse.getDeviceAdvancedCompatibilityReport().getRootCheckExceptionList().isEmpty()) {
                            CompatibilityPreference.getInstance().setRootExceptionList(byodConfigResponse.getDeviceAdvancedCompatibilityReport().getExemptionListAsString());
                            CompatibilityPreference.getInstance().setOsCompatible(byodConfigResponse.getDeviceAdvancedCompatibilityReport().isOsCompatible());
                            CompatibilityPreference.getInstance().setBlacklisted(byodConfigResponse.getDeviceAdvancedCompatibilityReport().isBlacklisted());
                            return 0;
                        }

                        return CompatibilityConstants.ApiFailures.SERVER_ERROR;
                    default:
                        // Failures are classified by exact message text, and any message not
                        // listed maps to SERVER_ERROR.
                        switch (response.getMessage()) {
                            case "Please check the internet connection":
                                return CompatibilityConstants.ApiFailures.NO_NETWORK;
                            case "Server is busy try again later":
                                return CompatibilityConstants.ApiFailures.TIME_OUT;
                            default:
                                return CompatibilityConstants.ApiFailures.SERVER_ERROR;
                        }
                }
            } else {
                return CompatibilityConstants.ApiFailures.SERVER_ERROR;
            }
        }
    }

    /**
     * The refresh is only queued here and runs alongside the check, so this check still uses the
     * values cached before it.
     */
    private void startAnalysis() {
        long lastSynTime = CompatibilityPreference.getInstance().getLastSyncTime();
        // A background refresh needs both 24 h since the last sync and an exemption list already
        // cached; with nothing cached, the task below fetches the config before its checks.
        if (System.currentTimeMillis() - lastSynTime >= CompatibilityConstants.CONFIG_REFRESH_INTERVAL && !TextUtils.isEmpty(CompatibilityPreference.getInstance().getRootExceptionList())) {
            /**Refresh the config in the background once the refresh interval has passed*/
            TaskExecutor.getInstance().executeTask(new SyncCompatibilityConfigTask());
        }
        this.performCompatibilityTask = new AsyncTask<Void, Void, DeviceCompatibilityReport>() {

            // Stays SERVER_ERROR unless a failed config fetch supplies its own code.
            private int failureCode = CompatibilityConstants.ApiFailures.SERVER_ERROR;

            // Runs on the main thread before the background work starts.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (null != mCompatibilityListener) {
                    mCompatibilityListener.onProgressCompatibilityCheck();
                }
            }

            @Override
            protected DeviceCompatibilityReport doInBackground(Void... voids) {
                // With no config cached yet (a fresh install) the checks below need it: it is
                // fetched here, and a failed fetch is reported with its ApiFailures code.
                if (TextUtils.isEmpty(CompatibilityPreference.getInstance().getRootExceptionList())) {
                    int result = refreshConfigCache();
                    if (result != 0) {
                        failureCode = result;
                        return null;
                    }
                }

                final DeviceCompatibilityReport compatibilityReport = new DeviceCompatibilityReport();
                boolean isDeviceCompatible = true;
                // These settings probes throw if mContext is not the Application instance.
                compatibilityReport.setAdbEnabled(CompatibilityUtils.isAdbEnabled(mContext));
                compatibilityReport.setDeveloperOptionsEnabled(CompatibilityUtils.isDeveloperOptionEnabled(mContext));
                compatibilityReport.setMockLocationServiceEnabled(CompatibilityUtils.isMockLocationEnabled(mContext));
                compatibilityReport.setRooted(CompatibilityUtils.isRooted());
                compatibilityReport.setAvailableMemoryInMb(CompatibilityUtils.getAvailableStorage());

                // Root exemptions are considered only when the cached flags say the user is not
                // rooted, the OS is compatible and the device is allowed. Otherwise rootCompatible
                // keeps the report's default.
                if (!CompatibilityPreference.getInstance().isUserRooted() && CompatibilityPreference.getInstance().isOsCompatible() && CompatibilityPreference.getInstance().isAllowed()) {
                    isDeviceCompatible = CompatibilityUtils.isRootCompatible();
                    compatibilityReport.setRootCompatible(isDeviceCompatible);
                }
                // These two flags come from the cached config, not from a probe.
                compatibilityReport.setOsVersionCompatible(CompatibilityPreference.getInstance().isOsCompatible());
                compatibilityReport.setBlacklisted(CompatibilityPreference.getInstance().isBlacklisted());
                // The overall verdict comes from the report's own failure-reason text: any reason
                // at all marks the device incompatible.
                if (!TextUtils.isEmpty(compatibilityReport.getFailureReasonAsString())) {
                    compatibilityReport.setCompatible(false);
                } else
                    compatibilityReport.setCompatible(true);

                return compatibilityReport;
            }

            // Runs on the main thread. A cancelled task skips this method, so neither callback
            // fires after stopAnalysis.
            @Override
            protected void onPostExecute(DeviceCompatibilityReport report) {
                super.onPostExecute(report);
                // A null report is reported with the failed config fetch's code.
                if (null != report && null != mCompatibilityListener) {
                    mCompatibilityListener.onDeviceCheckCompleted(report);
                } else if (null != mCompatibilityListener) {
                    mCompatibilityListener.onDeviceCheckFailed(failureCode);
                }
            }
        };
        AsyncTaskInstrumentation.execute(this.performCompatibilityTask);
    }

    /**
     * cancel(true) also interrupts the worker thread, which can cut a blocking config fetch short.
     * Before any isCompatible call, this does nothing.
     */
    public void stopAnalysis() {
        if (null != this.performCompatibilityTask) {
            this.performCompatibilityTask.cancel(true);
        }
    }

    /**
     * Returns nothing; the result arrives only through the listener callbacks.
     */
    public void isCompatible() {
        startAnalysis();
    }
}
