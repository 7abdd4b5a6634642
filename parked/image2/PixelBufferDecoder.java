/*
 * Copies a rectangle of raw pixel bytes from a frame into the caller's buffer, and reports how
 * many bytes a whole frame needs. Planar frames are copied plane by plane, each shrunk by its
 * horizontal and vertical subsampling shifts. Packed frames are copied from plane 0 one byte at a
 * time per pixel. Every byte has 128 added on the way out.
 */
package image2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import decoder.FrameDecoder;

import frame.FrameParams;
import frame.FrameInfo;

public class PixelBufferDecoder extends FrameDecoder{



    @Override
    public int getSize(FrameInfo fi) {
        // Pitch counts pixels here, so packed formats scale by whole bytes per pixel: 24 bits
        // gives (24+7)>>3 = 3 bytes.
        int picSize = fi.getPitch() * fi.getHeight();
        FrameParams fparams = fi.getParams();
        if (!fparams.planar) {
            picSize *= (fparams.bitsPerPixel + 7) >> 3;
        }

        int totalSize = 0;
        for (int plane = 0; plane < fparams.planeCount; plane++) {
            // Each plane shrinks by its subsampling shifts; with pitch 640, height 480 and shifts
            // of 1 on both axes, a planar plane takes 307200>>1>>1 = 76800 bytes.
            int csize = (picSize >> fparams.shiftX[plane])
                    >> fparams.shiftY[plane];
            totalSize += csize;
        }
        return totalSize;
    }

    @Override
    public FrameParams[] getSupportedParams() {
        return null;
    }

    @Override
    public Result decode(FrameInfo fi, ByteBuffer buff) {
        // The duplicate shares the caller's bytes but keeps its own position and limit, so writing
        // here leaves buff's markers untouched.
        ByteBuffer outBuff = buff.duplicate();
        FrameParams fparams = fi.getParams();
        if(fparams.planar) {
            for (int plane = 0; plane < fparams.planeCount; plane++) {
                int pitch = fi.getPitch() >> fparams.shiftX[plane];
                int rectX = fi.getOffsetX() >> fparams.shiftX[plane];
                int rectY = fi.getOffsetY() >> fparams.shiftY[plane];
                int rectW = fi.getWidth() >> fparams.shiftX[plane];
                int rectH = fi.getHeight() >> fparams.shiftY[plane];

                byte[] data = fi.getPlane(plane);
                // Start of the rectangle within this plane; each row then advances by the
                // subsampled pitch.
                int offset = (rectY * pitch) + rectX;

                int posLineData = offset;
                for (int i = 0; i < rectH; ++i, posLineData += pitch) {
                    for (int j = 0; j < rectW; ++j) {
                        // Adding 128 before the byte cast flips the top bit, so 0 becomes -128 and
                        // 127 becomes -1.
                        outBuff.put((byte)(data[posLineData + j] + 128));
                    }
                }
            }
        } else {
            int bytesPerPixel = (fparams.bitsPerPixel + 7) >> 3;

            // Packed rows hold pitch pixels of bytesPerPixel bytes each, so the row stride is in
            // bytes.
            int pitch = fi.getPitch() * bytesPerPixel;
            int rectX = fi.getOffsetX();
            int rectY = fi.getOffsetY();
            int rectW = fi.getWidth();
            int rectH = fi.getHeight();

            byte[] data = fi.getPlane(0);
            int offset = rectY * pitch + rectX * bytesPerPixel;

            int posLineData = offset;
            for (int i = 0; i < rectH; ++i, posLineData += pitch) {
                int pv = 0;
                for (int j = 0; j < rectW; ++j, pv += bytesPerPixel) {
                    for (int c = 0; c < bytesPerPixel; ++c) {
                        outBuff.put((byte)(data[posLineData + pv + c] + 128));
                    }
                }
            }
        }

        ((Buffer) outBuff).flip();
        // The flip above sets the limit to the bytes written and the position to zero, so the
        // result reads from the start.
        return new Result(outBuff, true);
    }
}
