/*
 * Handles a tap on a language row by recording the tapped item as the selection for the side
 * (source or target) the adapter shows, redrawing the old and new rows, and pushing the choice
 * into the owning TargetLangDialog. While the dialog's search panel is visible, it also passes the
 * choice to the dialog's main adapter and closes search mode.
 */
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
    // The old selection's position is read before it is replaced, so that row redraws as
    // unselected.
    switch (adapter.tabType) {
      case Source:
        pos = adapter.getData().indexOf(adapter.sourceLang);
        adapter.sourceLang = item;
        adapter.notifyItemChanged(pos);
        break;
      case Target:
        pos = adapter.getData().indexOf(adapter.targetLang);
        adapter.targetLang = item;
        adapter.notifyItemChanged(pos);
        break;
      default:
    }
    if (adapter.listener != null) {
      LanguageChooseTab.CheckSide side = adapter.tabType;
      // The adapter's listener must be a TargetLangDialog; any other listener type makes this cast
      // throw ClassCastException.
      TargetLangDialog dialog = (TargetLangDialog) adapter.listener;
      // Store the selection on the side that is being edited
      switch (side) {
        case Source:
          dialog.sourceLang = item;
          break;
        case Target:
          dialog.targetLang = item;
          break;
        default:
      }
      // Here dialog.adapter is the main list, which need not be the adapter owning this row; it
      // gets the selection and a full redraw, then search mode closes, which also clears the
      // stored query.
      if (dialog.searchRoot.getVisibility() == View.VISIBLE) {
        switch (side) {
          case Source:
            dialog.adapter.sourceLang = item;
            dialog.languageTab.setSourceText(item.name);
            break;
          case Target:
            dialog.adapter.targetLang = item;
            dialog.languageTab.setTargetText(item.name);
            break;
          default:
        }
        dialog.adapter.notifyDataSetChanged();
        dialog.setSearchMode(false);
        dialog.searchBar.endSearch();
      } else {
        switch (side) {
          case Source:
            dialog.languageTab.setSourceText(item.name);
            break;
          case Target:
            dialog.languageTab.setTargetText(item.name);
            break;
          default:
        }
      }
    }
    // Uses the holder's current adapter position rather than one captured at bind time, since rows
    // may have moved since binding.
    adapter.notifyItemChanged(holder.getAdapterPosition());
  }
}
