/*
 * Holds app-wide network settings: retry count and switch, tags, verbosity, the pinned certificate
 * resource and the pinned host list. Other code reads them through the static instance that
 * onCreate sets. getSystemService also serves a RequestManager under the custom name
 * "volley_service" and passes every other name to the platform.
 */
package com.lorvinor.volley;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import app.network3.RequestManager;

import volleylog.AppLog;

/**
 * If you need to use it then , it is not optional
 *<Application
 *android:name="com.lorvinor.volley.OlaVolleyApplication"
 *...other code/>
 *You also have to add this in your manifest.
 */
public class OlaVolleyApplication extends Application {

    private RequestManager volleyService;
    private boolean debugMode =false ;
    private int retryCount;
    private String[] tags;
    private ArrayList<String> itemNames;
    private boolean retryEnabled=true;
    private boolean verbose=false;
    private int certificateResource;

    @Override
    public Object getSystemService(String name) {
        if("volley_service".equals(name))  {
            // Created on the first lookup, then the same instance is returned on each later call.
            if(volleyService==null)  volleyService= RequestManager.getInstance(this);
            return volleyService;
        }
        return super.getSystemService(name);
    }
    public void setDebug(boolean debugMode){
        this.debugMode = debugMode;
        // Also switches the shared AppLog.enabled flag, so this setting affects logging across the
        // whole process.
        AppLog.enabled=debugMode;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        // getInstance returns null until this line has run.
        instance = this;
    }

    private static Context appContext;
    private static OlaVolleyApplication instance;

    public static synchronized OlaVolleyApplication getInstance(){
        return instance;
    }

    public ArrayList<String> getItemNames() {
        return itemNames;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String[] getTags() {
        return tags;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The raw resource of the certificate the pinned queue trusts (PinnedKeyStore). */
    public void setCertificateResource(int certificateResource) {
        this.certificateResource = certificateResource;
    }

    public int getCertificateResource() {
        return certificateResource;
    }

    /** The environment's backend host, when reached over https, takes the pinned queue. */
    public void setEnvironment(Environment environment) {
        // Replaces the whole host list with the environment's pinned hosts, which are read back
        // through getItemNames.
        itemNames = environment.getPinnedHosts(this);
    }
}
