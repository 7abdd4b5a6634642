package com.google.android.libraries.navigation.internal.phenotype;

import android.util.Base64;

/**
 * Constructs {@link PhenotypeFlag}s for a given phenotype package.
 *
 * <pre>
 *
 * public class FooFlags {
 *   private static final PhenotypeFlagFactory FACTORY = new PhenotypeFlagFactory("foo.package");
 *
 *   public static final PhenotypeFlag<Boolean> fooBarQux = FACTORY.booleanFlag("foo.bar-qux", true);
 * }
 *
 * </pre>
 */
public final class PhenotypeFlagFactory {
  private final String packageName;
  private final boolean directBoot;
  private final boolean forceSync;
  private final boolean processStable;

  /**
   * Construct an instance for the given phenotype package.
   *
   * @param packageName the package for which to register flags in {@code PhenotypeFlag} object
   */
  public PhenotypeFlagFactory(String packageName) {
    this(packageName, /* directBoot= */ false, /* forceSync= */ false, /* processStable= */ false);
  }

  private PhenotypeFlagFactory(
      String packageName, boolean directBoot, boolean forceSync, boolean processStable) {
    this.packageName = packageName;
    this.directBoot = directBoot;
    this.forceSync = forceSync;
    this.processStable = processStable;
  }

  /**
   * Factory variant whose {@link PhenotypeFlag}s are read with the force-sync option set.
   */
  public PhenotypeFlagFactory withForceSync() {
    return new PhenotypeFlagFactory(packageName, directBoot, /* forceSync= */ true, processStable);
  }

  /**
   * Factory variant whose {@link PhenotypeFlag}s are read with the process-stable option set.
   */
  public PhenotypeFlagFactory withProcessStable() {
    return new PhenotypeFlagFactory(packageName, directBoot, forceSync, /* processStable= */ true);
  }

  /**
   * Constructs a {@code PhenotypeFlag} for a {@code long} parameter.
   *
   * @param name the name of the flag
   * @param defaultValue the value of the flag when no other value is available
   * @return a {@code PhenotypeFlag} for the corresponding flag name
   */
  public PhenotypeFlag<Long> longFlag(String name, long defaultValue) {
    return new PhenotypeFlag<Long>(
        packageName,
        name,
        defaultValue,
        new PhenotypeFlagReader<>(
            directBoot,
            forceSync,
            processStable,
            Long::parseLong,
            LongCaster.of(Long.class)),
        /* codegenVerified= */ true);
  }

  /**
   * Constructs a {@code PhenotypeFlag} for a {@code boolean} parameter.
   *
   * @param name the name of the flag
   * @param defaultValue the value of the flag when no other value is available
   * @return a {@code PhenotypeFlag} for the corresponding flag name
   */
  public PhenotypeFlag<Boolean> booleanFlag(String name, boolean defaultValue) {
    return new PhenotypeFlag<Boolean>(
        packageName,
        name,
        defaultValue,
        new PhenotypeFlagReader<>(
            directBoot, forceSync, processStable, Boolean::parseBoolean, BooleanCaster.of(Boolean.class)),
        /* codegenVerified= */ true);
  }

  /**
   * Constructs a {@code PhenotypeFlag} for a {@code String} parameter.
   *
   * @param name the name of the flag
   * @param defaultValue the value of the flag when no other value is available
   * @return a {@code PhenotypeFlag} for the corresponding flag name
   */
  public PhenotypeFlag<String> stringFlag(String name, String defaultValue) {
    return new PhenotypeFlag<String>(
        packageName,
        name,
        defaultValue,
        new PhenotypeFlagReader<>(
            directBoot, forceSync, processStable, StringPassthrough.INSTANCE, StringCaster.of(String.class)),
        /* codegenVerified= */ true);
  }

  /**
   * Constructs a {@code PhenotypeFlag} for a flag of type {@code T} represented as {@code byte[]}.
   */
  public <T> PhenotypeFlag<T> flagFromBytes(
      String name, T defaultValue, Converter<byte[], T> converter) {
    return new PhenotypeFlag<T>(
        packageName,
        name,
        defaultValue,
        new PhenotypeFlagReader<>(
            directBoot,
            forceSync,
            processStable,
            encoded -> converter.convert(Base64.decode(encoded, Base64.NO_PADDING | Base64.NO_WRAP)),
            object -> converter.convert((byte[]) object)),
        /* codegenVerified= */ true);
  }
}
