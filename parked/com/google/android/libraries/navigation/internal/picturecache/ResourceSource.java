/*
 * Identifies an image by Resources and resource id, plus a byte array field, and decodes it
 * through an ImageDecoder. Its equals and hashCode let instances act as lookup keys.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.common.IdEquals;
import com.google.android.libraries.navigation.internal.imaging.DecodedImage;
import com.google.android.libraries.navigation.internal.imaging.ImageDecoder;

import java.util.Arrays;

public final class ResourceSource {
    private final Resources resources;
    private final int resourceId;
    private final byte[] data;

    public static ResourceSource forResource(Resources resources, int resId) {
        return new ResourceSource(resources, resId, null);
    }

    private ResourceSource(Resources resources, int resId, byte[] data) {
        this.resources = resources;
        this.resourceId = resId;
        this.data = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResourceSource)) return false;

        ResourceSource other = (ResourceSource) obj;
        // The byte array is compared by reference, not by content, and the resources are compared
        // through IdEquals.
        return this.resourceId == other.resourceId
               && this.data == other.data
               && IdEquals.equal(this.resources, other.resources);
    }

    @Override
    public int hashCode() {
        // The byte array is hashed by identity, to match the reference comparison in equals.
        return Arrays.hashCode(new Object[]{
            this.resources,
            Integer.valueOf(this.resourceId),
            Integer.valueOf(System.identityHashCode(this.data))
        });
    }

    public DecodedImage decode(ImageDecoder decoder) {
        byte[] data = this.data;
        // Bytes, when present, are decoded in place of the resource.
        if (data != null) {
            return decoder.fromBytes(data).decode();
        }
        return decoder.fromResource(this.resources, this.resourceId).decode();
    }
}
