/*
 * Draws TensorFlow Lite detection boxes over a camera image, scaled from image pixels to view
 * pixels. setResults2 stores the detections and image size and computes the scale from the view's
 * current size, so it must be called after layout. draw then strokes each box, green when the box
 * keeps a margin from the image edges and red otherwise. setResults2 does not invalidate, so a
 * redraw depends on the caller.
 */
package com.lorvinor.oladriver.qms.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import logging.AppLog

import com.lorvinor.oladriver.R

import java.util.LinkedList

import kotlin.math.max

import org.tensorflow.lite.task.gms.vision.detector.Detection

class OverlayView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object

    /**
     * Empty until setResults2, so draw paints nothing at first.
     */
    private var results: List<Detection> = LinkedList()
    private var boxPaint: Paint = Paint()
    private var imageHeight = 0
    private var imageWidth = 0
    private var scaleFactor = 1f
    private val bounds = Rect()

    init {
        initPaints()
    }

    private fun initPaints() {
        boxPaint.strokeWidth = 8F
        boxPaint.style = Paint.Style.STROKE
    }

    fun setResults2(detectionResults: MutableList<Detection>, imageHeight: Int, imageWidth: Int) {
        results = detectionResults
        this.imageHeight = imageHeight
        this.imageWidth = imageWidth
        // The larger ratio makes the image cover the view. Example: a 1080x1920 view and a 480x640
        // image give max(2.25, 3.0) = 3.0.
        scaleFactor = max(width * 1f / imageWidth, height * 1f / imageHeight)
        AppLog.logInfo("OverlayView", "setResults() called with: scaleFactor = $scaleFactor, imageHeight = $imageHeight, imageWidth = $imageWidth")
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        for (result in results) {
            val boundingBox = result.boundingBox

            // Coordinates are only scaled, with no offset, so boxes are placed from the view's
            // top-left corner.
            val top = boundingBox.top * scaleFactor
            val bottom = boundingBox.bottom * scaleFactor
            val left = boundingBox.left * scaleFactor
            val right = boundingBox.right * scaleFactor

            val drawableRect = RectF(left, top, right, bottom)

            // Green when the box stays clear of the image edges, red otherwise
            boxPaint.color = if (boundingBox.left / imageWidth > 0.01 &&
                boundingBox.top / imageHeight > 0.02 &&
                boundingBox.right / imageWidth < 0.99 &&
                boundingBox.bottom / imageHeight < 0.98
            ) {
                R.color.chateau_green
            } else {
                R.color.red_F14444
            }.let { ContextCompat.getColor(context, it) }
            canvas.drawRect(drawableRect, boxPaint)

            val drawableText =
                result.categories[0].c() + " " +
                        String.format("%.2f", result.categories[0].score)
        }
    }
}
