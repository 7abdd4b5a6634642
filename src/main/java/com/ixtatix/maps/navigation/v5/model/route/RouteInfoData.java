/*
 * Holds a route response as Gson maps it: a list of routes, a language code and a source value,
 * each marked with @Expose.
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

   
    public final void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public final void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public final void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
