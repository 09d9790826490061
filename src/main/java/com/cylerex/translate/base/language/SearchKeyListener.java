/*
 * Makes the back key close an open search panel instead of the dialog.
 */
package com.cylerex.translate.base.language;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements DialogInterface.OnKeyListener {
    private final TargetLangDialog dialog;

    public SearchKeyListener(TargetLangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean isSearchVisible = dialog.searchRoot.getVisibility() == View.VISIBLE;
        // Both presses and releases of back match here.
        if (isSearchVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.setSearchMode(false);
            dialog.searchBar.endSearch();
            return true;
        }
        // When the search panel is hidden, or another key is pressed, the dialog handles the key
        // normally.
        return false;
    }
}
