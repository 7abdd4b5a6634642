/*
 * SurfaceView for the camera preview that sets its holder to push-buffer type, which older Android
 * versions need for camera output.
 */
package app.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurface extends SurfaceView {
    private SurfaceHolder holder;

    public PreviewSurface(Context context) {
        super(context);

        holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
}
