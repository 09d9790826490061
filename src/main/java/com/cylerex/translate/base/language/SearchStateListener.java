/*
 * Keeps the search adapter's selection and side in step with the dialog while search runs.
 */
package com.cylerex.translate.base.language;

import com.transsion.widgetslib.widget.SearchBar;

public class SearchStateListener implements SearchBar.OnStateChangeListener {
    private final TargetLangDialog dialog;

    public SearchStateListener(TargetLangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSearchStart() {
        // 设置选择状态
        dialog.searchAdapter.sourceLang = dialog.sourceLang;
        dialog.searchAdapter.targetLang = dialog.targetLang;
        dialog.searchAdapter.tabType = dialog.currentSide;
        // The adapter fields are copied first, so result rows already show the right checkmarks
        // once search mode is on.
        dialog.setSearchMode(true);
    }

    @Override
    public void onSearchEnd() {
        dialog.setSearchMode(false);
    }
}
