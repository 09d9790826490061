/*
 * Shows each OCR source block beside its translation in a bottom sheet, and copies translations to
 * the clipboard. The result is kept in the fragment arguments, and the completeResult getter reads
 * it back from there, so it survives the fragment being recreated. onCreateDialog inflates the
 * sheet, attaches ResultAdapter and wires the copy-all button. A long press on a row copies only
 * that row's translation. Dismissal is passed on to the optional listener.
 */
package app.ocrresult

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.util.ClipboardUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.photo.translation.R
import com.cylerex.translate.ocr.datasource.CompleteResult

class ResultBottomSheet(
    completeResult: CompleteResult?, val dismissListener: DismissListener?
) : BottomSheetDialogFragment() {

    // The fragment manager recreates the sheet through this constructor; the result comes back from
    // the arguments that the first instance stored.
    constructor() : this(null, null)

    init {
        // The "result" key must match the one the getter reads; arguments are only set when a
        // result is passed in.
        if (completeResult != null) arguments = Bundle().apply { putSerializable("result", completeResult) }
    }

    /**
     * requireArguments throws if no arguments were ever set, and each read deserializes the bundle
     * entry again.
     */
    val completeResult: CompleteResult
        get() = requireArguments().getSerializable("result") as CompleteResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.AppBottomSheet
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A sheet rebuilt through the no-arg constructor has a null listener, so only the first
        // instance notifies.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetView = View.inflate(context, R.layout.custom_bottom_sheet_dialog, null)
        dialog.setContentView(bottomSheetView)
        val recyclerView: RecyclerView = bottomSheetView.findViewById(R.id.list)
        recyclerView.adapter = ResultAdapter(completeResult)
        bottomSheetView.findViewById<View>(R.id.copy).setOnClickListener { v: View ->
            val all = StringBuilder()
            // Each text is followed by a newline, so ["a", "b"] copies "a\nb\n"; if any part is
            // null an empty string is copied and the toast still shows.
            completeResult.transResponse?.result?.texts?.forEach {
                all.append(it).append("\n")
            }
            context?.let { ClipboardUtil.copyText(it, "result", all.toString()) }
            Toast.makeText(context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT).show()
            dismiss()
        }

        return dialog
    }

    interface DismissListener {
        fun onDismiss(dialog: DialogInterface)
    }

    inner class ResultAdapter(val completeResult: CompleteResult) :
        RecyclerView.Adapter<ResultViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultBottomSheet.ResultViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.camera_language_item, parent, false)
            return ResultViewHolder(view)
        }

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            // Rows pair by index, so texts must hold an entry for every OCR block; any null along
            // either chain throws.
            holder.sourceText.text = completeResult.ocrResult!!.blocks[position].text
            holder.transText.text = completeResult.transResponse!!.result!!.texts!![position]
            holder.itemView.setOnLongClickListener { copyItem(holder, this@ResultBottomSheet) }
        }

        private fun copyItem(holder: ResultViewHolder, bottomSheet: ResultBottomSheet): Boolean {
            try {
                bottomSheet.context?.let { ClipboardUtil.copyText(it, "item", holder.transText.text.toString()) }
                Toast.makeText(bottomSheet.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning true consumes the long press even when copying failed.
            return true
        }

        override fun getItemCount(): Int {
            // The row count comes from the OCR blocks, not from the translated texts.
            return completeResult.ocrResult!!.blocks.size
        }
    }

    inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sourceText: TextView
        val transText: TextView

        init {
            sourceText = itemView.findViewById(R.id.source_text)
            transText = itemView.findViewById(R.id.trans_text)
        }
    }
}
