/*
 * Declares the read side of a guided-navigation view model: title, summary, detail and subtitle
 * text, a status presenter, and display flags.
 */
package com.google.android.libraries.navigation.internal.xh;

import com.google.android.libraries.navigation.internal.ix.f_2;

public interface SharedGuidedNavViewModel extends com.google.android.libraries.navigation.internal.ik.a_2 {
    CharSequence getTitle();

    String getSummaryText();

    CharSequence getDetailText();

    CharSequence getSubtitle();

    f_2 getStatusPresenter();

    GuidedNavFlags getFlags();
}
