/*
 * Picks which labels to show from candidates, while a LabelTracker gathers entries and label lists
 * passed in. selectLabels appends its picks to the caller's list and returns how many it added. A
 * single label goes through filterLabel; several are split into groups by nearness to each group's
 * first label, and each group is cut down by a fixed order of label kinds. groups, expandedList
 * and bestLabels are reused between calls, so concurrent selectLabels calls on one instance would
 * share them.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.aec.ao_2;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.be_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.fe.h_2;

import java.util.ArrayList;
import java.util.List;

public final class LabelMerger implements LabelSink2 {
  /**
   * Passed to withProto when a route label is rebuilt with an anchor overlay's metadata.
   */
  private final boolean allowHidden;
  /**
   * When false, route-alternate labels are sorted by the later kind tests instead.
   */
  private final boolean allowRouteLabels;
  /**
   * Reused between calls; groupByProximity trims it to one list and clears that list.
   */
  private final ArrayList<ArrayList<Feature2>> groups = new ArrayList<>();
  private final List<Feature2> expandedList = new ArrayList<>(5);
  private final LabelTracker tracker = new LabelTracker();
  /**
   * Plain labels sharing the highest z index in the current group.
   */
  private final List<Feature2> bestLabels = new ArrayList<>(3);

  public LabelMerger(boolean allowHidden, boolean allowRouteLabels) {
    this.allowHidden = allowHidden;
    this.allowRouteLabels = allowRouteLabels;
  }

  @Override
  public final void addEntry(LabelUpdate update) {
    tracker.add(update.first, update.second);
  }

  @Override
  public final void addLabels(List<Feature2> labels) {
    tracker.addAll(labels);
  }

  @Override
  public final int selectLabels(List<Feature2> labels, List<Feature2> selected) {
    // If the tracker holds a hidden label for the first label, it joins the selection below.
    Feature2 hiddenLabel = tracker.hiddenLabelFor(labels.get(0));
    if (hiddenLabel != null) {
      expandedList.clear();
      expandedList.addAll(labels);
      expandedList.add(hiddenLabel);
      // labels now points at the reused expandedList, so the caller's list is left unchanged.
      labels = expandedList;
    }

    // Single labels are handled directly.
    if (labels.size() == 1) {
      // A lone route goes to the tracker and adds nothing, so this returns 0; any other lone label
      // returns 1.
      return filterLabel(labels.get(0), selected);
    }

    int initialSize = selected.size();

    groupByProximity(labels, this.groups);
    for (int i = 0; i < groups.size(); i++) {
      ArrayList<Feature2> labelList = groups.get(i);
      bestLabels.clear();
      Feature2 iconLabel = null;
      Feature2 routeLabel = null;
      Feature2 pinnedLabel = null;
      Feature2 hiddenAreaLabel = null;
      Feature2 maxRankLabel = null;
      Feature2 namedLabel = null;
      Feature2 anchorOverlay = null;
      Feature2 spotlightLabel = null;
      Feature2 fixedLabel = null;
      Feature2 qualifiedLabel = null;
      Feature2 adLabel = null;
      Feature2 largestLabel = null;
      Feature2 primaryLabel = null;
      Feature2 taggedLabel = null;
      Feature2 routeAlternate = null;
      boolean addBestLabels = false;
      boolean maybeHidden = false;
      int bestZIndex = -1;

      for (int j = 0; j < labelList.size(); ++j) {
        // Each placed label takes the first kind in the else-if chain it matches, so a label that
        // is both a route and named counts only as a route; for kinds held in one variable, the
        // group's last such label wins.
        Feature2 label = labelList.get(j);
        if (!label.placement().c()) {
          continue;
        }

        // Tested outside the chain, so an anchor overlay also gets a kind below.
        if (label.isAnchorOverlay()) {
          anchorOverlay = label;
        }

        // Hidden labels are first excluded here, and then potentially added into the selected
        // list again further below.
        if (label.isHiddenArea()) {
          hiddenAreaLabel = label;
        } else if (label.isAd()) {
          adLabel = label;
        } else if (label.isRoute()) {
          routeLabel = label;
        } else if (allowRouteLabels && label.isRouteAlternate() && label.isNamed()) {
          routeAlternate = label;
        } else if (label.isPrimary()) {
          primaryLabel = label;
          // A primary label also lets the best z-index labels and the hidden area label join the
          // selection.
          addBestLabels = true;
          maybeHidden = true;
        } else if (label.isNamed()) {
          namedLabel = label;
        } else if (label.isQualified()) {
          qualifiedLabel = label;
        } else if (label.isPinned()) {
          pinnedLabel = label;
        } else if (t_2.GMM_SPOTLIGHT_HIGHLIGHTING.equals(label.highlighting())) {
          // Spotlight highlighted labels take precedence
          spotlightLabel = label;
        } else if (label.isRanked()) {
          // Only a strictly higher zIndex replaces the current label, so ties keep the earlier
          // one.
          if (maxRankLabel == null || maxRankLabel.zIndex() < label.zIndex()) {
            maxRankLabel = label;
          }
        } else if (label.isArea()) {
          // The largest area label is included.
          if (largestLabel == null || largestLabel.proto().h < label.proto().h) {
            // Size is compared by proto field h; ties keep the earlier label.
            largestLabel = label;
          }
        } else if (label.isFixed()) {
          fixedLabel = label;
        } else if (h_2.e(label.proto()) != null) {
          iconLabel = label;
        } else if (label.isTagged()) {
          taggedLabel = label;
        } else {
          int zIndex = label.zIndex();
          // A zIndex of -1 is added at once, whatever the group's main pick, and never enters
          // bestLabels.
          if (zIndex == -1) {
            selected.add(label);
          } else if (zIndex > bestZIndex) {
            // A better label was found.
            bestLabels.clear();
            bestLabels.add(label);
            // For plain labels with zIndex 3, 5, 5 in that order, bestLabels ends with the two 5s
            // and bestZIndex is 5.
            bestZIndex = zIndex;
          } else if (zIndex == bestZIndex) {
            // An equal rank is more complex - add every one of equal potential.
            bestLabels.add(label);
          }
        }
      }

      // Filtering section - this handles getting from the possible set down to the label to add.
      if (largestLabel != null) {
        // Only the first non-null kind in this chain is added; for example, a group with a named
        // and a pinned label adds only the named one.
        selected.add(largestLabel);
      } else if (spotlightLabel != null) {
        selected.add(spotlightLabel);
      } else if (fixedLabel != null) {
        selected.add(fixedLabel);
      } else if (namedLabel != null && primaryLabel != null) {
        selected.add(primaryLabel);
        selected.add(namedLabel);
        // With both primary and named labels present, the best z-index labels are dropped even
        // though the primary label set addBestLabels.
        addBestLabels = false;
      } else if (primaryLabel != null) {
        selected.add(primaryLabel);
      } else if (namedLabel != null) {
        selected.add(namedLabel);
      } else if (qualifiedLabel != null) {
        selected.add(qualifiedLabel);
      } else if (iconLabel != null) {
        selected.add(iconLabel);
      } else if (routeLabel == null && hiddenAreaLabel != null) {
        // A hidden area label with no route label in the group brings along the top-ranked label
        // and the best plain labels.
        if (maxRankLabel != null) {
          selected.add(maxRankLabel);
        }
        addBestLabels = true;
        maybeHidden = true;
      } else if (routeLabel == null && pinnedLabel != null) {
        selected.add(pinnedLabel);
      } else if (routeLabel != null) {
        if (anchorOverlay == null) {
          selected.add(routeLabel);
        } else {
          // Copy fields e and k of the overlay's metadata into the route's metadata.
          av routeMetadata = h_2.a((be_2) routeLabel.proto());
          ao_2 overlayMetadata = as.a(h_2.a((be_2) anchorOverlay.proto()));
          int newBuilder = av.h_2.e;
          av.a_2 metadataBuilder = (av.a_2) routeMetadata.a(newBuilder, null);
          metadataBuilder.a(routeMetadata);
          av.a_2 anchoredBuilder = (ao_2.a_2) metadataBuilder;
          long overlayValue = overlayMetadata.e;
          if (anchoredBuilder.c) {
            anchoredBuilder.p();
            anchoredBuilder.c = false;
          }
          ao_2 copy = (ao_2) anchoredBuilder.b;
          // Each field write also sets its bit in a: 0x10 goes with e, and 0x2000 below goes with
          // k.
          copy.a |= 0x10;
          copy.e = overlayValue;
          boolean overlayFlag = overlayMetadata.k;
          if (anchoredBuilder.c) {
            anchoredBuilder.p();
            anchoredBuilder.c = false;
          }
          copy = (ao_2) anchoredBuilder.b;
          copy.a |= 0x2000;
          copy.k = overlayFlag;
          ao_2 anchoredMetadata = (ao_2) anchoredBuilder.t();
          av route = routeLabel.proto();
          av.a_2 routeBuilder = (av.a_2) route.a(newBuilder, null);
          routeBuilder.a(route);
          // The selection gets a copy of the route label whose proto carries the merged metadata
          // set through ab_2.P.
          selected.add(routeLabel.withProto((bb_2) ((bb_2.b_2) ((bb_2.b_2) routeBuilder)
              .a(com.google.android.libraries.navigation.internal.aec.ab_2.P, anchoredMetadata)).t(),
              allowHidden));
        }
      } else if (maxRankLabel != null) {
        selected.add(maxRankLabel);
      } else if (taggedLabel != null) {
        selected.add(taggedLabel);
      } else {
        addBestLabels = true;
      }

      // Added only when a primary label was seen or the hidden-area branch ran.
      if (hiddenAreaLabel != null && maybeHidden) {
        selected.add(hiddenAreaLabel);
      }
      // A zIndex below -1 matches neither test above, so such labels are dropped; if no plain
      // label scored above -1, bestZIndex stays -1 and nothing is added.
      if (addBestLabels && bestZIndex != -1) {
        selected.addAll(bestLabels);
      }
      // initialSize is taken before the group loop, so an ad is added only if nothing at all was
      // added so far in this call; the route alternate then also needs the ad check to have added
      // nothing.
      if (selected.size() == initialSize && adLabel != null) {
        selected.add(adLabel);
      }
      if (selected.size() == initialSize && routeAlternate != null) {
        selected.add(routeAlternate);
      }
    }

    // Counts the additions across all groups in this call.
    return selected.size() - initialSize;
  }

  /**
   * Routes go to the tracker and count as 0; any other label is added and counts as 1.
   */
  private final int filterLabel(Feature2 feature, List<Feature2> selected) {
    if (feature.isRoute()) {
      // Routes are handed to the tracker instead of being selected.
      tracker.addRoute(feature);
      return 0;
    } else {
      selected.add(feature);
      return 1;
    }
  }

  /**
   * Rebuilds groups in place and seeds the first group with labels.get(0), so labels must not be
   * empty.
   */
  private static void groupByProximity(List<Feature2> labels, ArrayList<ArrayList<Feature2>> groups) {
    while (groups.size() > 1) {
      groups.remove(groups.size() - 1);
    }

    if (groups.isEmpty()) {
      groups.add(new ArrayList<Feature2>(labels.size()));
    } else {
      groups.get(0).clear();
      groups.get(0).ensureCapacity(labels.size());
    }

    groups.get(0).add(labels.get(0));

    // Iterate through all labels (except the first) and go through all existing groups to find the
    // first group to place each of them in (or alternately insert a new group if none were found).
    outer: for (int i = 1; i < labels.size(); ++i) {
      Feature2 feature = labels.get(i);
      // Null labels and those whose placement().c() is false are not compared and each gets a
      // group of its own.
      if (feature != null && feature.placement().c()) {
        for (int j = 0; j < groups.size(); ++j) {
          ArrayList<Feature2> group = groups.get(j);
          // Only each group's first label is compared, so a label near a later member still starts
          // a new group.
          Feature2 groupMember = group.get(0);
          if (groupMember == null || !groupMember.placement().c()) {
            continue;
          }
          ab_2 position =
              as.a(feature.placement().a()).a;
          ab_2 groupPosition =
              as.a(groupMember.placement().a()).a;
          // The distance is measured relative to the scale of the group's first label.
          if (position.c(groupPosition) / groupPosition.f() < 100.0) {
            // Place the label in the first existing group that any label is "close enough" to.
            group.add(feature);
            continue outer;
          }
        }
      }
      groups.add(go_2.a(new Feature2[] {feature}));
    }
  }
}
