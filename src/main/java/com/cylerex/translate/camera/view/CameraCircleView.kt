/*
 * Draws a filled circle in the view's colour that shrinks a little while pressed and reports a
 * click when the press ends. onDraw centres the circle in the padded area and computes baseRadius
 * lazily whenever it is zero. radius is the size that actually gets drawn. dispatchTouchEvent
 * shrinks radius on press and sets both values to zero on release or cancel, so the next draw goes
 * back to full size. Clicks go to clickListener instead of View's own click handling.
 */
package com.cylerex.translate.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.photo.translation.R
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility")
class CameraCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Read once from cc_color, with white as the default.
     */
    val color: Int
    val paint: Paint

    var baseRadius = 0f
    var radius = 0f

    var clickListener: OnClickListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CameraCircleView, 0, 0)
        color = a.getColor(R.styleable.CameraCircleView_cc_color, Color.WHITE)
        a.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // Uses the canvas size minus padding, with integer division; for example, a 300×200
            // area gives a centre at (150, 100).
            val width = canvas.width - paddingStart - paddingEnd
            val height = canvas.height - paddingTop - paddingBottom

            val centerX = (paddingStart + width / 2).toFloat()
            val centerY = (paddingTop + height / 2).toFloat()

            if (baseRadius == 0f) {
                // With a 300×200 padded area this is min(150, 100), so the circle's radius is 100.
                baseRadius = min((width / 2), (height / 2)).toFloat()
                radius = baseRadius
            }

            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isClickable) {
                        // A base radius of 100 draws at 92; if no draw has run since the last
                        // reset, both values are 0 and the next onDraw restores full size.
                        radius = baseRadius * 0.92f
                        invalidate()
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_POINTER_UP,
                MotionEvent.ACTION_UP -> {
                    // Resetting both to 0 makes the next onDraw recompute the full size. The click
                    // fires only when the press ends with the last finger up on a clickable view.
                    radius = 0f
                    baseRadius = 0f
                    invalidate()
                    if (event.action == MotionEvent.ACTION_UP && isClickable) clickListener?.onClick(this)
                }
            }
        }
        // The event still goes through normal View dispatch, and that result is what gets
        // returned.
        return super.dispatchTouchEvent(event)
    }

    /**
     * super is not called, so the view is not made clickable here; isClickable has to be enabled
     * elsewhere for the shrink or the click to happen.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
