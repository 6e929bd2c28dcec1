package com.privania.shoppingmall.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * DatePickerDialog whose date is read through its own buttons (the caller sets them with
 * setButton and reads getDatePicker()), so closing it does not report a date.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
