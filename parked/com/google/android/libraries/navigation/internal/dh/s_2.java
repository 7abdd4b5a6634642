/*
 * Reads and updates a per-account EnumSet of route avoidances kept in a settings store under key
 * j_2.cl. The public a() reads the set for the account that b supplies. a(Map) applies on/off
 * values to that set and writes it back through the private setters, which then notify the v_2
 * listener. Afterwards, when d is non-null, it passes three restriction values on. The settings
 * store, account source and restriction store are reached through their a() on each use rather
 * than held as resolved objects.
 */
package com.google.android.libraries.navigation.internal.dh;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aek.aa_2;

import java.util.EnumSet;
import java.util.Map;

public final class s_2 {
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eu.a_2> b;
    private final ap<v_2> c;
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.cy.c_2> d;
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.nq.d_2> a;

    public s_2(com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStore, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountProvider, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.cy.c_2> restrictionStore, ap<v_2> listeners) {
        this.a = settingsStore;
        this.b = accountProvider;
        this.d = restrictionStore;
        this.c = listeners;
    }

    /**
     * Reads with the account exactly as b returns it, so a null account reaches the store
     * unchanged; a(Map) treats a null result as an empty set.
     */
    public final EnumSet<com.google.android.libraries.navigation.internal.df.a_2> a() {
        return a(this.b.a().b());
    }

    private final EnumSet<com.google.android.libraries.navigation.internal.df.a_2> a(com.google.android.libraries.navigation.internal.lu.c_2 account) {
        return this.a.a().a(com.google.android.libraries.navigation.internal.nq.j_2.cl, account, com.google.android.libraries.navigation.internal.df.a_2.class);
    }

    private final void a(EnumSet<com.google.android.libraries.navigation.internal.df.a_2> enumSet) {
        // Unlike the read path, a null current account is replaced by c_2.b before the set is
        // written.
        com.google.android.libraries.navigation.internal.lu.c_2 currentAccount = this.b.a().b();
        a(currentAccount == null ? com.google.android.libraries.navigation.internal.lu.c_2.b : currentAccount, enumSet);
        // The listener runs only after the write and only when c.a() is true; it is the v_2
        // returned by c.b(), and its a() is called once.
        if (this.c.a()) {
            this.c.b().a();
        }
    }

    private final void a(com.google.android.libraries.navigation.internal.lu.c_2 gmmAccount, EnumSet<com.google.android.libraries.navigation.internal.df.a_2> enumSet) {
        this.a.a().a(com.google.android.libraries.navigation.internal.nq.j_2.cl, gmmAccount, enumSet);
    }

    /**
     * Each map value acts as a switch: nonzero adds the matching avoidance and zero removes it,
     * while avoidances whose keys are absent keep their current state. For example, starting from
     * {AVOID_HIGHWAYS}, a map with the key of ordinal 4 mapped to 1 and the key of ordinal 3
     * mapped to 0 leaves {AVOID_TOLLS}.
     */
    public final void a(Map<com.google.android.libraries.navigation.internal.df.a_2, Integer> map) {
        EnumSet<com.google.android.libraries.navigation.internal.df.a_2> avoidances = a();
        if (avoidances == null) {
            avoidances = EnumSet.noneOf(com.google.android.libraries.navigation.internal.df.a_2.class);
        }
        for (Map.Entry<com.google.android.libraries.navigation.internal.df.a_2, Integer> entry : map.entrySet()) {
            com.google.android.libraries.navigation.internal.df.a_2 routeAvoidance = as.a(entry.getKey());
            int intValue = as.a(entry.getValue()).intValue();
            // Toggles the avoidance matching the ordinal; other ordinals are skipped.
            int ordinal = routeAvoidance.ordinal();
            if (ordinal != 0) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                continue;
                            } else if (intValue != 0) {
                                avoidances.add(com.google.android.libraries.navigation.internal.df.a_2.AVOID_FERRIES);
                            } else {
                                avoidances.remove(com.google.android.libraries.navigation.internal.df.a_2.AVOID_FERRIES);
                            }
                        } else if (intValue != 0) {
                            avoidances.add(com.google.android.libraries.navigation.internal.df.a_2.PREFER_FUEL_EFFICIENT_ROUTING);
                        } else {
                            avoidances.remove(com.google.android.libraries.navigation.internal.df.a_2.PREFER_FUEL_EFFICIENT_ROUTING);
                        }
                    } else if (intValue != 0) {
                        avoidances.add(com.google.android.libraries.navigation.internal.df.a_2.AVOID_TOLLS);
                    } else {
                        avoidances.remove(com.google.android.libraries.navigation.internal.df.a_2.AVOID_TOLLS);
                    }
                } else if (intValue != 0) {
                    avoidances.add(com.google.android.libraries.navigation.internal.df.a_2.AVOID_HIGHWAYS);
                } else {
                    avoidances.remove(com.google.android.libraries.navigation.internal.df.a_2.AVOID_HIGHWAYS);
                }
            } else if (intValue != 0) {
                avoidances.add(com.google.android.libraries.navigation.internal.df.a_2.GOOD_TO_GO);
            } else {
                avoidances.remove(com.google.android.libraries.navigation.internal.df.a_2.GOOD_TO_GO);
            }
        }
        // The set is saved once, after every entry is applied, so the listener fires a single time
        // per call even for a map with many entries.
        a(avoidances);
        this.b.a().b();
        // For each of the three restriction keys present in the map, its value goes to
        // aa_2.c_2.a_2.a. d.a().b() is called after each check whether or not that key was
        // present. A key mapped to null throws NullPointerException when its Integer is unboxed.
        if (this.d != null) {
            com.google.android.libraries.navigation.internal.df.a_2 oddEvenRoads = com.google.android.libraries.navigation.internal.df.a_2.AVOID_ODD_EVEN_ROADS;
            if (map.containsKey(oddEvenRoads)) {
                aa_2.c_2.a_2.a(map.get(oddEvenRoads).intValue());
            }
            this.d.a().b();
            com.google.android.libraries.navigation.internal.df.a_2 rodizioAreas = com.google.android.libraries.navigation.internal.df.a_2.AVOID_RODIZIO_AREAS;
            if (map.containsKey(rodizioAreas)) {
                aa_2.c_2.a_2.a(map.get(rodizioAreas).intValue());
            }
            this.d.a().b();
            com.google.android.libraries.navigation.internal.df.a_2 manilaNumberCoding = com.google.android.libraries.navigation.internal.df.a_2.AVOID_MANILA_NUMBER_CODING_ROADS;
            if (map.containsKey(manilaNumberCoding)) {
                aa_2.c_2.a_2.a(map.get(manilaNumberCoding).intValue());
            }
            this.d.a().b();
        }
    }
}
