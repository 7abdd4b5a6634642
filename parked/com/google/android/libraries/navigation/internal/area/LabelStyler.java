/*
 * Turns map features into labelled, styled render results. createFeature and createPointFeature
 * hand out StyledRenderer objects. Each one stores the feature, level and scale in its
 * RenderState, reads the current map mode under the LabelStyler lock, and passes both to its
 * FeatureRenderer. That renderer does one of three things: returns the feature as is, builds a
 * base feature with a pin ornament (buildWithIndex), or rebuilds the label list through
 * appendStyles and buildStyledResult, which restyle elements using styleQuery and the provider.
 * Restyled projections become cache keys resolved once each through the provider-backed HashMap,
 * and every rebuilt feature is reported to callback before it is wrapped in an ak_2.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.w_2;
import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aec.at;
import com.google.android.libraries.navigation.internal.aec.ax;
import com.google.android.libraries.navigation.internal.aec.ay;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.bf_2;
import com.google.android.libraries.navigation.internal.aec.bj_2;
import com.google.android.libraries.navigation.internal.aec.bl_2;
import com.google.android.libraries.navigation.internal.aec.bm_2;
import com.google.android.libraries.navigation.internal.aec.bu;
import com.google.android.libraries.navigation.internal.aec.ch_2;
import com.google.android.libraries.navigation.internal.aec.ck_2;
import com.google.android.libraries.navigation.internal.aec.n_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.aej.y_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.aj_2;
import com.google.android.libraries.navigation.internal.camera.ak_2;
import com.google.android.libraries.navigation.internal.camera.ar;
import com.google.android.libraries.navigation.internal.camera.bg_2;
import com.google.android.libraries.navigation.internal.camera.bh_2;
import com.google.android.libraries.navigation.internal.fe.h_2;
import com.google.android.libraries.navigation.internal.fe.l_2;
import com.google.android.libraries.navigation.internal.indoor.ag_2;
import com.google.android.libraries.navigation.internal.indoor.ba_2;
import com.google.android.libraries.navigation.internal.ul.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds what all created renderers share: provider, styleQuery, callback, the style cache and the
 * current map mode, which a(mode) may change at any time.
 */
public class LabelStyler implements bg_2 {

  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/tx/bw");
  /**
   * One shared anchor: it goes into every rebuilt result, and writeGeometry uses it to write a
   * feature's pin.
   */
  public static final com.google.android.apps.gmm.map.api.model.n_2 defaultAnchor = new w_2();
  public static final ab_2 emptyPoint = new ab_2();

  /**
   * Built once in the static block; createPointFeature copies it and adds a point id, so every
   * point style starts from the same c field.
   */
  private static final ch_2 baseStyle;
  /**
   * Returned by buildLegendResult when there is no legend element; it carries level -1 and a true
   * last flag.
   */
  public static final ak_2 emptyResult;

  private final bh_2 provider;
  private final c_2 styleQuery;
  private final cf_2.c_2 callback;
  /**
   * Memoizes provider.a(key) for getCachedStyle; a plain HashMap filled as restyled elements are
   * met.
   */
  private final Map<bu, ar> cache;
  private final boolean spotlightEnabled;
  /**
   * The only non-final field. a(mode) writes it under the instance lock and StyledRenderer reads
   * it under the same lock, so a mode change reaches the next render call.
   */
  private com.google.android.libraries.navigation.internal.aee.ak_2.b_2 mapMode;
  /**
   * When true, features for which h_2.h holds go through buildWithIndex, and their labels are left
   * unstyled.
   */
  private final boolean labelsEnabled;

  static {
    // Builds baseStyle in stages: fill an at message (b = 14, d = an n_2 built with a(10)), then
    // store it as field c of a ch_2 message. Each field write also sets its bit in a: 1 for b, 4
    // for d, 2 for c.
    av.a_2 baseBuilder = (ch_2.a_2) ch_2.l.s();
    av.a_2 specBuilder = (at.a_2) at.g.s();
    // Guard used before writing into a builder's message: when c is set, p() runs and c is
    // cleared. This class puts it before every such write, and new writes should keep it.
    if (specBuilder.c) {
      specBuilder.p();
      specBuilder.c = false;
    }
    at spec = (at) specBuilder.b;
    spec.a = 1 | spec.a;
    spec.b = 14;
    av.a_2 sizeBuilder =
        ((n_2.a_2) n_2.b.s())
            .a(10);
    if (specBuilder.c) {
      specBuilder.p();
      specBuilder.c = false;
    }
    at spec2 = (at) specBuilder.b;
    n_2 size = (n_2) (av) sizeBuilder.t();
    size.getClass();
    spec2.d = size;
    spec2.a = 4 | spec2.a;
    if (baseBuilder.c) {
      baseBuilder.p();
      baseBuilder.c = false;
    }
    ch_2 baseProto = (ch_2) baseBuilder.b;
    at specMessage = (at) (av) specBuilder.t();
    specMessage.getClass();
    baseProto.c = specMessage;
    baseProto.a = 2 | baseProto.a;
    baseStyle = (ch_2) (av) baseBuilder.t();
    emptyResult = new ak_2(bb_2.u, -1, LabelStyler.defaultAnchor, true);
  }

  /**
   * Starts with an empty cache. The map mode comes from isNightMode (ROADMAP_DARK when true,
   * ROADMAP otherwise) until a(mode) replaces it.
   */
  public LabelStyler(
      bh_2 provider,
      c_2 style,
      cf_2.c_2 callback,
      boolean spotlightEnabled,
      boolean isNightMode,
      boolean labelsEnabled) {
    this.cache = new HashMap<>();
    this.provider = provider;
    this.styleQuery = style;
    this.callback = callback;
    this.spotlightEnabled = spotlightEnabled;
    this.mapMode =
        isNightMode
            ? com.google.android.libraries.navigation.internal.aee.ak_2.b_2.ROADMAP_DARK
            : com.google.android.libraries.navigation.internal.aee.ak_2.b_2.ROADMAP;
    this.labelsEnabled = labelsEnabled;
  }

  /**
   * Copies renderable into a builder and returns it unbuilt, so callers can keep setting fields. d
   * becomes an ornament with a pin from l_2.a(position), t becomes 200000, and non-area features
   * also get g. g is 17 when both h_2.h and h_2.A hold, else 1; isPointFeature is true exactly for
   * the non-area features given 1.
   */
  private static bb_2.b_2 buildBaseFeature(bb_2 renderable, ab_2 position) {
    av.a_2 builder =
        (av.a_2) renderable.a(av.h_2.e, null);
    builder.a(renderable);
    bb_2.b_2 baseFeature = (bb_2.b_2) builder;
    av.a_2 ornament =
        (com.google.android.libraries.navigation.internal.aec.a_2.b_2)
            com.google.android.libraries.navigation.internal.aec.a_2.f.s();
    com.google.android.libraries.navigation.internal.aec.b_2 pin = l_2.a(position);
    if (ornament.c) {
      ornament.p();
      ornament.c = false;
    }
    com.google.android.libraries.navigation.internal.aec.a_2 ornamentProto =
        (com.google.android.libraries.navigation.internal.aec.a_2) ornament.b;
    pin.getClass();
    ornamentProto.b = pin;
    ornamentProto.a = 1 | ornamentProto.a;
    if (baseFeature.c) {
      baseFeature.p();
      baseFeature.c = false;
    }
    bb_2 withOrnament = (bb_2) baseFeature.b;
    com.google.android.libraries.navigation.internal.aec.a_2 ornaments =
        (com.google.android.libraries.navigation.internal.aec.a_2) (av) ornament.t();
    ornaments.getClass();
    withOrnament.d = ornaments;
    withOrnament.a = 4 | withOrnament.a;
    if (baseFeature.c) {
      baseFeature.p();
      baseFeature.c = false;
    }
    bb_2 baseFeatureOverlay = (bb_2) baseFeature.b;
    baseFeatureOverlay.a = 32768 | baseFeatureOverlay.a;
    baseFeatureOverlay.t = 200000;

    if (!isAreaFeature(renderable)) {
      int flags = 1;
      if (h_2.h(renderable)
          && h_2.A(renderable)) {
        flags = 17;
      }
      if (baseFeature.c) {
        baseFeature.p();
        baseFeature.c = false;
      }
      bb_2 baseFeatureOverlay2 = (bb_2) baseFeature.b;
      baseFeatureOverlay2.a = 32 | baseFeatureOverlay2.a;
      baseFeatureOverlay2.g = flags;
    }
    return baseFeature;
  }

  /**
   * Reads the ab_2.B extension, falling back to its default when absent, then takes the geometry's
   * type code d (or y_2.e's when the geometry is null). A code that y_2.b_2.a cannot map counts as
   * POINT, so only a code mapping to AREA returns true.
   */
  private static boolean isAreaFeature(bb_2 renderable) {
    av.f_2 extra =
        av.a(com.google.android.libraries.navigation.internal.aec.ab_2.B);
    renderable.a(extra);
    Object value = renderable.B.b(extra.d);
    y_2 geometry =
        ((com.google.android.libraries.navigation.internal.aeh.c_2)
                (value == null ? extra.b : extra.a(value)))
            .b;
    y_2.b_2 type =
        y_2.b_2.a(
            (geometry == null ? y_2.e : geometry)
                .d);
    if (type == null) {
      type = y_2.b_2.POINT;
    }
    return type.equals(y_2.b_2.AREA);
  }

  /**
   * Null counts as not highlighted. Features that pass this test are returned unchanged by
   * FeatureRenderer.render.
   */
  private static boolean isSpotlightHighlighted(bb_2 type) {
    return type != null && h_2.a(type, t_2.GMM_SPOTLIGHT_HIGHLIGHTING);
  }

  /**
   * Affects render calls that read mapMode after this returns; a call that has already read it
   * keeps the old mode.
   */
  @Override
  public final void a(com.google.android.libraries.navigation.internal.aee.ak_2.b_2 mode) {
    synchronized (this) {
      mapMode = mode;
    }
  }

  /**
   * Returns a copy of projection with a fixed value written to b and bit 1 of a set. appendStyles
   * picks it when its third argument is true; applyOutlineColor differs only in the value written.
   */
  private static bf_2 applyHighlightColor(bf_2 projection) {
    av.a_2 builder =
        (av.a_2) projection.a(av.h_2.e, null);
    builder.a(projection);
    av.a_2 clone = (bf_2.a_2) builder;
    if (clone.c) {
      clone.p();
      clone.c = false;
    }
    bf_2 outline = (bf_2) clone.b;
    outline.a = 1 | outline.a;
    outline.b = -1945278;
    return (bf_2) (av) clone.t();
  }

  /**
   * Asks provider.a only when the key is not found. A null from the provider is stored too, but
   * get then returns null again, so the next lookup of that key calls the provider once more.
   */
  private final ar getCachedStyle(bu key) {
    ar result = cache.get(key);
    if (result == null) {
      result = provider.a(key);
      cache.put(key, result);
    }
    return result;
  }

  /**
   * validateProjections and highlight go to appendStyles as its second and third arguments; render
   * supplies the not-satellite flag and the dark flag there. Elements of the feature's b spec,
   * then its c spec, are merged into one children list, which becomes a new ay.
   */
  private final ak_2 buildStyledResult(
      bb_2 feature,
      boolean validateProjections,
      boolean highlight,
      ab_2 position,
      RenderState state) {
    // Spotlighted areas keep their own labels and get no spotlight pin.
    boolean spotlightArea =
        spotlightEnabled && isAreaFeature(feature);
    // getSpotlightPinStyle runs only when the ternary selects it, so the provider is not asked for
    // the pin style for spotlight areas.
    ay pinSpec =
        spotlightArea
            ? ay.f
            : wrapWithJustify(getSpotlightPinStyle(), ay.a_2.CENTER_JUSTIFY);
    ArrayList<ax> children = new ArrayList<>();
    ay labelSpec = feature.b;
    // true here and false below mean only the b list's leading element can be dropped.
    appendStyles(
        labelSpec == null ? ay.f : labelSpec,
        validateProjections,
        highlight,
        true,
        state,
        children);
    ay labelSpec2 = feature.c;
    appendStyles(
        labelSpec2 == null ? ay.f : labelSpec2,
        validateProjections,
        highlight,
        false,
        state,
        children);
    // Justification comes from c when c has elements, else from b. For example, if c has two
    // elements, c.e is used even when b has its own; if c is empty, b.e is used. An unmapped code
    // falls back to CENTER_JUSTIFY.
    ay.a_2 justification =
        (feature.c == null ? ay.f : feature.c).b.size() == 0
            ? ay.a_2.a(
                (feature.b == null ? ay.f : feature.b).e)
            : ay.a_2.a(
                (feature.c == null ? ay.f : feature.c).e);
    if (justification == null) {
      justification = ay.a_2.CENTER_JUSTIFY;
    }
    ay labelSpec3 = ay.f;
    av.a_2 labelSpecBuilder =
        ((ay.b_2) labelSpec3.s()).a(children);
    if (labelSpecBuilder.c) {
      labelSpecBuilder.p();
      labelSpecBuilder.c = false;
    }
    ay labelSpec4 = (ay) labelSpecBuilder.b;
    labelSpec4.e = justification.d;
    labelSpec4.a = 4 | labelSpec4.a;
    ay labelSpec5 = (ay) (av) labelSpecBuilder.t();
    bb_2.b_2 parent = buildBaseFeature(feature, position);
    // Non-spotlight features put the one-element pin spec in b and the merged labels in c.
    // Spotlight areas put the merged labels in b and the empty default spec in c.
    ay labelSpec6 = spotlightArea ? labelSpec5 : pinSpec;
    if (parent.c) {
      parent.p();
      parent.c = false;
    }
    bb_2 parent2 = (bb_2) parent.b;
    labelSpec6.getClass();
    parent2.b = labelSpec6;
    parent2.a = 1 | parent2.a;
    ay labelSpec7 = spotlightArea ? ay.f : labelSpec5;
    if (parent.c) {
      parent.p();
      parent.c = false;
    }
    bb_2 parent3 = (bb_2) parent.b;
    labelSpec7.getClass();
    parent3.c = labelSpec7;
    parent3.a = 2 | parent3.a;
    // The fc.at extension is read, copied, given j = !spotlightArea with bit 524288, and written
    // back, so only non-spotlight results carry j true.
    av.f_2 fieldKey = com.google.android.libraries.navigation.internal.fc.at.a;
    av extension =
        (com.google.android.libraries.navigation.internal.fc.at.e_2) parent.a_(fieldKey);
    av.a_2 extensionBuilder =
        (av.a_2) extension.a(av.h_2.e, null);
    extensionBuilder.a(extension);
    av.a_2 routeExtension =
        (com.google.android.libraries.navigation.internal.fc.at.e_2.b_2) extensionBuilder;
    boolean notSpotlightArea = !spotlightArea;
    if (routeExtension.c) {
      routeExtension.p();
      routeExtension.c = false;
    }
    com.google.android.libraries.navigation.internal.fc.at.e_2 routeExtension2 =
        (com.google.android.libraries.navigation.internal.fc.at.e_2) routeExtension.b;
    routeExtension2.a = 524288 | routeExtension2.a;
    routeExtension2.j = notSpotlightArea;
    parent.a(
        fieldKey,
        (com.google.android.libraries.navigation.internal.fc.at.e_2) (av) routeExtension.t());
    // Only non-spotlight results get the pin label layout metadata. When the provider yields null
    // for it, l and k keep their current values.
    if (!spotlightArea) {
      bj_2 metadata =
          provider
              .a(bm_2.LEGEND_STYLE_SPOTLIGHT_PIN_LABEL_LAYOUT)
              .b();
      if (metadata != null) {
        av.a_2 withMetadata =
            (bb_2.b_2) parent.a(bl_2.b, metadata);
        if (withMetadata.c) {
          withMetadata.p();
          withMetadata.c = false;
        }
        bb_2 parent4 = (bb_2) withMetadata.b;
        // -4097 is ~4096, so this clears only the 4096 bit paired with l before l is set to -1.
        // The -2049 below clears only bit 2048 for k in the same way.
        parent4.a &= -4097;
        parent4.l = -1L;
        if (withMetadata.c) {
          withMetadata.p();
          withMetadata.c = false;
        }
        bb_2 parent5 = (bb_2) withMetadata.b;
        parent5.a &= -2049;
        parent5.k = -1;
      }
    }
    // The callback gets the original feature and the finished child before the result is returned.
    // The result's level comes from provider.a().a(), not from the render call's zoom level.
    bb_2 child = (bb_2) (av) parent.t();
    callback.a(feature, child);
    return new ak_2(
        child, provider.a().a(), defaultAnchor, isPointFeature(feature));
  }

  /**
   * Same steps as applyHighlightColor but writes the other fixed value into b; appendStyles picks
   * it when its third argument is false.
   */
  private static bf_2 applyOutlineColor(bf_2 projection) {
    av.a_2 builder =
        (av.a_2) projection.a(av.h_2.e, null);
    builder.a(projection);
    av.a_2 clone = (bf_2.a_2) builder;
    if (clone.c) {
      clone.p();
      clone.c = false;
    }
    bf_2 outline = (bf_2) clone.b;
    outline.a = 1 | outline.a;
    outline.b = -4251373;
    return (bf_2) (av) clone.t();
  }

  /**
   * Calls parent.g() first. Then, only when bit 4 of feature.a shows d is set, passes the pin's b
   * to defaultAnchor.a to write into parent, using a_2.f and b_2.e for null parts. An IOException
   * is caught and dropped, so the method returns normally either way.
   */
  static void writeGeometry(bb_2 feature, ab_2 parent) {
    parent.g();
    try {
      if ((feature.a & 4) != 0) {
        com.google.android.libraries.navigation.internal.aec.a_2 location = feature.d;
        com.google.android.libraries.navigation.internal.aec.b_2 pin =
            (location == null
                    ? com.google.android.libraries.navigation.internal.aec.a_2.f
                    : location)
                .b;
        defaultAnchor.a(
            (pin == null ? com.google.android.libraries.navigation.internal.aec.b_2.e : pin)
                .b,
            parent);
      }
    } catch (IOException ignored) {
    }
  }

  /**
   * Point means not an area and not both h_2.h and h_2.A. The value fills the last ak_2 argument
   * in both rebuilt results.
   */
  private static boolean isPointFeature(bb_2 feature) {
    return !isAreaFeature(feature)
        && (!h_2.h(feature)
            || !h_2.A(feature));
  }

  /**
   * Does not touch the feature's b or c labels and carries the caller's level. buildBaseFeature
   * runs a second time to build the value handed to the callback.
   */
  private final ak_2 buildWithIndex(bb_2 feature, ab_2 parent, int level) {
    bb_2 baseFeature = (bb_2) (av) buildBaseFeature(feature, parent).t();
    callback.a(feature, (bb_2) (av) buildBaseFeature(feature, parent).t());
    return new ak_2(
        baseFeature,
        level,
        defaultAnchor,
        isPointFeature(feature));
  }

  // Recolors styleable elements; a hidden element at the start of the primary label is dropped.
  private final void appendStyles(
      ay labelSpec,
      boolean highlight,
      boolean outline,
      boolean first,
      RenderState state,
      List<ax> style) {
    // highlight receives buildStyledResult's validateProjections (the not-satellite flag) and
    // outline receives its highlight (the dark flag). In satellite mode every styleable element is
    // therefore added as is.
    for (ax value : labelSpec.b) {
      // Styleable means styleQuery does not report the element hidden and its b list is non-empty;
      // failing either check leads to the else branch.
      if (state.isStyleable(value)) {
        if (state.hasFixedStyle(value) || !highlight) {
          style.add(value);
        } else {
          // outline true (dark flag) selects applyHighlightColor; false selects applyOutlineColor.
          aa_2<bf_2, bf_2> f =
              outline
                  ? (aa_2<bf_2, bf_2>) LabelStyler::applyHighlightColor
                  : LabelStyler::applyOutlineColor;
          // getStyle gives styleQuery's projection, or bf_2.v. The recolored projection is
          // resolved through the cache, so equal recolored projections need one provider call.
          ar styled = getOrCreateStyle(state.getStyle(value), f);
          av.a_2 builder =
              (av.a_2) value.a(av.h_2.e, null);
          builder.a(value);
          ax.a_2 background = (ax.a_2) builder;
          if (background.c) {
            background.p();
            background.c = false;
          }
          ax background2 =
              (ax) background.b;
          // -5 clears only bit 4 and -9 only bit 8, so the copy loses d (set to -1) and e (set to
          // 0) before c is filled with the resolved style's a().
          background2.a = background2.a & -5;
          background2.d = -1L;
          if (background.c) {
            background.p();
            background.c = false;
          }
          ax background3 =
              (ax) background.b;
          background3.a = background3.a & -9;
          background3.e = 0;
          av.a_2 styleBuilder =
              (ax.a_2) background.b(bl_2.d);
          int style2 = styled.a();
          if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
          }
          ax style3 = (ax) styleBuilder.b;
          style3.a = 2 | style3.a;
          style3.c = style2;
          style.add((ax) (av) styleBuilder.t());
        }
      } else {
        // An element that is not hidden but has an empty b list is still kept. Only a hidden
        // element at the very start of the first list is left out.
        if (!state.isHidden(value) || !first) {
          style.add(value);
        }
      }
      // Cleared after the first element, so later hidden elements are kept.
      first = false;
    }
  }

  /**
   * Built from the provider's pin legend style on each call, not cached.
   */
  private final ax getSpotlightPinStyle() {
    return (ax)
        (av)
            provider
                .a(bm_2.LEGEND_STYLE_SPOTLIGHT_PIN)
                .c()
                .t();
  }

  /**
   * Wraps one element in an otherwise default ay and records the justification code in e, with bit
   * 4.
   */
  private static ay wrapWithJustify(
      ax element, ay.a_2 justification) {
    av.a_2 labelSpecBuilder =
        ((ay.b_2) ay.f.s())
        .a(element);
    if (labelSpecBuilder.c) {
      labelSpecBuilder.p();
      labelSpecBuilder.c = false;
    }
    ay labelSpec = (ay) labelSpecBuilder.b;
    labelSpec.e = justification.d;
    labelSpec.a = 4 | labelSpec.a;
    return (ay) (av) labelSpecBuilder.t();
  }

  /**
   * Applies f, stores the result as d of an ar with b = 0, and wraps that in a bu used as the
   * cache key. The ar builder is passed to bu's a() unbuilt.
   */
  private final ar getOrCreateStyle(
      bf_2 projection, aa_2<bf_2, bf_2> f) {
    bf_2 projection2 = f.a(projection);
    bu.a_2 styleSettings =
        (bu.a_2) bu.f.s();
    com.google.android.libraries.navigation.internal.aec.ar.a_2 zIndex =
        (com.google.android.libraries.navigation.internal.aec.ar.a_2)
            com.google.android.libraries.navigation.internal.aec.ar.h.s();
    if (zIndex.c) {
      zIndex.p();
      zIndex.c = false;
    }
    com.google.android.libraries.navigation.internal.aec.ar styleSettings2 =
        (com.google.android.libraries.navigation.internal.aec.ar) zIndex.b;
    styleSettings2.a = 1 | styleSettings2.a;
    styleSettings2.b = 0;
    if (zIndex.c) {
      zIndex.p();
      zIndex.c = false;
    }
    com.google.android.libraries.navigation.internal.aec.ar styleSettings3 =
        (com.google.android.libraries.navigation.internal.aec.ar) zIndex.b;
    projection2.getClass();
    styleSettings3.d = projection2;
    styleSettings3.a = 4 | styleSettings3.a;
    return getCachedStyle(
        (bu)
            (av)
                styleSettings
                    .a(zIndex)
                    .t());
  }

  /**
   * The source is a bx made from pointId. The legend style is a copy of baseStyle whose b is a
   * ck_2 holding pointId, passed through tx.b_2.a before it is stored. The renderer's origin is
   * ab_2.a(lat, lng).
   */
  public final aj_2 createPointFeature(long pointId, double lat, double lng) {
    bx feature = new bx(pointId);
    av.a_2 base =
        (av.a_2)
            baseStyle.a(av.h_2.e, null);
    base.a(baseStyle);
    av.a_2 legendStyle = (ch_2.a_2) base;
    av.a_2 pointBuilder =
        (ck_2.a_2) ck_2.d.s();
    if (pointBuilder.c) {
      pointBuilder.p();
      pointBuilder.c = false;
    }
    ck_2 point = (ck_2) pointBuilder.b;
    point.a = 1 | point.a;
    point.b = pointId;
    if (legendStyle.c) {
      legendStyle.p();
      legendStyle.c = false;
    }
    ch_2 styleBuilder = (ch_2) legendStyle.b;
    ck_2 spec = (ck_2) (av) pointBuilder.t();
    spec.getClass();
    styleBuilder.b = spec;
    styleBuilder.a = 1 | styleBuilder.a;
    ch_2 legendStyle2 =
        (ch_2) (av) legendStyle.t();
    ch_2 spec2 = com.google.android.libraries.navigation.internal.tx.b_2.a(legendStyle2);
    return new StyledRenderer(feature, new FeatureRenderer(ab_2.a(lat, lng), null), spec2);
  }

  /**
   * Same as createPointFeature but without a legend style, so the renderer's a() returns null.
   */
  public final aj_2 createFeature(ab_2 position) {
    bz feature = new bz(position);
    return new StyledRenderer(feature, new FeatureRenderer(position, null));
  }

  /**
   * Package-level access to isSpotlightHighlighted; render uses it to pass spotlight features
   * through unchanged.
   */
  static boolean isSpotlight(bb_2 type) {
    return isSpotlightHighlighted(type);
  }

  /**
   * One is made per created feature. Its single RenderState is reused by every a(feature, level,
   * scaleFactor) call, and each call overwrites the previous feature, level and scale.
   */
  final class StyledRenderer implements aj_2 {
    private final au<bb_2> source;
    private final FeatureRenderer builder;
    private final ch_2 legendStyle;
    private final LabelStyler.RenderState state;

    StyledRenderer(au<bb_2> source, FeatureRenderer builder) {
      this(source, builder, null);
    }

    StyledRenderer(au<bb_2> source, FeatureRenderer builder, ch_2 legendStyle) {
      this.state = new LabelStyler.RenderState(-1, 0);
      this.source = source;
      this.builder = builder;
      this.legendStyle = legendStyle;
    }

    @Override
    public final boolean a(bb_2 feature) {
      return this.source.a(feature);
    }

    @Override
    public final ak_2 a(
        bb_2 feature, int level, float scaleFactor) {
      // scaleFactor is floored before the int cast: 2.7 becomes 2 and -0.5 becomes -1.
      this.state.set(feature, level, (int) Math.floor(scaleFactor));
      com.google.android.libraries.navigation.internal.aee.ak_2.b_2 mode;
      synchronized (LabelStyler.this) {
        mode = LabelStyler.this.mapMode;
      }
      return this.builder.render(feature, this.state, mode);
    }

    @Override
    public final ak_2 b() {
      // Returns emptyResult whenever the renderer holds no legend element.
      return this.builder.buildLegendResult();
    }

    @Override
    public final ch_2 a() {
      return this.legendStyle;
    }
  }

  /**
   * Holds the origin used for pins and chooses how each feature becomes a result.
   */
  private final class FeatureRenderer {
    private final ax legend;
    private final ab_2 origin;

    // The legend element is not taken over; it always starts out empty.
    public FeatureRenderer(ab_2 origin, ax legend) {
      this.origin = origin;
      this.legend = null;
    }

    public final ak_2 render(
        bb_2 feature,
        LabelStyler.RenderState state,
        com.google.android.libraries.navigation.internal.aee.ak_2.b_2 mapMode) {
      boolean useColor;
      boolean isDark;
      // Only satellite mode turns restyling off; ROADMAP and ROADMAP_DARK both give true. The dark
      // flag is the E field of ag_2.a(mapMode).
      useColor =
          mapMode != com.google.android.libraries.navigation.internal.aee.ak_2.b_2.ROADMAP_SATELLITE;
      isDark = ag_2.a(mapMode).E;
      // Only features with bit 4 of a set (an ornament in d) that are not spotlight-highlighted
      // are rebuilt. Others are wrapped unchanged with the state's zoom level, a null anchor and a
      // true last flag.
      if ((feature.a & 4) != 0 && !isSpotlight(feature)) {
        // With labelsEnabled and h_2.h, labels are left alone and the state's zoom level is used;
        // otherwise labels are restyled.
        return shouldUseLegend(feature) ? buildWithIndex(feature, this.origin, state.zoomLevel) : buildStyledResult(feature, useColor, isDark, this.origin, state);
      }
      return new ak_2(
          feature, state.zoomLevel, null, true);
    }

    private final boolean shouldUseLegend(bb_2 feature) {
      return labelsEnabled && h_2.h(feature);
    }

    /**
     * When a legend element exists, builds a new feature from bb_2.u with a pin ornament at
     * origin, g = 1, and a one-element CENTER_JUSTIFY spec in b. It then passes the builder
     * through h_2.b and gives its fc.at extension j = true.
     */
    public final ak_2 buildLegendResult() {
      if (this.legend != null) {
        bb_2.b_2 renderable = (bb_2.b_2) bb_2.u.s();
        av.a_2 ornament =
            (com.google.android.libraries.navigation.internal.aec.a_2.b_2)
                com.google.android.libraries.navigation.internal.aec.a_2.f.s();
        com.google.android.libraries.navigation.internal.aec.b_2 pin = l_2.a(this.origin);
        if (ornament.c) {
          ornament.p();
          ornament.c = false;
        }
        com.google.android.libraries.navigation.internal.aec.a_2 pin2 =
            (com.google.android.libraries.navigation.internal.aec.a_2) ornament.b;
        pin.getClass();
        pin2.b = pin;
        pin2.a = 1 | pin2.a;
        if (renderable.c) {
          renderable.p();
          renderable.c = false;
        }
        bb_2 pin3 = (bb_2) renderable.b;
        com.google.android.libraries.navigation.internal.aec.a_2 pin4 =
            (com.google.android.libraries.navigation.internal.aec.a_2) (av) ornament.t();
        pin4.getClass();
        pin3.d = pin4;
        pin3.a |= 4;
        if (renderable.c) {
          renderable.p();
          renderable.c = false;
        }
        bb_2 legend2 = (bb_2) renderable.b;
        legend2.a = 32 | legend2.a;
        legend2.g = 1;
        av.a_2 legendSpec =
            ((ay.b_2) ay.f.s())
                .a(this.legend);
        ay.a_2 justification = ay.a_2.CENTER_JUSTIFY;
        if (legendSpec.c) {
          legendSpec.p();
          legendSpec.c = false;
        }
        ay legendSpec2 = (ay) legendSpec.b;
        legendSpec2.e = justification.d;
        int which = 4;
        legendSpec2.a = which | legendSpec2.a;
        if (renderable.c) {
          renderable.p();
          renderable.c = false;
        }
        bb_2 legend3 = (bb_2) renderable.b;
        ay legendSpec3 =
            (ay) (av) legendSpec.t();
        legendSpec3.getClass();
        legend3.b = legendSpec3;
        legend3.a |= 1;
        // The extension below is written to the builder that h_2.b returns.
        renderable = h_2.b(renderable);
        av.f_2 fieldKey = com.google.android.libraries.navigation.internal.fc.at.a;
        av.a_2 styleBuilder =
            (com.google.android.libraries.navigation.internal.fc.at.e_2.b_2)
                com.google.android.libraries.navigation.internal.fc.at.e_2.o.s();
        if (styleBuilder.c) {
          styleBuilder.p();
          styleBuilder.c = false;
        }
        com.google.android.libraries.navigation.internal.fc.at.e_2 styleExtension =
            (com.google.android.libraries.navigation.internal.fc.at.e_2) styleBuilder.b;
        styleExtension.a = 524288 | styleExtension.a;
        styleExtension.j = true;
        renderable.a(
            fieldKey,
            (com.google.android.libraries.navigation.internal.fc.at.e_2) (av) styleBuilder.t());
        return new ak_2(
            (bb_2) (av) renderable.t(),
            provider.a().a(),
            defaultAnchor,
            true);
      }
      return emptyResult;
    }
  }

  /**
   * Carries the current feature, zoom level and scale into each styleQuery.a lookup. A new state
   * starts with bb_2.u, level -1 and scale 0 until set is called.
   */
  final class RenderState {
    public int zoomLevel;
    private bb_2 feature;
    private int scale;

    RenderState(int level, int scale) {
      this.feature = bb_2.u;
      this.zoomLevel = -1;
      this.scale = 0;
    }

    final void set(bb_2 feature, int level, int scale) {
      this.feature = feature;
      this.zoomLevel = level;
      this.scale = scale;
    }

    /**
     * Each query method runs styleQuery.a afresh with the same four inputs, so the results follow
     * the latest set call.
     */
    final boolean isHidden(ax element) {
      return styleQuery
          .a(
              element, this.feature, this.zoomLevel, this.scale)
          .h();
    }

    final boolean hasFixedStyle(ax element) {
      return styleQuery
          .a(
              element, this.feature, this.zoomLevel, this.scale)
          .g();
    }

    final bf_2 getStyle(ax element) {
      ba_2 test =
          styleQuery
              .a(
                  element, this.feature, this.zoomLevel, this.scale);
      if (test.f()) {
        return test.o.j();
      } else {
        return bf_2.v;
      }
    }

    final boolean isStyleable(ax element) {
      return !styleQuery
              .a(
                  element, this.feature, this.zoomLevel, this.scale)
              .h()
          && !element.b.isEmpty();
    }
  }
}
