package com.cylerex.translate.base.language;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import app.util.LanguageItem;

public class LanguageClickListener implements View.OnClickListener {
  public final LanguageItem item;
  public final BaseViewHolder holder;
  public final LanguageAdapter adapter;

  public LanguageClickListener(LanguageAdapter adapter, LanguageItem item, BaseViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    int pos = -1;
    // Ordinal 0 is handled as the source side and 1 as the target. The old selection's position is
    // read before it is replaced, so that row redraws as unselected.
    switch (adapter.tabType.ordinal()) {
      case 0:
        pos = adapter.getData().indexOf(adapter.sourceLang);
        adapter.sourceLang = item;
        adapter.notifyItemChanged(pos);
        break;
      case 1:
        pos = adapter.getData().indexOf(adapter.targetLang);
        adapter.targetLang = item;
        adapter.notifyItemChanged(pos);
        break;
      default:
    }
    if (adapter.listener != null) {
      LanguageChooseTab.CheckSide side = adapter.tabType;
      // The listener must be a TargetLangDialog, or this cast throws.
      TargetLangDialog dialog = (TargetLangDialog) adapter.listener;
      // Store the selection on the side that is being edited
      switch (side.ordinal()) {
        case 0:
          dialog.sourceLang = item;
          break;
        case 1:
          dialog.targetLang = item;
          break;
        default:
      }
      // The search list has its own adapter, so the main adapter's selection is updated too before
      // leaving search mode.
      if (dialog.searchRoot.getVisibility() == View.VISIBLE) {
        switch (side.ordinal()) {
          case 0:
            dialog.adapter.sourceLang = item;
            dialog.languageTab.setSourceText(item.name);
            break;
          case 1:
            dialog.adapter.targetLang = item;
            dialog.languageTab.setTargetText(item.name);
            break;
          default:
        }
        dialog.adapter.notifyDataSetChanged();
        dialog.setSearchMode(false);
        dialog.searchBar.endSearch();
      } else {
        switch (side.ordinal()) {
          case 0:
            dialog.languageTab.setSourceText(item.name);
            break;
          case 1:
            dialog.languageTab.setTargetText(item.name);
            break;
          default:
        }
      }
    }
    // Redraws the clicked row so it shows as selected.
    adapter.notifyItemChanged(holder.getAdapterPosition());
  }
}
