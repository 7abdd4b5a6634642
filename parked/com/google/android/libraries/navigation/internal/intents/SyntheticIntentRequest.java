/*
 * Holds an Android Intent built from an action string and a parsed URI, and reports itself as a
 * synthetic request. toString renders the action, the data string and the synthetic flag through
 * the debug string builder.
 */
package com.google.android.libraries.navigation.internal.intents;

import android.content.Intent;
import android.net.Uri;

import com.google.android.libraries.navigation.internal.base.DebugStringBuilder;
import com.google.android.libraries.navigation.internal.base.DebugStrings;
import com.google.android.libraries.navigation.internal.requests.BaseRequest;
import com.google.android.libraries.navigation.internal.requests.SyntheticRequest;

public final class SyntheticIntentRequest extends BaseRequest implements SyntheticRequest {
    private final Intent intentAction;
    private final boolean synthetic;

    public SyntheticIntentRequest(String action, String uri, boolean synthetic) {
        this.intentAction = new Intent().setAction(action).setData(Uri.parse(uri));
        // Requests of this type are always marked synthetic.
        this.synthetic = true;
    }

    @Override
    public final String toString() {
        DebugStringBuilder helper = DebugStrings.of(this);
        // With omitNulls set, a null action, a null data string or a flag turned into null is left
        // out of the output.
        helper.omitNulls = true;
        DebugStringBuilder action = helper.add("action", this.intentAction.getAction());
        Intent intent = this.intentAction;
        Boolean bool = this.synthetic;
        DebugStringBuilder uri = action.add("uri", intent.getDataString());
        // A false flag would become null and be dropped; the constructor stores true, so the
        // synthetic entry always appears.
        if (!bool) {
            bool = null;
        }
        return uri.add("synthetic", bool).toString();
    }

    @Override
    public final boolean isSynthetic() {
        return true;
    }
}
