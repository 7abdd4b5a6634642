/*
 * An ImageView that fetches a web image sized to its own current dimensions. loadImage records the
 * URL (after a possible host rewrite), the URL transformer, placeholder, fade settings and
 * listener, then defers the request until the view is attached and has a usable measure. startLoad
 * runs the transformer with the view's width, height and scale type and passes the result to
 * ImageLoader2 with a LoadCallback. That callback forwards events to the listener and records a
 * loading tag, load timing and impressions. When a hardware bitmap reaches a software canvas,
 * onDraw reissues the request without hardware bitmaps.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aax.z_2;
import com.google.android.libraries.navigation.internal.tokens.j_2;
import com.google.android.libraries.navigation.internal.settings3.i_2;
import com.google.android.libraries.navigation.internal.pm.o_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.pq.ar;
import com.google.android.libraries.navigation.internal.pq.m_2;
import com.google.android.libraries.navigation.internal.clearcut.an_2;
import com.google.android.libraries.navigation.internal.metrics.ag_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.Duration;
import org.joda.time.Instant;

public class BaseWebImageView extends ImageView {

    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/apps/gmm/util/webimageview/BaseWebImageView");

    /**
     * Shared no-op listener used when the caller passes null and after resetLoad, so the listener
     * field is never null.
     */
    private static final ImageListener defaultListener = new NoOpListener();
    /**
     * Static, so one ten-minute rate-limit window is shared by every instance; starting at the
     * epoch lets the first check pass.
     */
    private static Instant lastCheckTime = new Instant(0);
    /**
     * Tag key set to true when the loader reports a start and to false on success.
     */
    public static final int loadingTagKey = com.google.android.libraries.navigation.internal.q.c_2.e;
    /**
     * Matches a dollar sign followed by any single character, which is captured as group 1.
     */
    private static final Pattern fifeVariablePattern = Pattern.compile("\\$(.)");
    private String description = "";
    private LoadCallback callback;
    /**
     * Callback from the last load that asked for hardware bitmaps, kept so onDraw can reissue that
     * load; only clearImage nulls it.
     */
    private LoadCallback hardwareCallback;
    private Drawable placeholder;
    private final ImageLoader2 loader;
    private Instant loadStartTime = new Instant(0);
    private boolean fadeEnabled = false;
    private Duration fadeDuration = Duration.ZERO;
    /**
     * True when the last width and height specs were each UNSPECIFIED or had a size above zero.
     */
    private boolean validMeasure = false;
    /**
     * Set when a load was requested before the view could run it; onAttachedToWindow, onLayout and
     * onSizeChanged retry it.
     */
    private boolean pendingLoad = false;
    /**
     * Empty means no image to fetch; loadImage shows the placeholder instead.
     */
    private String imageUrl = "";
    @ViewDebug.ExportedProperty
    private String resolvedUrl = "";
    /**
     * FULLY_QUALIFIED returns the URL unchanged.
     */
    private UrlTransformer urlStyle = UrlStyle.FULLY_QUALIFIED;
    private ImageListener listener = defaultListener;
    private BitmapLoadingOptions loadingOptions = new BitmapLoadingOptions();

    public BaseWebImageView(Context context, AttributeSet attrs, ImageLoader2 loader) {
        super(context, attrs);
        this.loader = loader;
    }

    /**
     * Reads the live view size, so the URL depends on layout having run; loadIfAttached guarantees
     * a valid measure first.
     */
    private final String buildUrl() {
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();
        return urlStyle.transform(imageUrl, width, height, scaleType);
    }

    /**
     * Swaps the size folder in a photos URL for one that fits the view, e.g.
     * ".../photos/medium/123.jpg" at 200x150 passes the 240 bound and becomes
     * ".../photos/small/123.jpg"; other URLs pass through and null returns null.
     */
    private static String sizedPhotoUrl(int width, int height, String url, boolean downloadOnWifiOnly) {
        String size;
        if (url == null) {
            return null;
        } else if (url.matches(".*photos/[0-9a-z_]+/\\d+\\.jpg$")) {
            if (width <= 32 && height <= 32) {
                size = "mini_square";
            } else if (width <= 60 && height <= 60) {
                size = "square";
            } else if (width <= 100 && height <= 100) {
                size = "thumbnail";
            } else if (width <= 240 && height <= 240) {
                size = "small";
            } else if (width <= 500 && height <= 500) {
                size = "medium";
            } else if ((downloadOnWifiOnly) || (width <= 1024 && height <= 1024)) {
                size = "large";
            } else if (width <= 1920 && height <= 1280) {
                size = "1920x1280";
            } else {
                size = "original";
            }
            return url.replaceFirst("(.*photos)/[0-9a-z_]+/(\\d+\\.jpg)$", "$1/" + size + "/$2");
        } else {
            return url;
        }
    }

    /**
     * Rewrites only a cbk URL carrying all five required parameters; the rebuilt URL keeps just
     * those five, so other query parameters and any fragment are dropped.
     */
    private static String sizedStreetViewUrl(int width, int height, String url, boolean downloadOnWifiOnly) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath();
        if ((path == null)
                || !path.endsWith("cbk")
                || !uri.isHierarchical()
                || (uri.getQueryParameter("photoid") == null)
                || (uri.getQueryParameter("output") == null)
                || (uri.getQueryParameter("cb_client") == null)
                || (uri.getQueryParameter("minw") == null)
                || (uri.getQueryParameter("minh") == null)) {
            return url;
        }
        int imageWidth = width;
        int imageHeight = height;
        // E.g. 1500x800 with the flag gives minw=1024 and minh=800.
        if (downloadOnWifiOnly) {
            imageWidth = Math.min(width, 1024);
            imageHeight = Math.min(height, 1024);
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getEncodedAuthority())
                .encodedPath(uri.getEncodedPath())
                .appendQueryParameter("photoid", uri.getQueryParameter("photoid"))
                .appendQueryParameter("output", uri.getQueryParameter("output"))
                .appendQueryParameter("cb_client", uri.getQueryParameter("cb_client"))
                .appendQueryParameter("minw", Integer.toString(imageWidth))
                .appendQueryParameter("minh", Integer.toString(imageHeight));
        return builder.build().toString();
    }

    // Returns true while less than ten minutes have passed since the last accepted check.
    private static boolean isRateLimited() {
        Instant zero = lastCheckTime.plus(Duration.standardMinutes(10));
        if (Instant.now().isBefore(zero)) {
            return true;
        }
        // Updated only when the check passes, so the window is measured from the last accepted
        // check, not the last call.
        lastCheckTime = Instant.now();
        return false;
    }

    private static boolean isExperimentEnabled() {
        com.google.android.libraries.navigation.internal.mp.e_2 settings
                = com.google.android.libraries.navigation.internal.mi.a_2.a(i_2.class).a();
        com.google.android.libraries.navigation.internal.mi.a_2.a(com.google.android.libraries.navigation.internal.nr.a_2.class).a();
        // Result is the b flag of the settings' E() entry.
        if (!settings.E().b) {
            return false;
        }
        return true;
    }

    /**
     * Measures from loadStartTime, which LoadCallback.onLoadStart sets, to now.
     */
    private final void reportLoadTime() {
        com.google.android.libraries.navigation.internal.pz.a_2 metrics = com.google.android.libraries.navigation.internal.mi.a_2.a(
                com.google.android.libraries.navigation.internal.pz.d_2.a_2.class).a();
        Duration zero = new Duration(loadStartTime, Instant.now());
        // Durations of 10 ms or less are not recorded, since isLongerThan is strict.
        if (zero.isLongerThan(Duration.millis(10))) {
            ((an_2) metrics.a(ag_2.D)).a(zero.getMillis());
        }
    }

    /**
     * Both attachment and a valid measure are required because buildUrl uses the view's size;
     * otherwise the request is parked in pendingLoad.
     */
    private final void loadIfAttached() {
        if (ViewCompat.isAttachedToWindow(this) && validMeasure) {
            pendingLoad = false;
            if (callback != null) {
                // The old callback is dropped here and startLoad installs a new one.
                callback = null;
            }
            startLoad();
        } else {
            pendingLoad = true;
        }
    }

    /**
     * Clears only this view's state and does not touch the loader; an in-flight LoadCallback keeps
     * the listener it captured when it was created.
     */
    private final void resetLoad() {
        pendingLoad = false;
        if (callback != null) {
            callback = null;
        }
        listener = defaultListener;
    }

    private static final boolean supportsHardwareBitmaps() {
        // Bitmap.Config.HARDWARE exists only from API 26; above that a settings flag decides.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        return com.google.android.libraries.navigation.internal.mi.a_2.a(i_2.class).a().t().e;
    }

    /**
     * For a TransitionDrawable, layer 1 is the crossfade's end layer, which holds the loaded
     * image; any other drawable, or none, gives null.
     */
    private final Bitmap getLoadedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof TransitionDrawable) {
            Drawable drawable2 = ((TransitionDrawable) drawable).getDrawable(1);
            if (drawable2 instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable2).getBitmap();
            }
        }
        return null;
    }

    /**
     * duration is the fade length in milliseconds; a null or empty URL skips loading, shows the
     * placeholder and fires onLoadStart at once.
     */
    public final void loadImage(String url, UrlTransformer urlStyle, Drawable placeholder, ImageListener listener, int duration, boolean animate, String description) {
        resetLoad();
        this.imageUrl = url == null ? "" : rewriteHost(url);
        // Cleared so a stale URL from the previous image is not used before startLoad sets the new
        // one.
        this.resolvedUrl = "";
        this.urlStyle = urlStyle;
        this.description = description;
        this.listener = listener == null ? defaultListener : listener;
        this.fadeDuration = Duration.millis(duration);
        this.fadeEnabled = animate;
        this.placeholder = placeholder;
        if (this.imageUrl.length() == 0) {
            // Calls super directly so the listener just installed is not reset and notified as in
            // the overridden setter.
            super.setImageDrawable(placeholder);
            this.listener.onLoadStart(this);
        } else {
            loadIfAttached();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Completes a load that was deferred because the view was detached.
        if (pendingLoad) {
            loadIfAttached();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap;
        if (supportsHardwareBitmaps()) {
            // Hardware bitmaps cannot be drawn on a software canvas, so reload without them.
            if (!canvas.isHardwareAccelerated() && (bitmap = getLoadedBitmap()) != null
                    && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                LoadCallback cb = hardwareCallback;
                if (cb != null) {
                    loader.detachView(this);
                    // Mutates the stored options object in place, so hardware bitmaps stay off for
                    // its later users until startLoad turns them back on.
                    BitmapLoadingOptions options = this.loadingOptions;
                    options.hardwareBitmaps = false;
                    loader.load(resolvedUrl, cb, options, buildDescription(resolvedUrl), this, placeholder, (int) this.fadeDuration.getMillis(), fadeEnabled);
                    com.google.android.libraries.navigation.internal.aax.b_2.b.a(z_2.FULL);
                    // Skips super.onDraw so the hardware bitmap is never drawn on this software
                    // canvas.
                    return;
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can be the first point at which the measure is valid, so a parked load is retried
        // here.
        if (pendingLoad) {
            loadIfAttached();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure; e.g. an EXACTLY spec of size 0 makes the measure invalid
        // and defers loading.
        validMeasure = isValidMeasureSpec(widthMeasureSpec) && isValidMeasureSpec(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The URL encodes the size, so a change such as 0x0 to 200x100 while a load is active or
        // parked triggers a fresh request.
        if (((w != oldw) || (h != oldh)) && ((callback != null) || pendingLoad)) {
            loadIfAttached();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Captured before resetLoad swaps in the default listener, so the previous listener is the
        // one told about the new image.
        ImageListener imageListener = this.listener;
        resetLoad();
        super.setImageBitmap(bitmap);
        imageListener.onImageSet(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        ImageListener imageListener = this.listener;
        resetLoad();
        super.setImageDrawable(drawable);
        imageListener.onImageSet(this);
    }

    @Override
    public void setImageResource(int id) {
        ImageListener imageListener = this.listener;
        resetLoad();
        super.setImageResource(id);
        imageListener.onImageSet(this);
    }

    /**
     * If the transformer yields an empty URL nothing is requested and callback stays null.
     */
    private final void startLoad() {
        this.resolvedUrl = buildUrl();
        if (this.resolvedUrl.length() == 0) {
            return;
        }
        LoadCallback loadCallback = new LoadCallback(this.listener);
        this.callback = loadCallback;
        // Hardware bitmaps are requested again on every supported load, undoing the fallback
        // onDraw may have set.
        if (supportsHardwareBitmaps()) {
            this.loadingOptions.hardwareBitmaps = true;
            this.hardwareCallback = loadCallback;
        }
        // The loader receives the description and fade settings along with the placeholder for the
        // transition.
        this.loader.load(this.resolvedUrl, loadCallback, this.loadingOptions, buildDescription(this.resolvedUrl), this, this.placeholder, (int) this.fadeDuration.getMillis(), this.fadeEnabled);
    }

    // Replaces the FIFE variables $w, $h and $$ in the URL.
    private static String replaceFifeVariables(int width, int height, String url) {
        StringBuffer sb = new StringBuffer(url.length());
        Matcher matcher = fifeVariablePattern.matcher(url);
        while (matcher.find()) {
            String letter = as.a(matcher.group(1));
            switch (letter.charAt(0)) {
                case 'h':
                    matcher.appendReplacement(sb, Integer.toString(height));
                    break;
                case 'w':
                    matcher.appendReplacement(sb, Integer.toString(width));
                    break;
                case '$':
                    matcher.appendReplacement(sb, "\\$");
                    break;
                default:
                    // Any other letter after a dollar sign aborts the URL build with this
                    // exception.
                    throw new RuntimeException(url.length() != 0 ? "Unsupported replace FIFE variable in URL ".concat(url) : new String("Unsupported replace FIFE variable in URL "));
            }
        }
        // Copies the text after the last match, without which the URL tail would be lost.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Detaches from the loader only when a bitmap is showing, then forgets the hardware callback
     * so onDraw cannot reissue the old load.
     */
    public final void clearImage() {
        resetLoad();
        if (getLoadedBitmap() != null) {
            loader.detachView(this);
        }
        hardwareCallback = null;
    }

    /**
     * E.g. description "Photo" gives "Photo / ImageHost: {host}", where host is the parsed host
     * passed through aq.b, plus a suffix when hardware bitmaps are on.
     */
    private final String buildDescription(String resolvedUrl) {
        String host = Uri.parse(resolvedUrl).getHost();
        String sanitizeHost = aq.b(host);
        String description = this.description;
        boolean isEnabled = this.loadingOptions.hardwareBitmaps;
        String hardwareBitmaps = isEnabled ? " hardware bitmap enabled" : "";
        return description + " / ImageHost: {" + sanitizeHost + "}" + hardwareBitmaps;
    }

    /**
     * Swaps only the authority for the configured host; path and query stay. The URL is returned
     * unchanged when afd.a_2.b rejects it, the setting is off, or aq.a holds for the configured
     * host.
     */
    private static String rewriteHost(String url) {
        if (!com.google.android.libraries.navigation.internal.afd.a_2.b(url)) {
            return url;
        } else {
            com.google.android.libraries.navigation.internal.mp.e_2 config = com.google.android.libraries.navigation.internal.mi.a_2.a(i_2.class).a();
            boolean enabled = config.W().b;
            String cdnHost = config.W().c;
            if (!enabled || aq.a(cdnHost)) {
                return url;
            } else {
                Uri.Builder replacedUrl = Uri.parse(url).buildUpon();
                replacedUrl.authority(cdnHost);
                return replacedUrl.toString();
            }
        }
    }

    /**
     * Fires only for the three logged FIFE quality styles and at most once per ten minutes across
     * all views; when the experiment flag is off the event is tagged as a counterfactual.
     */
    private final void reportImpression() {
        if (usesFifeQuality() && !isRateLimited()) {
            com.google.android.libraries.navigation.internal.mi.a_2.a(o_2.class).a()
                    .a(new m_2()
                            .a(j_2.x)
                            .a());
            ar extraBuilder = ao_2.a();
            extraBuilder.d = com.google.android.libraries.navigation.internal.afw.g_2.a;
            if (!isExperimentEnabled()) {
                extraBuilder.a(com.google.android.libraries.navigation.internal.abk.z_2.b_2.b_3.VISIBILITY_REPRESSED_COUNTERFACTUAL);
            }
            com.google.android.libraries.navigation.internal.mi.a_2.a(com.google.android.libraries.navigation.internal.pm.j_2.class).a().d().a(extraBuilder.a());
        }
    }

    private static boolean isValidMeasureSpec(int spec) {
        // UNSPECIFIED counts as valid because it carries no size limit to honour.
        return ((View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED) || (View.MeasureSpec.getSize(spec) > 0));
    }

    private final boolean usesFifeQuality() {
        UrlTransformer urlTransformer = this.urlStyle;
        // The NO_EXPERIMENT_LOGGING variants build the same URLs but are excluded here, which is
        // their only difference.
        return urlTransformer == UrlStyle.FIFE_GOOD_QUALITY
                || urlTransformer == UrlStyle.FIFE_LOWER_QUALITY
                || urlTransformer == UrlStyle.FIFE_LOW_QUALITY;
    }

    public final void setBitmapLoadingOptions(BitmapLoadingOptions options) {
        // Stored by reference, so startLoad and onDraw change the caller's object; null gets fresh
        // defaults.
        this.loadingOptions = options == null ? new BitmapLoadingOptions() : options;
    }

    /**
     * Bridges loader events to the listener captured at load start, plus this view's tag, timing
     * and impression bookkeeping.
     */
    final class LoadCallback extends ImageCallback {
        private final ImageListener listener;

        LoadCallback(ImageListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onLoadStart() {
            listener.onLoadStart(BaseWebImageView.this);
            BaseWebImageView.this.setTag(loadingTagKey, true);
            loadStartTime = Instant.now();
            reportImpression();
        }

        @Override
        public final void onLoadSuccess(Bitmap bitmap) {
            listener.onLoadSuccess(BaseWebImageView.this, bitmap);
            BaseWebImageView.this.setTag(loadingTagKey, false);
            reportLoadTime();
        }

        @Override
        public final void onLoadFailure() {
            // Only the listener is told; the loading tag and timing are left as they are.
            listener.onLoadFailure(BaseWebImageView.this);
        }
    }

    /**
     * transform switches on ordinal(), so the constants must keep this exact order; inserting or
     * reordering one would map styles to the wrong case.
     */
    public enum UrlStyle implements UrlTransformer {
        FIFE,
        FIFE_MERGE,
        FIFE_GOOD_QUALITY,
        FIFE_LOWER_QUALITY,
        FIFE_LOW_QUALITY,
        FIFE_GOOD_QUALITY_NO_EXPERIMENT_LOGGING,
        FIFE_LOWER_QUALITY_NO_EXPERIMENT_LOGGING,
        FIFE_LOW_QUALITY_NO_EXPERIMENT_LOGGING,
        FIFE_REPLACEMENT,
        FIFE_SMART_CROP,
        FIFE_SMART_CROP_MERGE,
        FIFE_MONOGRAM_CIRCLE_CROP,
        FIFE_MONOGRAM_CIRCLE_CROP_GREYSCALE,
        FIFE_CIRCLE_CROP_NOT_USER_PROFILE,
        FIFE_MONOGRAM,
        FIFE_BLUR_80,
        FIFE_BLUR_AND_LIGHTEN,
        PANORAMIO,
        PANORAMIO_LIMIT_LARGE,
        ALLEYCAT,
        ALLEYCAT_LIMIT_LARGE,
        FULLY_QUALIFIED,
        PAINT_FE_SCALE1,
        PAINT_FE_SCALE2;

        private static String buildResizedUrl(String url, int width, int height, int scale) {
            // E.g. 1500x900 at scale 2 caps at 1024, giving w=750, h=450; at width 3000 w would be
            // capped to 1024.
            int maxDimension = 2048 / scale;
            int width2 = Math.min(maxDimension, width / scale);
            int height2 = Math.min(maxDimension, height / scale);
            Uri.Builder resizedUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("w", String.valueOf(width2))
                    .appendQueryParameter("h", String.valueOf(height2))
                    .appendQueryParameter("scale", String.valueOf(scale));
            return resizedUrl.toString();
        }

        @Override
        public final String transform(String url, int width, int height, ScaleType scaleType) {
            switch (ordinal()) {
                case 0:
                    // The third argument differs by style: -1 for plain FIFE, then 1, 2 and 3 for
                    // the good, lower and low quality styles.
                    return ImageUrls.buildUrl(ImageUrls.paramsForSize(width, height, -1, scaleType), url);
                case 1:
                    // Starts from parameters already in the URL and then applies the view size,
                    // rather than replacing them.
                    com.google.android.libraries.navigation.internal.afd.m_2 builder = ImageUrls.paramsFromUrl(url);
                    builder.a();
                    return ImageUrls.buildUrl(ImageUrls.applySize(builder, width, height, -1, scaleType), url);
                case 2:
                case 5:
                    return ImageUrls.buildUrl(ImageUrls.paramsForSize(width, height, 1, scaleType), url);
                case 3:
                case 6:
                    return ImageUrls.buildUrl(ImageUrls.paramsForSize(width, height, 2, scaleType), url);
                case 4:
                case 7:
                    return ImageUrls.buildUrl(ImageUrls.paramsForSize(width, height, 3, scaleType), url);
                case 8:
                    return BaseWebImageView.replaceFifeVariables(width, height, url);
                case 9:
                    // Smart-crop and crop styles pass a null scale type, so the view's scale type
                    // does not affect these URLs.
                    com.google.android.libraries.navigation.internal.afd.m_2 smartCropBuilder = ImageUrls.paramsForSize(width, height, -1, null);
                    smartCropBuilder.b(true, false);
                    return ImageUrls.buildUrl(smartCropBuilder, url);
                case 10:
                    com.google.android.libraries.navigation.internal.afd.m_2 mergeBuilder = ImageUrls.paramsFromUrl(url);
                    mergeBuilder.b(true, false);
                    mergeBuilder.a();
                    return ImageUrls.buildUrl(ImageUrls.applySize(mergeBuilder, width, height, -1, null), url);
                case 11:
                    com.google.android.libraries.navigation.internal.afd.m_2 cropBuilder = ImageUrls.paramsForSize(width, height, -1, null);
                    cropBuilder.d(true, false);
                    cropBuilder.c(0, false);
                    cropBuilder.e(true, false);
                    cropBuilder.f(true, false);
                    return ImageUrls.buildUrl(cropBuilder, url);
                case 12:
                    com.google.android.libraries.navigation.internal.afd.m_2 monogramBuilder = ImageUrls.paramsForSize(width, height, -1, null);
                    monogramBuilder.d(true, false);
                    monogramBuilder.c(0, false);
                    monogramBuilder.e(true, false);
                    monogramBuilder.f(true, false);
                    monogramBuilder.a("bw=1", false);
                    return ImageUrls.buildUrl(monogramBuilder, url);
                case 13:
                    com.google.android.libraries.navigation.internal.afd.m_2 cropMaskBuilder = ImageUrls.paramsForSize(width, height, -1, null);
                    cropMaskBuilder.d(true, false);
                    cropMaskBuilder.c(0, false);
                    cropMaskBuilder.e(true, false);
                    return ImageUrls.buildUrl(cropMaskBuilder, url);
                case 14:
                    com.google.android.libraries.navigation.internal.afd.m_2 builder2 = ImageUrls.paramsForSize(width, height, -1, scaleType);
                    builder2.f(true, false);
                    return ImageUrls.buildUrl(builder2, url);
                case 15:
                    com.google.android.libraries.navigation.internal.afd.m_2 blurBuilder = ImageUrls.paramsForSize(width, height, -1, scaleType);
                    blurBuilder.a("Soften=1,80,0", false);
                    return ImageUrls.buildUrl(blurBuilder, url);
                case 16:
                    com.google.android.libraries.navigation.internal.afd.m_2 blurLightenBuilder = ImageUrls.paramsForSize(width, height, -1, scaleType);
                    blurLightenBuilder.a("Soften=1,300,0:backlight=1,0.5:BasicTint=1,50,ffffff", false);
                    return ImageUrls.buildUrl(blurLightenBuilder, url);
                case 17:
                    return BaseWebImageView.sizedPhotoUrl(width, height, url, false);
                case 18:
                    return BaseWebImageView.sizedPhotoUrl(width, height, url, true);
                case 19:
                    return BaseWebImageView.sizedStreetViewUrl(width, height, url, false);
                case 20:
                    return BaseWebImageView.sizedStreetViewUrl(width, height, url, true);
                case 21:
                // Covers FULLY_QUALIFIED and any unlisted ordinal by returning the URL unchanged.
                default:
                    return url;
                case 22:
                    return buildResizedUrl(url, width, height, 1);
                case 23:
                    return buildResizedUrl(url, width, height, 2);
            }
        }
    }

    /**
     * onImageSet follows direct setImage calls, and onLoadStart also fires right away when
     * loadImage gets an empty URL.
     */
    public interface ImageListener {
        void onImageSet(BaseWebImageView baseWebImageView);

        void onLoadFailure(BaseWebImageView baseWebImageView);

        void onLoadStart(BaseWebImageView baseWebImageView);

        void onLoadSuccess(BaseWebImageView baseWebImageView, Bitmap bitmap);
    }

    public interface UrlTransformer {
        /**
         * Receives the stored URL and the view's current width, height and scale type; an empty
         * result makes startLoad skip the request.
         */
        String transform(String url, int width, int height, ScaleType scaleType);
    }
}
