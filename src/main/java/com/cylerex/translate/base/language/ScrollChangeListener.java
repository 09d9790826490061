package com.cylerex.translate.base.language;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.base.language.LanguageData.LanguageItem;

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
                    recentList = dialog.recentList2;
                    displayList = dialog.displayList2;
                    break;
                case Source: // 源语言
                default:
                    recentList = dialog.recentList;
                    displayList = dialog.displayList;
                    break;
            }
            // Recent items plus one title row when any exist: 3 recent items give 4, none gives 0.
            int recentNum = recentList.size();
            if (recentList.size() > 0) {
                recentNum = recentNum + 1;
            }
            // For example, first visible position 2 with 3 recent items gives display index 6.
            first = first + recentNum;
            String sortLetter = null;
            // An index past the list end throws; the catch below leaves the selected letter
            // unchanged.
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
