/*
 * Relays two broadcast codes from BroadcastManager to registered callbacks on the main thread. A
 * lazily created singleton subscribes itself to codes 18 and 66 when constructed. onReceive passes
 * only those codes on, and notifyUpdate posts a runnable that calls each non-null callback with
 * the code. Callers add and remove callbacks by RegistrationKey, and the registered flag that
 * register and unregister set changes how keys compare.
 */
package app.booking;

import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorvinor.oladriver.OlaApplication;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class BookingUpdateManager implements BroadcastListener {
    private static final String LOG_TAG = Logger2.buildTag("BookingUpdateManager");

    private ConcurrentHashMap<RegistrationKey, UpdateCallback> registrations;
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile BookingUpdateManager instance;

    public static BookingUpdateManager getInstance()
    {
        if(instance == null)
        {
            synchronized(BookingUpdateManager.class)
            {
                // Checked again under the lock so two threads racing past the first check cannot
                // create two instances.
                if(instance == null)
                {
                    instance = new BookingUpdateManager();
                }
            }
        }

        return instance;
    }


    private BookingUpdateManager()
    {
        registrations = new ConcurrentHashMap<RegistrationKey,UpdateCallback>();
        context = OlaApplication.getBaseAppContext();
        // Runs once, since getInstance builds the single instance only once.
        BroadcastManager.getInstance().subscribe(this, 18, 66);
    }

    public void register(RegistrationKey key, UpdateCallback callback)
    {
        if(key!=null)
        {
            // Set before put because equals reads this flag.
            key.registered = true;
            registrations.put(key,callback);
            Logger2.logDebug(LOG_TAG,"BU: register hashCode: " + key.requestCode + " ++++++ size: " + registrations.size());
        }
    }

    public void unregister(RegistrationKey key) {
        if(key!=null)
        {
            // Cleared before remove, so equals compares both targetClass and requestCode.
            key.registered = false;
            registrations.remove(key);
            Logger2.logDebug(LOG_TAG,"BU: unregister hashCode: " + key.requestCode + " ------: " + registrations.size());
        }

    }

    private void notifyUpdate(final int updateCode) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {

                // Read when the runnable runs, not when it is posted. The ConcurrentHashMap view
                // does not throw if callbacks register or unregister during the loop.
                Collection<UpdateCallback> vals = registrations.values();

                for(UpdateCallback callBack : vals)
                {
                    if(callBack != null) {
                        callBack.onUpdate(updateCode);
                    }
                }
            }

        });
    }

    @Override
    public void onReceive(Intent intent, int code) {

        if(code == 18 || code == 66)
        {
            notifyUpdate(code);
        }

    }

    public interface UpdateCallback
    {
        void onUpdate(final int upadteCode);
    }

    public static class RegistrationKey
    {
        Class            targetClass;
        int              requestCode;
        boolean          registered;

        public RegistrationKey(Class targetClass, int requestCode) {
            this.targetClass = targetClass;
            this.requestCode = requestCode;
        }

        @Override
        public int hashCode() {
            // A constant hash puts every key in one bucket, so equals alone decides matches.
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if((o != null) && (o instanceof RegistrationKey))
            {
                RegistrationKey regOther = (RegistrationKey)o;
                // Uses this key's own flag: registered (Foo, 1) equals (Foo, 2), while
                // unregistered (Foo, 1) equals only (Foo, 1).
                if(registered)
                {
                    return regOther.targetClass == this.targetClass;
                }
                else
                {
                    return (regOther.targetClass == this.targetClass && regOther.requestCode == this.requestCode);
                }
            }

            return false;
        }


    }

}
