/*
 * Draws watermarks onto a mutable copy of a photo and saves it. The builder calls share one canvas
 * over that copy, each placing its mark through place and drawing at once. saveMarkBitMapToLocal
 * must come last: it writes the file, writes the EXIF tags back and recycles the copy, so no mark
 * can be added after it.
 */
package com.ralravo.my_water_camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 给照片加水印（构建者）：在照片的副本上画 view、文字和图片，保存后把原照片的 EXIF 写回，
 * 结果报给 OnImageReslovingListener。
 *
 * Each add/set call draws at once, so text colour, size and paint are set before setMarkText.
 * A position code puts a mark in a corner or at the middle of a side, clockwise from the
 * bottom left: 0 left bottom, 1 left middle, 2 left top, 3 right top, 4 right middle,
 * 5 right bottom; marks keep a margin of 1/50 of the photo width from the edges.
 */
class AddMarkToBitMap(source: Bitmap, config: Bitmap.Config) {

    interface OnImageReslovingListener {
        fun onWaterCameraSuccess(photoPath: String)

        fun onWaterCameraFailed(photoPath: String)
    }

    /**
     * The copy is mutable so the canvas can draw into it; the source bitmap is left as it was.
     */
    private val bitmap: Bitmap = source.copy(config, true)
    private val canvas = Canvas(bitmap)
    private var listener: OnImageReslovingListener? = null
    private var exfiBean: ExfiBean? = null
    private var textColor = Color.WHITE
    private var textSize = 40f
    /**
     * When set, it replaces textColor and textSize for every later text mark.
     */
    private var markPaint: Paint? = null

    fun setOnImageReslovingListener(listener: OnImageReslovingListener?): AddMarkToBitMap {
        this.listener = listener
        return this
    }

    /** The EXIF tags written into the saved file; null keeps the file's own. */
    fun setExfiInfo(exfiBean: ExfiBean?): AddMarkToBitMap {
        this.exfiBean = exfiBean
        return this
    }

    fun setMarkTextColor(color: Int): AddMarkToBitMap {
        textColor = color
        return this
    }

    fun setTextSize(size: Int): AddMarkToBitMap {
        textSize = size.toFloat()
        return this
    }

    /** A paint for the text marks; null uses the text colour and size set here. */
    fun setMarkPaint(paint: Paint?): AddMarkToBitMap {
        markPaint = paint
        return this
    }

    fun addView(view: View, position: Int): AddMarkToBitMap {
        measure(view)
        // Measuring first gives place the size it needs to keep the view inside the margins.
        val (x, y) = place(view.measuredWidth, view.measuredHeight, position)
        drawView(view, x, y)
        return this
    }

    /** Draws each view with its top left corner at the one x to y entry of its map, in pixels. */
    fun addViewList(views: List<View>, positions: List<HashMap<Float, Float>>): AddMarkToBitMap {
        for (i in views.indices) {
            // Only the first entry of each map is used. An empty map throws, and positions needs
            // an entry for every view.
            val point = positions[i].entries.first()
            measure(views[i])
            drawView(views[i], point.key, point.value)
        }
        return this
    }

    fun setMarkText(text: String, position: Int): AddMarkToBitMap {
        // A fresh paint is built per call from the current colour and size, so setters called
        // later don't change marks already drawn.
        val paint = markPaint ?: Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = this@AddMarkToBitMap.textSize
        }
        val metrics = paint.fontMetrics
        // The text is placed as a box as wide as the measured text and as tall as descent minus
        // ascent; ascent is negative.
        val (x, y) = place(paint.measureText(text).toInt(), (metrics.descent - metrics.ascent).toInt(), position)
        // drawText takes a baseline. Subtracting the negative ascent puts the baseline that far
        // below the box's top, so the glyphs start at the box top.
        canvas.drawText(text, x, y - metrics.ascent, paint)
        return this
    }

    fun setMarkText(texts: List<String>, positions: List<Int>): AddMarkToBitMap {
        for (i in texts.indices) {
            // positions is read by the same index, so it must hold an entry for every text.
            setMarkText(texts[i], positions[i])
        }
        return this
    }

    fun setBitMapMark(mark: Bitmap, position: Int): AddMarkToBitMap {
        val (x, y) = place(mark.width, mark.height, position)
        // A null paint draws the mark at its own pixel size without scaling.
        canvas.drawBitmap(mark, x, y, null)
        return this
    }

    fun setBitMapMark(marks: List<Bitmap>, positions: List<Int>): AddMarkToBitMap {
        for (i in marks.indices) {
            setBitMapMark(marks[i], positions[i])
        }
        return this
    }

    /**
     * Saves the marked photo as dir/name (PNG for a .png name, else JPEG at the given quality),
     * writes the EXIF tags set by setExfiInfo into it and reports the path; a failure is
     * reported and thrown.
     */
    @Throws(IOException::class)
    fun saveMarkBitMapToLocal(dir: String, name: String, quality: Int) {
        val file = File(dir, name)
        try {
            // Creates the folder when it is missing, so the stream can open the file.
            file.parentFile?.mkdirs()
            val format = if (name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            // use closes the stream even when compress throws. The quality value is ignored for
            // PNG.
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            // Written after the file is complete, since a Bitmap carries no EXIF of its own.
            exfiBean?.let { ExfiHelper.writeExfiInfo(it, file.path) }
        } catch (e: IOException) {
            listener?.onWaterCameraFailed(file.path)
            throw e
        } finally {
            // The copy is recycled on success and on failure alike, so this builder can't save or
            // draw a second time.
            bitmap.recycle()
        }
        // Reached only when the try block ended without an exception; a failure has already been
        // reported and thrown.
        listener?.onWaterCameraSuccess(file.path)
    }

    private fun measure(view: View) {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        // Laying the detached view out at its measured size gives it the bounds that draw paints
        // into.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun drawView(view: View, x: Float, y: Float) {
        // save and restore undo the translate, so the next mark starts from the canvas origin.
        canvas.save()
        canvas.translate(x, y)
        view.draw(canvas)
        canvas.restore()
    }

    private fun place(width: Int, height: Int, position: Int): Pair<Float, Float> {
        // The margin is 1/50 of the photo width. Example: a 1000 x 800 photo gives a 20 px margin,
        // and a 200 x 50 mark at code 5 lands at (780, 730).
        val margin = bitmap.width / 50f
        val left = margin
        val right = bitmap.width - margin - width
        val top = margin
        val middle = (bitmap.height - height) / 2f
        val bottom = bitmap.height - margin - height
        // Any code outside 1..5, including 0, falls to the left bottom. A mark larger than the
        // photo gets negative coordinates and is clipped.
        return when (position) {
            1 -> Pair(left, middle)
            2 -> Pair(left, top)
            3 -> Pair(right, top)
            4 -> Pair(right, middle)
            5 -> Pair(right, bottom)
            else -> Pair(left, bottom)
        }
    }
}
