/*
 * Feeds touches on the letter index to the dialog's handler as messages.
 */
package com.cylerex.translate.base.language;

import com.transsion.widgetslib.view.letter.LetterSelectorLayout;

public class LetterSelectListener implements LetterSelectorLayout.LetterSelectorConfig.LetterSelectorListener {
    private final TargetLangDialog dialog;

    public LetterSelectListener(TargetLangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean enabledDrawLetters() {
        return true;
    }

    @Override
    public void onTouchLetter(String letter, int index, int msg, boolean reset) {
        // Only codes 1 and 3 with reset both set trigger a jump. The letter is posted as the
        // message object, and loaded is cleared so scroll callbacks do not overwrite the letter
        // during the jump.
        if (reset && (msg == 1 || msg == 3)) {
            dialog.loaded = false;    // reset by LetterHandler when the delayed empty message arrives
            // 滑动到指定位置
            dialog.letterSelectorConfig.setSelectorSelectedLetter(letter);
            dialog.handler.obtainMessage(msg, letter).sendToTarget();
        } else {
            // Any other touch replaces a pending message of the same code with an empty one after
            // 500 ms, which sets loaded again.
            dialog.handler.removeMessages(msg);
            dialog.handler.sendEmptyMessageDelayed(msg, 500L);
        }
    }
}
