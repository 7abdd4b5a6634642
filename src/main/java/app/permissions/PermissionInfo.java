/*
 * Holds the display data for one permission: a title, a description and a drawable resource id. It
 * is built only through the nested builder. groupKey is copied from the builder, but no getter
 * exposes it.
 */
package app.permissions;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class PermissionInfo implements Serializable {

    private String title;
    private String description;
    private int icon;
    private String groupKey;
    /**
     * The constructor is package-private and copies the builder's current values. Changes made to
     * the builder later do not affect this instance.
     */
    PermissionInfo(PermissionInfoBuilder builder){
        groupKey = builder.groupKey;
        title = builder.title;
        description = builder.description;
        this.icon = builder.icon;
    }


    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The builder can be reused. Each build returns a new PermissionInfo, and any field not set
     * since the last build keeps its earlier value, or null and 0 if it was never set.
     */
    public static class PermissionInfoBuilder{

        String title;
        String description;
        int icon;
        String groupKey;

        public PermissionInfo build(){
            return new PermissionInfo(this);
        }


        /**
         * Expects a drawable resource id, as the annotation requires.
         */
        public PermissionInfoBuilder setIcon(@DrawableRes int drawable){
            this.icon = drawable;
            return this;
        }

        public PermissionInfoBuilder setDescription(String description){
            this.description = description;
            return this;
        }

        public PermissionInfoBuilder setTitle(String title){
            this.title = title;
            return this;
        }

    }
}
