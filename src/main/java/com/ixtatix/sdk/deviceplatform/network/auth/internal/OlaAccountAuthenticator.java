/*
 * Android account authenticator that AccountManager calls to add accounts and issue auth tokens.
 * addAccount does not create the account itself but returns an Intent to AuthenticatorActivity.
 * getAuthToken gets a token in one of three ways: a forced server refresh, a refresh with the
 * stored password when nothing is cached, or an exchange of a stored pre-auth token and OTP
 * through sServerAuthenticate.auth. After any success it clears the OTP and pre-auth user data and
 * releases the account lock if this package holds it. Credential confirmation, property editing
 * and credential updates return null, and hasFeatures reports false.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public final class OlaAccountAuthenticator extends
        AbstractAccountAuthenticator {

    private Context mContext;

    /**
     * Package-private, so only code in this package can build it; the context is kept for
     * AccountManager.get and for building the activity Intent.
     */
    OlaAccountAuthenticator(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        Logger.e("> addAccount");
        // A bundle holding KEY_INTENT tells AccountManager to launch this activity. The response
        // object travels in the Intent so the activity can deliver the result later. The account
        // name is always the fixed ACCOUNT_NAME, whatever the caller asked for.
        final Intent intent = new Intent(mContext, AuthenticatorActivity.class);
        intent.putExtra(AccountGeneral.ARG_ACCOUNT_NAME, AccountGeneral.ACCOUNT_NAME);
        intent.putExtra(AccountGeneral.ARG_ACCOUNT_TYPE, accountType);
        intent.putExtra(AccountGeneral.ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(AccountGeneral.ARG_IS_ADDING_NEW_ACCOUNT, true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
            throws NetworkErrorException {
        Logger.e("getAuthToken");
        // Only the full-access type is served; read-only and any other type get an error-message
        // bundle instead of a token.
        if (!authTokenType.equals(AccountGeneral.TokenTypes.AUTHTOKEN_TYPE_FULL_ACCESS)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }

        final AccountManager am = AccountManager.get(mContext);

        // peekAuthToken reads only the locally cached token and does not contact the server.
        String authToken = am.peekAuthToken(account, authTokenType);
        final String existingPassword = am.getPassword(account);

        // A forced refresh wins even when a cached token exists. Unlike the next branch,
        // exceptions from refresh here are not wrapped in NetworkErrorException.
        if (options != null && options.getBoolean(FORCED_REFRESH)) {
            Logger.e("Performing forced ReAuth ***");
            authToken = AccountGeneral.sServerAuthenticate.refresh(account.name, existingPassword, authTokenType, true);
            Logger.e(" auth token after forced refresh ***** " + !TextUtils.isEmpty(authToken));
        } else if (TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(existingPassword)) {
            Logger.e("No Auth Token , Performing ReAuth ***");
            try {
                authToken = AccountGeneral.sServerAuthenticate.refresh(account.name, existingPassword, authTokenType, false);
            } catch (Exception e) {
                Logger.e("Refresh Auth failed ***" + e.toString());
                // Wrapping the failure lets AccountManager report it to the caller as a network
                // error.
                throw new NetworkErrorException(e);
            }
        } else if (!TextUtils.isEmpty(getPreAuthToken(am, account)) && !TextUtils.isEmpty(getOtp(am, account))) {
            authToken = AccountGeneral.sServerAuthenticate.auth(account.name,
                    getPreAuthToken(am, account), null, getOtp(am, account),
                    authTokenType, null, null, null);
        }
        // If we get an authToken - we return it
        if (!TextUtils.isEmpty(authToken)) {
            // Clearing runs after every successful path, so a stored OTP and pre-auth token are
            // used at most once.
            clearAll(am, account);
            resetLock(am, account);
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // An empty bundle carries no token, error or intent, signalling that no token could be
        // obtained.
        return new Bundle();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Unknown types are labelled from the type string itself, e.g. "sync" gives "sync
        // (Label)".
        if (AccountGeneral.TokenTypes.AUTHTOKEN_TYPE_FULL_ACCESS.equals(authTokenType))
            return AccountGeneral.TokenTypes.AUTHTOKEN_TYPE_FULL_ACCESS_LABEL;
        else if (AccountGeneral.TokenTypes.AUTHTOKEN_TYPE_READ_ONLY.equals(authTokenType))
            return AccountGeneral.TokenTypes.AUTHTOKEN_TYPE_READ_ONLY_LABEL;
        else
            return authTokenType + " (Label)";
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // Every feature query is answered false.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    private String getOtp(AccountManager am, Account account) {
        return am.getUserData(account, AccountGeneral.OTP);
    }

    private void clearAll(AccountManager am, Account account) {
        am.setUserData(account, AccountGeneral.OTP, null);
        am.setUserData(account, AccountGeneral.PREAUTH_TOKEN, null);

    }

    private String getPreAuthToken(AccountManager am, Account account) {
        return am.getUserData(account, AccountGeneral.PREAUTH_TOKEN);
    }

    /**
     * Releases the account lock only if it is held by this package
     * @param am
     * @param account
     */
    private void resetLock(AccountManager am, Account account) {
        // A lock value that is null or names another package never matches, so nothing is written.
        if (mContext.getPackageName().equals(am
                .getUserData(account, AccountGeneral.KEY_AM_LOCKED_BY))) {
            am.setUserData(account, AccountGeneral.KEY_AM_LOCKED_BY, null);
        }
    }

    /**
     * Callers set this as a boolean in getAuthToken's options to force a server refresh; if it is
     * absent, getBoolean reads it as false.
     */
    public static final String FORCED_REFRESH = "key_forced_refresh";
}
