/*
 * Ranks labels for placement. The constructor first computes an effective priority for each
 * feature instance, and compare() then checks the features field by field. The constructor makes
 * two passes over the features. The first records the highest key priority per id among labels
 * passing the filter, and gathers prioritized labels that match the config so they can be
 * renumbered consecutively. The second pass picks each feature's priority from those two maps.
 * compare() looks priorities up by identity, so it relies on the features having been given to the
 * constructor.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aav.br;
import com.google.android.libraries.navigation.internal.aec.a_2;
import com.google.android.libraries.navigation.internal.aec.by;
import com.google.android.libraries.navigation.internal.ahj.az;
import com.google.android.libraries.navigation.internal.ahj.bd_2;
import com.google.android.libraries.navigation.internal.config.LabelConfigSettings;
import com.google.android.libraries.navigation.internal.fe.LabelMetadataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

/** Orders labels for placement, using an effective priority computed per label. */
final class LabelComparator2 implements Comparator {
    private final List<Feature2> labels = new ArrayList();
    /**
     * Keyed by identity, so two equal but distinct feature objects keep separate priorities.
     */
    private final IdentityHashMap<Feature2, Integer> priorities;

    public LabelComparator2(List<Feature2> features, au<Feature2> filter, LabelConfigSettings config) {
        this.priorities = new IdentityHashMap<>(features.size());
        // Labels passing the filter take the highest priority seen for their id.
        az interactive = new bd_2();
        // Ends as the lowest key priority among prioritized, config-matching labels. If there are
        // none it stays at Integer.MAX_VALUE, and the renumbering loop below then does nothing.
        int standardBase = Integer.MAX_VALUE;
        for (Feature2 feature : features) {
            if (filter.a(feature)) {
                long labelId = feature.getId();
                // Keeps the maximum: an id seen with key priorities 4 and then 9 maps to 9, and a
                // later 2 does not lower it.
                if (!interactive.a(labelId) || interactive.c(labelId) < feature.getKey().h) {
                    interactive.a(labelId, feature.getKey().h);
                }
            }
            if (feature.isPrioritized() && LabelMetadataUtil.matchesConfig(feature.getKey(), config)) {
                standardBase = Math.min(standardBase, feature.getKey().h);
                this.labels.add(feature);
            }
        }
        // Prioritized labels matching the config get consecutive priorities from the lowest among them.
        az standard = new bd_2();
        Collections.sort(this.labels, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return Integer.compare(((Feature2) obj).getKey().h, ((Feature2) obj2).getKey().h);
            }
        });
        // Example: matching labels with key priorities 7, 3 and 5 sort to 3, 5, 7 and receive 3, 4
        // and 5. Gaps close while the order is kept.
        for (int i = 0; i < this.labels.size(); i++) {
            standard.a(this.labels.get(i).getId(), standardBase);
            standardBase++;
        }
        for (Feature2 feature : features) {
            int base = feature.getKey().h;
            // Non-prioritized features always keep their own key priority. For prioritized ones,
            // the filter-derived maximum takes precedence over the consecutive number.
            if (feature.isPrioritized()) {
                if (interactive.a(feature.getId())) {
                    base = interactive.c(feature.getId());
                } else if (standard.a(feature.getId()) && LabelMetadataUtil.matchesConfig(feature.getKey(), config)) {
                    base = standard.c(feature.getId());
                }
            }
            this.priorities.put(feature, Integer.valueOf(base));
        }
    }

    @Override
    public final int compare(Object object, Object object2) {
        Feature2 lhs = (Feature2) object;
        Feature2 rhs = (Feature2) object2;
        // Each field is consulted only when all earlier ones tie. The order is the three
        // visibility ranks, the stored priority, the prioritized flag, the style rank, then hashes
        // of two key parts (with a default's hash when a part is null), the tie-break rank, and
        // finally the features' own hashCode.
        return br.a.a(lhs.primaryRank(), rhs.primaryRank()).a(lhs.secondaryRank(), rhs.secondaryRank()).a(lhs.tertiaryRank(), rhs.tertiaryRank()).a(as.a(LabelComparator2.this.priorities.get(lhs)), as.a(LabelComparator2.this.priorities.get(rhs))).a(lhs.isPrioritized(), rhs.isPrioritized()).a(lhs.styleRank(), rhs.styleRank()).a(lhs.getKey().d != null ? lhs.getKey().d.hashCode() : a_2.f.hashCode(), rhs.getKey().d != null ? rhs.getKey().d.hashCode() : a_2.f.hashCode()).a(lhs.getKey().e != null ? lhs.getKey().e.hashCode() : by.g.hashCode(), rhs.getKey().e != null ? rhs.getKey().e.hashCode() : by.g.hashCode()).a(lhs.tieBreakRank(), rhs.tieBreakRank()).a(lhs.hashCode(), rhs.hashCode()).a();
    }
}
