/*
 * Defines a message r_2 on the proto2 base av that holds a repeated list of b_2 entries, its
 * builder a_2, and a nested message b_2 with three int fields and the enum b_3. Both messages
 * register their default instance with av in a static block and answer av's dispatcher a(int,
 * Object). Codes 1 to 7 return, in order, a constant byte, null, schema info from av.a, a new
 * message, a new builder, the default instance and a lazily created shared parser. The builder
 * runs p() once when its flag c is set, then makes the list modifiable and appends through
 * aff.c_2.a.
 */
package com.google.android.libraries.navigation.internal.agn;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;

public final class r_2 extends av<r_2, r_2.a_2>
  implements ck_2
{
  /**
   * Parser cache for case 6, filled once under the r_2 class lock.
   */
  private static volatile cr<r_2> c;
  /**
   * The default instance is registered with av in the static block, returned by case 5, used to
   * build the parser and given to the builder as its start.
   */
  public static final r_2 b = new r_2();
  /**
   * Every instance starts with the list object in cv.b; a() must swap in a modifiable copy before
   * any write.
   */
  public bi_2<r_2.b_2> a = (bi_2<r_2.b_2>) (bi_2) cv.b;

  static
  {
    av.a(r_2.class, b);
  }

  private r_2()
  {
  }

  // Replaces the list with a modifiable copy when it is not modifiable.
  final void a()
  {
    bi_2<r_2.b_2> list = a;
    // A list that list.a() already reports as modifiable is kept, so only the first call makes a
    // copy.
    if (!list.a())
    {
      a = av.a(list);
    }
  }

  @Override
  protected final Object a(int i, Object arg)
  {
    // Dispatcher codes start at 1, and i - 1 turns them into the labels 0 to 6. For example, i = 4
    // reaches case 3 and returns a fresh r_2, while i = 8 throws.
    switch (i - 1)
    {
    case 0:
      return (byte) 1;
    case 1:
      return null;
    case 2:
      {
        // The schema lookup receives b_2's class next to the default instance.
        Object[] objects = {"", r_2.b_2.class};
        return av.a(b, "", objects);
      }
    case 3:
      return new r_2();
    case 4:
      return new r_2.a_2();
    case 5:
      return b;
    case 6:
      {
        // Double-checked creation of one parser from the default instance b; the volatile field
        // makes the unlocked first read reliable.
        cr parser = r_2.c;
        if (parser == null)
        {
          synchronized (r_2.class)
          {
            parser = r_2.c;
            if (parser == null)
            {
              parser = new av.c_2<>(b);
              r_2.c = parser;
            }
          }
        }
        return parser;
      }
    default:
      throw new UnsupportedOperationException();
    }
  }

  public static final class a_2 extends av.a_2<r_2, r_2.a_2>
    implements ck_2
  {
    a_2()
    {
      super(r_2.b);
    }

    public final r_2.a_2 a(Iterable<? extends r_2.b_2> iterable)
    {
      // When flag c is set, p() runs and c is cleared, so that step happens once before the next
      // change.
      if (c)
      {
        p();
        c = false;
      }
      r_2 message = (r_2) b;
      // This must run before adding, because the list may still be the shared unmodifiable one.
      message.a();
      // The elements are appended into the now-modifiable list by aff.c_2.a; returning this allows
      // calls to be chained.
      com.google.android.libraries.navigation.internal.aff.c_2.a(iterable, message.a);
      return this;
    }
  }

  public static final class b_2 extends av<r_2.b_2, r_2.b_2.a_2>
    implements ck_2
  {
    private static volatile cr<r_2.b_2> e;
    public static final r_2.b_2 d = new r_2.b_2();
    public int a;
    public int b;
    public int c;

    static
    {
      av.a(r_2.b_2.class, d);
    }

    @Override
    protected final Object a(int i, Object arg)
    {
      // Uses the same 1-based dispatch as r_2, but case 2 passes three schema entries and case 6
      // caches in e.
      switch (i - 1)
      {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        {
          Object[] objects = {"", "", ""};
          return av.a(d, "", objects);
        }
      case 3:
        return new r_2.b_2();
      case 4:
        return new r_2.b_2.a_2();
      case 5:
        return d;
      case 6:
        {
          cr parser = r_2.b_2.e;
          if (parser == null)
          {
            // Locks on r_2.b_2.class, not r_2.class, so the two message types never share a lock
            // or a parser.
            synchronized (r_2.b_2.class)
            {
              parser = r_2.b_2.e;
              if (parser == null)
              {
                parser = new av.c_2<>(d);
                r_2.b_2.e = parser;
              }
            }
          }
          return parser;
        }
      default:
        throw new UnsupportedOperationException();
      }
    }

    private b_2()
    {
    }

    public static final class a_2 extends av.a_2<r_2.b_2, r_2.b_2.a_2>
      implements ck_2
    {
      a_2()
      {
        super(r_2.b_2.d);
      }
    }

    public enum b_3
      implements ba_2
    {
      STYLE_UNSPECIFIED(0),
      SLOWER_TRAFFIC(1),
      TRAFFIC_JAM(2),
      UNRECOGNIZED(-1);

      /**
       * Holds the number given in the constructor; for UNRECOGNIZED it is -1, which a() never
       * returns.
       */
      private final int e;

      b_3(int e)
      {
        this.e = e;
      }

      @Override
      public final int a()
      {
        // UNRECOGNIZED has no real number, so asking for one throws instead of returning -1.
        if (this == UNRECOGNIZED)
        {
          throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return e;
      }

      @Override
      public final String toString()
      {
        StringBuilder builder = new StringBuilder("<");
        builder.append(b_3.class.getName());
        builder.append('@');
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        // The number is skipped for UNRECOGNIZED, because a() would throw. For example,
        // TRAFFIC_JAM ends in " number=2 name=TRAFFIC_JAM>".
        if (this != UNRECOGNIZED)
        {
          builder.append(" number=");
          builder.append(a());
        }
        return builder.append(" name=").append(name()).append('>').toString();
      }

      public static b_3 a(int i)
      {
        // Maps 0, 1 and 2 to their constants; any other value, -1 included, gives null rather than
        // UNRECOGNIZED.
        if (i != 0)
        {
          if (i != 1)
          {
            if (i != 2)
            {
              return null;
            }
            return TRAFFIC_JAM;
          }
          return SLOWER_TRAFFIC;
        }
        return STYLE_UNSPECIFIED;
      }
    }
  }
}
