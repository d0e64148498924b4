/*
 * Reuses the view's own TextPaint for the outline pass, switching its color, style and stroke
 * width. All three are restored before super.onDraw, so the regular pass still fills with the
 * normal text color; without the restore the text itself would also come out as an outline. The
 * outline is skipped while there is no layout yet.
 */
package com.privolor.game.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with a dark outline: the text layout is drawn once as a stroke, then the normal text is
 * drawn over it.
 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val strokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (textLayout != null) {
            val textPaint = paint
            val color = textPaint.color
            val style = textPaint.style
            val width = textPaint.strokeWidth
            textPaint.color = STROKE_COLOR
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            canvas.save()
            // Moves the canvas to where TextView places its layout: past the left compound
            // padding, and down by the top padding plus the gravity offset. save and restore keep
            // this shift out of super.onDraw.
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop + verticalOffset(textLayout.height).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            textPaint.color = color
            textPaint.style = style
            textPaint.strokeWidth = width
        }
        super.onDraw(canvas)
    }

    // Where TextView puts the text inside its box for the vertical gravity.
    private fun verticalOffset(textHeight: Int): Int {
        // Example: a height of 100 px with paddings of 10 and 10 gives a box of 80. A 40 px text
        // then starts at 20 for CENTER_VERTICAL, at 40 for BOTTOM, and at 0 otherwise.
        val box = height - extendedPaddingTop - extendedPaddingBottom
        if (textHeight >= box) return 0
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> box - textHeight
            Gravity.CENTER_VERTICAL -> (box - textHeight) / 2
            else -> 0
        }
    }

    companion object {
        private const val STROKE_COLOR = 0xCC3A2A1A.toInt()
    }
}
