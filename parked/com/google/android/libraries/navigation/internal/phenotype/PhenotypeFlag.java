package com.google.android.libraries.navigation.internal.phenotype;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.flags.PhenotypeContext;
import com.google.android.libraries.navigation.internal.gate.FlagGate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A flag value read through a {@link FlagReader}, cached per account and falling back to a
 * default value.
 *
 * @param <T> The {@code PhenotypeFlag} value type.
 */
public final class PhenotypeFlag<T> implements Supplier<T> {

  /** Gate consulted for flags that were not verified by codegen. */
  private static volatile FlagGate buildInfoGate =
      new FlagGate(() -> true);

  private final Object lock = new Object();

  private final Map<String, T> cache = new ConcurrentHashMap<>();

  private final String packageName;

  private final String flagName;

  private final T defaultValue;

  private final FlagReader<T> reader;

  /** True if the flag has been declared by codegen. */
  private final boolean codegenVerified;

  PhenotypeFlag(String packageName, String name, T defaultValue, FlagReader<T> reader,
      boolean codegenVerified) {
    Preconditions.checkNotNull(defaultValue);
    this.packageName = packageName;
    this.flagName = name;
    this.defaultValue = defaultValue;
    this.reader = reader;
    this.codegenVerified = true;
  }

  private T resolveValue(PhenotypeContext context, String account) {
    checkCodegenAccess();
    if (PhenotypeContext.isDirectBootMode()) {
      return defaultValue;
    }
    T value = reader.readFlag(context, packageName, account, flagName);
    return value != null ? value : defaultValue;
  }

  private void checkCodegenAccess() {
    if (!codegenVerified) {
      Preconditions.b(buildInfoGate.isEnabled(packageName, flagName),
          "Attempt to access ProcessStablePhenotypeFlag not via codegen. All new"
              + " ProcessStablePhenotypeFlags must be accessed through codegen APIs. If you believe"
              + " you are seeing this error by mistake, you can add your flag to the exemption list"
              + " located at //java/com/google/android/libraries/phenotype/client/lockdown/flags"
              + ".textproto. Send the addition CL to flag-owners@. See docs.example/generated-flags"
              + " for information about generated code. See docs.example/access-policy for more"
              + " information about this error."
      );
    }
  }

  /** Gets the value of this {@code PhenotypeFlag}. */
  @Override
  public T get() {
    return getValue(PhenotypeContext.create(), "");
  }

  /**
   * Gets the value for this {@code PhenotypeFlag} using the application context of the given
   * context.
   *
   * @param context an Android context
   * @return The read value or the default value provided to the {@code PhenotypeFlag}.
   */
  public T get(Context context) {
    context = context.getApplicationContext();
    Preconditions.checkNotNull(context);
    return getValue(PhenotypeContext.create(context), "");
  }


  private T getValue(PhenotypeContext context, String account) {
    T value = cache.get(account);
    if (value != null) {
      return value;
    }
    synchronized (lock) {
      value = cache.get(account);
      if (value != null) {
        return value;
      }
      value = resolveValue(context, account);
      cache.put(account, value);
      return value;
    }
  }

}
