/*
 * Collapses any number of requestUpdate calls made between begin and end into a single
 * ViewModels.notifyChanged on the target; outside a pair, each request notifies at once.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModels;

// Holds back change notifications between begin() and end().
public final class DeferredUpdate {
	private final ViewModel target;
	private boolean active;
	private boolean pending;

	public DeferredUpdate(ViewModel data) {
		target = Preconditions.checkNotNull(data);
	}

	/**
	 * Pairs cannot nest: calling begin again before end fails the state check.
	 */
	public final void begin() {
		Preconditions.checkState(!active);
		active = true;
		pending = false;
	}

	public final void end() {
		Preconditions.checkState(active);
		active = false;

		// If no request arrived during the pair, nothing is sent.
		if (pending) {
			performUpdate();
		}
	}

	public final void requestUpdate() {
		if (active) {
			pending = true;
		} else {
			performUpdate();
		}
	}

	private void performUpdate() {
		ViewModels.notifyChanged(target);
	}
}
