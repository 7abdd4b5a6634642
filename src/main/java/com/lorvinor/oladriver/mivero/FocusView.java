/*
 * Paints an overlay over the whole view but leaves a circle above the vertical middle clear. The
 * overlay colour is chosen once at construction from the view's tag, and the circle is rebuilt
 * from the canvas size on each draw.
 */
package com.lorvinor.oladriver.mivero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {
    private Paint circlePaint, pathPaint;
    private Path focusPath = new Path();
    private String overlayColor ;

    public FocusView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        configure();

    }

    private void configure() {
        // The View constructor has already applied any android:tag from XML. "Camera" gives opaque
        // white; "Preview", any other tag, or no tag gives #A6000000, black at alpha 0xA6 (166 of
        // 255, about 65%).
        String tag = (String) this.getTag();
        if (tag != null) {
            switch (tag){
                case "Preview" :
                    overlayColor = "#A6000000";
                    break;
                case "Camera" :
                    overlayColor = "#FFFFFF";
                    break;
                default:
                    overlayColor = "#A6000000";
            }
        } else {
            overlayColor = "#A6000000";
        }
        circlePaint = new Paint();
        // Both paints are fully transparent, so the circle and path draws leave pixels unchanged;
        // only the overlay fill changes the canvas.
        circlePaint.setColor(Color.TRANSPARENT);
        circlePaint.setStrokeWidth(10);
        pathPaint = new Paint();
        pathPaint.setColor(Color.TRANSPARENT);
        pathPaint.setStrokeWidth(10);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset on each frame so circles from earlier draws don't pile up in the path.
        focusPath.reset();
        float radius = canvas.getWidth()/2.2f;
        // For a 1080x1920 canvas the radius is 1080/2.2 ≈ 490.9 and the centre is (540, 1920/2.25
        // ≈ 853.3), so the circle spans x 49 to 1031. The width/2 term is integer division before
        // it becomes a float.
        focusPath.addCircle(canvas.getWidth()/2, canvas.getHeight()/2.25f, radius, Path.Direction.CW);
        // Inverse even-odd fill makes the path cover everything outside the circle.
        focusPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight()/2.25f, radius, circlePaint);
        canvas.drawPath(focusPath, pathPaint);
        // Clipping to that inverse region lets drawColor paint only outside the circle, leaving
        // the hole untouched.
        canvas.clipPath(focusPath);
        canvas.drawColor(Color.parseColor(overlayColor));
    }
}
