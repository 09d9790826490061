package com.cylerex.translate.base.language;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageItem;

import java.util.List;

public class ScrollChangeListener implements View.OnScrollChangeListener {
    private final TargetLangDialog dialog;

    public ScrollChangeListener(TargetLangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        try {
            // loaded is false while a letter jump is pending, so scrolling does not overwrite the
            // touched letter.
            if (!dialog.loaded) {
                return;
            }
            RecyclerView.LayoutManager lm = dialog.langRecyclerView.getLayoutManager();
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int first = llm.findFirstVisibleItemPosition();
            List<LanguageItem> recentList;
            List<LanguageItem> displayList;
            switch (dialog.currentSide) {
                case Target: // 目标语言
                    recentList = dialog.targetRecentList;
                    displayList = dialog.targetDisplayList;
                    break;
                case Source: // 源语言
                default:
                    recentList = dialog.sourceRecentList;
                    displayList = dialog.sourceDisplayList;
                    break;
            }
            // recentList holds the recent title row and items, which the adapter shows first: with
            // 3 recent items and their title, first visible position 6 gives display index 2.
            first = first - recentList.size();
            String sortLetter = null;
            // An index outside the list (such as a row of the recent section) throws; the catch below
            // leaves the selected letter unchanged.
            if (displayList != null && displayList.size() != 0) {
                sortLetter = String.valueOf(dialog.getSortLetter(displayList.get(first)));
            }
            if (null != sortLetter) {
                // 重置选中值
                dialog.letterSelectorConfig.setSelectorSelectedLetter(sortLetter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
