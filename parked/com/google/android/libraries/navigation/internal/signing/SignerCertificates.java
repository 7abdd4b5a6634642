package com.google.android.libraries.navigation.internal.signing;

import com.google.android.libraries.navigation.internal.apksig.ApkSigner;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Certificates and attributes of a verified signer.
 */
public final class SignerCertificates {

  private final List<SigningAttribute> attributes = new ArrayList<>();

  private final List<SigningAttribute> additionalAttributes = new ArrayList<>();

  private final List<X509Certificate> certificateChain;

  public final List<X509Certificate> certificates;

  /**
   * certificateChain and certificates share the block's lists, so later changes there show here.
   * The attribute lists are copied at construction.
   */
  SignerCertificates(ApkSigner block) {
    certificateChain = block.certificateChain;
    certificates = block.certificates;
    attributes.addAll(block.attributes);
    additionalAttributes.addAll(block.additionalAttributes);
  }

  /**
   * Returns the first certificate in the certificate chain, or null if the chain is empty.
   */
  public X509Certificate firstCertificate() {
    if (certificateChain.isEmpty()) {
      return null;
    }
    return certificateChain.get(0);
  }
}
