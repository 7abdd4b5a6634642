package com.sendbird.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.security.Security;

import org.conscrypt.Conscrypt;

/**
 * Content provider used only for its startup hooks. The data methods below are stubs that return
 * null or 0 and serve no data.
 */
public class SendBirdInitProvider extends ContentProvider {
    /**
     * Rejects a missing ProviderInfo and the default, unmerged provider authority.
     *
     * @param providerInfo The ProviderInfo which needs to be verified
     */
    private static void verifyProviderInfo(ProviderInfo providerInfo) {
        if (providerInfo == null) {
            throw new NullPointerException("SendBirdInitProvider ProviderInfo cannot be null.");
        }

        // This equals the library's own default authority, so the app's id was never merged in.
        // Failing here stops startup with a clear message.
        if ("com.sendbird.android.sendbirdinitprovider".equals(providerInfo.authority)) {
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely due to a "
                    + "missing applicationId variable in application's build.gradle.");
        }
    }
    /**
     * Verifies the provider info before attaching it.
     *
     * @param context      The Context passed to the provider
     * @param providerInfo The ProviderInfo which needs to be verified
     */
    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        // Verification runs before super.attachInfo, so a bad authority is rejected before the
        // provider is attached.
        verifyProviderInfo(providerInfo);
        super.attachInfo(context, providerInfo);
    }
    /**
     * This method is called to indicate that provider should be initialized.
     * Installs Conscrypt as the preferred security provider when it is available.
     */
    @Override
    public boolean onCreate() {
       com.sendbird.android.e0.a.a("onCreate: ");
        try {
            // Position 1 makes Conscrypt the most preferred security provider, ahead of the
            // platform's providers.
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        }
        catch (NoClassDefFoundError error) {
            com.sendbird.android.e0.a.a("onCreate: " + Log.getStackTraceString(error));
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
