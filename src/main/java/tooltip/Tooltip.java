package tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bubble holding the builder's view, placed by its container next to the anchor view: below it
 * or above it, its horizontal place set by the builder's alignment.
 */
public class Tooltip extends FrameLayout {

    private TooltipBuilder builder;
    private View anchor;
    private boolean showBelow = true;

    public Tooltip(Context context) {
        super(context);
    }

    public void bind(TooltipBuilder builder, View anchor) {
        this.builder = builder;
        this.anchor = anchor;
        removeAllViews();
        View content = builder.getView();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }
        setBackground(new ColorDrawable(builder.getBackgroundColor()));
    }

    public void setShowBelow(boolean showBelow) {
        this.showBelow = showBelow;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    /**
     * Moves this bubble next to the anchor, in the coordinates of the container both share a
     * window with.
     */
    private void place() {
        if (anchor == null || !(getParent() instanceof View)) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] parentPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        ((View) getParent()).getLocationInWindow(parentPos);
        int anchorLeft = anchorPos[0] - parentPos[0];
        int anchorTop = anchorPos[1] - parentPos[1];
        float x;
        switch (builder != null ? builder.getAlignment() : 1) {
            case 0:
                x = anchorLeft;
                break;
            case 2:
                x = anchorLeft + anchor.getWidth() - getWidth();
                break;
            default:
                x = anchorLeft + (anchor.getWidth() - getWidth()) / 2f;
                break;
        }
        float y = showBelow ? anchorTop + anchor.getHeight() : anchorTop - getHeight();
        // The bubble stays inside its container: one near the edge is pulled back in.
        setX(Math.max(0, Math.min(x, ((View) getParent()).getWidth() - getWidth())));
        setY(Math.max(0, y));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
