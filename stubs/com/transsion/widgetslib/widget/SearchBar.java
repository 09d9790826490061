/*
 * Stand-in for the Transsion widgets library's SearchBar (com.transsion.widgetslib), which no
 * registry serves: only the members this app calls. A bar holding an editable text field as child
 * 0; a search starts when the user focuses or taps the field and ends through endSearch().
 */
package com.transsion.widgetslib.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchBar extends LinearLayout {

    public interface OnStateChangeListener {
        void onSearchStart();

        void onSearchEnd();
    }

    private final EditText editText;
    private OnStateChangeListener stateChangeListener;
    private boolean searching;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar itself takes the window's first focus, so only the user's touch focuses the field.
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startSearch();
            }
        });
        editText.setOnClickListener(v -> startSearch());
    }

    private void startSearch() {
        if (!searching) {
            searching = true;
            if (stateChangeListener != null) {
                stateChangeListener.onSearchStart();
            }
        }
    }

    public void endSearch() {
        editText.setText("");
        requestFocus();
        if (searching) {
            searching = false;
            if (stateChangeListener != null) {
                stateChangeListener.onSearchEnd();
            }
        }
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }
}
