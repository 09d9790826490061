/*
 * Draws a circular ring of one colour and stroke width, centred in the view's padded area. The
 * colour comes from cr_color and defaults to white. The width comes from cr_width_dp as pixels and
 * falls back to the dp_10 dimension.
 */
package com.cylerex.translate.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.photo.translation.R
import kotlin.math.min

class CircularRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val color: Int
    val strokeWidth: Int
    val paint: Paint

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularRingView, 0, 0)
        color = a.getColor(R.styleable.CircularRingView_cr_color, Color.WHITE)
        strokeWidth = a.getDimensionPixelSize(
            R.styleable.CircularRingView_cr_width_dp,
            context.resources.getDimensionPixelSize(R.dimen.dp_10)
        )
        a.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            val width = canvas.width - paddingStart - paddingEnd
            val height = canvas.height - paddingTop - paddingBottom

            val centerX = (paddingStart + width / 2).toFloat()
            val centerY = (paddingTop + height / 2).toFloat()

            // The stroke is centred on the path, so it reaches half its width on each side. With a
            // 200×200 area and a 10 px stroke, the radius is 90 and the outer edge sits at 95,
            // which leaves 5 px of space inside the bounds.
            val radius = min((width / 2), (height / 2)).toFloat() - strokeWidth

            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = color
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }
}
