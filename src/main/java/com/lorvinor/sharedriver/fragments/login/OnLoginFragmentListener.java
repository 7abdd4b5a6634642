/*
 * Callback contract with a single method for a host to implement so it is told when login has
 * completed.
 */
package com.lorvinor.sharedriver.fragments.login;

public interface OnLoginFragmentListener {

    /**
     * On login complete
     */
    public void onLoginSuccess();
}
