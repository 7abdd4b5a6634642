/*
 * Decides which features may be displayed and which annotations apply to one feature.
 * selectDisplayableFeatures keeps visible features, plus hidden ones whose id appears among the
 * base annotations or that match an id-less base annotation. getAttributeTargetedAnnotations
 * starts from the annotations stored for the feature's id and merges in matching targeted
 * annotations, keeping one per group id. Both ask the LabelConflictResolver for an earlier
 * decision on each group key and annotation pair, and store fresh match results back into it.
 * legacyMode picks which matcher is used.
 */
package com.google.android.libraries.navigation.internal.label;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.fa_2;
import com.google.android.libraries.navigation.internal.aec.at;
import com.google.android.libraries.navigation.internal.aec.ch_2;
import com.google.android.libraries.navigation.internal.aec.ck_2;
import com.google.android.libraries.navigation.internal.aec.g_2;
import com.google.android.libraries.navigation.internal.aec.j_2;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.ahj.dh_2;
import com.google.android.libraries.navigation.internal.ahj.dn_2;
import com.google.android.libraries.navigation.internal.indoor.h_2;
import com.google.android.libraries.navigation.internal.ul.f_2;

import java.util.ArrayList;
import java.util.List;

final class LabelAnnotationApplier {
  /**
   * Annotations keyed first by feature id, then by group id; inner arrays are read here and cloned
   * before any change.
   */
  private final LongSparseArray<SparseArray<ch_2>> annotationsById;
  private final List<ch_2> targetedAnnotations;
  private final List<ch_2> baseAnnotations;
  /**
   * When true, filters are matched through styleFinder, and features without label values still
   * get targeted annotations.
   */
  private final boolean legacyMode;

  LabelAnnotationApplier(LongSparseArray<SparseArray<ch_2>> annotationsById,
      List<ch_2> targetedAnnotations,
      List<ch_2> baseAnnotations,
      boolean legacyMode) {
    this.annotationsById = annotationsById;
    this.targetedAnnotations = targetedAnnotations;
    this.baseAnnotations = baseAnnotations;
    this.legacyMode = legacyMode;
  }

  /**
   * Keeps the order of featuresToConsider; the result builder gets each passing feature once for
   * each time it appears in the input.
   */
  final ey<Feature2> selectDisplayableFeatures(f_2 styleFinder,
      LabelConflictResolver conflictResolver, List<Feature2> featuresToConsider, float polylineScale) {
    du resultBuilder = new fa_2<>();
    dn_2 annotatedFeatureIds = new dh_2();
    List<ch_2> attributelessAnnotations = new ArrayList<>();

    // Annotations with a feature id are collected by id; the others are kept if bit 0x2 is set.
    for (ch_2 annotation : baseAnnotations) {
      ck_2 annotationAttributes = annotation.b;
      if (annotationAttributes == null) {
        // A null attributes message falls back to ck_2.d, so the id and bit checks read its values
        // instead of failing.
        annotationAttributes = ck_2.d;
      }

      long id = annotationAttributes.b;
      if (id != 0) {
        annotatedFeatureIds.d(id);
      } else {
        if ((annotationAttributes.a & 0x2) != 0) {
          attributelessAnnotations.add(annotation);
        }
      }
    }

    // Keep features that are visible, whose id is annotated, or that an annotation matches.
    for (Feature2 feature : featuresToConsider) {
      boolean canDisplay = feature.isVisibleAt(polylineScale);
      if (!canDisplay) {
        // An annotated id is enough to show a hidden feature, with no filter matching.
        if (annotatedFeatureIds.a(feature.featureId())) {
          canDisplay = true;
        } else {
          for (ch_2 annotation : attributelessAnnotations) {
            // resolve's result is shifted down by one: 2 becomes case 1 (a known match), 1 becomes
            // case 0 (undecided), and any other value counts as no match.
            int conflictResolution = conflictResolver.resolve(feature.groupKey(), annotation) - 1;
            boolean annotationMatches;
            switch (conflictResolution) {
              case 1:
                annotationMatches = true;
                break;
              case 0: // Not decided yet: do normal matching and cache the result
                // Legacy mode matches the filter through styleFinder; otherwise h_2.a matches it
                // against the feature's own label values in proto field p.
                if (legacyMode) {
                  ck_2 annotationAttributes = annotation.b;
                  if (annotationAttributes == null) {
                    annotationAttributes = ck_2.d;
                  }
                  j_2 filter = annotationAttributes.c;
                  if (filter == null) {
                    filter = j_2.d;
                  }
                  annotationMatches = styleFinder.a(feature, filter);
                } else {
                  bi_2<g_2> labelValues = feature.proto().p;
                  ck_2 annotationAttributes = annotation.b;
                  if (annotationAttributes == null) {
                    annotationAttributes = ck_2.d;
                  }
                  j_2 filter = annotationAttributes.c;
                  if (filter == null) {
                    filter = j_2.d;
                  }
                  annotationMatches = h_2.a(labelValues, filter);
                }

                // Records the result under this feature's group key and annotation so the resolver
                // can answer the same pair later.
                conflictResolver.cacheMatch(feature.groupKey(), annotation, annotationMatches);
                break;
              default:
                annotationMatches = false;
                break;
            }
            if (annotationMatches) {
              canDisplay = true;
              // One matching annotation is enough; the remaining ones are neither checked nor
              // cached for this feature.
              break;
            }
          }
        }
      }
      if (canDisplay) {
        resultBuilder.b(feature);
      }
    }
    return (ey<Feature2>) resultBuilder.a();
  }

  /**
   * Returns annotations keyed by group id, or null when the id gives none and no targeted
   * annotation matches; an id of 0 skips the lookup.
   */
  final SparseArray<ch_2> getAttributeTargetedAnnotations(Feature2 feature,
      f_2 styleFinder, LabelConflictResolver conflictResolver) {
    long id = feature.featureId();
    SparseArray<ch_2> result = null;
    if (id != 0L) {
      result = annotationsById.get(id);
    }

    // Outside legacy mode, features without label values only get the annotations by id.
    if (!legacyMode && feature.proto().p.size() == 0) {
      // This may be the array held in annotationsById itself, not a copy.
      return result;
    }
    boolean shouldMergeWithTarget = false;
    // try-with-resources closes the trace scope even if matching throws.
    try (com.google.android.libraries.navigation.internal.oa.e_2 childTrace =
        com.google.android.libraries.navigation.internal.oa.d_2.a(
            "LabelAnnotationApplier.getAttributeTargetedAnnotations")) {
      for (ch_2 annotation : targetedAnnotations) {
        // Same shift as in selectDisplayableFeatures: 2 is a known match, 1 is undecided, anything
        // else is no match.
        int conflictResolution = conflictResolver.resolve(feature.groupKey(), annotation) - 1;
        boolean annotationMatches;
        switch (conflictResolution) {
          case 1:
            annotationMatches = true;
            break;
          case 0: // Not decided yet: do normal matching and cache the result
            ck_2 annotationAttributes = annotation.b;
            if (annotationAttributes == null) {
              annotationAttributes = ck_2.d;
            }
            j_2 filter =
                annotationAttributes.c;
            if (filter == null) {
              filter = j_2.d;
            }
            annotationMatches = styleFinder.a(feature, filter);
            conflictResolver.cacheMatch(feature.groupKey(), annotation, annotationMatches);
            break;
          default:
            annotationMatches = false;
            break;
        }
        if (!annotationMatches) {
          continue;
        }
        if (!shouldMergeWithTarget) {
          shouldMergeWithTarget = true;
          // On the first match the id-based array is cloned, or a new one is made, so merging
          // never changes annotationsById; later matches reuse this copy.
          result = result != null ? result.clone() : new SparseArray<>();
        }

        at groupInfo = annotation.c;
        if (groupInfo == null) {
          // A missing group falls back to at.g, so such annotations all share that default group
          // id.
          groupInfo = at.g;
        }
        int groupId = groupInfo.b;
        ch_2 existingAnnotation = result.get(groupId);

        // Conflict resolution between multiple annotation attributes
        if (existingAnnotation != null) {
          // A newer annotation replaces the group's current one only if LabelComparator returns a
          // negative value; ties keep the earlier entry, including one that came by id.
          int comparison = LabelComparator.access$20800(existingAnnotation, annotation);
          if (comparison >= 0) {
            continue;
          }
        }
        result.put(groupId, annotation);
      }
    }
    return result;
  }
}
