/*
 * Filters the active side's display list into the dialog's search results after every edit. It
 * then refreshes the search adapter and the dialog's search state.
 */
package com.cylerex.translate.base.language;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.util.LanguageItem;

public class SearchTextWatcher implements TextWatcher {
    private final TargetLangDialog dialog;

    public SearchTextWatcher(TargetLangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // A null edit counts as an empty query.
            dialog.searchQuery = s.toString();
        } else {
            dialog.searchQuery = "";
        }
        // The results are cleared first, so an emptied query leaves an empty result list.
        dialog.searchResults.clear();

        // 过滤搜索结果
        if (!TextUtils.isEmpty(dialog.searchQuery)) {
            switch (dialog.currentSide) {
                case Target: // 目标语言
                    for (LanguageItem item : dialog.targetDisplayList) {
                        // The match is a case-insensitive substring test on the name, and rows
                        // with an empty code are skipped. For example, the query "ENG" matches the
                        // name "English". Recent rows are never searched.
                        if (!item.code.isEmpty() && item.name.toLowerCase().contains(dialog.searchQuery.toLowerCase())) {
                            dialog.searchResults.add(item);
                        }
                    }
                    break;
                case Source: // 源语言
                default:
                    for (LanguageItem item : dialog.sourceDisplayList) {
                        if (!item.code.isEmpty() && item.name.toLowerCase().contains(dialog.searchQuery.toLowerCase())) {
                            dialog.searchResults.add(item);
                        }
                    }
                    break;
            }

        }
        // The adapter is told to refresh after the shared results list is rebuilt in place.
        dialog.searchAdapter.notifyDataSetChanged();
        // 更新UI状态
        dialog.refreshSearchState();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
