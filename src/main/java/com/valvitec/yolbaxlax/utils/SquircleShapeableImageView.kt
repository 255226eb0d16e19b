/*
 * Draws an image view clipped to a rounded rectangle with a grey outline. On each draw, onDraw
 * caps the corner radius at half the shorter side and rebuilds the shared path through
 * buildSquirclePath. It then clips the canvas to that path while the ImageView draws its content,
 * restores the clip and strokes the same path on top.
 */
package com.valvitec.yolbaxlax.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class SquircleShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    // 圆角半径（单位像素）
    private var cornerRadiusPx: Float = 13f * resources.displayMetrics.density
    // 描边
    private var borderWidthPx: Float = 1f * resources.displayMetrics.density
    // color
    private var borderColor: Int = 0xFFD0D0D0.toInt()

    /**
     * Built once at construction, so it takes the width and colour the fields hold at that moment.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidthPx
        color = borderColor
    }

    private val squirclePath = Path()

    override fun onDraw(canvas: Canvas) {
        // 1) 取当前 view 的宽高，无尺寸时直接默认绘制
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas)
            return
        }

        // 2) 构建 squircle 路径
        buildSquirclePath(w, h, cornerRadiusPx.coerceAtMost(min(w, h) / 2f))

        // 3) 保存状态并裁剪
        val save = canvas.save()
        // For example, 13 dp at density 3 is 39 px, and on a 60×60 view the radius is capped to
        // 30, so the corners meet and the sides have no straight part.
        canvas.clipPath(squirclePath)

        // 4) 调用 ImageView 的默认绘制内容（Drawable 或 setImageBitmap 都能绘制）
        super.onDraw(canvas)

        // 5) 恢复（不再裁剪）
        canvas.restoreToCount(save)

        // 6) 绘制描边（可选）
        if (borderWidthPx > 0f) {
            // 描边路径沿 squirclePath 画一层（使用 stroke）
            canvas.drawPath(squirclePath, borderPaint)
        }
    }

    /**
     * Resets the path first so calls don't accumulate, and relies on r being at most half of each
     * side, as onDraw ensures. Each corner is a cubic curve whose two control points sit on the
     * corner itself, which pulls the curve tighter into the corner than a circular arc of radius
     * r.
     */
    private fun buildSquirclePath(w: Float, h: Float, r: Float) {
        // 我们用 4 段贝塞尔近似构造
        // 顺时针生成路径 （从左上角开始）
        squirclePath.reset()

        // 起点：左上角稍微下移
        val x0 = 0f
        val y0 = r

        squirclePath.moveTo(x0, y0)

        // 左上角：两个控制点都落在角点上
        squirclePath.cubicTo(0f, 0f, 0f, 0f, r, 0f)

        // 上边直线
        val topRightX = w - r
        squirclePath.lineTo(topRightX, 0f)

        // 右上角
        squirclePath.cubicTo(w, 0f, w, 0f, w, r)

        // 右边直线
        val rightBottomY = h - r
        squirclePath.lineTo(w, rightBottomY)

        // 右下角
        squirclePath.cubicTo(w, h, w, h, topRightX, h)

        // 底边
        squirclePath.lineTo(r, h)

        // 左下角
        squirclePath.cubicTo(0f, h, 0f, h, 0f, rightBottomY)

        // 回到起点（闭合）
        squirclePath.close()
    }
}
