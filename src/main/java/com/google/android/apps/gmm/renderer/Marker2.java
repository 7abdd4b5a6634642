package com.google.android.apps.gmm.renderer;

/**
 * Marker interface.
 */
public interface Marker2 {

}
