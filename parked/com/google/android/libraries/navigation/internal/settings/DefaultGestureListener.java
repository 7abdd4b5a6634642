/*
 * Gesture listener whose tap and long-press checks compare a speed with a limit; the other
 * callbacks do nothing.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.navprotos.OptionsProtos;

final class DefaultGestureListener implements NavigationGestureListener {
	DefaultGestureListener() {
	}

	@Override
	public final boolean onTap(int speed, int speedLimit, OptionsProtos.DistanceUnits units) {
		return speed >= speedLimit;
	}

	@Override
	public final boolean onLongPress(int speed, int speedLimit, OptionsProtos.DistanceUnits units) {
		// A long press needs a margin over the limit: 5 for miles, 10 for any other unit including
		// null. Example: with a 50 km/h limit, the check is first met at 60.
		return (float) speed >= speedLimit + (units == OptionsProtos.DistanceUnits.MILES ? 5 : 10);
	}

	@Override
	public final void onFling(float velocityX, float velocityY, double velocity) {
	}

	@Override
	public final void onScale(float velocity, int threshold) {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onFinish() {
	}
}
