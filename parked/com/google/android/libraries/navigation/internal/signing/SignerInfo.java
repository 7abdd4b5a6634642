/*
 * Collects signing attributes for one signer through addEntry and exposes that signer's
 * certificate as a public, mutable field.
 */
package com.google.android.libraries.navigation.internal.signing;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Information about a signer.
 */
public final class SignerInfo {

  private final List<SigningAttribute> entries;
  /** The signer's certificate. */
  public X509Certificate certificate;

  public SignerInfo() {
    new ArrayList<>();
    entries = new ArrayList<>();
  }

  /**
   * Wraps the category and varargs data in a SigningAttribute and appends it, keeping insertion
   * order and any duplicates.
   */
  final void addEntry(int category, Object... data) {
    entries.add(new SigningAttribute(category, data));
  }
}
