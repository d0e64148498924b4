/*
 * Keeps the code in one hidden EditText and repaints the four boxes from it. Every text change
 * runs showText through a TextWatcher, and so does a change of isPwdVisiable. Tapping the row
 * focuses the EditText and asks for the soft keyboard. Callers read the code through text, replace
 * it with setText and watch it through addTextChangedListener, and all three act on that same
 * EditText.
 */
package com.privolor.game.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of single-character boxes for a lock or captcha code. The code is typed into one hidden
 * EditText; each box shows one character of it, or a dot while [isPwdVisiable] is false. The
 * box that takes the next character has a blue frame.
 */
class CaptchaInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val editText = EditText(context)
    private val boxes = ArrayList<TextView>()

    var isPwdVisiable = true
        set(value) {
            field = value
            showText()
        }

    val text: Editable
        get() = editText.text

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        repeat(BOX_COUNT) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            val size = dp(44f)
            // the boxes share the width, so all four show on a narrow screen too
            addView(box, LayoutParams(0, size, 1f).apply { setMargins(dp(6f), 0, dp(6f), 0) })
            boxes.add(box)
        }
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The LengthFilter stops input at BOX_COUNT characters, so there is never more text than
        // boxes.
        editText.filters = arrayOf(InputFilter.LengthFilter(BOX_COUNT))
        editText.isCursorVisible = false
        // The EditText stays in the layout as a transparent 1x1 child rather than being hidden, so
        // it can still take focus and keyboard input.
        editText.alpha = 0f
        addView(editText, LayoutParams(1, 1))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) = showText()
        })
        setOnClickListener { showKeyboard() }
        showText()
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun setText(text: CharSequence) {
        // This goes through the EditText, so the internal watcher repaints the boxes, and the
        // LengthFilter cuts text longer than four characters.
        editText.setText(text)
    }

    private fun showKeyboard() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showText() {
        val code = editText.text
        // Example with code "12": boxes 0 and 1 show 1 and 2, or dots, and box 2 is empty with the
        // blue frame because its index equals the length. Box 3 is empty with a grey frame. Once
        // all four digits are typed, no index equals the length, so no box is blue.
        boxes.forEachIndexed { index, box ->
            box.text = when {
                index >= code.length -> ""
                isPwdVisiable -> code[index].toString()
                else -> "●"
            }
            box.background = GradientDrawable().apply {
                cornerRadius = dp(6f).toFloat()
                setColor(0xFFFFFFFF.toInt())
                setStroke(dp(2f), if (index == code.length) 0xFF2E7FFF.toInt() else 0xFFBBBBBB.toInt())
            }
        }
    }

    /**
     * Converts dp to pixels and truncates; for example, 44 dp at density 2.0 gives 88 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    companion object {
        private const val BOX_COUNT = 4
    }
}
