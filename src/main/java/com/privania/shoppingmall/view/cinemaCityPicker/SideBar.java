/*
 * Draws the index letters in equal-height cells from top to bottom and maps a touch's Y back to a
 * cell by the same division, so drawing and hit-testing agree. choose holds the highlighted cell
 * and also serves as a guard, so the listener fires only when the finger enters a new cell.
 * Lifting the finger or a cancel clears the highlight and hides the dialog.
 */
package com.privania.shoppingmall.view.cinemaCityPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index bar of letters (A-Z and # until setIndexText gives the list's own letters).
 * Touching or sliding over it reports the letter under the finger and shows it in the dialog
 * TextView given by setTextView.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchingLetterChangedListener listener;
    private TextView dialog;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView dialog) {
        this.dialog = dialog;
    }

    public void setIndexText(List<String> indexText) {
        // The caller's list is copied so that later changes to it cannot shift the cells; the
        // highlight is reset because the old index may now point at another letter.
        letters = new ArrayList<>(indexText);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // For example, a height of 540 with 27 letters gives cells 20px tall.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#cc2340") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyph vertically in its cell.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel are handled before any index math, so the highlight is always cleared,
        // even when the finger has left the bar.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialog != null) {
                dialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Guards the division below against a zero height and the lookup against an empty list.
        if (letters.isEmpty() || getHeight() == 0) {
            return true;
        }
        // Y 250 with a height of 540 and 27 letters gives 12.5, truncated to 12, which is "M". A Y
        // slightly above the bar, such as -10, gives -0.5, which truncates toward zero to 0 and
        // still picks the first letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            String letter = letters.get(index);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (dialog != null) {
                dialog.setText(letter);
                dialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Consuming every event keeps the whole gesture on this view.
        return true;
    }
}
