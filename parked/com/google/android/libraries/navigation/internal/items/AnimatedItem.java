/*
 * Item details that also supply an animation spec and expose an AnimationController.
 */
package com.google.android.libraries.navigation.internal.items;

import com.google.android.libraries.navigation.internal.animationapi.AnimationController;
import com.google.android.libraries.navigation.internal.animationapi.AnimationSpecProvider;

public interface AnimatedItem extends AnimationSpecProvider, ItemDetails {
   AnimationController getAnimation();
}
