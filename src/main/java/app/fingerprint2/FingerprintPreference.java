/*
 * Keeps one shared settings object over the "fp_preference" store, holding an enabled flag that
 * defaults to true and an interval floored at 118 on both write and read.
 */
package app.fingerprint2;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;

public class FingerprintPreference extends BasePreference {

    public static FingerprintPreference getInstance()
    {
        // The class lock covers both the null check and the return, so concurrent first calls
        // create one instance.
        synchronized(FingerprintPreference.class)
        {
            if(instance == null)
            {
                synchronized(FingerprintPreference.class)
                {
                    instance = new FingerprintPreference();
                }
            }
            return instance;
        }
    }

    protected FingerprintPreference()
    {
        super("fp_preference");
    }

    // Intervals below 118 are raised to 118.
    public int getInterval()
    {
        // Example: a stored 60 reads back as 118, and an absent key also yields 118.
        if(getInt("fp_interval", 118) >= 118)
        {
            return getInt("fp_interval", 118);
        } else
        {
            return 118;
        }
    }

    public boolean isEnabled()
    {
        return getBoolean("fp_enabled", true);
    }

    public void setEnabled(boolean flag)
    {
        setBoolean("fp_enabled", flag);
    }

    public void setInterval(int interval)
    {
        // Example: setInterval(50) stores 118.
        if(interval >= 118)
        {
            setInt("fp_interval", interval);
        } else
        {
            setInt("fp_interval", 118);
        }
    }

    /**
     * Created lazily by getInstance.
     */
    private static FingerprintPreference instance;
}
