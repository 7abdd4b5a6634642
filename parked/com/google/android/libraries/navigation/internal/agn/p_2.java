/*
 * Holds one shared descriptor for a unary call to "UpdateVehicle" on
 * "maps.fleetengine.v1.VehicleService", taking l_2 and returning m_2, and a stub type a_2 that
 * makes that call. a() builds the descriptor on first use with double-checked locking, and later
 * calls return the cached object. Stubs come from the static a(channel), which passes a new o_2
 * and the channel to ahb.c_2.a. Each call through a stub fetches the descriptor from p_2.a() and
 * hands it to ahb.f_2.a together with the stub's inherited fields.
 */
package com.google.android.libraries.navigation.internal.agn;

import com.google.android.libraries.navigation.internal.agp.cj_2;

public final class p_2
{
  /**
   * The field is volatile, so a thread that sees it non-null outside the lock also sees the fully
   * built descriptor.
   */
  private static volatile cj_2<l_2, m_2> a;

  // Lazily builds the unary UpdateVehicle method descriptor once.
  public static cj_2<l_2, m_2> a()
  {
    // Reading the volatile field once into a local keeps the common path to a single volatile
    // read.
    cj_2 descriptor = a;
    if (descriptor == null)
    {
      synchronized (p_2.class)
      {
        // Checks again under the lock, because another thread may have built the descriptor while
        // this one waited; this keeps the instance single.
        descriptor = a;
        if (descriptor == null)
        {
          cj_2.b_2 builder = cj_2.a((cj_2.a_2) null, (cj_2.a_2) null);
          builder.c = cj_2.c_2.UNARY;
          builder.d = cj_2.a("maps.fleetengine.v1.VehicleService", "UpdateVehicle");
          builder.e = true;
          builder.a = com.google.android.libraries.navigation.internal.aha.c_2.a(l_2.e);
          builder.b = com.google.android.libraries.navigation.internal.aha.c_2.a(m_2.k);
          descriptor = builder.a();
          // The field is set only after builder.a() returns, so no reader can pick up a half-built
          // descriptor.
          a = descriptor;
        }
      }
    }
    return descriptor;
  }

  public static a_2 a(com.google.android.libraries.navigation.internal.agp.l_2 channel)
  {
    return com.google.android.libraries.navigation.internal.ahb.c_2.a(new o_2(), channel);
  }

  private p_2()
  {
  }

  public static final class a_2 extends com.google.android.libraries.navigation.internal.ahb.c_2
  {
    public final m_2 a(l_2 request)
    {
      // Every request goes through p_2.a() rather than the field, so the first call on any stub
      // triggers the lazy build. The fields a and b inherited from ahb.c_2 travel with it.
      return com.google.android.libraries.navigation.internal.ahb.f_2.a(a, p_2.a(), b, request);
    }

    @Override
    protected final com.google.android.libraries.navigation.internal.ahb.b_2 a(com.google.android.libraries.navigation.internal.agp.l_2 channel,
        com.google.android.libraries.navigation.internal.agp.j_2 options)
    {
      // This hook lets ahb.c_2 obtain a new a_2 bound to the given channel and options.
      return b(channel, options);
    }

    a_2(com.google.android.libraries.navigation.internal.agp.l_2 channel,
        com.google.android.libraries.navigation.internal.agp.j_2 options, byte marker)
    {
      super(channel, options);
    }

    private static a_2 b(com.google.android.libraries.navigation.internal.agp.l_2 channel,
        com.google.android.libraries.navigation.internal.agp.j_2 options)
    {
      return new a_2(channel, options, (byte) 0);
    }
  }
}
