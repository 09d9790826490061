/*
 * Switches the dialog to another language side. It stores the side on the dialog and on both
 * adapters, then rebuilds the main list and the letter index for that side.
 */
package com.cylerex.translate.base.language;

import androidx.annotation.NonNull;

import app.util.LanguageItem;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchHandler implements LanguageSideChangeHandler {
    private final TargetLangDialog dialog;
    public TabSwitchHandler(TargetLangDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onSideChange(@NonNull LanguageChooseTab.CheckSide checkSide) {
        dialog.currentSide = checkSide;
        dialog.adapter.tabType = checkSide;
        dialog.searchAdapter.tabType = checkSide;

        List<LanguageItem> totalList;
        switch (checkSide) {
            case Source: // 源语言
                // A fresh list is built each time, so the side's recent and display lists are
                // never changed by the adapter. Recent rows come first, which is the offset
                // LetterHandler and ScrollChangeListener subtract.
                totalList = new ArrayList<>();
                totalList.addAll(dialog.sourceRecentList);
                totalList.addAll(dialog.sourceDisplayList);
                dialog.adapter.setNewData(totalList);
                // The letter index is built from the display list alone, without the recent rows.
                dialog.updateLetterSelector(dialog.sourceDisplayList);
                break;
            case Target: // 目标语言
                totalList = new ArrayList<>();
                totalList.addAll(dialog.targetRecentList);
                totalList.addAll(dialog.targetDisplayList);
                dialog.adapter.setNewData(totalList);
                dialog.updateLetterSelector(dialog.targetDisplayList);
                break;
        }
    }
}
