/*
 * Builds the MQTT client settings and keeps them in step with the GoldBugConfigPreference
 * singleton. The many-argument constructor starts from defaults and replaces each default with a
 * server value only when that value is valid. It then writes everything to the preference store
 * and reads the interval and off-duty fields back from it. The no-argument constructor rebuilds
 * the whole object from that store alone. The URL and topic getters fall back to the store when
 * empty, and every setter except setOffDuty changes only this instance.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.config;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GoldBugConfig extends BaseConfig
{
    private int mHttpLocationPushInterval;
    private int mBatchSize;
    private int mCachedMessageThreshold;
    private int mConnectionTimeout;
    private int mDeviceSyncInterval;
    private int mKeepAliveInterval;
    private int mLocationSyncInterval;
    private int mOffDutyInterval;
    private int mQos;
    private boolean mCleanSession;
    private boolean mIsEnabled;
    private boolean mIsOffDuty;
    private boolean mShouldAllowWithoutAuth;
    private boolean mSendMock;
    private int mSamplingInterval;

    private String mUrl;
    private String mAuthToken;
    private String mLocationTopic;
    private String[] mSslKeys;

    private static final long MIN_PUSH_THRESHOLD = TimeUnit.SECONDS.toMillis(5);

    /**
     * Raises any value below 56 to 56 and stores the raised value back into the field, except -1,
     * which passes through unchanged; for example 30 becomes 56, -5 becomes 56, -1 stays -1 and
     * 120 stays 120.
     */
    public int getHttpLocationPushInterval()
    {
        if(mHttpLocationPushInterval != -1 && mHttpLocationPushInterval < 56)
        {
            mHttpLocationPushInterval = 56;
        }
        return mHttpLocationPushInterval;
    }

    public void setHttpLocationPushInterval(int httpLocationPushInterval)
    {
        this.mHttpLocationPushInterval = httpLocationPushInterval;
    }

    /**
     * A negative batch size or cache threshold, or an empty string argument, keeps the default
     * assigned just below; the other ints are taken as given.
     */
    public GoldBugConfig(boolean isEnabled, int batchSize, int cachedMessageThreshold, String cleanSession, String locationTopic, String qos, String shouldAllowWithoutAuth, String url, int locationSyncInterval, int deviceSyncInterval, int httpLocationPushInterval, int samplingInterval, int offDutyInterval, boolean sendMock, int connectionTimeout, int keepAliveInterval)
    {
        mBatchSize = 10;
        mCachedMessageThreshold = 720;
        mLocationTopic = "location";
        mQos = 0;
        mShouldAllowWithoutAuth = true;

        mIsEnabled = isEnabled;

        if(batchSize >= 0)
        {
            mBatchSize = batchSize;
        }
        if(cachedMessageThreshold >= 0)
        {
            mCachedMessageThreshold = cachedMessageThreshold;
        }
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
        // gives false; an empty or null string leaves the field at its Java default of false.
        if(!TextUtils.isEmpty(cleanSession))
        {
            this.mCleanSession = Boolean.parseBoolean(cleanSession);
        }
        if(!TextUtils.isEmpty(locationTopic))
        {
            this.mLocationTopic = locationTopic;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric string, which escapes
        // this constructor; a number other than 0 or 1, for example 2, is ignored and QoS stays 0.
        if(!TextUtils.isEmpty(qos))
        {
            int qosValue = Integer.parseInt(qos);
            if((qosValue == 0) || (qosValue == 1))
            {
                this.mQos = qosValue;
            }
        }
        if(!TextUtils.isEmpty(shouldAllowWithoutAuth))
        {
            this.mShouldAllowWithoutAuth = Boolean.parseBoolean(shouldAllowWithoutAuth);
        }

        this.mUrl = url;

        this.mSamplingInterval = samplingInterval;

        this.mSendMock = sendMock;
        this.mConnectionTimeout = connectionTimeout;

        this.mKeepAliveInterval = keepAliveInterval;

        // Each validated value is written to the preference store so the no-argument constructor
        // can restore it later.
        GoldBugConfigPreference goldBugConfigPreference = GoldBugConfigPreference.getInstance();

        goldBugConfigPreference.setEnabled(mIsEnabled);
        goldBugConfigPreference.setBatchSize(mBatchSize);
        goldBugConfigPreference.setCachedMessageThreshold(mCachedMessageThreshold);
        goldBugConfigPreference.setQos(mQos);
        goldBugConfigPreference.setLocationTopic(mLocationTopic);
        goldBugConfigPreference.setCleanSession(mCleanSession);
        goldBugConfigPreference.setAllowWithoutAuth(mShouldAllowWithoutAuth);
        goldBugConfigPreference.setUrl(mUrl);
        goldBugConfigPreference.setSamplingInterval(mSamplingInterval);
        goldBugConfigPreference.setSendMock(mSendMock);
        goldBugConfigPreference.setConnectionTimeout(mConnectionTimeout);
        goldBugConfigPreference.setKeepAliveInterval(mKeepAliveInterval);

        // Compares the stored intervals with the new ones before they are overwritten below;
        // moving this after the setters would compare the store against the values just written to
        // it. For example stored 30 and 60 with new 30 and 120 sends SYNC-INTERVAL-CHANGE carrying
        // both new values as strings.
        if((goldBugConfigPreference.getLocationInterval() != locationSyncInterval) || (goldBugConfigPreference.getDeviceSyncInterval() != deviceSyncInterval))
        {
            HashMap<String, String> paramsMap = new HashMap<>(2);
            paramsMap.put("locationInterval", "" + locationSyncInterval);
            paramsMap.put("deviceSyncInterval", "" + deviceSyncInterval);

            AnalyticsFacade.getInstance().sendEvent("SYNC-INTERVAL-CHANGE", paramsMap);
        }

        goldBugConfigPreference.setLocationInterval(locationSyncInterval);
        goldBugConfigPreference.setDeviceSyncInterval(deviceSyncInterval);
        goldBugConfigPreference.setOffDutyInterval(offDutyInterval);
        goldBugConfigPreference.setHttpLocationPushInterval(httpLocationPushInterval);

        // These fields take the values read back from the store rather than the arguments, and the
        // off-duty flag comes only from the store, since no argument carries it.
        mLocationSyncInterval = goldBugConfigPreference.getLocationInterval();
        mDeviceSyncInterval = goldBugConfigPreference.getDeviceSyncInterval();
        mHttpLocationPushInterval = goldBugConfigPreference.getHttpLocationPushInterval();
        mOffDutyInterval = goldBugConfigPreference.getOffDutyInterval();
        mConnectionTimeout = goldBugConfigPreference.getConnectionTimeout();
        mKeepAliveInterval = goldBugConfigPreference.getKeepAliveInterval();
        mIsOffDuty = goldBugConfigPreference.isOffDuty();
    }

    private int getOffDutyInterval()
    {
        return mOffDutyInterval;
    }

    public boolean canSendMock()
    {
        return mSendMock;
    }

    public String getAuthToken()
    {
        return mAuthToken;
    }

    public int getBatchSize()
    {
        return mBatchSize;
    }

    public int getConnectionTimeout()
    {
        return mConnectionTimeout;
    }

    public int getDeviceSyncInterval()
    {
        return mDeviceSyncInterval;
    }

    public int getKeepAliveInterval()
    {
        return mKeepAliveInterval;
    }

    /**
     * While off duty the off-duty interval replaces the location interval, so callers scheduling
     * location sync need not check the flag themselves.
     */
    public int getLocationSyncInterval()
    {
        if(mIsOffDuty)
        {
            return getOffDutyInterval();
        }
        else
        {
            return mLocationSyncInterval;
        }
    }

    /**
     * An empty or null topic is replaced by the stored topic and cached in the field, so the store
     * is no longer read once it has supplied a non-empty value.
     */
    public String getLocationTopic()
    {
        if(TextUtils.isEmpty(this.mLocationTopic))
        {
            this.mLocationTopic = GoldBugConfigPreference.getInstance().getLocationTopic();
        }
        return this.mLocationTopic;
    }

    public int getQos()
    {
        return mQos;
    }

    public int getSamplingInterval()
    {
        return mSamplingInterval;
    }

    public String[] getSslKeys()
    {
        return mSslKeys;
    }

    /**
     * Same lazy fallback as getLocationTopic: an empty URL is filled from the store and kept for
     * later calls.
     */
    public String getUrl()
    {
        if(TextUtils.isEmpty(mUrl))
        {
            mUrl = GoldBugConfigPreference.getInstance().getUrl();
        }
        return mUrl;
    }

    public int getmCachedMessageThreshold()
    {
        return mCachedMessageThreshold;
    }

    public boolean isCleanSession()
    {
        return mCleanSession;
    }

    public boolean isMqttEnabled()
    {
        return mIsEnabled;
    }

    public boolean isOnDuty()
    {
        Logger.e("OFF DUTY   " + mIsOffDuty);
        return !mIsOffDuty;
    }

    /**
     * A batch size of zero, which the constructor accepts since it only rejects negatives, turns
     * persistence off.
     */
    public boolean isPersistenceEnabled()
    {
        return mBatchSize > 0;
    }

    public void setAllowWithoutAuth(boolean allowWithoutAuth)
    {
        mShouldAllowWithoutAuth = allowWithoutAuth;
    }

    public void setAuthToken(String authToken)
    {
        mAuthToken = authToken;
    }

    public void setDeviceSyncInterval(int deviceSyncInterval)
    {
        mDeviceSyncInterval = deviceSyncInterval;
    }

    public void setEnabled(boolean enabled)
    {
        mIsEnabled = enabled;
    }

    /**
     * Changes only this object; the store keeps its old interval, so a later no-argument
     * GoldBugConfig will not see this value.
     */
    public void setLocationSyncInterval(int locationSyncInterval)
    {
        mLocationSyncInterval = locationSyncInterval;
    }

    /**
     * Writes to the store only when the flag changes, and that stored flag is what both
     * constructors read.
     */
    public void setOffDuty(boolean offDuty)
    {
        if(mIsOffDuty != offDuty)
        {
            mIsOffDuty = offDuty;
            GoldBugConfigPreference.getInstance().setOffDuty(mIsOffDuty);
        }
    }

    public void setOffDutyInterval(int offDutyInterval)
    {
        mOffDutyInterval = offDutyInterval;
    }

    public void setSamplingInterval(int samplingInterval)
    {
        mSamplingInterval = samplingInterval;
    }

    public void setSslKeys(String[] sslKeys)
    {
        mSslKeys = sslKeys;
    }

    public boolean shouldAllowWithoutAuth()
    {
        return mShouldAllowWithoutAuth;
    }

    public void setUrl(String url)
    {
        mUrl = url;
    }

    /**
     * Rebuilds the settings from the preference store; each default assigned first is replaced by
     * the stored value, while the auth token and SSL keys are not stored there and stay null until
     * set.
     */
    public GoldBugConfig()
    {
        mIsEnabled = true;
        mBatchSize = 10;
        mCachedMessageThreshold = 720;
        mLocationTopic = "location";
        mQos = 0;
        mShouldAllowWithoutAuth = true;
        mSendMock = false;

        GoldBugConfigPreference preference = GoldBugConfigPreference.getInstance();
        mIsEnabled = preference.isEnabled();
        mCachedMessageThreshold = preference.getCachedMessageThreshold();
        mLocationTopic = preference.getLocationTopic();
        mQos = preference.getQos();
        mBatchSize = preference.getBatchSize();
        mCleanSession = preference.getCleanSession();
        mShouldAllowWithoutAuth = preference.shouldAllowWithoutAuth();
        mUrl = preference.getUrl();

        mLocationSyncInterval = preference.getLocationInterval();
        mDeviceSyncInterval = preference.getDeviceSyncInterval();
        mSamplingInterval = preference.getSamplingInterval();
        mOffDutyInterval = preference.getOffDutyInterval();
        mIsOffDuty = preference.isOffDuty();
        mSendMock = preference.getSendMock();
        mHttpLocationPushInterval = preference.getHttpLocationPushInterval();
        mConnectionTimeout = preference.getConnectionTimeout();
        mKeepAliveInterval = preference.getKeepAliveInterval();
    }
}
