/*
 * Text styling for step rows, with all fields final: a bold flag, normal (b) and highlighted (c)
 * colours, an optional alternate-style highlighted colour (g), a secondary size ratio (d), two
 * scales, and insets with optional alternate-style overrides that a() resolves.
 */
package com.google.android.libraries.navigation.internal.iv;

public final class c_2 {

    public final boolean a;
    public final int b;
    public final int c;
    public final float d;
    public final float e;
    public final float f;
    public final Integer g;
    private final int inset;
    private final int highlightedInset;
    private final Integer alternateInset;
    private final Integer alternateHighlightedInset;

    public c_2(boolean bold, int color, int highlightedColor, float sizeRatio, float primaryScale, float secondaryScale, int inset, int highlightedInset, Integer alternateInset, Integer alternateHighlightedInset, Integer alternateHighlightedColor) {
        this.a = bold;
        this.b = color;
        this.c = highlightedColor;
        this.d = sizeRatio;
        this.e = primaryScale;
        this.f = secondaryScale;
        this.inset = inset;
        this.highlightedInset = highlightedInset;
        this.alternateInset = alternateInset;
        this.alternateHighlightedInset = alternateHighlightedInset;
        this.g = alternateHighlightedColor;
    }

    /**
     * Each alternate override replaces its base inset only when it is non-null. For example, inset
     * 4, highlightedInset 6, alternateInset null and alternateHighlightedInset 10 give 10 for
     * alternate highlighted and 4 for alternate plain.
     */
    public final int a(boolean highlighted, boolean alternateStyle) {
        int normalValue = this.inset;
        int highlightedValue = this.highlightedInset;
        if (alternateStyle) {
            Integer normalOverride = this.alternateInset;
            if (normalOverride != null) {
                normalValue = normalOverride.intValue();
            }
        }
        if (alternateStyle) {
            Integer highlightedOverride = this.alternateHighlightedInset;
            if (highlightedOverride != null) {
                highlightedValue = highlightedOverride.intValue();
            }
        }
        return highlighted ? highlightedValue : normalValue;
    }
}
