/*
 * Runs the dialog's letter-index commands on the given looper. A message with no object sets the
 * dialog's loaded flag again, which lets scroll events update the selected letter. A message
 * carrying "♡" scrolls to the top. Any other letter scrolls to the first row of the active side's
 * display list whose sort letter starts with it. LetterSelectListener posts both kinds of message.
 */
package com.cylerex.translate.base.language;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class LetterHandler extends Handler {

    private final TargetLangDialog dialog;

    public LetterHandler(TargetLangDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.obj == null) {
            dialog.loaded = true;
        } else {

            String letter = (String) msg.obj;
            // The heart check ignores case, but the letter match below uses a case-sensitive
            // startsWith.
            if (letter.equalsIgnoreCase("♡")) {
                dialog.scrollToPosition(0);
            } else {
                // Any side other than Target falls through to the source lists.
                switch (dialog.currentSide) {
                    case Target: // 目标语言
                        if (dialog.targetDisplayList == null || dialog.targetDisplayList.size() == 0) {
                            return;
                        }
                        // The adapter shows the recent section (title row and items) first, so
                        // display index i is adapter position targetRecentList.size() + i.
                        for (int i = 0; i < dialog.targetDisplayList.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.targetDisplayList.get(i)));
                            // Stops at the first match. If no row starts with the letter, nothing
                            // scrolls.
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(dialog.targetRecentList.size() + i);
                                break;
                            }
                        }
                        break;
                    case Source: // 源语言
                    default:
                        if (dialog.sourceDisplayList == null || dialog.sourceDisplayList.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < dialog.sourceDisplayList.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.sourceDisplayList.get(i)));
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(dialog.sourceRecentList.size() + i);
                                break;
                            }
                        }

                        break;
                }
            }

        }
    }
}
