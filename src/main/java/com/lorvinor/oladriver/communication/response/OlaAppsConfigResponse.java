/*
 * Describes a configured list of apps and web views read from a response. Each entry carries
 * identity, launch, icon, version, badge, group, metric and access-state data. Entries sort by
 * `weight` through `compareTo`, and `copyOf` builds a copy whose nested group, badge, metrics and
 * access-state list are separate objects. The nested copy methods are what let that copy avoid
 * sharing those objects with the original.
 */
package com.lorvinor.oladriver.communication.response;

import java.util.ArrayList;
import java.util.List;

import ui.BaseResponse;

public class OlaAppsConfigResponse extends BaseResponse {
    public int code;
    public String status;
    public ArrayList<OlaAppsConfigSubResponse> appsList;
    /**
     * Declared as a `List`, unlike `appsList`, and left out of `toString` below, so logs show no
     * web views.
     */
    public List<OlaAppsConfigSubResponse> webViewsList;

    @Override
    public String toString() {
        return "OlaAppsConfigResponse{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", appsList=" + appsList +
                '}';
    }

    public static class OlaAppsConfigSubResponse implements Comparable<OlaAppsConfigSubResponse> {
        /**
         * Used by the constructor, so an entry whose JSON omits `nextVersion` still holds "0"
         * instead of null, provided it is built through that constructor.
         */
        public static final String DEFAULT_NEXT_VER="0";
        public String appName;
        public String iconName;
        public String displayName;
        public String packageName;
        public String launchIntent;
        public String id;
        public String nextVersion;
        public String apkUrl;
        public String iconUrl;
        public String status;
        public boolean isNew;
        public String extras;
        public boolean isActive;
        public Group group;
        public Badge badge;
        public AppsConfigMetaData metaData;
        public String activeIconUrl;
        public String parentApp;
        /**
         * Field defaults ("external" and 0) apply to any entry created with `new`, including
         * copies, before `copyOf` overwrites them.
         */
        public String type = "external";
        public int weight=0;
        public List<String> accessStates;
        public List<Metric> metrics;
        public String metricsUpdatedAt;
        public String body;
        public String webId;
        public boolean cache;
        public String webUrl;
        public boolean isDashBoardApp;

        public OlaAppsConfigSubResponse() {
            nextVersion = DEFAULT_NEXT_VER;
        }

        public class Group {
            public String id;
            public String name;
            public int weight;

            /**
             * Copies the three primitive or string fields into a new `Group`. Strings are
             * immutable, so sharing them is enough.
             */
            public Group copyOf() {
                Group group = new Group();
                group.id = this.id;
                group.name = this.name;
                group.weight = this.weight;
                return group;
            }
        }


        public class Badge {
            public String text;
            public String textColor;
            public String backgroundColor;

            public Badge copyOf() {
                Badge badge = new Badge();
                badge.text = this.text;
                badge.textColor = this.textColor;
                badge.backgroundColor = this.backgroundColor;
                return badge;
            }
        }

        public class AppsConfigMetaData {
            public String redirectUrl;

            public AppsConfigMetaData copyOf() {
                AppsConfigMetaData appsConfigMetaData = new AppsConfigMetaData();
                appsConfigMetaData.redirectUrl = this.redirectUrl;
                return appsConfigMetaData;
            }
        }

        public class Metric {
            public String title;
            public String body;
            public Boolean isEnabled;

            public Metric copyOf() {
                Metric metric = new Metric();
                metric.title = this.title;
                metric.body = this.body;
                metric.isEnabled = this.isEnabled;
                return metric;
            }
        }

        /**
         * The new instance starts from the constructor defaults, and each assignment below then
         * replaces a value with the original's. Fields this method does not assign keep those
         * defaults in the copy.
         */
        public OlaAppsConfigSubResponse copyOf() {
            OlaAppsConfigSubResponse copy = new OlaAppsConfigSubResponse();
            copy.id = this.id;
            copy.webId = this.webId;
            copy.type = this.type;
            copy.webUrl = this.webUrl;
            copy.cache = this.cache;
            copy.extras = this.extras;
            copy.isNew = this.isNew;
            copy.appName = this.appName;
            copy.iconName = this.iconName;
            copy.displayName = this.displayName;
            copy.packageName = this.packageName;
            copy.launchIntent = this.launchIntent;
            copy.nextVersion = this.nextVersion;
            copy.apkUrl = this.apkUrl;
            copy.iconUrl = this.iconUrl;
            copy.isDashBoardApp = this.isDashBoardApp;
            copy.isActive = this.isActive;
            copy.status = this.status;
            copy.weight = this.weight;
            copy.parentApp = this.parentApp;
            // Builds a new list so that adding to or removing from the copy's access states leaves
            // the original's list unchanged. A null list stays null.
            if(this.accessStates!=null) {
                copy.accessStates = new ArrayList<>();
                copy.accessStates.addAll(this.accessStates);
            }
            if (this.group != null) {
                copy.group = this.group.copyOf();
            }
            if (this.badge != null) {
                copy.badge = this.badge.copyOf();
            }
            if (this.metaData != null) {
                copy.metaData = this.metaData;
            }
            // Each metric goes through its own `copyOf`, and the list is pre-sized to the
            // original's size, so the copy holds separate `Metric` objects in the same order.
            if (this.metrics != null) {
                List<Metric> metrics = new ArrayList<>(this.metrics.size());
                for(Metric metric : this.metrics) {
                    metrics.add(metric.copyOf());
                }
                copy.metrics = metrics;
            }
            if(this.metricsUpdatedAt != null) {
                copy.metricsUpdatedAt = this.metricsUpdatedAt;
            }
            copy.body = this.body;
            return copy;
        }


        /**
         * Orders by ascending weight, comparing rather than subtracting, so extreme ints cannot
         * overflow. For example, weight 1 against weight 3 returns -1, so sorting puts the
         * weight-1 entry first; equal weights return 0 and keep no defined order between them.
         */
        @Override
        public int compareTo(OlaAppsConfigSubResponse subResponse) {
            if(this.weight>subResponse.weight) {
                return 1;
            }else if(this.weight<subResponse.weight){
                return -1;
            } else{
                return 0;
            }
        }

        /**
         * `weight` is printed inside quotes although it is an int, so it appears as, for example,
         * `weight='5'`.
         */
        @Override
        public String toString() {
            return "OlaAppsConfigSubResponse{" +
                    "appName='" + appName + '\'' +
                    ", iconName='" + iconName + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", launchIntent='" + launchIntent + '\'' +
                    ", nextVersion='" + nextVersion + '\'' +
                    ", apkUrl='" + apkUrl + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", isDashBoardApp=" + isDashBoardApp +
                    ", isActive=" + isActive +
                    ", status='" + status + '\'' +
                    ", weight='" + weight + '\'' +
                    ", parentApp='" + parentApp + '\'' +
                    ", accessStates='" + accessStates + '\'' +
                    '}';
        }

        public boolean isCache() {
            return cache;
        }

        public void setCache(boolean cache) {
            this.cache = cache;
        }

        public boolean isNew() {
            return isNew;
        }

        /**
         * Sets the `isNew` field; the parameter name avoids clashing with the getter `isNew()`.
         */
        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExtras() {
            return extras;
        }

        public void setExtras(String extras) {
            this.extras = extras;
        }

        public String getId() {
            return webId;
        }

        public void setId(String id) {
            this.webId = id;
        }
    }

}
