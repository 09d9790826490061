/*
 * Stand-in for the Transsion widgets library's LetterSelectorLayout (com.transsion.widgetslib),
 * which no registry serves: only the members this app calls. It draws the letters set through its
 * config in a column, marks the selected one, and reports the letter under the finger: message 1 on
 * touch down and 3 on moving to another letter, both with reset so the list jumps at once, and
 * message 2 without reset when the finger lifts.
 */
package com.transsion.widgetslib.view.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterSelectorLayout extends View {

    private LetterSelectorConfig config;

    public LetterSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The two flags of the library's config are not used by this stand-in.
    public LetterSelectorConfig getLetterSelectorConfig(boolean first, boolean second) {
        if (config == null) {
            config = new LetterSelectorConfig();
        }
        return config;
    }

    private float rowHeight() {
        return Math.min((float) getHeight() / Math.max(config.letters.length, 1), config.paint.getTextSize() * 1.6f);
    }

    private float top() {
        return config.verticalCentre ? (getHeight() - rowHeight() * config.letters.length) / 2 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || (config.listener != null && !config.listener.enabledDrawLetters())) {
            return;
        }
        float row = rowHeight();
        for (int i = 0; i < config.letters.length; i++) {
            config.paint.setColor(config.letters[i].equals(config.selected) ? Color.BLUE : Color.GRAY);
            canvas.drawText(config.letters[i], getWidth() / 2f, top() + row * (i + 0.8f), config.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null || config.letters.length == 0 || config.listener == null) {
            return false;
        }
        int index = (int) ((event.getY() - top()) / rowHeight());
        index = Math.max(0, Math.min(config.letters.length - 1, index));
        String letter = config.letters[index];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                config.touched = index;
                config.listener.onTouchLetter(letter, index, 1, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != config.touched) {
                    config.touched = index;
                    config.listener.onTouchLetter(letter, index, 3, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                config.listener.onTouchLetter(letter, index, 2, false);
                break;
            default:
        }
        return true;
    }

    public class LetterSelectorConfig {

        public interface LetterSelectorListener {
            boolean enabledDrawLetters();

            void onTouchLetter(String letter, int index, int msg, boolean reset);
        }

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String[] letters = new String[0];
        String selected;
        boolean verticalCentre;
        int touched = -1;
        LetterSelectorListener listener;

        public void initConfig(Context context) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        public void registerLetterSelectorListener(LetterSelectorListener listener) {
            this.listener = listener;
        }

        public void requestSelectorLayout() {
            requestLayout();
            invalidate();
        }

        public void setSelectorLettersAll(String[] letters) {
            this.letters = letters;
            invalidate();
        }

        public void setVerticalCentre(boolean verticalCentre) {
            this.verticalCentre = verticalCentre;
            invalidate();
        }

        public void setSelectorSelectedLetter(String letter) {
            selected = letter;
            invalidate();
        }
    }
}
