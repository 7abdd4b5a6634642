/*
 * Builds, once when the class is initialized, a static lookup from short URL parameter codes such
 * as "s" or "rwu" to the parameter specs registered under each code. Each spec pairs a
 * ParameterName with a FragmentFactory value kind (integer, boolean, long, float, string, prefixed
 * hex or a base-64 form). The static block first fills a mutable TreeMap, using computeIfAbsent so
 * that a code registered a second time reuses the per-code object created on its first appearance.
 * It then copies every entry into a second TreeMap and publishes that map through
 * Collections.unmodifiableMap. Readers can only reach parameterSpecs after the block has finished,
 * and its keys iterate in String natural order whatever order they were registered in.
 */
package com.google.android.libraries.navigation.internal.afd;

import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters that may appear in a Fife URL, keyed by their short code. A code may stand for
 * several parameters, kept in the order they were registered.
 */
final class ImageUrlParameters {

  /**
   * Keys are compared with String.compareTo because the backing map is a TreeMap, so a lookup with
   * get must match the code exactly and case-sensitively. For example, "S" finds nothing, and get
   * returns null, as it does for any unregistered code such as "t". The view throws
   * UnsupportedOperationException on put, remove and clear. Once the static block ends, the
   * backing map can be reached only through this view.
   */
  public static final Map<String, List<ParameterSpec>> parameterSpecs;

  static {
    // Staging map keyed by code, whose values are the per-code objects produced by the
    // computeIfAbsent lambdas and typed as du. It is a local variable, so the half-built state is
    // never visible outside the initializer.
    Map<String, du<ParameterSpec>> tmpList = new TreeMap<>();

    // Every registration below follows this pattern. computeIfAbsent calls the lambda only when
    // the code has no entry yet; otherwise it returns the object already stored, so each spec is
    // handed to the single object that belongs to its code. Because a TreeMap orders by key rather
    // than insertion, moving a block elsewhere in this sequence does not change key order in the
    // finished map.
    tmpList
        .computeIfAbsent("s", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.SIZE, FragmentFactory.INTEGER));
    // "w" and "h" are separate keys from "s", so width and height each get their own entry rather
    // than joining the size group.
    tmpList
        .computeIfAbsent("w", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.WIDTH, FragmentFactory.INTEGER));
    // "c" is registered again further down for BORDER_COLOR, so this boolean spec and a prefix-hex
    // spec end up under one code.
    tmpList
        .computeIfAbsent("c", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("d", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.DOWNLOAD, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("h", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.HEIGHT, FragmentFactory.INTEGER));
    // This is the second registration under "s". computeIfAbsent returns the object created for
    // SIZE, so STRETCH is passed to that same object, and the list later stored under "s" is built
    // from both registrations: one with an integer fragment and one with a boolean fragment.
    tmpList
        .computeIfAbsent("s", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.STRETCH, FragmentFactory.BOOLEAN));
    // Like "s" above, "h" now carries two specs, HEIGHT with an integer fragment and HTML with a
    // boolean fragment, held in the one object created on the first "h" call.
    tmpList
        .computeIfAbsent("h", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.HTML, FragmentFactory.BOOLEAN));

    // "p" is a key of its own, distinct from "pp", "pf" and the other codes starting with p,
    // because map keys are whole strings. It receives a second spec, FOCAL_PLANE, further down.
    tmpList
        .computeIfAbsent("p", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.SMART_CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("pp", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.SMART_CROP_NO_CLIP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("pf", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.SMART_CROP_USE_FACE, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("n", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.CENTER_CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("r", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.ROTATE, FragmentFactory.INTEGER));
    // This is the second spec for "r", joining ROTATE. The two differ in fragment kind: integer
    // here versus boolean for the referer flag.
    tmpList
        .computeIfAbsent("r", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.SKIP_REFERER_CHECK, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("o", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.OVERLAY, FragmentFactory.BOOLEAN));
    // "o" pairs a boolean OVERLAY with OBJECT_ID, whose fragment kind is fixed-length base 64. A
    // single code can therefore hold specs whose fragments are read in quite different ways.
    tmpList
        .computeIfAbsent("o", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.OBJECT_ID, FragmentFactory.FIXED_LENGTH_BASE_64));
    // "j" uses the same fixed-length base-64 kind as OBJECT_ID, but it has only this one spec.
    tmpList
        .computeIfAbsent("j", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FRAME_ID, FragmentFactory.FIXED_LENGTH_BASE_64));
    // The tile coordinates "x", "y" and "z" each take an integer fragment under a one-letter code
    // of their own.
    tmpList
        .computeIfAbsent("x", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.TILE_X, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("y", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.TILE_Y, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("z", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.TILE_ZOOM, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("g", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.TILE_GENERATION, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("e", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.EXPIRATION_TIME, FragmentFactory.INTEGER));
    // "f" carries a string fragment. It is a separate key from longer codes such as "fh", "fv",
    // "fg", "ft", "fm" and "fo".
    tmpList
        .computeIfAbsent("f", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.IMAGE_FILTER, FragmentFactory.STRING));
    // "k" gains a second, integer spec for FOCUS_BLUR further down, so both specs share the object
    // created here.
    tmpList
        .computeIfAbsent("k", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.KILL_ANIMATION, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("u", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.UNFILTERED, FragmentFactory.BOOLEAN));
    // "ut" is its own key; computeIfAbsent compares whole strings, so it never merges with "u".
    tmpList
        .computeIfAbsent("ut", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.UNFILTERED_WITH_TRANSFORMS,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("i", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.INCLUDE_METADATA, FragmentFactory.BOOLEAN));

    // "a" is registered again later for SELECT_FRAME_NUMBER with an integer fragment, alongside
    // this boolean spec.
    tmpList
        .computeIfAbsent("a", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.ES_PORTRAIT_APPROVED_ONLY,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("b", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.BYPASS_TAKEDOWN, FragmentFactory.BOOLEAN));
    // This is the second spec for "b", after BYPASS_TAKEDOWN: an integer border size next to a
    // boolean flag.
    tmpList
        .computeIfAbsent("b", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.BORDER_SIZE, FragmentFactory.INTEGER));
    // This is the second spec for "c", which now holds the boolean CROP and a prefix-hex
    // BORDER_COLOR.
    tmpList
        .computeIfAbsent("c", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.BORDER_COLOR, FragmentFactory.PREFIX_HEX));
    tmpList
        .computeIfAbsent("q", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.QUERY_STRING, FragmentFactory.STRING));
    tmpList
        .computeIfAbsent("fh", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.HORIZONTAL_FLIP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("fv", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.VERTICAL_FLIP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("fg", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FORCE_TILE_GENERATION, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ci", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.IMAGE_CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("rw", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.REQUEST_WEBP, FragmentFactory.BOOLEAN));
    // "rw", "rwa" and "rwu" are three separate keys. In TreeMap order "rw" comes first because a
    // proper prefix sorts before its extensions, and "rwa" precedes "rwu" because 'a' is less than
    // 'u'.
    tmpList
        .computeIfAbsent("rwu", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.REQUEST_WEBP_UNLESS_MAYBE_TRANSPARENT,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("rwa", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.REQUEST_ANIMATED_WEBP,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("nw", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.NO_WEBP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("rh", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.REQUEST_H264, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("no", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.NO_OVERLAY, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ns", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.NO_SILHOUETTE, FragmentFactory.BOOLEAN));

    // computeIfAbsent finds the "k" entry created for KILL_ANIMATION, so this integer spec joins
    // that group.
    tmpList
        .computeIfAbsent("k", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FOCUS_BLUR, FragmentFactory.INTEGER));
    // This adds a second spec to "p", making SMART_CROP and FOCAL_PLANE share one code.
    tmpList
        .computeIfAbsent("p", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FOCAL_PLANE, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("l", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.QUALITY_LEVEL, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("v", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.QUALITY_BUCKET, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("nu", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.NO_UPSCALE, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ft", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FORCE_TRANSFORMATION, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("cc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.CIRCLE_CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("nd", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.NO_DEFAULT_IMAGE, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ip", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.INCLUDE_PUBLIC_METADATA, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("nc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.NO_CORRECT_EXIF_ORIENTATION, FragmentFactory.BOOLEAN));
    // This joins "a" with ES_PORTRAIT_APPROVED_ONLY; it is the last of the codes here that take
    // two specs.
    tmpList
        .computeIfAbsent("a", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.SELECT_FRAME_NUMBER, FragmentFactory.INTEGER));

    tmpList
        .computeIfAbsent("rj", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.REQUEST_JPEG, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("rp", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.REQUEST_PNG, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("rg", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.REQUEST_GIF, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("pd", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.PAD, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("pa", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.PRESERVE_ASPECT_RATIO, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("m", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.VIDEO_FORMAT, FragmentFactory.INTEGER));
    // Video begin and length use the LONG fragment kind rather than INTEGER, as the image version
    // and the flag fields do not.
    tmpList
        .computeIfAbsent("vb", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.VIDEO_BEGIN, FragmentFactory.LONG));
    tmpList
        .computeIfAbsent("vl", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.VIDEO_LENGTH, FragmentFactory.LONG));
    tmpList
        .computeIfAbsent("lf", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.LOOSE_FACE_CROP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("mv", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.MATCH_VERSION, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("id", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.IMAGE_DIGEST, FragmentFactory.BOOLEAN));

    tmpList
        .computeIfAbsent("al", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.AUTOLOOP, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ic", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.INTERNAL_CLIENT, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("pg", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.TILE_PYRAMID_AS_PROTO, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("mo", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.MONOGRAM, FragmentFactory.BOOLEAN));

    // versioned tokens
    tmpList
        .computeIfAbsent("nt0", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.VERSIONED_TOKEN, FragmentFactory.STRING));

    tmpList
        .computeIfAbsent("iv", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.IMAGE_VERSION, FragmentFactory.LONG));

    // The four view-angle codes "pi", "ya", "ro" and "fo" all use the FLOAT fragment kind.
    tmpList
        .computeIfAbsent("pi", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.PITCH_DEGREES, FragmentFactory.FLOAT));
    tmpList
        .computeIfAbsent("ya", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.YAW_DEGREES, FragmentFactory.FLOAT));
    tmpList
        .computeIfAbsent("ro", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.ROLL_DEGREES, FragmentFactory.FLOAT));
    tmpList
        .computeIfAbsent("fo", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.FOV_DEGREES, FragmentFactory.FLOAT));
    tmpList
        .computeIfAbsent("df", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(ParameterName.DETECT_FACES, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("mm", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.VIDEO_MULTI_FORMAT,
                FragmentFactory.STRING));
    tmpList
        .computeIfAbsent("sg", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.STRIP_GOOGLE_DATA,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("gd", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.PRESERVE_GOOGLE_DATA,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("fm", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.FORCE_MONOGRAM,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("ba", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.BADGE, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("br", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.BORDER_RADIUS, FragmentFactory.INTEGER));
    // Background, pad and substitution colors share the prefix-hex kind already used by
    // BORDER_COLOR under "c".
    tmpList
        .computeIfAbsent("bc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.BACKGROUND_COLOR,
                FragmentFactory.PREFIX_HEX));
    tmpList
        .computeIfAbsent("pc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.PAD_COLOR, FragmentFactory.PREFIX_HEX));
    tmpList
        .computeIfAbsent("sc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.SUBSTITUTION_COLOR,
                FragmentFactory.PREFIX_HEX));
    tmpList
        .computeIfAbsent("dv", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.DOWNLOAD_VIDEO,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("md", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.MONOGRAM_DOGFOOD,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("cp", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.COLOR_PROFILE, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("sm", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.STRIP_METADATA,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("cv", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.FACE_CROP_VERSION, FragmentFactory.INTEGER));
    tmpList
        .computeIfAbsent("ng", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.STRIP_GEOINFO,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("il", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.IGNORE_LOW_RES_PROFILE_PHOTO,
                FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("lo", k -> ImmutableList.i())
        .b(ParameterSpec.a(ParameterName.LOSSY, FragmentFactory.BOOLEAN));
    tmpList
        .computeIfAbsent("vm", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.VIDEO_MANIFEST,
                FragmentFactory.BOOLEAN));
    // "dc" uses FIFE_SAFE_BASE_64, a different fragment kind from the FIXED_LENGTH_BASE_64 used by
    // "o" and "j".
    tmpList
        .computeIfAbsent("dc", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.DEEP_CROP,
                FragmentFactory.FIFE_SAFE_BASE_64));

    // This is the last registration. Any new code must be added above the copy loop, because
    // entries staged after it never reach parameterSpecs.
    tmpList
        .computeIfAbsent("rf", k -> ImmutableList.i())
        .b(
            ParameterSpec.a(
                ParameterName.REQUEST_VIDEO_FAST,
                FragmentFactory.BOOLEAN));

    // Build out the unmodifiable map of unmodifiable lists.
    Map<String, List<ParameterSpec>> unmodifiableParametersList = new TreeMap<>();

    // The loop walks the staging map in ascending key order and copies each entry. For example,
    // the p-codes come out as "p", "pa", "pc", "pd", "pf", "pg", "pi", "pp", however they were
    // ordered above. Repeated codes were already merged during staging, so each key is put exactly
    // once.
    for (Map.Entry<String, du<ParameterSpec>> entry : tmpList.entrySet()) {
      // The cast to dz is checked at run time. If a staged object is not a dz, the
      // ClassCastException escapes the static initializer and the JVM wraps it in
      // ExceptionInInitializerError; every later use of the class then fails with
      // NoClassDefFoundError. The value stored is what ImmutableList.b returns for the staged
      // object, typed as the List the field declares.
      unmodifiableParametersList.put(
          entry.getKey(),
          ImmutableList.b(((dz<ParameterSpec>) entry.getValue()).a()));
    }

    // The map is wrapped only after the loop, because the loop still needs put. After this
    // assignment the entries can be reached only through the read-only view, and
    // class-initialization rules make the fully built map visible to any thread that reads the
    // field.
    parameterSpecs = Collections.unmodifiableMap(unmodifiableParametersList);
  }
}
