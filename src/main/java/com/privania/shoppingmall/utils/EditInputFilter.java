/*
 * Judges each edit by the whole text it would produce, not just the typed characters, so pastes
 * and insertions in the middle are checked as a whole.
 */
package com.privania.shoppingmall.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one decimal point, at most two decimal places.
 */
public class EditInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // The empty string matches, so clearing the field is allowed; "12.34" with a typed 5 gives
        // "12.345", which fails.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // Returning the replaced slice of dest undoes the edit, while returning null accepts
            // it as typed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
