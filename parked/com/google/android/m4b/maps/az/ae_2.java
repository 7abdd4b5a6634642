package com.google.android.m4b.maps.az;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.ae.f_2;
import com.google.android.m4b.maps.al.i_2;
import com.google.android.m4b.maps.al.o_2;
import com.google.android.m4b.maps.an.aa_2;
import com.google.android.m4b.maps.an.ak_2;
import com.google.android.m4b.maps.an.an_2;
import com.google.android.m4b.maps.an.ap;
import com.google.android.m4b.maps.an.p_2;
import com.google.android.m4b.maps.an.z_2;
import com.google.android.m4b.maps.au.bs;
import com.google.android.m4b.maps.au.bx;
import com.google.android.m4b.maps.au.cf_2;
import com.google.android.m4b.maps.ax.x_2;
import com.google.android.m4b.maps.bb.b_2;
import com.google.android.m4b.maps.be.d_2;
import com.google.android.m4b.maps.be.e_2;
import com.google.android.m4b.maps.be.w_2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A label made of a primary icon and an optional secondary icon.
 */
public class ae_2 extends m_2 {
  /**
   * Shared empty variant list. Since y is this array whenever j is null, b() never reaches j.a()
   * with a null j.
   */
  private static final ag_2[] I = new ag_2[0];

  /**
   * Variants used when the label specifies none but has a secondary icon: the
   * secondary icon is tried on the four sides of the primary icon.
   */
  private static final ag_2[] J = new ag_2[] {
      new ag_2(af_2.BELOW_CENTER, q_2.CENTER),
      new ag_2(af_2.ABOVE_CENTER, q_2.CENTER),
      new ag_2(af_2.LEFT_OF_CENTER, q_2.RIGHT),
      new ag_2(af_2.RIGHT_OF_CENTER, q_2.LEFT)};

  /** The name of this label, built from its texts. */
  private final String t;

  /** The anchor point */
  protected com.google.android.m4b.maps.an.a_2 h;

  /**
   * If non null, specifies the next location to which this label should move,
   * when the current anchor is not available.
   */
  private com.google.android.m4b.maps.an.a_2 p;

  /** The primary icon associated with this label */
  protected n_2 i;

  /** The secondary icon associated with this label (nullable) */
  protected n_2 j;

  /**
   * If {@code false}, the bounding box is rescaled for the anchor's position.
   */
  private final boolean u;

  /**
   * Used to position the secondary icon relative to the primary icon. This
   * field is {@link #I} if there is no secondary icon.
   */
  private final ag_2[] y;

  /** Index to be used with {@link #y} */
  private int z;

  /** Points to the current variant in use. */
  protected ag_2 k_4;

  /** Horizontal offset of the primary icon, in units of its width. */
  private final float q;

  /** Vertical offset of the primary icon, in units of its height. */
  private final float r;

  /**
   * The left coordinate of the bounding box. This value will be non positive.
   */
  protected float l;

  /**
   * The right coordinate of the bounding box. The value will be non negative.
   */
  protected float m;

  /**
   * The bottom coordinate of the bounding box. This value will be non positive.
   */
  protected float n;

  /**
   * The top coordinate of the bounding box. The value will be non negative.
   */
  protected float o;

  /** The planar bounding box of this label. */
  private com.google.android.m4b.maps.be.c_2 s;

  /** Map orientation when the bounds were last computed. */
  private float C;

  /**
   * Whether the camera was neither rotated nor tilted when the bounds were
   * last computed.
   */
  private boolean B;

  /**
   * If {@code false}, rotated labels that face away from the camera are turned
   * by 180 degrees to stay readable.
   */
  private boolean v;

  /** Whether the first draw has set up the fade and hidden state. */
  private boolean x;

  /**
   * Scale of the label when the bounds were last computed. The current scale
   * is computed relative to it.
   */
  private float w = -1;

  /** Scratch buffer for projected coordinates. */
  private final float[] E = new float[8];

  /** Scratch matrix used for drawing. */
  private final com.google.android.m4b.maps.be.g_2 G =
      new com.google.android.m4b.maps.be.g_2();

  /** Scratch vector for the anchor position. */
  private final e_2 H = new e_2();

  /** Fade in animation */
  private f_2 A;

  /** The sum of the areas of both icons belonging to the label. */
  private final float D;

  /** When {@code true}, this label is hidden and should not be rendered */
  private boolean F;

  ae_2(com.google.android.m4b.maps.an.l_2 spdEntity, b_2 layer, String name,
      com.google.android.m4b.maps.an.a_2 anchor,
      com.google.android.m4b.maps.an.a_2 nextAnchor, float collision,
      float intrinsic, boolean isSpotlightable, boolean screenSpace,
      n_2 icon1, n_2 icon2, ag_2[] variants,
      com.google.android.m4b.maps.an.c_2 anchorOffset, boolean placementOpt) {
    super(spdEntity, layer, spdEntity.e(), collision, intrinsic, spdEntity.h(),
        isSpotlightable, placementOpt);

    this.t = name;
    this.h = anchor;
    this.p = nextAnchor;
    i = icon1;
    j = icon2;

    // Variants must only be set if there are secondary icons.
    this.u = screenSpace;
    // Variants are ignored without a secondary icon. With one, at least one variant must be
    // passed, or y[0] throws.
    this.y = (icon2 == null) ? I : variants;
    z = 0;
    if (icon2 != null) {
      k_4 = this.y[0];
      icon2.a(k_4.b);
    }

    // The default -0.5 centers the primary icon on the anchor. For example, a 40x20 icon is
    // shifted by -20 and -10.
    q = (anchorOffset == null) ? -0.5f : anchorOffset.e();
    r = (anchorOffset == null) ? -0.5f : anchorOffset.f();

    x = false;

    float size = 0.0f;
    // Sum of icon areas. For example, 32x32 and 16x16 icons give 1024 + 256 = 1280.
    if (icon1 != null) {
      size += icon1.a() * icon1.b();
    }
    if (icon2 != null) {
      size += icon2.a() * icon2.b();
    }
    D = size;
  }

  /**
   * Creates a label from an {@link ak_2}.
   */
  public static ae_2 a(
      ak_2 spdLabel, b_2 layer, boolean isSpotlightable,
      com.google.android.m4b.maps.aw.a_2 camera, x_2<Bitmap> bitmapCacheStore,
      bx poiManager, com.google.android.m4b.maps.bb.c_2 renderOptions) {

    // Create the primary icon.
    n_2 icon1 = n_2.a(spdLabel.p(), spdLabel, camera,
        bitmapCacheStore, poiManager, renderOptions);
    // A missing or c() primary icon yields no label. For the secondary icon, null aborts the label
    // but c() only drops that icon.
    if (icon1 == null || icon1.c()) {
      return null;
    }

    // Create the secondary icon (if any)
    n_2 icon2 = null;
    if (spdLabel.q() != null) {
      icon2 = n_2.a(spdLabel.q(), spdLabel, camera, bitmapCacheStore,
          poiManager, renderOptions);
      if (icon2 == null) {
        return null;
      }
      if (icon2.c()) {
        icon2 = null;
      }
    }

    // Compute the various layout options.
    ag_2[] variants;
    // The four-sided default is used only when the label lists no variants and has a secondary
    // icon.
    if (spdLabel.r().length == 0 && icon2 != null) {
      variants = J;
    } else {
      variants = new ag_2[spdLabel.r().length];
      for (int i = 0; i < variants.length; ++i) {
        variants[i] = new ag_2(af_2
            .a(spdLabel.r()[i].d()), q_2
            .a(spdLabel.r()[i].a()));
      }
    }

    com.google.android.m4b.maps.an.c_2 anchorOffset = spdLabel.s();

    // True if there is no secondary icon or the number of variants is 1.
    boolean screenSpace = (icon2 == null || variants.length == 1);

    // If there are multiple anchor locations, the first one is used.
    com.google.android.m4b.maps.an.a_2[] anchors = spdLabel.o();
    // Throws if the label has no anchors.
    com.google.android.m4b.maps.an.a_2 anchor = anchors[0];
    com.google.android.m4b.maps.be.g_2 pos = anchor.b();

    StringBuilder display = new StringBuilder();
    for (int i = 0; i < spdLabel.p().b(); i++) {
      aa_2 t = spdLabel.p().a(i);
      if (t.b()) {
        display.append(t.g());
      }
    }
    if (spdLabel.q() != null) {
      for (int i = 0; i < spdLabel.q().b(); i++) {
        aa_2 t = spdLabel.q().a(i);
        if (t.b()) {
          display.append(t.g());
        }
      }
    }
    if (spdLabel.a() != null) {
      display.append(spdLabel.a().b());
    }
    if (spdLabel.d().length() > 0) {
      display.append(spdLabel.d());
    } else if (spdLabel.b().b() > 13) {
      display.append(pos);
    }
    String name = display.toString();

    float collision = spdLabel.m();
    float intrinsic = spdLabel.n();
    // Choose between the two label classes.
    ae_2 result;
    // Both classes get no next anchor, so b() can only cycle variants.
    if (!spdLabel.t() || spdLabel.d().length() == 0
        || !renderOptions.p) {
      result = new ae_2(
          spdLabel, layer, name, anchor, null, collision, intrinsic,
          isSpotlightable, screenSpace, icon1, icon2, variants, anchorOffset,
          renderOptions.q);
    } else {
      result = new l_2(
          spdLabel, layer, name, anchor, null, collision, intrinsic,
          isSpotlightable, screenSpace, icon1, icon2, variants, anchorOffset,
          renderOptions.q);
    }
    return result;
  }

  /**
   * Forwards the translation to both icons, when present.
   */
  @Override
  public final void b(com.google.android.m4b.maps.ax.g_2 translate) {
    super.b(translate);
    if (i != null) {
      i.b(translate);
    }
    if (j != null) {
      j.b(translate);
    }
  }

  /**
   * Forwards the matrix to both icons, when present.
   */
  @Override
  public final void c(com.google.android.m4b.maps.ax.g_2 matrix) {
    super.c(matrix);
    if (i != null) {
      i.c(matrix);
    }
    if (j != null) {
      j.c(matrix);
    }
  }

  /** Returns whether the label has an anchor that carries a heading. */
  public final boolean x() {
    // Returns false when there is no anchor.
    if (h == null) {
      return false;
    }
    return h.a();
  }

  /**
   * Tries the next placement of this label. Returns {@code false} if none is
   * left.
   */
  @Override
  public final boolean b(com.google.android.m4b.maps.aw.a_2 camera,
      com.google.android.m4b.maps.ax.g_2 batch) {
    // Try the next variant; when none is left, move to the next anchor if
    // there is one.
    if (z + 1 < y.length) {
      z++;
      k_4 = y[z];
      j.a(k_4.b);
      // The box must be cleared before recomputing, or the cached-box checks in a(camera, batch)
      // return early and keep the old placement.
      s = null;
      a(camera, batch);
      return true;
    } else if (p != null) {
      // The next anchor is used once: p is cleared, so after it and its variants are exhausted
      // this returns false.
      h = p;
      p = null;
      // With a single variant, k_4 is already y[0]. Without a secondary icon, y is empty and j is
      // null, so the reset is skipped.
      if (y.length > 1) {
        z = 0;
        k_4 = y[z];
        j.a(k_4.b);
      }
      s = null;
      a(camera, batch);
      return true;
    }
    return false;
  }

  /**
   * Creates a label for one label of an {@link an_2}.
   */
  public static ae_2 a(an_2 spdRoute,
      int labelIndex, b_2 layer,
      com.google.android.m4b.maps.be.g_2 anchorLocation,
      com.google.android.m4b.maps.be.g_2 nextAnchorLocation,
      boolean isSpotlightable,
      com.google.android.m4b.maps.bb.c_2 renderOptions,
      com.google.android.m4b.maps.aw.a_2 camera,
      x_2<Bitmap> bitmapCacheStore) {
    z_2 spdLabel = spdRoute.a(labelIndex);
    StringBuilder display = new StringBuilder();
    for (int i = 0; i < spdLabel.b(); i++) {
      aa_2 t = spdLabel.a(i);
      // Any text with a() set suppresses the whole route label. An empty display text does too.
      if (t.a()) {
        return null;
      }
      if (t.b()) {
        display.append(t.g());
      }
    }
    if (display.length() == 0) {
      return null;
    }
    n_2 icon1 = n_2.a(spdLabel, spdRoute,
        camera, bitmapCacheStore, null, renderOptions);
    if (icon1 != null) {
      // A next anchor is always given here, so a route label can move once.
      return new ae_2(
          spdRoute, layer, display.toString(),
          new com.google.android.m4b.maps.an.a_2(anchorLocation, 0, 0.0f),
          new com.google.android.m4b.maps.an.a_2(nextAnchorLocation, 0, 0.0f),
          -1, -1, isSpotlightable, false, icon1, null, I, null,
          renderOptions.q);
    }
    return null;
  }

  @Override
  public boolean a(com.google.android.m4b.maps.aw.a_2 camera,
      com.google.android.m4b.maps.ax.g_2 batch) {
    // Only the alpha is updated and the bounds are kept, while the scale stays within 0.25 to 2 of
    // the scale at the last computation. For example, w = 2 and a current scale of 1 give 0.5,
    // which is accepted. w starts at -1, so the first call always computes bounds.
    if (n() && f && w > 0) {
      float scale = a(camera) / w;
      g = m_2.a(scale);
      return (scale >= 0.25f && scale <= 2.0f);
    } else {
      // Fully opaque.
      g = 65536;
    }

    boolean rotated =
        (camera.l() != 0f || camera.k() != 0f);
    final float mapOrientation = camera.m();
    // Reuses the box when it was computed and is still viewed flat at the same orientation.
    if (s != null && (B && !rotated && mapOrientation == C)) {
      return true;
    }
    // Headed anchors reuse the box whenever the orientation is unchanged, even if tilt changed.
    if (s != null && h.a()) {
      if (mapOrientation == C) {
        return true;
      }
    }

    B = !rotated;
    C = mapOrientation;

    float llx;
    float lrx;
    float lly;
    float ury;

    int firstIconHalfWidth = 0;
    int firstIconHalfHeight = 0;

    if (i != null) {
      // Sizes are truncated to int before halving, so an icon 25.7 wide gives a half width of 12.
      firstIconHalfWidth = (int) i.a() >> 1;
      firstIconHalfHeight = (int) i.b() >> 1;
    }

    if (j == null) {
      // Single icon
      llx = -firstIconHalfWidth;
      lrx = firstIconHalfWidth;
      lly = -firstIconHalfHeight;
      ury = firstIconHalfHeight;
    } else {
      // Dual icon
      int halfWidth = Math.max(firstIconHalfWidth, (int) j.a() >> 1);
      int halfHeight = Math.max(firstIconHalfHeight, (int) j.b() >> 1);
      int secondaryHalfWidth = (int) j.a() >> 1;
      int secondaryHalfHeight = (int) j.b() >> 1;

      // Cases are the ordinals of the variant's anchor position.
      switch (k_4.a.ordinal()) {
        case 1 :
          // The horizontal bounds keep their previous values.
          llx = l;
          lrx = m;
          lly = -firstIconHalfHeight - 2 * secondaryHalfHeight;
          ury = firstIconHalfHeight;
          break;
        case 2 :
          llx = -firstIconHalfWidth;
          lrx = firstIconHalfWidth + 2 * secondaryHalfWidth;
          lly = -halfHeight;
          ury = halfHeight;
          break;
        case 3 :
          // The horizontal bounds keep their previous values.
          llx = l;
          lrx = m;
          lly = -firstIconHalfHeight;
          ury = firstIconHalfHeight + 2 * secondaryHalfHeight;
          break;
        case 4 :
          llx = -firstIconHalfWidth - 2 * secondaryHalfWidth;
          lrx = firstIconHalfWidth;
          lly = -halfHeight;
          ury = halfHeight;
          break;
        case 5 :
          llx = -firstIconHalfWidth;
          lrx = firstIconHalfWidth + 2 * secondaryHalfWidth;
          lly = -firstIconHalfHeight;
          ury = firstIconHalfHeight + 2 * secondaryHalfHeight;
          break;
        case 6 :
          llx = -firstIconHalfWidth - 2 * secondaryHalfWidth;
          lrx = firstIconHalfWidth;
          lly = -firstIconHalfHeight;
          ury = firstIconHalfHeight + 2 * secondaryHalfHeight;
          break;
        case 7 :
          llx = -firstIconHalfWidth;
          lrx = firstIconHalfWidth + 2 * secondaryHalfWidth;
          lly = -firstIconHalfHeight - 2 * secondaryHalfHeight;
          ury = firstIconHalfHeight;
          break;
        case 8 :
          llx = -firstIconHalfWidth - 2 * secondaryHalfWidth;
          lrx = firstIconHalfWidth;
          lly = -firstIconHalfHeight - 2 * secondaryHalfHeight;
          ury = firstIconHalfHeight;
          break;
        default :
          llx = -halfWidth;
          lrx = halfWidth;
          lly = -halfHeight;
          ury = halfHeight;
          break;
      }

      // For above and below placement, the alignment switch replaces the horizontal bounds.
      // Ordinals not listed keep the values set above.
      if (k_4.a == af_2.BELOW_CENTER
          || k_4.a == af_2.ABOVE_CENTER) {
        // Cases are the ordinals of the variant's alignment.
        switch (k_4.b.ordinal()) {
          case 0 :
            llx = -halfWidth;
            lrx = halfWidth;
            break;
          case 2 :
            // The 10-unit overhang matches the draw offset. For example, a primary half width of
            // 20 and a secondary half width of 30 give lrx = 30 and llx = min(30 - 60, -20) = -30.
            lrx = firstIconHalfWidth + 10;
            llx = Math.min(lrx - 2 * secondaryHalfWidth, -firstIconHalfWidth);
            break;
          case 1 :
            llx = -firstIconHalfWidth - 10;
            lrx = Math.max(llx + 2 * secondaryHalfWidth, firstIconHalfWidth);
            break;
        }
      }

    }

    // Recorded before DPI scaling. It is the reference for the scale test at the top and for
    // drawing.
    w = a(camera);

    l = llx;
    m = lrx;
    n = lly;
    o = ury;

    if (!u) {
      float dpiScale = camera.j() / camera.a(h.b(),
          true);
      l *= dpiScale;
      m *= dpiScale;
      n *= dpiScale;
      o *= dpiScale;
    }

    // Must run before the box is built, because the box is derived from h.b() after this update.
    if (c != null && c instanceof com.google.android.m4b.maps.bb.a_2) {
      Object feature = ((com.google.android.m4b.maps.bb.a_2) c).a();
      if (feature != null && feature instanceof p_2) {
        p_2 route = (p_2) feature;
        i_2 activeLine =
            o_2.a().f(route);
        // If the route has an active line, let it update the anchor.
        if (activeLine != null) {
          d_2 labelPt = d_2.a(h.b().d());
          int labelPriority = (int) activeLine.a(camera, labelPt);
          h.b().a(labelPriority);
        }
      }
    }

    if (h.a()) {
      // Rotated label: turn the box to the anchor's heading.
      float headingFlip = h.c();
      // For headings in [0, 360) this is (heading + 90) mod 360, and bottomHeading is (heading +
      // 180) mod 360. For example, heading 300 gives 30 and 120.
      if (headingFlip < 270) {
        headingFlip += 90;
      } else {
        headingFlip -= 270;
      }
      float bottomHeading = headingFlip;
      if (bottomHeading < 270) {
        bottomHeading += 90;
      } else {
        bottomHeading -= 270;
      }

      float anchorScale =
          camera.a(h.b(), true);
      // Shared scratch vectors. Their contents are consumed immediately by c_2.a and must not be
      // kept.
      com.google.android.m4b.maps.ax.l_2 threadLocalList =
          bs.b.get();
      e_2 e0 = threadLocalList.a;
      e0.a(headingFlip, camera.a(l, anchorScale));
      e_2 e1 = threadLocalList.b;
      e1.a(headingFlip, camera.a(m, anchorScale));
      e_2 e2 = threadLocalList.c;
      e2.a(bottomHeading, camera.a(n, anchorScale));
      e_2 e3 = threadLocalList.d;
      e3.a(bottomHeading, camera.a(o, anchorScale));

      com.google.android.m4b.maps.be.g_2 anchorPosition = h.b();
      H.a(anchorPosition);

      e_2 r0 = threadLocalList.e;
      // r0 and r1 are the anchor moved to the bottom and top edges. Adding e0 and e1 gives the
      // left and right corners.
      e_2.c(H, e2, r0);
      e_2 r1 = threadLocalList.f;
      e_2.c(H, e3, r1);

      e_2 bottomLeft = r0.d(e0);
      e_2 bottomRight = r0.d(e1);

      s = com.google.android.m4b.maps.be.c_2.a(
          r1.d(e0), r1.d(e1), bottomLeft, bottomRight);
    } else {
      // Transform the corners to account for label rotation and position.
      camera.a(h.b(), E);
      float x0 = E[0];
      float y0 = E[1];
      s = camera.a(
          l + x0, m + x0, n + y0, o + y0);
    }

    // A null box means placement failed.
    return (s != null);
  }

  /**
   * Returns the scale of one label unit under the given camera.
   */
  private final float a(com.google.android.m4b.maps.aw.a_2 camera) {
    // u selects the anchor's own scale; otherwise camera.j() is used.
    if (u) {
      return camera.a(1f, camera.a(h.b(), true));
    } else {
      return camera.a(1f, camera.j());
    }
  }

  @Override
  public final void a(com.google.android.m4b.maps.ax.g_2 batch,
      com.google.android.m4b.maps.aw.a_2 camera,
      com.google.android.m4b.maps.au.l_2 lists) {
    // One-time setup on the first draw. F is read only for AMBIENT lists and never changes
    // afterwards.
    if (!x) {
      com.google.android.m4b.maps.au.k requiredCompletion =
          lists.a();

      // Start a fade in animation if requested.
      if (e) {
        // 500 ms fade-in.
        A = new f_2(500L,
            com.google.android.m4b.maps.ae.g_2.FADE_IN);
      }

      // If this feature is hidden, save this information.
      if (requiredCompletion == com.google.android.m4b.maps.au.k.AMBIENT) {
        if (a instanceof ak_2) {
          F = ((ak_2) a).u();
        } else if (a instanceof an_2) {
          F = ((an_2) a).d();
        }
      }
      x = true;
    }

    // Returns before the matrix push, so push and pop stay paired. Any return added after the push
    // must pop first.
    if (F) {
      return;
    }

    GL10 pushed = batch.v();
    pushed.glPushMatrix();

    GL10 gl = batch.v();
    com.google.android.m4b.maps.be.g_2 anchorMatrix = h.b();
    G.a(anchorMatrix);

    if (!camera.e()) {
      // Snap the label to whole screen pixels.
      if (!h.a()
          || h.c() - camera.k() == 0) {
        if (camera.l() == 0.0f) {
          camera.a(h.b(), E);
          float y = E[1];
          e_2 newPt = camera.d(
              Math.round(E[0]), Math.round(y));
          G.a(newPt, 0);
        }
      }
    }

    cf_2.a(gl, camera, G, w);

    int alpha = g;
    if (A != null) {
      alpha = A.a(batch);
      // Once the fade reaches full opacity it is dropped, and g is used from then on.
      if (alpha == 65536) {
        A = null;
      }
    }
    batch.v().glColor4x(alpha, alpha, alpha, alpha);

    // Do label rotation.
    if (h.a()) {
      float orientationFlip = h.c();
      // The heading relative to camera.k(), wrapped into [0, 360) for inputs in that range.
      float tmp = orientationFlip - camera.k();
      if (tmp < 0) {
        tmp += 360;
      }

      if (!v) {
        // Labels facing away are flipped by 180 degrees. For example, heading 200 with camera 10
        // gives 190, so the label is drawn at 20.
        if (tmp > 90 && tmp < 270) {
          orientationFlip += 180;
        }
      }
      if (orientationFlip >= 360) {
        orientationFlip -= 360;
      }

      gl.glRotatef(orientationFlip, 0, 0, -1);
      gl.glRotatef(-90, 1, 0, 0);
    } else {
      cf_2.a(gl, camera);
    }

    float firstIconWidth = 0.0f;
    float firstIconHeight = 0.0f;
    float firstIconHalfWidth = 0.0f;
    float firstIconHalfHeight = 0.0f;
    if (i != null) {
      firstIconWidth = i.a();
      firstIconHeight = i.b();
      firstIconHalfWidth = i.a() / 2;
      firstIconHalfHeight = i.b() / 2;
      // Later translations are cumulative, so the secondary icon is positioned relative to this
      // shifted origin.
      gl.glTranslatef(q * firstIconWidth, 0,
          r * firstIconHeight);
      i.a(batch, camera, lists);
    }

    if (j != null) {
      float llx;
      float lly;
      // Cases are the ordinals of the variant's anchor position.
      switch (k_4.a.ordinal()) {
        case 0 :
          llx = firstIconHalfWidth - j.a() / 2;
          lly = firstIconHalfHeight - j.b() / 2;
          break;
        case 1 :
          llx = 0;
          lly = firstIconHeight;
          break;
        case 2 :
          llx = firstIconWidth;
          lly = firstIconHalfHeight - j.b() / 2;
          break;
        case 3 :
          llx = 0;
          lly = -j.b();
          break;
        case 4 :
          llx = -j.a();
          lly = firstIconHalfHeight - j.b() / 2;
          break;
        case 5 :
          llx = firstIconWidth;
          lly = -j.b();
          break;
        case 6 :
          llx = -j.a();
          lly = -j.b();
          break;
        case 7 :
          llx = firstIconWidth;
          lly = firstIconHeight;
          break;
        case 8 :
          llx = -j.a();
          lly = firstIconHeight;
          break;
        default :
          llx = 0;
          lly = 0;
          break;
      }

      if (k_4.a == af_2.BELOW_CENTER
          || k_4.a == af_2.ABOVE_CENTER) {
        // Cases are the ordinals of the variant's alignment.
        switch (k_4.b.ordinal()) {
          case 0 :
            llx = firstIconHalfWidth - j.a() / 2;
            break;
          case 1 :
            // The -10 and +10 offsets must match the bounds computed in a(camera, batch).
            llx = -10;
            break;
          case 2 :
            llx = firstIconWidth + 10 - j.a();
            break;
        }
      }

      gl.glTranslatef(llx, 0, lly);
      j.a(batch, camera, lists);
    }
    pushed.glPopMatrix();
  }

  /**
   * Truncates the value the base class computes from the given metadata and
   * the options' e, f and g values.
   */
  static int a(ap metadata, com.google.android.m4b.maps.bb.c_2 options,
      float zoom) {
    return (int) m_2.a(metadata, options.e,
        options.f, options.g, zoom);
  }

  @Override
  public final boolean a(w_2 planes) {
    // Visibility is tested on the anchor point only, not on the box.
    com.google.android.m4b.maps.be.g_2 anchorMatrix = h.b();
    H.a(anchorMatrix);
    return planes.a(H);
  }

  @Override
  public final float o() {
    return D;
  }

  @Override
  public final com.google.android.m4b.maps.be.n_2 p() {
    return s;
  }

  @Override
  public final String u() {
    return t;
  }
}
