/*
 * Keeps the current display-policy snapshot behind a volatile supplier that callers read through
 * a(). The first read runs a deferred step that subscribes the listener e to configuration updates
 * on the given executor and builds the first a_2 from the current config. Each later non-null
 * config builds a fresh a_2, swaps the supplier to return it and forwards it to c. Each a_2 is
 * built once from one config and the registered display policies and only answers lookups
 * afterwards.
 */
package com.google.android.libraries.navigation.internal.jo;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.ek_2;
import com.google.android.libraries.navigation.internal.abm.aw;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.proto.au;
import com.google.android.libraries.navigation.internal.notificationconfig.x_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.xm.g_2;

import java.util.Iterator;

/**
 * Builds immutable snapshots of the notification display policies from the
 * configuration and the registered display policies, and publishes a new
 * snapshot whenever the configuration changes.
 */
public class d_2 implements com.google.android.libraries.navigation.internal.jp.c_2 {

  public static final com.google.android.libraries.navigation.internal.aax.b_2 a =
      com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/jo/d");

  /**
   * Read again for every snapshot, so policies registered after construction show up in the next
   * config update.
   */
  public final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ke.a_2> b;
  /**
   * Receives every snapshot built from a config update, but not the first one built in the
   * constructor's deferred step.
   */
  public final c_2 c;

  // Non-final so that it can be replaced when new configs come in.
  public volatile cb_2<com.google.android.libraries.navigation.internal.jp.b_2> d;

  d_2(
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ke.a_2> settingsProvider,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
      c_2 subject,
      com.google.android.libraries.navigation.internal.mp.j_2 settingsSupplier,
      bf_2 executor) {
    // The first snapshot request registers the config listener and builds the initial snapshot.
    this.b = settingsProvider;
    this.c = subject;
    // Field initializers run before this body, so e is already set when the lambda registers it,
    // even though it is declared further down.
    this.d =
        ce_2.a(
          () -> {
            settingsSupplier
                .a()
                .b(e, executor);
            return new a_2(configProvider.a(), settingsProvider.a());
          });
  }

  /**
   * Synchronized so that two updates delivered together cannot interleave their build, swap and
   * publish steps.
   */
  private final com.google.android.libraries.navigation.internal.xm.h_2<com.google.android.libraries.navigation.internal.mp.e_2> e =
      new com.google.android.libraries.navigation.internal.xm.h_2<com.google.android.libraries.navigation.internal.mp.e_2>() {
        @Override
        public synchronized void a(g_2<com.google.android.libraries.navigation.internal.mp.e_2> update) {
          at.BACKGROUND_THREADPOOL.a(true);
          com.google.android.libraries.navigation.internal.mp.e_2 config = update.d();

          // A null config leaves the previous snapshot in place and notifies no one.
          if (config != null) {
            com.google.android.libraries.navigation.internal.jp.b_2 snapshot = new a_2(config, d_2.this.b.a());
            // The supplier is swapped before c is told, so a subscriber that calls a() during the
            // notification gets this snapshot, not the old one.
            d_2.this.d = () -> as.a(snapshot);
            d_2.this.c.a(snapshot);
          }
        }
      };

  @Override
  public final com.google.android.libraries.navigation.internal.jp.b_2 a() {
    // Because d is volatile, a reader on any thread sees the most recently installed supplier.
    return d.a();
  }

  public static final class a_2 implements com.google.android.libraries.navigation.internal.jp.b_2 {

    private final boolean a;
    private final ei_2<Integer, com.google.android.libraries.navigation.internal.adh.at.c_2> b;
    private final ea_2<aw.b_2.b_3> c;
    private final ei_2<aw.b_2.b_3, com.google.android.libraries.navigation.internal.adh.at.a_2> d;

    /**
     * Walks the policy values twice: once to collect the keys they report and once to collect the
     * groups they assign.
     */
    a_2(com.google.android.libraries.navigation.internal.mp.e_2 config,
        com.google.android.libraries.navigation.internal.ke.a_2 settingsProvider) {
      au recipient = config.B();
      // True only if a recipient exists, its bit 2 is set and the group config's b flag is true; a
      // missing group config falls back to the default at.d. With recipient.a = 3, 3 & 2 = 2, so b
      // decides; with recipient.a = 1 the result is false.
      a =
          recipient != null
              && (recipient.a & 2) != 0
              && (recipient.c == null ? com.google.android.libraries.navigation.internal.adh.at.d : recipient.c)
                  .b;

      com.google.android.libraries.navigation.internal.adh.at groupConfig = recipient == null ? null : recipient.c;
      com.google.android.libraries.navigation.internal.adh.at groups =
          groupConfig == null ? com.google.android.libraries.navigation.internal.adh.at.d : groupConfig;

      // Groups keyed by id, in the order of the configuration.
      ek_2<Integer, com.google.android.libraries.navigation.internal.adh.at.c_2> groupsByIdBuilder =
          new ek_2<>();
      for (com.google.android.libraries.navigation.internal.adh.at.c_2 group : groups.c) {
        groupsByIdBuilder.a(group.b, group);
      }
      b = groupsByIdBuilder.a();

      // Keys that the registered display policies report for this configuration.
      du presentKeysBuilder = ea_2.i();
      Iterator allDisplayPolicies = settingsProvider.a().values().iterator();
      while (allDisplayPolicies.hasNext()) {
        x_2 displayPolicy = (x_2) allDisplayPolicies.next();
        aw.b_2.b_3 key = displayPolicy.d(config);
        // Policies that report no key for this config are left out of the key set.
        if (key != null) {
          presentKeysBuilder.b(key);
        }
      }
      c = (ea_2) presentKeysBuilder.a();

      // Groups keyed by the display policy key, where a policy assigns one.
      ek_2<aw.b_2.b_3, com.google.android.libraries.navigation.internal.adh.at.a_2> groupsByKeyBuilder =
          new ek_2<>();
      Iterator eachDisplayPolicy = settingsProvider.a().values().iterator();
      while (eachDisplayPolicy.hasNext()) {
        x_2 displayPolicy = (x_2) eachDisplayPolicy.next();
        com.google.android.libraries.navigation.internal.jn.j_2 actionProvider = displayPolicy.c(config);
        if (actionProvider != null) {
          aw.b_2.b_3 key = actionProvider.a();
          com.google.android.libraries.navigation.internal.adh.at.a_2 group = actionProvider.b();
          // A policy that gives a key but no group adds nothing, so c(key) later returns null for
          // that key.
          if (group != null) {
            groupsByKeyBuilder.a(key, group);
          }
        }
      }
      d = groupsByKeyBuilder.a();
    }

    @Override
    public final Integer a(aw.b_2.b_3 key) {
      com.google.android.libraries.navigation.internal.adh.at.a_2 group = c(key);
      if (group == null) {
        return null;
      }
      int id = group.b;
      // The UNKNOWN_GROUP id is reported as null, so callers cannot tell it apart from a key with
      // no group.
      return id != com.google.android.libraries.navigation.internal.adh.at.d_2.UNKNOWN_GROUP.d ? id : null;
    }

    @Override
    public final ea_2<aw.b_2.b_3> b() {
      return c;
    }

    @Override
    public final boolean b(aw.b_2.b_3 key) {
      com.google.android.libraries.navigation.internal.adh.at.a_2 group = c(key);
      // A key with no group yields false rather than failing.
      return group != null && group.c;
    }

    @Override
    public final Iterable<com.google.android.libraries.navigation.internal.adh.at.c_2> a() {
      return b.values();
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.at.a_2 c(aw.b_2.b_3 key) {
      // Returns null for any key that no policy assigned a group to; a(key) and b(key) both depend
      // on that null.
      return d.get(key);
    }
  }
}
