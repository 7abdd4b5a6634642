/*
 * Exposes the Android string resource IDs for the navigation disclaimer and terms texts as int
 * constants, copied from the generated R class when this class is initialized. Callers resolve the
 * actual text through Resources or Context.getString.
 */
package com.google.android.libraries.navigation.internal.resources;

import com.google.android.libraries.navigation.R;

public final class DisclaimerStrings {
    public static final int companyName = R.string.NAV_SDK_DEFAULT_COMPANY_NAME;
    public static final int disclaimer = R.string.NAV_SDK_DISCLAIMER;
    public static final int gotIt = R.string.NAV_SDK_GOT_IT;
    public static final int iAmIn = R.string.NAV_SDK_I_AM_IN;
    public static final int legalText = R.string.NAV_SDK_LEGAL_TEXT;
    public static final int privacyPolicy = R.string.NAV_SDK_PRIVACY_POLICY;
    public static final int terms = R.string.NAV_SDK_TERMS;
    public static final int termsClose = R.string.NAV_SDK_TERMS_CLOSE;
    public static final int termsError = R.string.NAV_SDK_TERMS_ERROR;
    public static final int welcomeToGoogleMapsNavigation = R.string.NAV_SDK_WELCOME_TO_GOOGLE_MAPS_NAVIGATION;
}
