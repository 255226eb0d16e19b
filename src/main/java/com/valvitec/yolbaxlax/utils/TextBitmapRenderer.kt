/*
 * Turns a text label into a bitmap wrapped as an AMap BitmapDescriptor. render breaks the text
 * after its third word and colours the two paints. It lays the text out centred at a fixed width,
 * reuses or recreates the bitmap at the layout's size, then draws the stroke and the fill line by
 * line. The paints, bitmap and canvas are shared and changed by every call.
 */
package com.valvitec.yolbaxlax.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.valvitec.yolbaxlax.R

class TextBitmapRenderer(private val context: Context) {
    /**
     * Text size is in sp, so it follows the user's font scale; strokePaint copies this paint at
     * construction and so shares its size and typeface.
     */
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = spToPx(12f)
        typeface = context.resources.getFont(R.font.ug_ekran)
    }

    private val strokePaint: TextPaint = TextPaint(textPaint).apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2f)
        color = Color.WHITE
    }

    /**
     * Kept between calls and reused while the layout size stays the same; only render creates or
     * recycles it.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var staticLayout: StaticLayout? = null

    /**
     * 把给定文字渲染为 BitmapDescriptor
     */
    fun render(
        text: String,
        textColor: Int,
        strokeColor: Int = Color.WHITE
    ): BitmapDescriptor {
        val processedText = preprocessText(text)

        textPaint.color = textColor
        strokePaint.color = strokeColor

        // The layout width is this fixed maximum, so every bitmap is 140 dp wide (280 px at
        // density 2) and only its height follows the line count.
        val maxWidthPx = dpToPx(140f).toInt()
        val layout = buildStaticLayout(processedText, maxWidthPx)
        staticLayout = layout

        val w = layout.width
        val h = layout.height

        val currentBitmap = bitmap
        if (currentBitmap == null || currentBitmap.width != w || currentBitmap.height != h) {
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
        } else {
            // A reused bitmap still holds the previous label, so it is cleared to fully
            // transparent before drawing.
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }

        canvas?.let { drawTextWithStroke(it, layout) }
        return BitmapDescriptorFactory.fromBitmap(bitmap!!)
    }

    /** 构建 StaticLayout */
    private fun buildStaticLayout(text: String, width: Int): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .build()
    }

    /** 绘制文字描边与填充 */
    private fun drawTextWithStroke(canvas: Canvas, layout: StaticLayout) {
        // 描边
        val saveStroke = canvas.save()
        // The stroke is drawn first so the fill is painted over it, leaving only the outer part of
        // the 2 dp stroke visible as an outline.
        try {
            draw(layout, canvas, strokePaint)
        } finally {
            canvas.restoreToCount(saveStroke)
        }

        // 填充
        val saveFill = canvas.save()
        try {
            draw(layout, canvas, textPaint)
        } finally {
            canvas.restoreToCount(saveFill)
        }
    }

    private fun draw(layout: StaticLayout, canvas: Canvas, paint: Paint) {
        val save = canvas.save()
        try {
            // 逐行绘制，保证居中
            for (i in 0 until layout.lineCount) {
                val lineStart = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                val lineText = layout.text.subSequence(lineStart, lineEnd).toString()
                // With centre alignment, getLineLeft gives each line's left edge already offset to
                // centre it in the layout width.
                val x = layout.getLineLeft(i)
                val y = layout.getLineBaseline(i).toFloat()
                canvas.drawText(lineText, x, y, paint)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /** 如果文字超过 3 个词，则在第 3 个后换行 */
    private fun preprocessText(text: String): String {
        // Splits on single spaces, so runs of spaces count as empty words; e.g. "a b c d e"
        // becomes "a b c\nd e", while empty or three-word text is returned unchanged.
        val words = text.split(" ")
        return if (words.size > 3) {
            words.take(3).joinToString(" ") + "\n" + words.drop(3).joinToString(" ")
        } else {
            text
        }
    }

    /** 单位换算 */
    private fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
