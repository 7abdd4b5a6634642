package com.google.android.libraries.navigation.internal.guidance;

import android.content.res.Resources;

import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.libraries.navigation.internal.aat.ao_2;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.proto.RouteDetails.Section.Milestones.RoadMilestone;
import com.google.android.libraries.navigation.internal.proto.TransitIcon;
import com.google.android.libraries.navigation.internal.proto.TripInfo;
import com.google.android.libraries.navigation.internal.res.RestrictionRes;
import com.google.android.libraries.navigation.internal.restriction.LicensePlateTextFormatter;
import com.google.android.libraries.navigation.internal.restriction.RestrictionFeature;
import com.google.android.libraries.navigation.internal.restriction.RestrictionStore;
import com.google.android.libraries.navigation.internal.transit.NoticeTextExtractor;

import java.util.List;

/**
 * A route restriction backed by its guidance data, providing the texts shown at its start and end
 * and the license plate restriction text
 */
public class RestrictionText extends SnapState {
    /**
     * Raw guidance data. Texts and the license plate restriction are read from it on each call,
     * not cached.
     */
    public final Guidance info;

    /**
     * @param info The raw guidance data for this restriction
     */
    public RestrictionText(Guidance info, PathCoords pathCoords) {
        super(pathCoords);
        this.info = info;
    }

    /** Returns the duration of this route restriction */
    public final double getDuration() {
        return info.getDuration();
    }

    /**
     * Returns a list of text that appears at the start of a restricted route section
     *
     * @param roadMilestonePrefersShortText Whether to prefer the short text of a milestone. If false it
     *     will prefer to use the full text.
     */
    public final ea_2<String> getStartTexts(boolean roadMilestonePrefersShortText) {
        return collectTexts(
                RoadMilestone
                        .Position
                        .START, roadMilestonePrefersShortText, info.roadMilestones);
    }

    /**
     * Returns a list of text that appears at the end of a restricted route section
     *
     * @param roadMilestonePrefersShortText Whether to prefer the short text of a milestone. If false it
     *     will prefer to use the full text.
     */
    public final ea_2<String> getEndTexts(boolean roadMilestonePrefersShortText) {
        return collectTexts(RoadMilestone.Position.END, roadMilestonePrefersShortText, info.roadMilestones);
    }

    /**
     * Returns the texts of the milestones at the given 'position'; milestones with an unrecognized
     * position count as UNKNOWN
     */
    private static ea_2<String> collectTexts(
            RoadMilestone.Position position,
            boolean roadMilestonePrefersShortText,
            List<RoadMilestone> roadMilestones) {
        du<String> result = new dz<>();
        for (int i = 0; i < roadMilestones.size(); i++) {
            RoadMilestone rm = roadMilestones.get(i);
            // forNumber gives null for numbers it does not know. Those map to UNKNOWN, so asking
            // for UNKNOWN also collects milestones whose position is unrecognized.
            RoadMilestone.Position entryPosition = RoadMilestone.Position.forNumber(rm.position);
            if (entryPosition == null) {
                entryPosition = RoadMilestone.Position.UNKNOWN;
            }
            if (entryPosition == position) {
                String text = getText(rm, roadMilestonePrefersShortText);
                // Texts keep the order of the milestones list. An empty list, or no match, gives
                // an empty result.
                result.b(text);
            }
        }
        return (ea_2<String>) result.a();
    }

    /**
     * Returns the text string from a route restriction entry. If the entry has an icon, its notice
     * text is used (the short one when preferred and present); otherwise the entry's own text.
     */
    private static String getText(RoadMilestone rm, boolean roadMilestonePrefersShortText) {
        // Bit 1 marks the icon as set. A set bit with a null icon still goes through the
        // extractor, using DEFAULT_INSTANCE.
        if ((rm.bitField0_ & 1) != 0) {
            TransitIcon transitIcon = rm.icon == null ? TransitIcon.DEFAULT_INSTANCE : rm.icon;
            ao_2 noticeText = NoticeTextExtractor.extract(transitIcon);
            // The short notice text is used only when it is preferred and non-null. Otherwise the
            // full notice text is tried, then rm.text.
            if (roadMilestonePrefersShortText && noticeText.b != null) {
                return (String) noticeText.b;
            }
            if (noticeText.a != null) {
                return (String) noticeText.a;
            }
        }
        // Reached when there is no icon, or when the notice text has neither variant.
        return rm.text;
    }

    /**
     * Gets the text describing restriction for the license plate number, if the current route
     * restricts based on license plate numbers.
     */
    final ap<String> getLicensePlateText(
            Resources resources, RestrictionStore restrictionStore) {
        Route route = info.route;
        // Without a route there is no restriction code to format, so b_2.a is returned, the same
        // value as when the formatter yields null.
        if (route == null) {
            return (ap<String>) (ap) b_2.a;
        }

        int restrictionCode = route.details.licensePlateRestriction;
        // An unrecognized code maps to UNKNOWN_LICENSE_PLATE_RESTRICTION, so the formatter never
        // receives a null restriction.
        TripInfo.LicensePlateRestriction value = TripInfo.LicensePlateRestriction.forNumber(restrictionCode);
        TripInfo.LicensePlateRestriction restriction =
                value == null ? TripInfo.LicensePlateRestriction.UNKNOWN_LICENSE_PLATE_RESTRICTION : value;

        int title = RestrictionRes.title;
        int description = RestrictionRes.description;
        int accessibilityTemplate = RestrictionRes.accessibilityTemplate;
        // The icon is passed only while the MORE_INFO feature is enabled. Otherwise b_2.a takes
        // its place.
        ap<Integer> moreInfoIcon =
                restrictionStore.isEnabled(RestrictionFeature.MORE_INFO)
                        ? ap.b(Integer.valueOf(RestrictionRes.moreInfoIcon))
                        : (ap<Integer>) (ap) b_2.a;

        CharSequence text =
                LicensePlateTextFormatter.format(
                        resources,
                        restriction,
                        title,
                        description,
                        accessibilityTemplate,
                        moreInfoIcon,
                        b_2.a);
        // A null formatter result becomes b_2.a. A non-null one is wrapped as a String through
        // ap.b.
        return text == null ? (ap<String>) (ap) b_2.a : ap.b(text.toString());
    }
}
