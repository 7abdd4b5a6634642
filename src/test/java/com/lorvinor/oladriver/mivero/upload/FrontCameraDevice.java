package com.lorvinor.oladriver.mivero.upload;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the phone's camera (a device): focus settles at once, and a picture is a plain
 * grey JPEG frame of a phone picture's size (1.5 MB, the bytes after the frame's end marker as a
 * camera's trailing data), where Robolectric's camera shadow waits for the test and hands back no
 * bytes.
 */
@Implements(Camera.class)
public class FrontCameraDevice extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) {
            Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(Arrays.copyOf(out.toByteArray(), 1536 * 1024), camera);
        }
    }
}
