/*
 * Keeps app launcher configuration in an in-memory LruCache behind a lazily created singleton.
 * reload reads device states from DeviceStateTable and asks AppStateTable for apps grouped under
 * "duty", "navigation", "play" and "console". It stores that map, broadcasts a data-change intent,
 * and then rebuilds a dashboard list and a web-app map from ExternalAppLauncher's active apps. The
 * per-type getters filter the stored map on each call, while getDashboardApps and getWebApp read
 * the two derived entries and return copyOf results. Only three keys are ever put, so entries are
 * replaced rather than accumulated.
 */
package app.database;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.collection.LruCache;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse;
import app.chat.push.BroadcastManager;
import app.external.ExternalAppLauncher;
import app.util.CommonUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigCache {
    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object.
     */
    private static volatile AppConfigCache instance;

    private LruCache<Object, Object> cache;

    private final String appsDataKey = "apps_data";
    private final String dashboardKey = "dashboard_app_key";
    private final String webDeepLinkKey = "web_app_deep_link_key";

    public static final String LOCK_NAME = "c";
    private static final Object lock = new Object();

    private AppConfigCache() {
        cache = new LruCache<>(calculateCacheSize());
    }

    /**
     * Returns one eighth of memoryClass megabytes, in bytes: a memoryClass of 192 gives
     * 1024*1024*192/8 = 25,165,824. LruCache's default sizeOf counts each entry as one, so this
     * works as an entry limit far above the three keys used here.
     */
    private int calculateCacheSize() {
        ActivityManager am = (ActivityManager) OlaApplication.getBaseAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        int cacheSize = 1024 * 1024 * am.getMemoryClass() / 8;
        return cacheSize;
    }

    public static AppConfigCache getInstance() {
        if (instance == null) {
            synchronized (LOCK_NAME) {
                if (instance == null) {
                    instance = new AppConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the map stored by setAppsData and keeps, in stored order, entries that are active and
     * marked as dashboard apps. An "external" entry is also dropped when CommonUtility gives
     * version code 0 for its package. No stored map, an unknown type or an empty list each give a
     * new empty list. Kept entries are the cached objects themselves.
     */
    private List<OlaAppsConfigSubResponse> getAppsByType(String type) {
        List<OlaAppsConfigSubResponse> getAll = new ArrayList<>();
        Object object = cache.get(appsDataKey);
        HashMap<String, List<OlaAppsConfigSubResponse>> map = object != null ? (HashMap<String, List<OlaAppsConfigSubResponse>>) object : new HashMap<String, List<OlaAppsConfigSubResponse>>();
        List<OlaAppsConfigSubResponse> subResponses = map.get(type);
        if ((subResponses == null) || subResponses.isEmpty())
            return getAll;

        for (OlaAppsConfigSubResponse appsConfigSubResponse : subResponses) {
            if ("external".equalsIgnoreCase(appsConfigSubResponse.type) &&
                    (CommonUtility.getAppVersionCodeFor(appsConfigSubResponse.packageName, OlaApplication.getBaseAppContext()) == 0))
                continue;

            if (!appsConfigSubResponse.isActive) continue;
            if (!appsConfigSubResponse.isDashBoardApp) continue;

            getAll.add(appsConfigSubResponse);
        }
        return getAll;
    }

    /**
     * Null or empty input removes both derived entries, so getDashboardApps then returns an empty
     * list and getWebApp returns null.
     */
    private void updateCaches(List<OlaAppsConfigSubResponse> list) {
        if ((list != null) && !list.isEmpty()) {
            List<OlaAppsConfigSubResponse> dashboardApps = new ArrayList<>();
            for (OlaAppsConfigSubResponse results : list) {
                if (results.isDashBoardApp) {
                    dashboardApps.add(results);
                }
            }
            cache.put(dashboardKey, dashboardApps);

            // Keyed by getId(); when two "web" entries share an id, the later one in the list
            // wins.
            HashMap<String, OlaAppsConfigSubResponse> webApps = new HashMap<>();
            for (OlaAppsConfigSubResponse response : list) {
                if ("web".equalsIgnoreCase(response.type)) {
                    webApps.put(response.getId(), response);
                }
            }
            cache.put(webDeepLinkKey, webApps);
        } else {
            cache.remove(dashboardKey);
            cache.remove(webDeepLinkKey);
        }
    }

    /**
     * Always returns a new list; null elements of the cached list are skipped.
     */
    public List<OlaAppsConfigSubResponse> getDashboardApps() {
        List<OlaAppsConfigSubResponse> dashboardApps = new ArrayList<>();

        List<OlaAppsConfigSubResponse> responses = (List<OlaAppsConfigSubResponse>) cache.get(dashboardKey);
        if (responses != null) {
            for (OlaAppsConfigSubResponse response : responses) {
                if (response !=null) {
                    OlaAppsConfigSubResponse copyOfApp = response.copyOf();
                    dashboardApps.add(copyOfApp);
                }
            }
        }
        return dashboardApps;
    }

    /**
     * Null both before reload has stored the web map and when no web app has this id.
     */
    public OlaAppsConfigSubResponse getWebApp(String id) {
        Map<String, OlaAppsConfigSubResponse> map = (Map<String, OlaAppsConfigSubResponse>) cache.get(webDeepLinkKey);
        if (map != null) {
            OlaAppsConfigSubResponse subResponse = map.get(id);
            if (subResponse != null) {
                return subResponse.copyOf();
            }
            return null;
        }
        return null;
    }

    /**
     * Each call starts a new thread, and the static lock makes overlapping reloads run one after
     * another. The broadcast goes out after the per-type map is stored but before updateCaches
     * runs, so at that moment the per-type getters see new data while dashboard and web lookups
     * may still return the previous results.
     */
    public void reload() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    HashMap<String, Integer> stateInfo = DeviceStateTable.getInstance().getStates();
                    HashMap<String, List<OlaAppsConfigSubResponse>> queryAppsByState = AppStateTable.getInstance().queryAppsByState(stateInfo);
                    AppConfigCache.getInstance().setAppsData(queryAppsByState);
                    BroadcastManager.getInstance().forwardToOlaReceiver(new Intent("com.lorvinor.oladriver.DATA_CHANGE"));
                    List<OlaAppsConfigSubResponse> activeApps = ExternalAppLauncher.getActiveApps(OlaApplication.getBaseAppContext());
                    updateCaches(activeApps);
                }
            }
        });
        thread.start();
    }

    public List<OlaAppsConfigSubResponse> getConsoleApps() {
        return getAppsByType("console");
    }

    public List<OlaAppsConfigSubResponse> getDutyApps() {
        return getAppsByType("duty");
    }

    public List<OlaAppsConfigSubResponse> getNavigationApps() {
        return getAppsByType("navigation");
    }

    public List<OlaAppsConfigSubResponse> getPlayApps() {
        return getAppsByType("play");
    }

    /**
     * Replaces the whole per-type map; its keys must be the lowercase names the getters pass, as
     * queryAppsByState produces.
     */
    public void setAppsData(HashMap<String, List<OlaAppsConfigSubResponse>> data) {
        cache.put(appsDataKey, data);
    }

}
