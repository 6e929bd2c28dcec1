/*
 * Shows a password as a row of six cells while the characters themselves live in a hidden
 * one-pixel EditText. Each edit to that input, whether typed, set by setPassword or cleared, runs
 * refreshCells and then the listener, so the cells and callbacks follow its text. Tapping the row
 * or requesting focus sends focus to the hidden input and brings up the keyboard, unless
 * missInputViewGetFocus has made it unfocusable; after that, text can still come in through
 * setPassword. passwordVisible is the only display state kept here, and it decides whether the
 * cells show characters or the mask.
 */
package com.privania.shoppingmall.view.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of six password cells fed by a hidden EditText. Every change is reported through
 * OnPasswordChangedListener.onTextChanged, and onInputFinish follows once all cells are filled.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private static final String MASK = "\u25CF";

    private final EditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;
    private boolean passwordVisible = false;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.parseColor("#cccccc"));
        setBackgroundDrawable(border);

        // The input is one pixel wide, with transparent text and no cursor, so it still takes keys
        // while only the cells show what was typed; the length filter stops it at six characters.
        inputView = new EditText(context);
        inputView.setBackgroundDrawable(null);
        inputView.setCursorVisible(false);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        // 44 dp is converted to px for this screen's density; the weight of 1 on each cell splits
        // the width left beside the 1px input evenly among the six cells.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(18);
            GradientDrawable cellBorder = new GradientDrawable();
            cellBorder.setStroke(1, Color.parseColor("#cccccc"));
            cell.setBackgroundDrawable(cellBorder);
            addView(cell, new LayoutParams(0, cellHeight, 1));
            cells[i] = cell;
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are refreshed before the listener runs, so a listener that reads the cells
                // sees them up to date. onInputFinish fires each time the text reaches six
                // characters, also when setPassword puts it there; clearing the text calls
                // onTextChanged with "".
                refreshCells();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After missInputViewGetFocus the input is no longer focusable, so a tap neither
                // focuses it nor opens the keyboard.
                if (inputView.isFocusable()) {
                    inputView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void refreshCells() {
        String psw = inputView.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Cell i shows the i-th character, or the mask, while i is inside the text and is
            // blank after it; e.g. "123" while hidden gives three masks followed by three empty
            // cells.
            cells[i].setText(i < psw.length() ? (passwordVisible ? String.valueOf(psw.charAt(i)) : MASK) : "");
        }
    }

    /** Focus requests go to the hidden input, which takes the keys. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (inputView.isFocusable()) {
            return inputView.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /** Keeps the hidden input (and so the system keyboard) from taking focus; an own key pad then feeds setPassword. */
    public void missInputViewGetFocus() {
        inputView.setFocusable(false);
        inputView.setFocusableInTouchMode(false);
    }

    @Override
    public void setPassword(String psw) {
        if (psw == null) {
            psw = "";
        }
        // e.g. "1234567" becomes "123456"; setting six characters then fires onInputFinish through
        // the watcher.
        if (psw.length() > PASSWORD_LENGTH) {
            psw = psw.substring(0, PASSWORD_LENGTH);
        }
        inputView.setText(psw);
    }

    @Override
    public void setPasswordType(PasswordType type) {
        int inputType;
        switch (type) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // Any type not listed above gets numeric password input, the same type the constructor
            // sets.
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Only the cells change; the hidden input keeps its transparent text either way.
        passwordVisible = visible;
        refreshCells();
    }

    @Override
    public void clearPassword() {
        inputView.setText("");
    }

    @Override
    public String getPassWord() {
        // The hidden input's raw text, at most six characters and never masked.
        return inputView.getText().toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
