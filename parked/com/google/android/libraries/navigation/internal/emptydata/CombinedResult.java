/*
 * Joins the CacheableResult and MenuItemModel contracts into one interface that declares no
 * members of its own.
 */
package com.google.android.libraries.navigation.internal.emptydata;

import com.google.android.libraries.navigation.internal.data.CacheableResult;
import com.google.android.libraries.navigation.internal.data.MenuItemModel;

public abstract interface CombinedResult extends CacheableResult, MenuItemModel {}
