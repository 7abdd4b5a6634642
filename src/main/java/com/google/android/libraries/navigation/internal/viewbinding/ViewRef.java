/*
 * Has no fields or methods; RuleSet passes instances to a ViewRefResolver to find views.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

public final class ViewRef {
}
