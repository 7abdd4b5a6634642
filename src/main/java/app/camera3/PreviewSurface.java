/*
 * SurfaceView used as the camera preview target, with the push-buffer surface type requested for
 * camera preview.
 */
package app.camera3;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurface extends SurfaceView{

    public PreviewSurface(Context context){
        super(context);
        this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
}
