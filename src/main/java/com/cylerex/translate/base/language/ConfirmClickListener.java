/*
 * Forwards the dialog's current source and target languages to its selection listener, if one is
 * set, when confirm is clicked.
 */
package com.cylerex.translate.base.language;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    private final TargetLangDialog dialog;

    public ConfirmClickListener(TargetLangDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onLanguageSelected(dialog.sourceLang, dialog.targetLang);
        }
        // Dismisses the sheet even when no listener is set.
        dialog.bottomSheetDialog.dismiss();
    }
}
