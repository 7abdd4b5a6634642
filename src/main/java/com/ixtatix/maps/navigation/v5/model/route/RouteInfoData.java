/*
 * Gson data holder for a route response. It holds the routes, a language code and a source. Each
 * field has @Expose, so it is still read and written when Gson skips unexposed fields. Any field
 * missing from the JSON stays null.
 */
package com.ixtatix.maps.navigation.v5.model.route;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.directions.Route;

import java.util.List;

@Keep
public class RouteInfoData {

    @SerializedName("routes")
    @Expose
    private List<Route> routes = null;

    /**
     * With no SerializedName, the JSON key is the field name language_code itself.
     */
    @Expose
    private String language_code;
    
    @SerializedName("source_from")
    @Expose
    private String sourceFrom;

    
    
    public final List<Route> getRoutes() {
        return this.routes;
    }

    public final String getLanguage_code() {
        return this.language_code;
    }

    public final String getSourceFrom() {
        return this.sourceFrom;
    }

   
    public final void setRoutes(List<Route> list) {
        this.routes = list;
    }

    public final void setLanguage_code(String str) {
        this.language_code = str;
    }

    public final void setSourceFrom(String str) {
        this.sourceFrom = str;
    }
}
