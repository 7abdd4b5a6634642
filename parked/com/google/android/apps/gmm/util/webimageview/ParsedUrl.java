/*
 * Adapts android.net.Uri to the afd.e_2 interface that ImageUrls reads and rebuilds. It exposes
 * the decoded path and the full string, and builds a new instance with a replaced encoded path,
 * leaving this one unchanged.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.net.Uri;

import com.google.android.libraries.navigation.internal.afd.e_2;

final class ParsedUrl implements e_2 {
    private final Uri uri;

    public ParsedUrl(String url) {
        this.uri = Uri.parse(url);
    }

    private ParsedUrl(Uri uri2) {
        this.uri = uri2;
    }

    private final ParsedUrl withPath(String path) {
        return new ParsedUrl(this.uri.buildUpon().encodedPath(path).build());
    }

    @Override
    public final String toString() {
        return this.uri.toString();
    }

    @Override
    public final Object b() {
        return toString();
    }

    @Override
    public final String a() {
        return this.uri.getPath();
    }

    @Override
    public final e_2 a(String path) {
        return withPath(path);
    }
}
