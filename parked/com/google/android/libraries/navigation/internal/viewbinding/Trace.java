/*
 * Starts system trace sections only when TraceFlags.sectionsEnabled and system tracing are both
 * on, returning one shared TraceSection whose close ends the section; otherwise each method
 * returns null, which try-with-resources skips.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

final class Trace {
  private static final TraceSection SECTION = new TraceSection();

  private static boolean isEnabled() {
    return TraceFlags.sectionsEnabled && tracing.SystemTrace.isEnabled();
  }

  /** 开始一个名称截断为 127 个字符的跟踪区段。 */
  private static TraceSection startSection(String name) {
    tracing.SystemTrace.beginSection(com.google.android.libraries.navigation.internal.aat.bt.b(name, 127));
    return SECTION;
  }

  /** 启用跟踪时以 {@code named} 的名称开始区段，否则返回 null。 */
  static final TraceSection section(Named named) {
    return isEnabled() ? startSection(named.name().toString()) : null;
  }

  /** 启用跟踪时以前缀加类名开始区段，否则返回 null。 */
  static final TraceSection sectionFor(String prefix, Class<?> host) {
    if (isEnabled()) {
      String prefixText = String.valueOf(prefix);
      String hostName = String.valueOf(simpleName(host));
      // A null prefix becomes the text null through String.valueOf.
      return startSection(hostName.length() != 0 ? prefixText.concat(hostName) : new String(prefixText));
    }
    return null;
  }

  private static String simpleName(Class<?> c) {
    String className = c.getName();
    // Strips the first 23 characters, the length of com.google.android.apps, so
    // com.google.android.apps.Foo becomes .Foo with its leading dot.
    return className.startsWith("com.google.android.apps") ? className.substring(23) : className;
  }

  /** 启用跟踪时以给定名称开始区段，否则返回 null。 */
  static TraceSection section(String tag) {
    return isEnabled() ? startSection(tag) : null;
  }
}
