/*
 * Declares a yes-or-no test applied to an AnchoredPosition.
 */
package com.google.android.libraries.navigation.internal.camera;

/**
 * 位置筛选所
 */
public interface PositionFilter {

    boolean accept(AnchoredPosition anchoredPosition);
}
