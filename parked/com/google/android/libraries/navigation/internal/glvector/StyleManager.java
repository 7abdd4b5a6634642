package com.google.android.libraries.navigation.internal.glvector;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.apps.gmm.renderer.Frame;
import com.google.android.apps.gmm.renderer.PointRenderState;
import com.google.android.apps.gmm.renderer.TextureAtlas;
import com.google.android.libraries.navigation.internal.common.IdEquals;
import com.google.android.libraries.navigation.internal.glstyle.AreaStyle;
import com.google.android.libraries.navigation.internal.glstyle.RasterStyle;
import com.google.android.libraries.navigation.internal.glstyle.TileStyler;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.icondata.IconResult;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.indoor.StyleSource;
import com.google.android.libraries.navigation.internal.indoor.TileKey;
import com.google.android.libraries.navigation.internal.indoor.TileLookup;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.scaling.ScaleInfo;
import com.google.android.libraries.navigation.internal.styleproto.PatternProto;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleManager
{
    private static final Logger2 logger = Logger2.forName("com/google/android/libraries/navigation/internal/gk/m");
    public final TileStyler styler = new TileStyler();
    private final Map<AreaKey, Byte> areaIndices = new HashMap();
    private final Map<PointKey, Byte> pointIndices = new HashMap();
    private final Map<PointKey, Byte> labelIndices = new HashMap();
    private final Map<RasterKey, Byte> rasterIndices = new HashMap();
    public final List<AreaStyle> areaStyles = new ArrayList();
    private final List<Frame> pendingBitmaps = new ArrayList();
    public final List<PointRenderState> pointRenderers = new ArrayList();
    public final List<PointRenderState> labelRenderers = new ArrayList();
    public final List<RasterStyle> rasterStyles = new ArrayList();
    private final Map<RasterKey, Integer> rasterVersions = new HashMap();

    /**
     * Sets the style source used by the styler.
     *
     * @param styleSource The style source to use for resolving feature styles.
     */
    public final void setStyleSource(StyleSource styleSource) {
        styler.styleSource = styleSource;
    }

    /**
     * Retrieves the label style index for a given PointKey.
     * Returns 0 if no style has been registered for this point key.
     *
     * @param pointKey The point key to look up.
     * @return The style index, or 0 if not found.
     */
    public final byte getLabelStyleIndex(PointKey pointKey) {
        return lookupIndex(labelIndices, pointKey);
    }

    /**
     * Registers a point style.
     * Returns FAILURE if 16 point styles are already registered.
     *
     * @param pointKey The point key to register.
     * @return The result of the registration operation.
     */
    public StyleResult addPointStyle(PointKey pointKey) {
        StyleResult style = registerKey(pointKey, pointIndices, 16);
        if (style == StyleResult.SUCCESS) {
            pointRenderers.add(new PointRenderState());
        } else if (style == StyleResult.FAILURE) {
            // Point style overflow is not logged.
        }
        return style;
    }

    /**
     * Registers a label style.
     * Returns FAILURE if 16 label styles are already registered.
     *
     * @param pointKey The point key to register.
     * @return The result of the registration operation.
     */
    public StyleResult addLabelStyle(PointKey pointKey) {
        StyleResult style = registerKey(pointKey, labelIndices, 16);
        if (style == StyleResult.SUCCESS) {
            labelRenderers.add(new PointRenderState());
        } else if (style == StyleResult.FAILURE) {
            // Label style overflow is not logged.
        }
        return style;
    }

    /**
     * Registers an area style.
     * Logs a message and returns FAILURE if 64 area styles are already registered.
     *
     * @param areaKey The area key to register.
     * @return The result of the registration operation.
     */
    public final StyleResult addAreaStyle(AreaKey areaKey) {
        StyleResult style = registerKey(areaKey, areaIndices, 64);
        if (style == StyleResult.SUCCESS) {
            areaStyles.add(new AreaStyle());
        } else if (style == StyleResult.FAILURE) {
            SdkLogger.logMessage("Number of area styles exceeds the maximum of 64");
        }
        return style;
    }

    /**
     * Lets the styler prepare the given feature with the given style source.
     *
     * @param tileSource The style source.
     * @param feature The feature to prepare.
     */
    public final void prepareStyle(StyleSource tileSource, ShapeFragment feature) {
        styler.prepare(tileSource, feature);
    }

    /**
     * Creates a RasterKey for a given tile and zoom level. The anchor point is not kept.
     *
     * @param tileKey The tile key.
     * @param zoomLevel The zoom level.
     * @param anchorPoint Ignored.
     * @param isValid Ignored.
     * @return A new RasterKey instance.
     */
    public static RasterKey createRasterKey(TileKey tileKey, int zoomLevel, LatLng2 anchorPoint, boolean isValid) {
        // Passing null and false means the key never keeps an anchor. The same tile and level
        // always give equal keys, whatever anchorPoint was.
        return new RasterKey(tileKey, zoomLevel, null, false);
    }

    /**
     * Creates a PointKey for a given tile.
     *
     * @param tileKey The tile key.
     * @param isValid The key's flag.
     * @param levelValue The level value.
     * @return A new PointKey instance.
     */
    public static PointKey createPointKey(TileKey tileKey, boolean isValid, int levelValue) {
        // The key carries no anchor, and PointKey equality ignores level. levelValue therefore
        // does not change which style index the key maps to.
        return new PointKey(tileKey, isValid, levelValue, null, false);
    }

    /**
     * Returns true if every registered raster style is up to date with the feature the styler
     * currently resolves for it.
     *
     * @return True if all raster styles are up to date.
     */
    private boolean rasterStylesNeedUpdate() {
        return checkRasterStyleMap(rasterStyles, rasterIndices, false);
    }

    /**
     * Reapplies every registered raster style from the features the styler currently resolves.
     */
    public final void updateRasterStyles() {
        updateRasterStyleMap(rasterStyles, rasterIndices, false);
    }

    /**
     * Gets the registered style index corresponding to a StyleManager key object.
     * Returns 0 if no style has been registered for this key.
     *
     * @param keyMap The map of keys to indices.
     * @param key The key to look up.
     * @param <KeyT> The key type.
     * @return The style index, or 0 if not found.
     */
    private static <KeyT> byte lookupIndex(Map<KeyT, Byte> keyMap, KeyT key) {
        // A miss returns 0, which is also the index of the first registered key. The return value
        // alone cannot tell the two apart.
        if (!keyMap.containsKey(key)) {
            return 0;
        }
        return keyMap.get(key);
    }

    /**
     * Sets the tint of every registered raster style from the features in the tile lookup.
     *
     * @param tileLookup The tile lookup to read from.
     * @return True if all raster styles were applied.
     */
    public final boolean rasterStylesMatchState(TileLookup tileLookup) {
        return rasterStylesReady(rasterStyles, rasterIndices, true, tileLookup);
    }

    /**
     * Registers a raster style.
     * Logs a message and returns FAILURE if 4 raster styles are already registered.
     *
     * @param rasterKey The raster key to register.
     * @return The result of the registration operation.
     */
    public final StyleResult addRasterStyle(RasterKey rasterKey) {
        StyleResult style = registerKey(rasterKey, rasterIndices, 4);
        if (style == StyleResult.SUCCESS) {
            rasterStyles.add(new RasterStyle());
        } else if (style == StyleResult.FAILURE) {
            SdkLogger.logMessage("Number of raster styles exceeds the maximum of 4");
        }
        return style;
    }

    /**
     * Retrieves the raster style index for a given RasterKey.
     * Returns 0 if no style has been registered for this raster key.
     *
     * @param rasterKey The raster key to look up.
     * @return The style index, or 0 if not found.
     */
    public final byte getRasterStyleIndex(RasterKey rasterKey) {
        return lookupIndex(rasterIndices, rasterKey);
    }

    /**
     * Retrieves the area style index for a given AreaKey.
     * Returns 0 if no style has been registered for this area key.
     *
     * @param areaKey The area key to look up.
     * @return The style index, or 0 if not found.
     */
    public final byte getAreaStyleIndex(AreaKey areaKey) {
        return lookupIndex(areaIndices, areaKey);
    }

    /**
     * Retrieves the point style index for a given PointKey.
     * Returns 0 if no style has been registered for this point key.
     *
     * @param pointKey The point key to look up.
     * @return The style index, or 0 if not found.
     */
    public final byte getPointStyleIndex(PointKey pointKey) {
        return lookupIndex(pointIndices, pointKey);
    }

    /**
     * Assigns the next index to a key unless it is already registered or the limit is reached.
     *
     * @param key The key to register.
     * @param keyMap The map of keys to indices.
     * @param maxStyles The maximum number of styles allowed.
     * @param <KeyT> The key type.
     * @return The result of the registration operation.
     */
    private static <KeyT> StyleResult registerKey(KeyT key, Map<KeyT, Byte> keyMap, int maxStyles) {
        // A known key returns DUPLICATE before the limit is checked. Registering it again at
        // capacity therefore gives DUPLICATE, not FAILURE, and adds no list entry.
        if (keyMap.containsKey(key)) {
            return StyleResult.DUPLICATE;
        }
        if (keyMap.size() >= maxStyles) {
            return StyleResult.FAILURE;
        }
        // The new key gets the current map size as its index, so indices run 0, 1, 2… with no
        // gaps. Index i matches the i-th entry the add methods append to their list, and the maps
        // are never shrunk here. All limits used stay under 128, so the byte cast never goes
        // negative; for example, the 64th area key gets 63.
        keyMap.put(key, (byte) keyMap.size());
        return StyleResult.SUCCESS;
    }

    /**
     * Returns true if the version of each tracked raster key is the same as the one recorded
     * last time, and records the current versions.
     *
     * @return True if raster versions unchanged.
     */
    public final boolean rasterVersionsUnchanged() {
        boolean unchanged = true;
        for (RasterKey rasterKey : rasterVersions.keySet()) {
            int version = styler.resolve(rasterKey.source, rasterKey.level).version;
            if (version != rasterVersions.get(rasterKey)) {
                unchanged = false;
            }
            // The new version is recorded even after a mismatch, and the loop does not stop early.
            // Every key is brought up to date, so a change is reported only once.
            rasterVersions.put(rasterKey, version);
        }
        return unchanged;
    }

    /**
     * Applies a feature's area parameters and pattern bitmaps to an area style.
     * Frames that were used are added to the given list.
     *
     * @return True if the style is up to date with the feature.
     */
    private static boolean applyAreaFeature(AreaStyle style, Feature2 feature, int shadowColor, IconProvider iconProvider, TextureAtlas textureAtlas, List<Frame> bitmaps) {
        int renderPass = AreaRenderPass.Primary.index;
        boolean shouldScale = true;
        // Weight is taken from the first segment only when the primary pass is renderable and not
        // segmented. Otherwise shouldScale stays true and the weight passed is 0.
        if (AreaGeometry.isRenderable(feature, renderPass) && !AreaGeometry.isSegmented(feature, renderPass)) {
            shouldScale = false;
        }
        style.setParameters(feature.fillDisabled ? 0 : feature.thickness, shouldScale ? 0 : feature.segments[0].weight, shadowColor, feature.fillDisabled, shouldScale);
        // Patterns are cleared first so that one the feature no longer has does not stay on the
        // style. A pattern whose bitmap is not loaded yet stays unset for this pass.
        style.resetPatterns();
        if (textureAtlas != null && feature.hasPatterns()) {
            if (feature.primaryPatternId != -1) {
                Frame frame = loadResourceBitmap("GLVectorTileStyler#getResourceBitmap()", feature.primaryPattern.getUrl(), iconProvider, textureAtlas);
                if (frame != null) {
                    int color = packRgb(feature.primaryPatternType, feature.primaryBlendMode, feature.primaryRepeatMode);
                    style.setPrimaryPattern(frame.left, frame.top, frame.width, frame.height, color);
                    // Every use of a frame is added, so the same frame can appear several times.
                    // releaseBitmaps releases once per entry.
                    bitmaps.add(frame);
                }
            }
            if (feature.secondaryPatternId != -1) {
                Frame frame = loadResourceBitmap("GLVectorTileStyler#getResourceBitmap()", feature.secondaryPattern.getUrl(), iconProvider, textureAtlas);
                if (frame != null) {
                    int color = packRgb(feature.secondaryPatternType, feature.secondaryBlendMode, feature.secondaryRepeatMode);
                    style.setSecondaryPattern(frame.left, frame.top, frame.width, frame.height, color);
                    bitmaps.add(frame);
                }
            }
        }
        int state = feature.version;
        // The style's version is not changed here. The result ignores whether the pattern bitmaps
        // loaded, so a style can report up to date while a pattern is still missing.
        return (shouldScale && feature.fillDisabled) || state == style.getVersion();
    }

    /**
     * Returns true if the state of all registered label point styles matches the state of the
     * corresponding tiles.
     *
     * @param levelValue The level value to check.
     * @return True if all label styles are applied.
     */
    public final boolean checkLabelStyles(int levelValue) {
        return applyPointStyles(labelRenderers, labelIndices, levelValue);
    }

    /**
     * Sets the tint of a raster style from the feature, or clears it.
     */
    private static void setAreaStyleState(RasterStyle style, Feature2 feature) {
        boolean visible = feature.tintDisabled || !feature.hasTint();
        // When the tint is disabled or missing, the tint is set to -1 with the flag true.
        // Otherwise the feature's tint is set with the flag false.
        style.setTint(visible ? -1 : feature.getTint(), visible);
    }

    /**
     * Returns true if every registered raster style matches the state of its feature in the
     * given style source.
     *
     * @param tileSource The style source to check against.
     * @return True if raster styles match the style source.
     */
    public final boolean rasterStylesMatchSource(StyleSource tileSource) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            Feature2 feature = rasterKey.source.resolveFromSource(tileSource, rasterKey.level);
            // Arrays.equals compares contents, so equal state arrays held in different objects
            // match. Two null arrays also match.
            if (!Arrays.equals(feature.rasterState, rasterStyles.get(index).rasterState)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if every registered raster style matches the state of its feature in the
     * given tile lookup.
     *
     * @param tileLookup The tile lookup to check against.
     * @return True if raster styles match the tile lookup state.
     */
    public final boolean rasterStylesMatchState2(TileLookup tileLookup) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            Feature2 feature = rasterKey.source.resolveFromTileSource(tileLookup, rasterKey.level);
            if (!Arrays.equals(feature.rasterState, rasterStyles.get(index).rasterState)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Iterates over a set of raster styles and applies each one, stopping at the first that
     * is not up to date.
     *
     * @param rasterStyles The list of raster styles.
     * @param rasterIndices The map of raster keys to style indices.
     * @param shouldUpdate Not used.
     * @return True if all raster styles are applied.
     */
    private boolean checkRasterStyleMap(List<RasterStyle> rasterStyles, Map<RasterKey, Byte> rasterIndices, boolean shouldUpdate) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            TileKey tileKey = rasterKey.source;
            int level = rasterKey.level;
            Feature2 feature = styler.resolve(tileKey, level);
            // The loop stops at the first stale style. That style has already recorded the new
            // version, so the next call gets past it.
            if (!applyRasterStyle(rasterStyles.get(index), feature, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if raster versions are unchanged and all area, point, label and raster styles
     * are up to date.
     *
     * @param levelValue The level value.
     * @param iconProvider The icon provider.
     * @param textureAtlas The texture atlas.
     * @return True if all styles are ready.
     */
    public final boolean isReady(int levelValue, IconProvider iconProvider, TextureAtlas textureAtlas) {
        // Order matters. rasterVersionsUnchanged runs first and records the current versions on
        // every call. Because && stops at the first false, that pass applies no area styles,
        // collects no pattern frames, and skips the point, label and raster checks.
        return rasterVersionsUnchanged() && applyAreaStyles(levelValue, iconProvider, textureAtlas) && checkPointStyles(levelValue) && checkLabelStyles(levelValue) && rasterStylesNeedUpdate();
    }

    /**
     * Packs three byte-sized values into one int, the first in the highest byte.
     *
     * @param rByte Highest byte.
     * @param gByte Middle byte.
     * @param bByte Lowest byte.
     * @return The packed int.
     */
    private static int packRgb(PatternProto.PatternType rByte, PatternProto.BlendMode gByte, PatternProto.RepeatMode bByte) {
        // Shifts bind looser than addition, so this is ((r << 8) + g) << 8, then + b. That puts r
        // in bits 16–23, g in 8–15 and b in 0–7. For r=1, g=2, b=3 the result is 0x010203 (66051).
        // A value above 255 spills into the next byte up.
        return ((rByte.number << 8) + gByte.number << 8) + bByte.number;
    }

    /**
     * Returns the atlas frame for a resource, loading its bitmap through the icon provider
     * if the atlas doesn't have it yet.
     * Returns null if the bitmap is not available.
     *
     * @param resourceId Tag passed along to the icon provider.
     * @param url The resource url.
     * @param iconProvider The icon provider.
     * @param textureAtlas The texture atlas.
     * @return The Frame instance if loaded, or null.
     */
    private static Frame loadResourceBitmap(String resourceId, String url, IconProvider iconProvider, TextureAtlas textureAtlas) {
        // Frames are keyed by the URL's hash code. Two URLs with equal hashes therefore share one
        // atlas frame.
        int urlHash = url.hashCode();
        Frame frame = textureAtlas.get(urlHash);
        if (frame != null) {
            return frame;
        }
        IconResult result = iconProvider.fetchFromUrl(url, resourceId, null);
        // Nothing is stored on a miss. While the bitmap is not loaded, or is null, this returns
        // null, and the next call asks the icon provider again.
        if (result.isLoaded()) {
            Bitmap bitmap = result.getBitmap();
            if (bitmap != null) {
                return textureAtlas.add(bitmap, urlHash, bitmap.getWidth(), bitmap.getHeight(), 0, 1.0f);
            }
        }
        return null;
    }

    /**
     * Releases the frames collected while applying area styles.
     */
    public final void releaseBitmaps() {
        for (Frame frame : pendingBitmaps) {
            frame.release();
        }
        pendingBitmaps.clear();
    }

    /**
     * Iterates over all registered area keys and applies their corresponding styles.
     * Returns true if all area styles were up to date.
     *
     * @param levelValue The level value used for keys whose source is set.
     * @param iconProvider The icon provider.
     * @param textureAtlas The texture atlas.
     * @return True if all area styles are applied successfully.
     */
    public final boolean applyAreaStyles(int levelValue, IconProvider iconProvider, TextureAtlas textureAtlas) {
        boolean applied = true;
        for (AreaKey key : areaIndices.keySet()) {
            byte style = areaIndices.get(key);
            // Keys whose source is set follow the caller's level. Other keys keep the level stored
            // in the key.
            int level = key.source.isSet() ? levelValue : key.level;
            Feature2 feature = styler.resolve(key.source, level);
            // A style with no version yet takes the feature's version. Its first pass then reports
            // it as up to date instead of stale.
            if (!areaStyles.get(style).hasVersion()) {
                areaStyles.get(style).setVersion(feature.version);
            }
            int shadowColor = getShadowColor(key.halo);
            // Unlike the point and raster checks, this loop does not stop at the first stale
            // style. Every area style is applied, and every pattern frame it uses is collected in
            // one pass.
            if (!applyAreaFeature(areaStyles.get(style), feature, shadowColor, iconProvider, textureAtlas, pendingBitmaps)) {
                applied = false;
            }
        }
        return applied;
    }

    /**
     * Computes the shadow color for an area feature from the sign of the ScaleInfo's direction.
     *
     * @param scaleInfo The scaling information (may be null).
     * @return The ARGB color, or 0 for none.
     */
    private static int getShadowColor(ScaleInfo scaleInfo) {
        if (scaleInfo != null) {
            int direction = scaleInfo.direction;
            // A positive direction gives black at alpha 0x6f (111/255, about 44%). A negative
            // direction gives black at 0xcc (204/255, 80%). Zero, or a null ScaleInfo, gives fully
            // transparent.
            if (direction > 0) {
                return 0x6f000000;
            }
            if (direction < 0) {
                return 0xcc000000;
            }
        }
        return 0x00000000;
    }

    /**
     * Sets the parameters of a registered area style from the given feature, without a shadow.
     * Does nothing if the key is not registered.
     *
     * @param key The area key.
     * @param feature The reference feature.
     */
    public final void applyAreaStyleDimensions(AreaKey key, Feature2 feature) {
        if (areaIndices.containsKey(key)) {
            byte index = areaIndices.get(key);
            int thickness = feature.thickness;
            int weight = feature.segments.length > 0 ? feature.segments[0].weight : 0;
            // Negative thickness is clamped to 0, and a feature without segments gets weight 0.
            // The last argument here is strokeDisabled, where applyAreaFeature passes shouldScale.
            areaStyles.get(index).setParameters(thickness > 0 ? thickness : 0, weight, 0, feature.fillDisabled, feature.strokeDisabled);
        }
    }

    /**
     * Checks if the state of a registered point renderer matches the state of its feature
     * and updates it accordingly. Returns true if its state was up to date.
     *
     * @param renderer The point renderer.
     * @param feature The feature.
     * @param isMaxZoomLevel The key's flag.
     * @return True if the state was up to date.
     */
    private static boolean applyPointStyle(PointRenderState renderer, Feature2 feature, boolean isMaxZoomLevel) {
        int size = feature.pointSize;
        boolean hiddenFeature = feature.pointHidden || !feature.hasPoint();
        int state = feature.version;
        // The same two-pass rule as raster styles applies here. A visible feature with a new
        // version is only recorded on the first pass and reported stale. A hidden feature is sized
        // at once.
        if (!hiddenFeature && state != renderer.getVersion()) {
            // State updated.
            renderer.setVersion(state);
            return false;
        }
        // Without the flag, both sizes are the point size, or 0 when hidden. With the flag, the
        // second size is always 0.
        if (!isMaxZoomLevel) {
            if (hiddenFeature) {
                size = 0;
            }
            renderer.setSize(size, size, hiddenFeature);
            return true;
        }
        renderer.setSize(hiddenFeature ? 0 : size, 0, hiddenFeature);
        return true;
    }

    /**
     * Iterates over a set of point styles and applies each one, stopping at the first that
     * is not up to date.
     *
     * @param renderers The list of point renderers.
     * @param indices The map of point keys to style indices.
     * @param levelValue The level value used for keys whose source is set.
     * @return True if all point styles are applied.
     */
    private boolean applyPointStyles(List<PointRenderState> renderers, Map<PointKey, Byte> indices, int levelValue) {
        for (PointKey key : indices.keySet()) {
            byte style = indices.get(key);
            int level = key.source.isSet() ? levelValue : key.level;
            Feature2 feature = styler.resolve(key.source, level);
            // An unset version is seeded from the feature. A newly registered renderer is then
            // applied on its first pass, instead of spending that pass recording the version.
            if (!renderers.get(style).storedVersion.isSet()) {
                renderers.get(style).setVersion(feature.version);
            }
            if (!applyPointStyle(renderers.get(style), feature, key.overlapFlag)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the state of all registered point styles matches the state of the
     * corresponding tiles.
     *
     * @param levelValue The level value to check.
     * @return True if all point styles are applied.
     */
    public final boolean checkPointStyles(int levelValue) {
        return applyPointStyles(pointRenderers, pointIndices, levelValue);
    }

    /**
     * Applies a feature to a raster style.
     *
     * @param style The raster style.
     * @param feature The reference feature.
     * @param isTerse Whether to only set the tint.
     * @return True if the appearance state is up to date.
     */
    private static boolean applyRasterStyle(RasterStyle style, Feature2 feature, boolean isTerse) {
        if (isTerse) {
            setAreaStyleState(style, feature);
            return true;
        }
        return applyRasterStyleState(style, feature);
    }

    /**
     * Applies the appearance of a feature to a raster style if their versions match; otherwise
     * stores the feature's version and returns false.
     *
     * @param style The raster style.
     * @param feature The reference feature.
     * @return True if the appearance state was applied.
     */
    private static boolean applyRasterStyleState(RasterStyle style, Feature2 feature) {
        boolean hiddenFeature = feature.rasterHidden;
        int state = feature.version;
        // A version change on a visible feature takes two passes. This pass only records the new
        // version and reports the style as stale. The next pass, with the same version, applies
        // the appearance. A hidden feature is applied at once, whatever its version.
        if (!hiddenFeature && state != style.version) {
            style.version = state;
            // State updated.
            return false;
        }
        style.setAppearance(-1, hiddenFeature, feature.rasterState);
        return true;
    }

    /**
     * Iterates over a set of raster styles and updates them from the features the styler
     * resolves for their keys.
     *
     * @param rasterStyles The list of raster styles.
     * @param rasterIndices The map of raster keys to style indices.
     * @param shouldUpdate Not used.
     */
    private void updateRasterStyleMap(List<RasterStyle> rasterStyles, Map<RasterKey, Byte> rasterIndices, boolean shouldUpdate) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            TileKey tileKey = rasterKey.source;
            int level = rasterKey.level;
            Feature2 feature = styler.resolve(tileKey, level);
            // Storing the version first makes applyRasterStyleState see a match. The appearance is
            // therefore applied in this single pass.
            rasterStyles.get(index).version = feature.version;
            applyRasterStyle(rasterStyles.get(index), feature, false);
        }
    }

    /**
     * Iterates over a set of raster styles and updates them from the features in the
     * tile lookup.
     *
     * @param rasterStyles The list of raster styles.
     * @param rasterIndices The map of raster keys to style indices.
     * @param tileLookup The tile lookup to update from.
     */
    private static void updateRasterStylesFrom(List<RasterStyle> rasterStyles, Map<RasterKey, Byte> rasterIndices, TileLookup tileLookup) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            Feature2 feature = rasterKey.source.resolveFromTileSource(tileLookup, rasterKey.level);
            // Setting the version keeps later non-terse checks from treating this style as stale.
            // The terse apply itself only sets the tint.
            rasterStyles.get(index).version = feature.version;
            applyRasterStyle(rasterStyles.get(index), feature, true);
        }
    }

    /**
     * Updates the raster styles from the features in the tile lookup.
     *
     * @param tileLookup The tile lookup to update from.
     */
    public final void updateRasterStylesFrom(TileLookup tileLookup) {
        updateRasterStylesFrom(rasterStyles, rasterIndices, tileLookup);
    }

    /**
     * Iterates over a set of raster styles and sets their tints from the features in the
     * tile lookup.
     *
     * @param rasterStyles The list of raster styles.
     * @param rasterIndices The map of raster keys to style indices.
     * @param shouldUpdate Not used.
     * @param tileLookup The tile lookup to read from.
     * @return True if all raster styles were applied.
     */
    private static boolean rasterStylesReady(List<RasterStyle> rasterStyles, Map<RasterKey, Byte> rasterIndices, boolean shouldUpdate, TileLookup tileLookup) {
        for (RasterKey rasterKey : rasterIndices.keySet()) {
            byte index = rasterIndices.get(rasterKey);
            TileKey tileKey = rasterKey.source;
            int level = rasterKey.level;
            Feature2 feature = tileKey.resolveFromTileSource(tileLookup, level);
            // In terse mode applyRasterStyle returns true. This loop therefore visits every key,
            // and the method returns true.
            if (!applyRasterStyle(rasterStyles.get(index), feature, true)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Key for registering styles by tile source, level and optional anchor.
     */
    public static class RasterKey
    {
        public final TileKey source;
        public final int level;
        public final LatLng2 anchor;

        public RasterKey(TileKey sourceTileKey, int levelValue, LatLng2 anchorLatLng, boolean isValid) {
            source = sourceTileKey;
            level = levelValue;
            // The anchor is kept only when isValid is true; otherwise it is null. Keys built with
            // false are equal whatever anchor was passed.
            if (isValid) {
                anchor = anchorLatLng;
            } else {
                anchor = null;
            }
        }

        @Override
        public boolean equals(Object otherObj) {
            if (!(otherObj instanceof RasterKey)) {
                return false;
            }

            RasterKey other = (RasterKey) otherObj;
            if (other == null) {
                return false;
            }

            return source.equals(other.source) && level == other.level && IdEquals.equal(anchor, other.anchor);
        }

        @Override
        public int hashCode() {
            // The hash covers the same three fields that equals compares; level is boxed to fit in
            // the array.
            return Arrays.hashCode(new Object[] { source, level, anchor });
        }
    }

    /**
     * Key for registering point and label styles; it never keeps an anchor.
     */
    public static final class PointKey extends RasterKey
    {
        public final boolean overlapFlag;

        public PointKey(TileKey sourceTileKey, boolean isValid, int levelValue, LatLng2 anchorLatLng, boolean isNullAnchor) {
            // The anchor and its flag are dropped: super gets null and false, so a PointKey never
            // holds an anchor.
            super(sourceTileKey, levelValue, null, false);
            overlapFlag = isValid;
        }

        @Override
        public final boolean equals(Object otherObj) {
            if (!(otherObj instanceof PointKey)) {
                return false;
            }

            PointKey other = (PointKey) otherObj;
            if (other == null) {
                return false;
            }

            // Level is not compared, so point keys that differ only in level are equal and share
            // one style index. hashCode leaves level out too. Anchor is always null here, because
            // the constructor passes null to super.
            return source.equals(other.source) && overlapFlag == other.overlapFlag && IdEquals.equal(anchor, other.anchor);
        }

        @Override
        public final int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            int h = overlapFlag ? 1231 : 1237;
            h = 31 * h + source.hashCode();
            if (anchor != null) {
                h += anchor.hashCode();
            }
            return h;
        }
    }

    /**
     * Key for registering area styles, with optional scaling information for the shadow.
     */
    public static final class AreaKey extends RasterKey
    {
        public final ScaleInfo halo;

        public AreaKey(TileKey sourceTileKey, int levelValue, ScaleInfo haloInfo, LatLng2 anchorLatLng, boolean isValid) {
            super(sourceTileKey, levelValue, anchorLatLng, isValid);
            halo = haloInfo;
        }

        @Override
        public final boolean equals(Object otherObj) {
            if (!(otherObj instanceof AreaKey)) {
                return false;
            }

            AreaKey other = (AreaKey) otherObj;
            if (other == null) {
                return false;
            }

            return IdEquals.equal(source, other.source) && level == other.level && IdEquals.equal(halo, other.halo) && IdEquals.equal(anchor, other.anchor);
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(new Object[] { source, halo, level, anchor });
        }
    }

    /**
     * Outcome of registering a style key.
     */
    public enum StyleResult
    {

        SUCCESS,
        DUPLICATE,
        FAILURE
    }
}
