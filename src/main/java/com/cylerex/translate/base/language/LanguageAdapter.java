/*
 * Binds the dialog's language list as two row types: section title rows that only show a name, and
 * language rows whose checkbox marks the language currently chosen for the active side. The chosen
 * languages and the side are public fields read on every bind. TabSwitchHandler and
 * SearchStateListener overwrite them before the list is refreshed, so a refresh reflects whichever
 * side is active. Each language row also gets a LanguageClickListener built from this adapter, the
 * row's item and its holder.
 */
package com.cylerex.translate.base.language;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.photo.translation.R;

import app.util.LanguageItem;

import java.util.List;

public class LanguageAdapter extends BaseMultiItemQuickAdapter<LanguageItem, BaseViewHolder> {

    /**
     * Must be non-null once a language row binds, because its code is read for the checkmark.
     */
    public LanguageItem targetLang;
    public LanguageItem sourceLang;
    public ItemSelectListener listener;
    /**
     * Must be non-null when a language row binds, since switching on a null enum throws.
     */
    public LanguageChooseTab.CheckSide tabType;

    public LanguageAdapter(List<LanguageItem> data, ItemSelectListener listener, LanguageItem sourceLang,
                           LanguageItem targetLang, LanguageChooseTab.CheckSide tabType) {
        super(data);
        // Registers the layouts in the constructor, before any row can bind.
        addItemTypes();
        this.listener = listener;
        this.targetLang = targetLang;
        this.sourceLang = sourceLang;
        this.tabType = tabType;
    }


    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                LanguageItem item = (LanguageItem) buttonView.getTag();
                if (getData() != null) {
                    for (int i = 0; i < getData().size(); i++) {
                        LanguageItem it = getData().get(i);
                        if (it.equals(item)) {
                            break;
                        }
                    }
                }
            }
        }
    };


    public final void addItemTypes() {
        // 1: title row, 2: language row
        addItemType(1, R.layout.camera_item_lang_title);
        addItemType(2, R.layout.camera_item_language);
    }

    @Override
    public void convert(BaseViewHolder helper, LanguageItem item) {

        if (helper.getItemViewType() == 2) {
            helper.addOnClickListener(R.id.root_item);
            View rootView = helper.getView(R.id.root_item);
            CheckBox checkBox = helper.getView(R.id.rb_selected);
            // Holders are recycled, so a new listener is built on every bind to capture the
            // current item and holder.
            rootView.setOnClickListener(new LanguageClickListener(this,item,helper));
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            // Tags are reset on every bind so that recycled views carry the item they now show.
            rootView.setTag(item);
            checkBox.setTag(item);

            helper.setText(R.id.tv_lang_title, item.name);
            switch (this.tabType) {
                case Source:
                    // Matches by code rather than by object, so an item that is a different
                    // instance with the same code is still checked.
                    checkBox.setChecked(item.code.equals(this.sourceLang.code));
                    break;
                case Target:
                    checkBox.setChecked(item.code.equals(this.targetLang.code));
                    break;
            }
        } else if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_lang_title, item.name);
        }

    }


    public interface ItemSelectListener {
    }
}
