/*
 * Builds an overlay message for a route banner from a set of guidance flags and returns it from
 * createView. createView first turns its arguments into a RouteBannerState through newBuilder,
 * whose lanes and two single-character spacer elements come from a shared BannerModel. When that
 * state lacks a primary or secondary lane it returns the constant bb_2.u. Otherwise it fills a
 * label builder taken from the primary lane with decorations, restriction elements from buildLanes
 * and license-plate text, wraps the label with an ornament anchor, and adds badge data through
 * addBadge. The BannerModel is reached only through lazyModel and is cleared by reset.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aec.ay;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aej.ai_2;
import com.google.android.libraries.navigation.internal.aek.ad_2;
import com.google.android.libraries.navigation.internal.aek.dd_2;
import com.google.android.libraries.navigation.internal.aek.ds;
import com.google.android.libraries.navigation.internal.visualelements.k;
import com.google.android.libraries.navigation.internal.visualelements.n_2;
import com.google.android.libraries.navigation.internal.camera.ar;
import com.google.android.libraries.navigation.internal.camera.at;
import com.google.android.libraries.navigation.internal.camera.bh_2;
import com.google.android.libraries.navigation.internal.fe.h_2;
import com.google.android.libraries.navigation.internal.directions3.af_2;
import com.google.android.libraries.navigation.internal.support.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** {@link NavViewFactory} which builders overlay protos based on current guidance state. */
public final class BannerInfoFactory implements NavViewFactory {
  private final com.google.android.libraries.navigation.internal.mp.e_2 config;

  /** Lazily created banner model. */
  private final cb_2<BannerModel> lazyModel;

  /**
   * Builds one element per candidate restriction in buildLanes, and shares routeOptions, config
   * and layoutProvider with this factory.
   */
  private final CalloutBuilder helper;

  /**
   * While b() is false, addDecorations also adds toll spans at the end of the banner.
   */
  private final com.google.android.libraries.navigation.internal.dh.b_2 flags;

  /**
   * Holds the constructor's restrictionStore argument. appendText calls c() on it for expanded
   * banners and passes it to getLicensePlateText.
   */
  private final com.google.android.libraries.navigation.internal.cy.c_2 clock;

  /** For building labels. */
  private final LayoutProvider layoutProvider;

  /**
   * Passed through to the mode's buildLabelText for scopes that have no fixed label string.
   */
  private final com.google.android.libraries.navigation.internal.om.b_2 formatter;

  /** Default creator. */
  public BannerInfoFactory(
      com.google.android.libraries.navigation.internal.agi.a_2<bh_2> settingsProvider,
      com.google.android.libraries.navigation.internal.cy.c_2 restrictionStore, Context context,
      com.google.android.libraries.navigation.internal.dh.b_2 routeOptions,
      com.google.android.libraries.navigation.internal.mp.e_2 config,
      com.google.android.libraries.navigation.internal.om.b_2 formatter,
      TextLabelFactoryProvider labelFactoryProvider) {
    // The supplier captures settingsProvider, context and config, and nothing in this constructor
    // invokes it, so settings and resources are read only when lazyModel.a() is first used.
    this.lazyModel =
        ce_2.a(
            () ->
                new BannerModel(
                    settingsProvider.a(), context.getResources(), config));
    this.clock = restrictionStore;
    this.flags = routeOptions;
    this.config = config;
    this.formatter = formatter;
    // layoutProvider receives the lazy wrapper rather than a built model. It must be created
    // before helper, which takes it as an argument.
    this.layoutProvider = labelFactoryProvider.create(lazyModel, config);
    this.helper = new CalloutBuilder(routeOptions, config, layoutProvider);
  }

  /**
   * Each argument is copied into the state builder. visible, stale and disabled also choose lane
   * styles in newBuilder, and they set RouteOpen, SecondaryOpen and TertiaryOpen respectively.
   */
  @Override
  public bb_2 createView(
      Context context,
      BannerScope scope,
      BannerMode mode,
      BannerSource source,
      boolean visible,
      boolean stale,
      int stepIndex,
      int secondaryIndex,
      boolean disabled,
      boolean compact,
      boolean expanded,
      boolean muted,
      boolean highlighted,
      ds.d_2 maneuver,
      String text) {
    // Generate the state of the banner.
    RouteBannerState model =
        newBuilder(visible, stale, disabled)
            .setScope(scope)
            .setMode(mode)
            .setSource(source)
            .setRouteOpen(visible)
            .setSecondaryOpen(stale)
            .setStepIndex(stepIndex)
            .setSecondaryIndex(secondaryIndex)
            .setTertiaryOpen(disabled)
            .setCompact(compact)
            .setExpanded(expanded)
            .setMuted(muted)
            .setHighlighted(highlighted)
            .setManeuver(maneuver)
            .setText(text)
            .build();

    // Both lanes are needed later: the primary supplies the label builder, and the secondary is
    // the lane that decorations and restriction elements are laid out on. Without either lane, the
    // shared bb_2.u is returned unchanged.
    if (model.getLaneInfo() == null || model.getSecondaryLane() == null) {
      return bb_2.u;
    }

    // Generate the overlay.
    ay.b_2 builder = model.getLaneInfo().d();

    // Right justify for right-to-left layouts.
    ay.a_2 justify =
        x_2.a(context.getResources().getConfiguration())
            ? ay.a_2.RIGHT_JUSTIFY
            : ay.a_2.LEFT_JUSTIFY;
    // Copy the proto builder before mutating it.
    if (builder.c) {
      // The same check runs before every write to a builder's b in this file: p() is called while
      // c is set, then c is cleared so later writes skip it.
      builder.p();
      builder.c = false;
    }
    // For example, under a right-to-left configuration x_2.a returns true and e receives
    // RIGHT_JUSTIFY.d. Each field write in this file is paired with an OR into a.
    ay label = (ay) builder.b;
    label.e = justify.d;
    label.a |= 4;

    // Set our callouts from the model.
    ea_2<ax> lanes = buildLanes(model, context);
    mode.guidance.c(0.0);
    // containsLanes reaches addDecorations as showDivider and then buildLabels as lowerHierarchy,
    // so whether any restriction element exists can change the default label text.
    boolean containsLanes = !lanes.isEmpty();

    // Add decorations unless we're showing alternates with all semantic labels.
    if (scope != BannerScope.SHOW_ALTERNATES_WITH_ALL_SEMANTIC_LABELS || !visible) {
      // Decorations are skipped only when the scope is SHOW_ALTERNATES_WITH_ALL_SEMANTIC_LABELS
      // and visible is true together.
      addDecorations(model, builder, context, containsLanes);
    }

    // The restriction elements are handed to builder.a after addDecorations has passed its block,
    // so the two calls reach the builder in that order.
    builder.a(lanes);

    model.getScope();
    // appendText reads the label's element list to set hasSecondaryText, so it must run after the
    // decorations and lanes have been added.
    appendText(model, builder, context, clock);

    // The overlay builder is started from bb_2.u, the same value returned above for the no-lane
    // case.
    bb_2.b_2 overlay = (bb_2.b_2) bb_2.u.s();

    // Set the anchor point for the ornament.
    com.google.android.libraries.navigation.internal.aec.a_2.b_2 ornament =
        (com.google.android.libraries.navigation.internal.aec.a_2.b_2)
            com.google.android.libraries.navigation.internal.aec.a_2.f.s();
    // The ornament anchor is always entry 2 of BannerModel.anchorPositions, whatever the scope or
    // mode.
    com.google.android.libraries.navigation.internal.aec.a_2.a_3 anchor =
        BannerModel.anchorPositions.get(2);
    if (ornament.c) {
      ornament.p();
      ornament.c = false;
    }
    com.google.android.libraries.navigation.internal.aec.a_2 ornamentProto =
        (com.google.android.libraries.navigation.internal.aec.a_2) ornament.b;
    ornamentProto.c = anchor.j;
    ornamentProto.a |= 2;
    if (overlay.c) {
      overlay.p();
      overlay.c = false;
    }
    bb_2 overlayProto = (bb_2) overlay.b;
    // t() yields the finished ornament, which is stored in d with bit 4 of a. getClass() throws a
    // NullPointerException before the store if the ornament is null.
    com.google.android.libraries.navigation.internal.aec.a_2 builtOrnament =
        (com.google.android.libraries.navigation.internal.aec.a_2) ornament.t();
    builtOrnament.getClass();
    overlayProto.d = builtOrnament;
    overlayProto.a |= 4;

    // Attach the label only if it has elements.
    if (((ay) builder.b).b.size() > 0) {
      if (overlay.c) {
        overlay.p();
        overlay.c = false;
      }
      bb_2 labeledOverlay = (bb_2) overlay.b;
      ay builtLabel = (ay) builder.t();
      builtLabel.getClass();
      labeledOverlay.b = builtLabel;
      labeledOverlay.a |= 1;
    }

    // Add badge related metadata.
    addBadge(model, overlay);

    // t() is called only after every field and extension has been written, and the builder is not
    // used again.
    return (bb_2) overlay.t();
  }

  /**
   * Lane styles come from three BannerModel calls with the same fill and disabled values, and
   * tertiaryLane does not take noLabel. The two spacers differ only in their text: a plain space
   * for the primary label and a hair space (U+200A) for the secondary.
   */
  private RouteBannerBuilder newBuilder(boolean fill, boolean noLabel, boolean disabled) {
    ar primaryLane = lazyModel.a().primaryLane(fill, noLabel, disabled);
    ar secondaryLane = lazyModel.a().secondaryLane(fill, noLabel, disabled);
    ar tertiaryLane = lazyModel.a().tertiaryLane(fill, disabled);

    ax.a_2 primarySpacerBuilder = (ax.a_2) ax.h.s();
    if (primarySpacerBuilder.c) {
      primarySpacerBuilder.p();
      primarySpacerBuilder.c = false;
    }
    ax primaryText = (ax) primarySpacerBuilder.b;
    primaryText.a |= 1;
    primaryText.b = " ";
    // The width is written after the text. Each spacer reads spacer.width() on its own, from the
    // same model.
    int primaryWidth = lazyModel.a().spacer.width();
    if (primarySpacerBuilder.c) {
      primarySpacerBuilder.p();
      primarySpacerBuilder.c = false;
    }
    ax primaryWidthProto = (ax) primarySpacerBuilder.b;
    primaryWidthProto.a |= 2;
    primaryWidthProto.c = primaryWidth;
    ax primarySpacer = (ax) primarySpacerBuilder.t();

    ax.a_2 secondarySpacerBuilder = (ax.a_2) ax.h.s();
    if (secondarySpacerBuilder.c) {
      secondarySpacerBuilder.p();
      secondarySpacerBuilder.c = false;
    }
    ax secondaryText = (ax) secondarySpacerBuilder.b;
    secondaryText.a |= 1;
    secondaryText.b = "\u200a";
    int secondaryWidth = lazyModel.a().spacer.width();
    if (secondarySpacerBuilder.c) {
      secondarySpacerBuilder.p();
      secondarySpacerBuilder.c = false;
    }
    ax secondaryWidthProto = (ax) secondarySpacerBuilder.b;
    secondaryWidthProto.a |= 2;
    secondaryWidthProto.c = secondaryWidth;
    ax secondarySpacer = (ax) secondarySpacerBuilder.t();

    // visible is true when either fill or disabled is true. For example, fill=false with
    // disabled=true gives a visible banner, which later picks lane and icon variants through
    // isVisible().
    boolean visible = fill || disabled;
    return new CalloutInfoBuilderImpl()
        .setLaneInfo(primaryLane)
        .setSecondaryLane(secondaryLane)
        .setTertiaryLane(tertiaryLane)
        .setVisible(visible)
        .setPrimaryLabel(primarySpacer)
        .setSecondaryLabel(secondarySpacer);
  }

  /**
   * Returns true at the first restriction whose type code maps to checkType. Restrictions without
   * bit 1 in a are skipped, and codes that a() cannot map count as TYPE_UNKNOWN, so passing
   * TYPE_UNKNOWN matches them. An empty list gives false.
   */
  private static boolean hasType(
      ea_2<ad_2.c_2> restrictions, ad_2.c_2.c_3 checkType) {
    for (ad_2.c_2 restriction : restrictions) {
      if ((restriction.a & 1) != 0) {
        ad_2.c_2.c_3 type = ad_2.c_2.c_3.a(restriction.b);
        if (type == null) {
          type = ad_2.c_2.c_3.TYPE_UNKNOWN;
        }
        if (type.equals(checkType)) {
          return true;
        }
      }
    }
    return false;
  }

  private static ea_2<String> buildLabels(
      RouteBannerState banner, Context ctx, boolean lowerHierarchy,
      com.google.android.libraries.navigation.internal.om.b_2 formatter) {
    // Cases go by ordinal, so reordering the BannerScope constants changes which branch runs.
    // Ordinals 4 to 6 give one fixed string chosen by isRouteOpen, where 5 and 6 share p when open
    // and 4 and 6 share o when closed. Every branch returns a one-element list.
    switch (banner.getScope().ordinal()) {
      case 4:
        return ea_2.a(
            banner.isRouteOpen()
                ? ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.s)
                : ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.o));
      case 5:
        return ea_2.a(
            banner.isRouteOpen()
                ? ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.p)
                : ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.r));
      case 6:
        return ea_2.a(
            banner.isRouteOpen()
                ? ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.p)
                : ctx.getString(com.google.android.libraries.navigation.internal.gr.e_2.o));
      default:
        return ea_2.a(
            banner.getMode().buildLabelText(
                banner.getSource(),
                banner.getStepIndex(),
                banner.getSecondaryIndex(),
                banner.isCompact(),
                banner.isExpanded(),
                lowerHierarchy,
                ctx,
                banner.getManeuver(),
                formatter));
    }
  }

  /**
   * Works on the builder in place and returns it. Expanded banners call clock.c() first, even when
   * muted. Muted banners and banners with no tertiary lane get nothing more, and otherwise text is
   * laid out on the tertiary lane only when text.a() is true.
   */
  private ay.b_2 appendText(
      RouteBannerState banner, ay.b_2 builder, Context ctx,
      com.google.android.libraries.navigation.internal.cy.c_2 clock) {
    if (banner.isExpanded()) {
      clock.c();
    }
    if (banner.isMuted()) {
      return builder;
    }

    ar last = banner.getTertiaryLane();
    if (last == null) {
      return builder;
    }

    ap<String> text =
        banner.getMode().getLicensePlateText(ctx.getResources(), clock);
    if (text.a()) {
      // True when earlier steps have already put elements into the label, such as decorations or
      // restriction elements. It is passed to layoutBanner together with a false final flag.
      boolean hasSecondaryText =
          !Collections.unmodifiableList(((ay) builder.b).b).isEmpty();

      builder.a(
          layoutProvider.layoutBanner(
              ctx.getResources().getConfiguration(),
              last,
              ea_2.a(text.b()),
              ea_2.g(),
              hasSecondaryText,
              false));
    }
    return builder;
  }

  /**
   * Emits one element per candidate restriction, drawn on the secondary lane in candidate order.
   * The list is empty when there is no secondary lane, although createView has already returned
   * for that case.
   */
  private ea_2<ax> buildLanes(RouteBannerState banner, Context ctx) {
    ea_2<ad_2.c_2> candidates =
        pickCandidates(banner.getMode(), banner.isExpanded(), banner.getText());

    du<ax> lanes = ea_2.i();
    ar secondaryLane = banner.getSecondaryLane();
    if (secondaryLane == null) {
      return lanes.a();
    }

    for (ad_2.c_2 restriction : candidates) {
      lanes.a(
          helper.buildRestrictionElement(
              ctx.getResources(),
              restriction,
              lazyModel.a(),
              secondaryLane,
              banner.isVisible(),
              banner.isMuted()));
    }
    return lanes.a();
  }

  /**
   * Collapsed banners read p.a() from the mode's guidance, and expanded banners read p.b().
   */
  private ea_2<ad_2.c_2> pickCandidates(
      AbstractBannerMode mode, boolean expanded, String unusedText) {
    if (!expanded) {
      return mode.guidance.p.a();
    } else {
      return mode.guidance.p.b();
    }
  }

  /**
   * Wraps BannerModel.spanText at the given position. Every caller in this class passes isMuted()
   * as useDarkTheme.
   */
  private RestrictionSpan buildSpan(
      Resources res,
      String text,
      ad_2.c_2.a_2.a_3 pos,
      boolean useDarkTheme) {
    return new CalloutIconBuilderImpl()
        .setLabel(lazyModel.a().spanText(res, text, useDarkTheme))
        .setPosition(pos)
        .build();
  }

  /** Adds the start/end decorations and the labels of the banner. */
  private void addDecorations(
      RouteBannerState model, ay.b_2 builder, Context context, boolean showDivider) {
    // Spans are collected in this order: start texts, end texts, the highlighted lane at the
    // start, then toll spans at the end. layoutBanner receives them in that list order.
    List<RestrictionSpan> decorations = new ArrayList<>();
    decorations.addAll(
        go_2.a(
            model.getMode().getStartTexts(model.isVisible()),
            text ->
                buildSpan(
                    context.getResources(), text, ad_2.c_2.a_2.a_3.POSITION_START,
                    model.isMuted())));

    decorations.addAll(
        go_2.a(
            model.getMode().getEndTexts(model.isVisible()),
            text ->
                buildSpan(
                    context.getResources(), text, ad_2.c_2.a_2.a_3.POSITION_END,
                    model.isMuted())));

    if (model.isHighlighted()) {
      ar lane = lazyModel.a().lane(model.isVisible());
      decorations.add(
          new CalloutIconBuilderImpl()
              .setLabel(lane)
              .setPosition(ad_2.c_2.a_2.a_3.POSITION_START)
              .build());
    }

    // Add toll texts at the end.
    if (!flags.b()) {
      // Uses the same candidate list that buildLanes draws from, so a toll restriction can appear
      // both as an element and as an end span.
      ea_2<ad_2.c_2> candidates =
          pickCandidates(model.getMode(), model.isExpanded(), model.getText());
      for (ad_2.c_2 restriction : candidates) {
        ad_2.c_2.c_3 type = ad_2.c_2.c_3.a(restriction.b);
        if (type == null) {
          type = ad_2.c_2.c_3.TYPE_UNKNOWN;
        }
        // A toll span needs the type TYPE_TOLLS_YES and bit 4 of a. A null d falls back to
        // ad_2.c_2.a_2.e before its icon URL is resolved for the current visibility.
        if (type == ad_2.c_2.c_3.TYPE_TOLLS_YES && (restriction.a & 4) != 0) {
          Resources resources = context.getResources();
          ad_2.c_2.a_2 restrictionText = restriction.d;
          if (restrictionText == null) {
            restrictionText = ad_2.c_2.a_2.e;
          }
          decorations.add(
              buildSpan(
                  resources,
                  CalloutBuilder.resolveIconUrl(restrictionText, model.isVisible()),
                  ad_2.c_2.a_2.a_3.POSITION_END,
                  model.isMuted()));
        }
      }
    }

    // showDivider, which is createView's containsLanes, only affects scopes that use the mode's
    // default label text.
    ea_2<String> labels = buildLabels(model, context, showDivider, formatter);

    // Labels and decorations are laid out on the secondary lane with both trailing flags true,
    // unlike appendText, which passes hasSecondaryText and false.
    builder.a(
        layoutProvider.layoutBanner(
            context.getResources().getConfiguration(),
            model.getSecondaryLane(),
            labels,
            ea_2.a(decorations),
            /* isCompact= */ true,
            /* multiLineEnabled= */ true));
  }

  /** Adds badge and interaction metadata to the overlay. */
  private void addBadge(RouteBannerState model, bb_2.b_2 overlay) {
    // Muted banners get only the at.b extension, whose key b is 26. Every other banner gets the
    // interaction element, a badge style unless the icon type is -1, and an extra entry when J is
    // set.
    if (model.isMuted()) {
      com.google.android.libraries.navigation.internal.aff.av.f_2 extension = at.b;
      at.a_2.a_3 spec = (at.a_2.a_3) at.a_2.e.s();
      at.b_2.a_2 key = (at.b_2.a_2) at.b_2.d.s();
      if (key.c) {
        key.p();
        key.c = false;
      }
      at.b_2 keyProto = (at.b_2) key.b;
      keyProto.a = 1 | keyProto.a;
      keyProto.b = 26;
      if (spec.c) {
        spec.p();
        spec.c = false;
      }
      at.a_2 specProto = (at.a_2) spec.b;
      at.b_2 builtKey = (at.b_2) key.t();
      builtKey.getClass();
      specProto.c = builtKey;
      specProto.a |= 2;
      overlay.a(extension, (at.a_2) spec.t());
    } else if (!model.isMuted()) {
      af_2 guidance = model.getMode().guidance;
      com.google.android.libraries.navigation.internal.go.az route = guidance.c;
      // route is checked for null first, so guidance without a route c gives false without calling
      // a().
      boolean mmmGreen = route != null && route.a(dd_2.a_2.BADGE_PERSONALIZED);

      com.google.android.libraries.navigation.internal.aeh.e_2.a_2 interaction =
          (com.google.android.libraries.navigation.internal.aeh.e_2.a_2)
              com.google.android.libraries.navigation.internal.aeh.e_2.c.s();
      ai_2 visualElement =
          (ai_2) ((ai_2.c_2) ai_2.v.s()).a(ai_2.a_2.GENERIC_INTERACTIVE).t();
      if (interaction.c) {
        interaction.p();
        interaction.c = false;
      }
      com.google.android.libraries.navigation.internal.aeh.e_2 interactionProto =
          (com.google.android.libraries.navigation.internal.aeh.e_2) interaction.b;
      visualElement.getClass();
      interactionProto.b = visualElement;
      interactionProto.a = 1 | interactionProto.a;
      h_2.a(
          overlay,
          (com.google.android.libraries.navigation.internal.aeh.e_2) interaction.t());

      ea_2<ad_2.c_2> candidates =
          pickCandidates(model.getMode(), model.isExpanded(), model.getText());

      // The first matching rule picks the icon, in this order: J, the personalized badge, a
      // less-fuel restriction, e().a(), a toll restriction, otherwise K. For example, a route
      // without J or the badge, with e().a() false and a TYPE_TOLLS_YES candidate, gets M.
      int iconType;
      if (guidance.J) {
        iconType = k.av.a();
      } else if (mmmGreen) {
        iconType = n_2.J.a();
      } else if (hasType(candidates, ad_2.c_2.c_3.TYPE_LESS_FUEL_CONSUMPTION)) {
        iconType = n_2.I.a();
      } else if (model.getMode().guidance.e().a()) {
        iconType = n_2.L.a();
      } else if (hasType(candidates, ad_2.c_2.c_3.TYPE_TOLLS_YES)) {
        iconType = n_2.M.a();
      } else {
        iconType = n_2.K.a();
      }

      // When a() returns -1, the style entry is skipped. Otherwise e carries the icon type and,
      // when a route exists, c carries its route.a.d string.
      if (iconType != -1) {
        com.google.android.libraries.navigation.internal.aeb.c_2.a_2.a_3 style =
            (com.google.android.libraries.navigation.internal.aeb.c_2.a_2.a_3)
                com.google.android.libraries.navigation.internal.aeb.c_2.a_2.g.s();
        if (style.c) {
          style.p();
          style.c = false;
        }
        com.google.android.libraries.navigation.internal.aeb.c_2.a_2 iconProto =
            (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) style.b;
        iconProto.a |= 8;
        iconProto.e = iconType;
        if (route != null) {
          String routeId = route.a.d;
          if (style.c) {
            style.p();
            style.c = false;
          }
          com.google.android.libraries.navigation.internal.aeb.c_2.a_2 routeIdProto =
              (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) style.b;
          // getClass() throws a NullPointerException before the write if the route id is null.
          routeId.getClass();
          routeIdProto.a |= 2;
          routeIdProto.c = routeId;
        }
        h_2.a(
            overlay,
            (com.google.android.libraries.navigation.internal.aeb.c_2.a_2) style.t());
      }

      // This entry is added only when J is set and f().c is not null.
      if (guidance.J && guidance.f().c != null) {
        h_2.a(
            overlay,
            com.google.android.libraries.navigation.internal.aat.as.a(guidance.f().c));
      }
    }
  }

  @Override
  public void reset() {
    // Resets the single BannerModel that every createView call reads through lazyModel.a().
    lazyModel.a().reset();
  }
}
