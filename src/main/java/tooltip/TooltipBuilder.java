package tooltip;

import android.view.View;

/**
 * What a {@link Tooltip} shows: its content view, background colour, and where its arrow and body
 * sit against the anchor (0 start, 1 centre, 2 end).
 */
public class TooltipBuilder {

    private View view;
    private int backgroundColor;
    private int arrowPosition = 1;
    private int alignment = 1;

    public TooltipBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public TooltipBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TooltipBuilder setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        return this;
    }

    public TooltipBuilder setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }

    public View getView() {
        return view;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }

    public int getAlignment() {
        return alignment;
    }
}
