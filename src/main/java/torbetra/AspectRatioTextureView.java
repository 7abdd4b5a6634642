/*
 * A TextureView that, once both ratio fields are nonzero, measures itself as the largest box of
 * ratioWidth:ratioHeight fitting inside the size the parent offers. With either field at zero, its
 * default, it takes the offered size unchanged.
 */
package torbetra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AspectRatioTextureView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size the superclass computes here is always replaced by one of the
        // setMeasuredDimension calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if(ratioWidth != 0 && ratioHeight != 0) {
            // Uses only the spec sizes, not their modes, with truncating integer math: 1080x1920
            // at 4:3 gives 1920*4/3 = 2560 > 1080, so 1080 x 810; 1920x1080 at 4:3 gives 1440 <=
            // 1920, so 1440 x 1080.
            if(width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
