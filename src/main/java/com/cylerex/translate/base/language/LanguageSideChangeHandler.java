/*
 * Extends LanguageChooseTab's side listener, declaring onSideChange with a non-null CheckSide.
 */
package com.cylerex.translate.base.language;

import androidx.annotation.NonNull;

/**
 * Receives the side chosen on a LanguageChooseTab.
 */
public interface LanguageSideChangeHandler extends LanguageChooseTab.OnSideChangeListener {
    void onSideChange(@NonNull LanguageChooseTab.CheckSide checkSide);
}
