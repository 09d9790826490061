package com.cylerex.translate.base.language;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Runs on the looper passed in, so list scrolling happens on that thread.
 */
public class LetterHandler extends Handler {

    private final TargetLangDialog dialog;

    public LetterHandler(TargetLangDialog dialog, Looper mainLooper) {
        super(mainLooper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // A message without obj is the delayed end-of-touch signal; it turns scroll-driven letter
        // updates back on.
        if (msg.obj == null) {
            dialog.loaded = true;
        } else {

            String letter = (String) msg.obj;
            // This letter jumps to the top, where the recent items are.
            if (letter.equalsIgnoreCase("♡")) {
                dialog.scrollToPosition(0);
            } else {
                switch (dialog.currentSide) {
                    case Target: // 目标语言
                        if (dialog.displayList2 == null || dialog.displayList2.size() == 0) {
                            return;
                        }
                        // The adapter shows the recent section (title row and items) first, so
                        // display index i is adapter position recentList2.size() + i.
                        for (int i = 0; i < dialog.displayList2.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.displayList2.get(i)));
                            // Stops at the first item whose sort letter begins with the touched
                            // letter; with no match the list stays put.
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(dialog.recentList2.size() + i);
                                break;
                            }
                        }
                        break;
                    case Source: // 源语言
                    default:
                        if (dialog.displayList == null || dialog.displayList.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < dialog.displayList.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.displayList.get(i)));
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(dialog.recentList.size() + i);
                                break;
                            }
                        }

                        break;
                }
            }

        }
    }
}
