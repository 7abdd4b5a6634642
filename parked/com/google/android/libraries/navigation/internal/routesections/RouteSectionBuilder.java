/*
 * Cuts one Guidance into an ordered list of RouteSection objects laid end to end along the route,
 * each with its points, travel mode, flags, notice entries and a start offset. Transit and
 * bike-sharing routes go through addTransitSections, which turns route parts into StepInfo
 * records, groups them by mode and arc flag and cuts the polyline per group. Other modes go leg by
 * leg through addSections, with walking legs split into indoor and outdoor runs, and
 * addWalkSections may then add one walking arc to the destination. Each start offset comes from
 * lastSectionEnd, so sections must be appended in route order.
 */
package com.google.android.libraries.navigation.internal.routesections;

import com.google.android.apps.gmm.map.api.model.CameraPosition;
import com.google.android.apps.gmm.map.api.model.CurveMath;
import com.google.android.apps.gmm.map.api.model.LegPath;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Range;
import com.google.android.libraries.navigation.internal.collect.ImmutableCollectionBuilder;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.ImmutableListBuilder;
import com.google.android.libraries.navigation.internal.collect.Iterables;
import com.google.android.libraries.navigation.internal.config.ConfigValues;
import com.google.android.libraries.navigation.internal.directions3.AssistedDrivingInformation;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.directions3.RouteLeg;
import com.google.android.libraries.navigation.internal.directions3.RoutePart;
import com.google.android.libraries.navigation.internal.directions3.RouteStep;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.routeproto.NoticeDetails;
import com.google.android.libraries.navigation.internal.routeproto.NoticeInfo;
import com.google.android.libraries.navigation.internal.routeproto.NoticeMessage;
import com.google.android.libraries.navigation.internal.routeproto.NoticeSection;
import com.google.android.libraries.navigation.internal.routeproto.StepAttribute;
import com.google.android.libraries.navigation.internal.routeproto.TransitStop;
import com.google.android.libraries.navigation.internal.routeproto.TripNotice;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.travelmode.DrivingMode;
import com.google.android.libraries.navigation.internal.support.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RouteSectionBuilder {
   private final Guidance guidance;
   private final ConfigProvider configProvider;
   /**
    * Passed to StepUtil.isStepIncluded with each step's index to decide a transit step's included
    * flag; starts at -1.
    */
   public int startIndex;
   /**
    * Stops that pass collectDetails supply the detail list of each section addSections builds
    * directly, but not of indoor and outdoor walking runs.
    */
   public List<TransitStop> transitStops;
   /**
    * Filled in route order by the add methods; lastSectionEnd reads its last entry, so a section's
    * start offset depends on everything added before it.
    */
   private final List<RouteSection> sections;
   /**
    * Passed as includeAll to shouldIncludeSegment, which then marks every leg as included rather
    * than only leg 0 and stopover legs of driving routes.
    */
   public boolean includeFirstStep;
   /**
    * Assisted-driving items reach sections only when this is true and the guidance carries
    * assisted-driving information.
    */
   public boolean hasAssistance;
   /**
    * Handed to StepUtil to decide whether step details are shown and to filter which of them
    * become entries of transit steps.
    */
   public ImmutableList<Integer> stepIndices;

   /**
    * Starts with no sections, empty stop and index lists, both flags off and startIndex -1; the
    * public fields are set afterwards and read during build.
    */
   RouteSectionBuilder(Guidance guidance, ConfigProvider configProvider, byte unusedMarker) {
      this.startIndex = -1;
      this.transitStops = ImmutableList.of();
      this.sections = new ArrayList<>();
      this.includeFirstStep = false;
      this.hasAssistance = false;
      this.stepIndices = ImmutableList.of();
      this.guidance = guidance;
      this.configProvider = configProvider;
   }

   /**
    * Sections accumulate in the shared list, so on the non-transit branch the leg sections come
    * first and the closing walk arc's offset continues from them.
    */
   public final RouteSectionList build() {
      Guidance currentGuidance = this.guidance;
      DrivingMode travelMode = currentGuidance.travelMode;
      if (travelMode != DrivingMode.TRANSIT && travelMode != DrivingMode.BIKESHARING) {
         this.addSections(currentGuidance, this.includeFirstStep);
         this.addWalkSections(this.guidance, this.includeFirstStep);
      } else {
         this.addTransitSections(currentGuidance);
      }

      return new RouteSectionList(this.sections, (byte) 0);
   }

   /**
    * Leg 0 is always included and includeAll includes every leg; otherwise a leg counts only on a
    * driving route when its index is within the waypoint list and that waypoint is a stopover. For
    * example, on a walking route without includeAll, leg 2 is excluded.
    */
   private static boolean shouldIncludeSegment(int legIndex, Guidance guidance, boolean includeAll) {
      if (legIndex == 0) {
         return true;
      } else if (includeAll) {
         return true;
      } else {
         return guidance.travelMode == DrivingMode.DRIVE && legIndex < guidance.waypoints.size() ? guidance.getWaypoint(legIndex).isStopover : false;
      }
   }

   /**
    * Lower route indices give higher priorities: route 0 gets Integer.MAX_VALUE and route 3 gets
    * Integer.MAX_VALUE minus 3.
    */
   private static int priorityOf(Guidance guidance) {
      return Integer.MAX_VALUE - guidance.getRouteIndex();
   }

   /**
    * Trip-notice transit entries and, when enabled, assisted-driving items go into every section
    * built here outside walking runs. Without leg info the whole polyline becomes one included
    * section; with leg info but no route nothing is added. Otherwise each leg gives one section,
    * or several when it is a walking leg with walking details.
    */
   private void addSections(Guidance guidance, boolean includeAll) {
      TripNotice tripNotice = guidance.tripNotice;
      List transitEntries;
      if (tripNotice == null) {
         transitEntries = ImmutableList.of();
      } else {
         TripNotice.TransitInfo transitInfo = tripNotice.transitInfo;
         // A notice without transit info falls back to the default instance's entries.
         transitEntries = (transitInfo == null ? TripNotice.TransitInfo.DEFAULT_INSTANCE : transitInfo).entries;
      }

      AssistedDrivingInformation assistedInfo = guidance.assistedDrivingInfo;
      ImmutableList assistedEntries = assistedInfo != null && this.hasAssistance ? assistedInfo.getItems() : ImmutableList.of();

      if (guidance.getLegInfo() == null) {
         RouteSection section = new RouteSectionImpl(guidance.polyline.getPoints(), new ArrayList(), true, guidance.travelMode, false, false, collectDetails(this.transitStops), transitEntries, assistedEntries, priorityOf(guidance));
         this.sections.add(section);
         return;
      }

      List<LegPath> legPaths = guidance.getLegPaths();
      Route route = guidance.route;
      if (route == null) {
         return;
      }

      RouteLeg[] legs = route.legs;
      int partOffset = 0;

      for(int legIndex = 0; legIndex < legs.length; ++legIndex) {
         DrivingMode legMode = legTravelMode(legs[legIndex], guidance.travelMode);
         // legPaths is read by leg index, so it must hold a path for every leg of the route.
         PathCoords coords = legPaths.get(legIndex).getCoords();
         boolean include = shouldIncludeSegment(legIndex, guidance, includeAll);
         if (legMode == DrivingMode.WALK && guidance.hasWalkingDetails()) {
            RoutePart[] parts;
            // The first walking leg takes the parts up to its end; later ones take the parts
            // between the previous leg and this one.
            if (legIndex == 0) {
               parts = guidance.getFirstLegParts();
            } else {
               parts = guidance.getPartsBetween(legIndex - 1, legIndex);
            }

            this.addWalkSegments(guidance, parts, coords.getPoints(), partOffset, include);
            // Records where this leg's parts end so the next walking leg can rebase its point
            // indices: if the last part sits at point 40, partOffset becomes 41 and
            // addWalkSegments subtracts 40, so a later part at point 47 maps to index 7 of that
            // leg's points.
            partOffset = parts[parts.length - 1].pointIndex + 1;
         } else {
            // Non-walking legs, and walking legs without walking details, become one section that
            // starts where the previous section ended.
            RouteSection section = new RouteSectionImpl(coords.getPoints(), new ArrayList(), include, legMode, false, false, collectDetails(this.transitStops), transitEntries, assistedEntries, priorityOf(guidance), this.lastSectionEnd());
            section.getLength();
            this.sections.add(section);
         }
      }

   }

   /**
    * Splits a walking leg into consecutive indoor and outdoor sections, one per run of parts with
    * the same indoor state; adds nothing unless the guidance has indoor levels and there is at
    * least one part. Sections are held in pending and added only after every run has valid
    * indices.
    */
   private void addWalkSegments(Guidance guidance, RoutePart[] parts, List<CameraPosition> points, int partOffset, boolean include) {
      if (guidance.hasIndoorLevels() && parts.length > 0) {
         ImmutableCollectionBuilder<Boolean> flagsBuilder = ImmutableList.builder();
         ImmutableCollectionBuilder<Range<Integer, Integer>> runsBuilder = ImmutableList.builder();
         splitRuns(parts, flagsBuilder, runsBuilder);
         List<Boolean> flags = (ImmutableList<Boolean>) flagsBuilder.build();
         ImmutableList<Range<Integer, Integer>> runs = (ImmutableList<Range<Integer, Integer>>) runsBuilder.build();
         List<RouteSection> pending = new ArrayList<>();
         // Offsets are tracked locally because pending sections are not yet in the list that
         // lastSectionEnd reads.
         float offset = this.lastSectionEnd();

         for(int runIndex = 0; runIndex < runs.size(); ++runIndex) {
            Range<Integer, Integer> run = runs.get(runIndex);
            int base;
            // A partOffset of 0 means no earlier walking leg, so part point indices already match
            // this leg's points.
            if (partOffset == 0) {
               base = 0;
            } else {
               base = partOffset - 1;
            }

            int start = parts[run.first.intValue()].pointIndex - base;
            int end;
            // A run ends at the point of the next run's first part, so neighbouring runs share
            // their boundary point; the last run always extends to the final point. With parts at
            // points 0, 5 and 9 flagged outdoor, indoor, indoor and partOffset 0, the runs cover
            // points 0 to 5 and 5 to the end.
            if (runIndex != runs.size() - 1) {
               end = parts[run.second.intValue()].pointIndex - base;
            } else {
               end = points.size() - 1;
            }

            // Indices that do not fit the points fall back to a single section.
            if (start < 0 || end >= points.size() || start > end) {
               // Runs already collected in pending are dropped; the whole leg becomes one walking
               // section without the indoor flag.
               RouteSection fallback = new RouteSectionImpl(points, new ArrayList(), include, DrivingMode.WALK, false, false, ImmutableList.of(), ImmutableList.of(), ImmutableList.of(), priorityOf(guidance), this.lastSectionEnd());
               this.sections.add(fallback);
               return;
            }

            // The run's indoor flag is passed in the position where other sections pass false.
            RouteSection section = new RouteSectionImpl(points.subList(start, end + 1), new ArrayList(), include, DrivingMode.WALK, false, flags.get(runIndex).booleanValue(), ImmutableList.of(), ImmutableList.of(), ImmutableList.of(), priorityOf(guidance), offset);
            offset += section.getLength();
            pending.add(section);
         }

         this.sections.addAll(pending);
      }

   }

   /**
    * Transit and bike-sharing routes are cut by step groups instead of legs; every section is
    * included and arc groups get curved geometry.
    */
   private void addTransitSections(Guidance guidance) {
      List<CameraPosition> points = guidance.polyline.getPoints();
      List<StepInfo> steps = buildStepInfos(guidance, this.startIndex, this.stepIndices, this.configProvider);
      List<Range<Integer, Integer>> ranges = groupStepRanges(steps);
      // Only the last group has -1 as its end, so it is recognised by position and runs to the end
      // of the polyline.
      int lastIndex = ranges.size() - 1;

      for(int rangeIndex = 0; rangeIndex < ranges.size(); ++rangeIndex) {
         Range<Integer, Integer> range = ranges.get(rangeIndex);
         StepInfo firstStep = steps.get(range.first);
         List<PathPoint> pathPoints = toPathPoints(range, steps);
         List<TripNotice.TransitInfo.TransitEntry> entries = buildTransitEntries(range, rangeIndex == lastIndex, guidance, steps);
         boolean isArc = firstStep.isArc();
         int endPoint;
         if (rangeIndex != lastIndex) {
            // The +1 makes subList include the next group's first point, so consecutive sections
            // meet at a shared point.
            endPoint = steps.get(range.second.intValue()).getPathPoint().pointIndex + 1;
         } else {
            endPoint = points.size();
         }

         List<CameraPosition> sectionPoints = points.subList(firstStep.getPathPoint().pointIndex, endPoint);
         if (isArc) {
            // Each consecutive pair of points in an arc group is replaced by an 11-point curve.
            sectionPoints = interpolateAll(sectionPoints);
         }

         RouteSection section = new RouteSectionImpl(sectionPoints, pathPoints, true, firstStep.getTravelMode(), isArc, false, ImmutableList.of(), entries, ImmutableList.of(), priorityOf(guidance), this.lastSectionEnd());
         section.getLength();
         this.sections.add(section);
      }

   }

   /**
    * Keeps the detail item of each stop whose kind case is 22 and whose item case is 4, in stop
    * order; other stops are skipped, and a missing item falls back to the default instance before
    * the check.
    */
   private static ImmutableList<TransitStop.Detail.DetailItem> collectDetails(List<TransitStop> stops) {
      ImmutableListBuilder builder = ImmutableList.builder();

      for (TransitStop stop : stops) {
         int kindCase = stop.kindCase;
         TransitStop.Detail.DetailItem item = (kindCase == 22 ? (TransitStop.Detail) stop.kind : TransitStop.Detail.DEFAULT_INSTANCE).item;
         if (item == null) {
            item = TransitStop.Detail.DetailItem.DEFAULT_INSTANCE;
         }

         if (item.itemCase == 4) {
            TransitStop.Detail.DetailItem detailItem = (kindCase == 22 ? (TransitStop.Detail) stop.kind : TransitStop.Detail.DEFAULT_INSTANCE).item;
            if (detailItem == null) {
               detailItem = TransitStop.Detail.DetailItem.DEFAULT_INSTANCE;
            }

            builder.add(detailItem);
         }
      }

      return (ImmutableList<TransitStop.Detail.DetailItem>) builder.build();
   }

   /**
    * Transit groups collect the entries of every included step in the group, with each offset
    * rebased to the group's start: if the group's first point has offset 1200, an entry at 1500
    * becomes 300. Other groups return the first step's entries unchanged.
    */
   private static List<TripNotice.TransitInfo.TransitEntry> buildTransitEntries(Range<Integer, Integer> range, boolean isLastGroup, Guidance guidance, List<StepInfo> steps) {
      List<TripNotice.TransitInfo.TransitEntry> result = new ArrayList<>();
      StepInfo firstStep = steps.get(range.first.intValue());
      if (firstStep.getTravelMode().equals(DrivingMode.TRANSIT)) {
         int firstPointIndex = firstStep.getPathPoint().pointIndex;
         int baseOffset = (int) guidance.pointOffsets[firstPointIndex];
         int index = range.first.intValue();
         int end;
         if (isLastGroup) {
            // The last group has -1 as its end index, so it runs to the end of steps.
            end = steps.size();
         } else {
            end = range.second.intValue();
         }

         while(index < end) {
            if (steps.get(index).getPathPoint().included) {
               for (TripNotice.TransitInfo.TransitEntry entry : steps.get(index).getEntries()) {
                  // Rebase each entry's offset onto the start of this group.
                  TripNotice.TransitInfo.TransitEntry.EntryBuilder builder = (TripNotice.TransitInfo.TransitEntry.EntryBuilder) TripNotice.TransitInfo.TransitEntry.DEFAULT_INSTANCE.createBuilder(entry);
                  int newOffset = entry.offset - baseOffset;
                  if (builder.isBuilt) {
                     builder.copyOnWrite();
                     builder.isBuilt = false;
                  }

                  TripNotice.TransitInfo.TransitEntry instance = (TripNotice.TransitInfo.TransitEntry) builder.instance;
                  instance.bitField0 |= 2;
                  instance.offset = newOffset;
                  result.add((TripNotice.TransitInfo.TransitEntry) (ProtoMessage) builder.build());
               }
            }

            ++index;
         }
      } else {
         result.addAll(firstStep.getEntries());
      }

      return result;
   }

   /**
    * Looks up the step attribute's key in the config's enabledByKey map; the config default is
    * used when there is no attribute, the key is empty or the map has no entry for it.
    */
   private static boolean hasFlag(RoutePart part, ConfigProvider configProvider) {
      ConfigValues config = configProvider.getConfig();
      boolean defaultValue = config.defaultEnabled;
      StepAttribute attribute = findStepAttribute(part);
      if (attribute == null) {
         return defaultValue;
      } else {
         String key = attribute.key;
         if (key.isEmpty()) {
            return defaultValue;
         } else {
            Map map = Collections.unmodifiableMap(config.enabledByKey);
            return map.containsKey(key) ? (Boolean) map.get(key) : defaultValue;
         }
      }
   }

   /**
    * Walks previous links until a part belongs to a different step, comparing by reference;
    * returns null when the chain ends first. A neighbouring part with no step also yields null.
    */
   private static RouteStep findOtherStepBackward(RoutePart part) {
      RouteStep step = part.step;

      for(RoutePart current = part.previous; current != null; current = current.previous) {
         RouteStep otherStep = current.step;
         if (otherStep != step) {
            return otherStep;
         }
      }

      return null;
   }

   /**
    * Mirrors findOtherStepBackward but follows next links.
    */
   private static RouteStep findOtherStepForward(RoutePart part) {
      RouteStep step = part.step;

      for(RoutePart current = part.next; current != null; current = current.next) {
         RouteStep otherStep = current.step;
         if (otherStep != step) {
            return otherStep;
         }
      }

      return null;
   }

   /**
    * Tries three sources in order: this step's start attribute when bit 2 of its details is set,
    * then the previous different step's end attribute when bit 4 is set, then the next different
    * step's start attribute when bit 2 is set. A set bit with no attribute gives the default
    * instance; otherwise the result is null, including when the part has no step.
    */
   private static StepAttribute findStepAttribute(RoutePart part) {
      RouteStep step = part.step;
      if (step == null) {
         return null;
      }

      NoticeDetails details = step.info.details;
      if (((details == null ? NoticeDetails.DEFAULT_INSTANCE : details).bitField0 & 2) != 0) {
         StepAttribute attribute = (details == null ? NoticeDetails.DEFAULT_INSTANCE : details).startAttribute;
         return attribute == null ? StepAttribute.DEFAULT_INSTANCE : attribute;
      }

      // A null here ends the search before the forward step is tried.
      RouteStep previousStep = findOtherStepBackward(part);
      if (previousStep == null) {
         return null;
      }

      NoticeDetails previousDetails = previousStep.info.details;
      if (((previousDetails == null ? NoticeDetails.DEFAULT_INSTANCE : previousDetails).bitField0 & 4) != 0) {
         StepAttribute attribute = (previousDetails == null ? NoticeDetails.DEFAULT_INSTANCE : previousDetails).endAttribute;
         return attribute == null ? StepAttribute.DEFAULT_INSTANCE : attribute;
      }

      RouteStep nextStep = findOtherStepForward(part);
      if (nextStep == null) {
         return null;
      }

      NoticeDetails nextDetails = nextStep.info.details;
      if (((nextDetails == null ? NoticeDetails.DEFAULT_INSTANCE : nextDetails).bitField0 & 2) != 0) {
         StepAttribute attribute = (nextDetails == null ? NoticeDetails.DEFAULT_INSTANCE : nextDetails).startAttribute;
         return attribute == null ? StepAttribute.DEFAULT_INSTANCE : attribute;
      }

      return null;
   }

   /**
    * Parts with a step take their included flag from StepUtil, their color from the details when
    * bit 8 of the section is set, and entries from the filtered step details followed by the
    * header notice's transit entries; parts without a step are included, have color 0 and no
    * entries. The result is an arc step only when the config flag is on and the part is arc
    * eligible.
    */
   private static StepInfo buildStepInfo(Guidance guidance, RoutePart part, int startIndex, ImmutableList<Integer> stepIndices, ConfigProvider configProvider) {
      ImmutableListBuilder entries = ImmutableList.builder();
      RouteStep step = part.step;
      boolean flagEnabled = hasFlag(part, configProvider);
      boolean included = true;
      int color = 0;
      if (step != null) {
         boolean stepIncluded = StepUtil.isStepIncluded(startIndex, step.index);
         NoticeSection section = step.info;
         boolean hasDetails = (section.bitField0 & 8) != 0;
         if (hasDetails) {
            NoticeDetails details = section.details;
            if (details == null) {
               details = NoticeDetails.DEFAULT_INSTANCE;
            }

            color = ColorUtil.parseColor(details.color, 0);
            if (StepUtil.shouldShowDetails(details, stepIndices, configProvider) && guidance.getStepDetails(step) != null) {
               entries.addAll(StepUtil.filterDetails(Preconditions.checkNotNull(guidance.getStepDetails(step)), stepIndices));
            }
         }

         NoticeSection.SectionHeader header = step.info.header;
         TripNotice notice = (header == null ? NoticeSection.SectionHeader.DEFAULT_INSTANCE : header).notice;
         TripNotice.TransitInfo transitInfo = (notice == null ? TripNotice.DEFAULT_INSTANCE : notice).transitInfo;
         if (transitInfo == null) {
            transitInfo = TripNotice.TransitInfo.DEFAULT_INSTANCE;
         }

         if (transitInfo.entries.size() > 0) {
            entries.addAll(transitInfo.entries);
         }

         included = stepIncluded;
      }

      if (flagEnabled && part.isArcEligible) {
         return StepInfo.createArc(new PathPointImpl(part.pointIndex, color, included), stepTravelMode(part), (ImmutableList) entries.build());
      }

      return StepInfo.create(new PathPointImpl(part.pointIndex, color, included), stepTravelMode(part), (ImmutableList) entries.build());
   }

   /**
    * Needs at least one part, since parts[0] is read first. A part whose StepInfo is sameAs the
    * last kept one is dropped, so runs of equal steps collapse to their first part; for example
    * parts giving A, A, B, B, A keep A, B, A.
    */
   private static ImmutableList<StepInfo> buildStepInfos(Guidance guidance, int startIndex, ImmutableList<Integer> stepIndices, ConfigProvider configProvider) {
      ImmutableListBuilder builder = ImmutableList.builder();
      RoutePart[] parts = guidance.parts;
      StepInfo previous = buildStepInfo(guidance, parts[0], startIndex, stepIndices, configProvider);
      builder.add(previous);

      for(int index = 1; index < parts.length; ++index) {
         StepInfo current = buildStepInfo(guidance, parts[index], startIndex, stepIndices, configProvider);
         if (current.sameAs(previous)) {
            continue;
         }

         builder.add(current);
         previous = current;
      }

      return (ImmutableList<StepInfo>) builder.build();
   }

   /**
    * The part's own mode wins, with DRIVE for an unknown mode number. Next comes the step's mode
    * when bit 1 is set, again DRIVE for unknown numbers; with no step or no such bit the part
    * counts as WALK.
    */
   private static DrivingMode stepTravelMode(RoutePart part) {
      NoticeMessage modeInfo = part.modeInfo;
      if (modeInfo != null) {
         DrivingMode mode = DrivingMode.forNumber(modeInfo.modeNumber);
         return mode == null ? DrivingMode.DRIVE : mode;
      }

      RouteStep step = part.step;
      if (step != null) {
         NoticeMessage stepModeInfo = step.info.modeInfo;
         if (stepModeInfo == null) {
            stepModeInfo = NoticeMessage.DEFAULT_INSTANCE;
         }

         if (stepModeInfo != null) {
            if ((stepModeInfo.bitField0 & 1) != 0) {
               DrivingMode mode = DrivingMode.forNumber(stepModeInfo.modeNumber);
               if (mode != null) {
                  return mode;
               }

               return DrivingMode.DRIVE;
            }

            return DrivingMode.WALK;
         }
      }

      return DrivingMode.WALK;
   }

   /**
    * Uses the leg's mode only when both the info and its mode message have bit 1 set, with DRIVE
    * for unknown numbers; otherwise returns the fallback passed in.
    */
   private static DrivingMode legTravelMode(RouteLeg leg, DrivingMode fallback) {
      NoticeInfo info = leg.info;
      if ((info.bitField0 & 1) != 0) {
         NoticeMessage modeInfo = info.modeInfo;
         if (((modeInfo == null ? NoticeMessage.DEFAULT_INSTANCE : modeInfo).bitField0 & 1) != 0) {
            DrivingMode mode = DrivingMode.forNumber((modeInfo == null ? NoticeMessage.DEFAULT_INSTANCE : modeInfo).modeNumber);
            return mode == null ? DrivingMode.DRIVE : mode;
         }
      }

      return fallback;
   }

   /**
    * A new group starts whenever the travel mode or the arc flag changes; colors, included flags
    * and entries do not split groups.
    */
   private static boolean isBoundary(StepInfo previous, StepInfo current) {
      return previous.getTravelMode() != current.getTravelMode() || previous.isArc() != current.isArc();
   }

   /**
    * Returns half-open ranges of step indices, each ending at the next group's first step; steps
    * must not be empty. Modes WALK, WALK, TRANSIT, TRANSIT, WALK give (0,2), (2,4) and (4,-1).
    */
   private static List<Range<Integer, Integer>> groupStepRanges(List<StepInfo> steps) {
      List<Range<Integer, Integer>> ranges = new ArrayList<>();
      StepInfo previous = steps.get(0);
      int groupStart = 0;

      for(int index = 1; index < steps.size(); ++index) {
         StepInfo current = steps.get(index);
         if (isBoundary(previous, current)) {
            ranges.add(Range.of(Integer.valueOf(groupStart), Integer.valueOf(index)));
            groupStart = index;
         }

         previous = current;
      }

      // The last group has no end index; -1 marks it.
      ranges.add(Range.of(Integer.valueOf(groupStart), Integer.valueOf(-1)));
      return ranges;
   }

   private static List<PathPoint> toPathPoints(Range<Integer, Integer> range, List<StepInfo> steps) {
      List<PathPoint> points = new ArrayList<>();
      int basePointIndex = steps.get(range.first.intValue()).getPathPoint().pointIndex;

      // Indices are rebased to the group's first point, so steps at points 30, 34 and 41 give 0, 4
      // and 11. The loop stops before range.second, or after the last step for the last group.
      int end = range.second.intValue() == -1 ? steps.size() : range.second.intValue();
      for(int index = range.first.intValue(); index < end; ++index) {
         PathPoint point = steps.get(index).getPathPoint();
         points.add(new PathPointImpl(point.getPointIndex() - basePointIndex, point.getColor(), point.isIncluded()));
      }

      return points;
   }

   /**
    * Groups consecutive parts by whether they have an indoor level, adding one flag and one range
    * per run, where a range ends at the next run's first part. A final run is added only when it
    * holds at least two parts: indoor states F, F, T give the single run (0,2) flagged outdoor,
    * which addWalkSegments then stretches to the last point.
    */
   private static void splitRuns(RoutePart[] parts, ImmutableCollectionBuilder<Boolean> flags, ImmutableCollectionBuilder<Range<Integer, Integer>> runs) {
      if (parts.length <= 0) {
         return;
      }

      boolean indoor = parts[0].indoorLevel != null;
      int lastSplit = 0;
      int runStart = 0;

      for(int index = 1; index < parts.length; ++index) {
         boolean partIndoor = parts[index].indoorLevel != null;
         if (indoor != partIndoor) {
            flags.add(Boolean.valueOf(indoor));
            runs.add(Range.of(Integer.valueOf(runStart), Integer.valueOf(index)));
            lastSplit = index;
            runStart = lastSplit;
            indoor = partIndoor;
         }
      }

      if (lastSplit < parts.length - 1) {
         flags.add(Boolean.valueOf(indoor));
         runs.add(Range.of(Integer.valueOf(runStart), Integer.valueOf(parts.length - 1)));
      }

   }

   /**
    * Adds at most one walking arc from the route's end to the final destination, starting where
    * the last section ended. Leg 0 is always included, so the first iteration already tries; the
    * arc depends on no leg, so an empty arc, when both points are equal, means nothing is added.
    */
   private void addWalkSections(Guidance guidance, boolean includeAll) {
      Route route = guidance.route;
      if (route == null) {
         return;
      }

      RouteLeg[] legs = route.legs;

      for(int legIndex = 0; legIndex < legs.length; ++legIndex) {
         boolean include = shouldIncludeSegment(legIndex, guidance, includeAll);
         if (include) {
            CameraPosition routeEnd = guidance.getRouteEnd();
            CameraPosition destination = CameraPosition.fromLocation(guidance.getFinalDestination().location);
            if (routeEnd != null && destination != null) {
               ImmutableList<CameraPosition> arc = arcBetween(routeEnd, destination);
               if (!arc.isEmpty()) {
                  RouteSection section = new RouteSectionImpl(arc, new ArrayList(), include, DrivingMode.WALK, true, false, ImmutableList.of(), ImmutableList.of(), ImmutableList.of(), priorityOf(guidance), this.lastSectionEnd());
                  section.getLength();
                  this.sections.add(section);
                  return;
               }
            }
         }
      }

   }

   /**
    * Gives the cumulative distance at the end of the latest section, or 0 before any exists; new
    * sections start here so offsets run on without gaps.
    */
   private final float lastSectionEnd() {
      if (this.sections.isEmpty()) {
         return 0.0F;
      } else {
         RouteSection last = (RouteSection) Iterables.getLast(this.sections);
         return last.getStartOffset() + last.getLength();
      }
   }

   /**
    * Fewer than two points give an empty list. Arcs of neighbouring pairs each include both ends,
    * so each shared point appears twice, and pairs of equal points contribute nothing.
    */
   private static List<CameraPosition> interpolateAll(List<CameraPosition> points) {
      List<CameraPosition> result = new ArrayList<>();

      for(int index = 0; index < points.size() - 1; ++index) {
         result.addAll(arcBetween(points.get(index), points.get(index + 1)));
      }

      return result;
   }

   // Builds an 11-point curve between two points; the ends are ordered by x so the curve
   // bends to the same side whichever way it is drawn.
   private static ImmutableList<CameraPosition> arcBetween(CameraPosition from, CameraPosition to) {
      boolean reversed = false;
      CameraPosition start = from;
      CameraPosition end = to;
      if (from.x > to.x) {
         reversed = true;
         start = to;
         end = from;
      }

      double startX = (double) start.x;
      double endX = (double) end.x;
      double startY = (double) start.y;
      double endY = (double) end.y;
      if (startX == endX && startY == endY) {
         return ImmutableList.of();
      } else {
         double distance = Math.hypot(startX - endX, startY - endY);
         // The control point sits off the midpoint along the perpendicular (-dy, dx) by sqrt(3)/4
         // of the distance: from (0,0) to (100,0) the distance is 100, the offset is about 43.3
         // and the control point is (50,43).
         double bulge = Math.sqrt(3.0) * distance / 4.0;
         CameraPosition control = new CameraPosition((int) Math.round((startX + endX) / 2.0 + -((endY - startY) / distance) * bulge), (int) Math.round((startY + endY) / 2.0 + (endX - startX) / distance * bulge));
         List<CameraPosition> points = new ArrayList<>(11);
         points.add(start);

         // Nine interior points come from CurveMath.interpolate with the distance scaled by 0.1 up
         // to 0.9, placed between the fixed start and end points.
         for(int step = 1; step < 10; ++step) {
            CameraPosition point = new CameraPosition(0, 0);
            CurveMath.interpolate(start, control, end, 1, step / 10.0 * distance, point);
            points.add(point);
         }

         points.add(end);
         // Reversing restores from-to order after the swap by x.
         if (reversed) {
            Collections.reverse(points);
         }

         return ImmutableList.copyOf(points);
      }
   }
}
