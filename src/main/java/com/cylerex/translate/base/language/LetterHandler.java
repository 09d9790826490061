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
                        // The search skips the recent rows and their title: 3 recent items start
                        // at 4, none at 0. The same index is used both in the list and for
                        // scrolling.
                        int targetStart = dialog.recentList2.size() > 0 ? dialog.recentList2.size() + 1 : dialog.recentList2.size();
                        for (int i = targetStart; i < dialog.displayList2.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.displayList2.get(i)));
                            // Stops at the first item whose sort letter begins with the touched
                            // letter; with no match the list stays put.
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(i);
                                break;
                            }
                        }
                        break;
                    case Source: // 源语言
                    default:
                        if (dialog.displayList == null || dialog.displayList.size() == 0) {
                            return;
                        }
                        int targetStart2 = dialog.recentList.size() > 0 ? dialog.recentList.size() + 1 : dialog.recentList.size();
                        for (int i = targetStart2; i < dialog.displayList.size(); i++) {
                            String sortLet = String.valueOf(dialog.getSortLetter(dialog.displayList.get(i)));
                            if (sortLet.startsWith(letter)) {
                                dialog.scrollToPosition(i);
                                break;
                            }
                        }

                        break;
                }
            }

        }
    }
}
