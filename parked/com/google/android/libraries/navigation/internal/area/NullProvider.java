/*
 * A CameraSelector that ignores its list and position and answers every selection with
 * ProviderHolder.emptyResult(), which returns null; its single shared INSTANCE is the default
 * selector in ProviderHolder.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.camera.CameraResult;
import com.google.android.libraries.navigation.internal.camera.CameraSelector;

import java.util.List;

final class NullProvider implements CameraSelector  {
    public static final CameraSelector INSTANCE = new NullProvider();

    private NullProvider() {}

    @Override
    public final CameraResult selectCamera(List list, CameraPosition2 position) {
        return ProviderHolder.emptyResult();
    }
}
