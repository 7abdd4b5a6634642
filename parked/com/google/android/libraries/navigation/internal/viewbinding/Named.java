/*
 * Supplies a NameBuilder whose string form Trace.section uses as the section name.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import com.google.android.libraries.navigation.internal.naming.NameBuilder;

/**
 * 提供用作跟踪区段名称的对象。
 */
public interface Named {

  NameBuilder name();
}
