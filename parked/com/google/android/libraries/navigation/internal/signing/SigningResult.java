/*
 * Gathers the outcome of signature verification. readResult copies the verified flag from an
 * ApkSigResult, along with the first signer's certificates when there is one. The package-private
 * add methods append signers to the all, primary or secondary list and attributes to one of two
 * lists. No add method fills more than one list, so adding a primary signer does not also put it
 * in allSigners.
 */
package com.google.android.libraries.navigation.internal.signing;

import com.google.android.libraries.navigation.internal.apksig.ApkSigResult;
import com.google.android.libraries.navigation.internal.apksig.ApkSigner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Result of signature verification.
 */
public final class SigningResult {

  /**
   * All signers added to this result.
   */
  private final List<SignerInfo> allSigners = new ArrayList<>();

  /**
   * Primary signers.
   */
  public final List<SignerInfo> primarySigners = new ArrayList<>();

  /**
   * Secondary signers.
   */
  public final List<SignerInfo> secondarySigners = new ArrayList<>();

  public SignerCertificates signer;

  public boolean verified;

  private final List<SigningAttribute> attributes = new ArrayList<>();

  private final List<SigningAttribute> extraAttributes = new ArrayList<>();

  public SigningResult() {
    Arrays.asList(new List[] {allSigners, primarySigners, secondarySigners});
  }

  final void addAttribute(int category, Object... data) {
    attributes.add(new SigningAttribute(category, data));
  }

  final void addExtraAttribute(int category, Object... data) {
    extraAttributes.add(new SigningAttribute(category, data));
  }

  final void addSigner(SignerInfo signerInfo) {
    allSigners.add(signerInfo);
  }

  final void addPrimarySigner(SignerInfo signerInfo) {
    primarySigners.add(signerInfo);
  }

  /**
   * Only scheme id 0 is accepted, and any other id throws before a field changes. With a non-empty
   * signer list only index 0 is read. With an empty list, verified is still updated but signer
   * keeps its previous value, which is null on a fresh instance.
   */
  final void readResult(ApkSigResult apkSignerBlockResult) {
    if (apkSignerBlockResult.schemeId != 0) {
      throw new IllegalArgumentException(
          "Unknown ApkSigResult Signing Block Scheme Id " + apkSignerBlockResult.schemeId);
    }

    this.verified = apkSignerBlockResult.verified;
    if (!apkSignerBlockResult.signers.isEmpty()) {
      ApkSigner signerBlock = apkSignerBlockResult.signers.get(0);
      this.signer = new SignerCertificates(signerBlock);
    }
  }

  final void addSecondarySigner(SignerInfo signerInfo) {
    secondarySigners.add(signerInfo);
  }
}
