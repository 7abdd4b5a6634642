/*
 * Final class that declares no helper methods or other members.
 */
package com.ixtatix.maps.navigation.v5.navigation;

public final class NavigationUtils {
}
