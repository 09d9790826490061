/*
 * Shows a two-part tab where the user chooses between a source side and a target side. The layout
 * is inflated in init, the source side starts out highlighted, and both halves listen for taps. A
 * tap highlights the tapped half through setCheckSide and then passes the chosen side to the
 * stored listener, which is cast to LanguageSideChangeHandler. Callers fill in the two labels with
 * setSourceText and setTargetText. Calling setCheckSide directly changes only the highlight and
 * never notifies the listener.
 */
package com.cylerex.translate.base.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.photo.translation.R
import databinding.LanguageChooseTabBinding

class LanguageChooseTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * Set once in init with attachToParent true, so the inflated halves become children of this
     * RelativeLayout.
     */
    var binding: LanguageChooseTabBinding

    var sideChangeListener : OnSideChangeListener? = null

    /**
     * Source stands for the left half and Target for the right half, in both onClick and
     * setCheckSide.
     */
    enum class CheckSide {
        Source,Target
    }

    init {
        binding = LanguageChooseTabBinding.inflate(LayoutInflater.from(context),this,true)

        // The initial highlight is set before any click listener is attached, so it triggers no
        // callback.
        setCheckSide(CheckSide.Source)
        binding.leftSide.setOnClickListener(this)
        binding.rightSide.setOnClickListener(this)
    }

    /**
     * The highlight changes before the listener runs, so the listener sees the tapped half already
     * selected; taps on any other id do nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.left_side) {
            val checkSide = CheckSide.Source
            setCheckSide(checkSide)
            // the registered listener is always a LanguageSideChangeHandler
            (sideChangeListener as LanguageSideChangeHandler?)?.onSideChange(checkSide)
        } else if (view.id == R.id.right_side) {
            val checkSide = CheckSide.Target
            setCheckSide(checkSide)
            (sideChangeListener as LanguageSideChangeHandler?)?.onSideChange(checkSide)
        }
    }

    fun setOnSideChangeListener(listener: OnSideChangeListener) {
        sideChangeListener = listener
    }

    fun setSourceText(text: String) {
        binding.sourceText.text = text
    }

    fun setTargetText(text: String) {
        binding.targetText.text = text
    }

    /**
     * Each branch sets both backgrounds and all four text colours, so switching sides leaves no
     * colour from the earlier choice; colours are looked up again on every call.
     */
    fun setCheckSide(checkSide: CheckSide) {
        when (checkSide) {
            CheckSide.Source -> {
                binding.leftSide.setBackgroundResource(R.drawable.check_side_left_background)

                val checkColor: Int =
                    ContextCompat.getColor(context, R.color.mol_camera_language_dialg_tab_selected)
                val uncheckColor: Int =
                    ContextCompat.getColor(context, R.color.mol_camera_language_dialg_tab_normal)

                binding.sourceLabel.setTextColor(checkColor)
                binding.sourceText.setTextColor(checkColor)
                binding.rightSide.setBackgroundResource(R.drawable.uncheck_side_right_background)
                binding.targetText.setTextColor(uncheckColor)
                binding.targetLabel.setTextColor(uncheckColor)
            }
            CheckSide.Target -> {
                binding.rightSide.setBackgroundResource(R.drawable.check_side_right_background)
                val checkColor: Int =
                    ContextCompat.getColor(context, R.color.mol_camera_language_dialg_tab_selected)
                val uncheckColor: Int =
                    ContextCompat.getColor(context, R.color.mol_camera_language_dialg_tab_normal)
                binding.targetLabel.setTextColor(checkColor)
                binding.targetText.setTextColor(checkColor)
                binding.leftSide.setBackgroundResource(R.drawable.uncheck_side_left_background)
                binding.sourceText.setTextColor(uncheckColor)
                binding.sourceLabel.setTextColor(uncheckColor)
            }
        }
    }

    /**
     * Declares no methods, so the callback only works through the cast in onClick; a listener of
     * another type makes that cast throw, and a null one is skipped.
     */
    interface OnSideChangeListener {
    }
}
