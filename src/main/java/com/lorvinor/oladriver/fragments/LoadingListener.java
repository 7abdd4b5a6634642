/*
 * Declares callbacks for hiding a view and toggling its loading state.
 */
package com.lorvinor.oladriver.fragments;

public interface LoadingListener {
    void hide();

    void setLoading(boolean loading);
}
