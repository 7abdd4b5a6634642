/*
 * Toggle callbacks for showing units and highlighting, implemented by SettingsToggleListener.
 */
package com.google.android.libraries.navigation.internal.settings;

public interface SettingsListener {
	void setShowUnits(boolean enabled);

	void setHighlighted(boolean enabled);
}
