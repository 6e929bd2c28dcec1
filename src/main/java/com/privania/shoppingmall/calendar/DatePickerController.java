package com.privania.shoppingmall.calendar;

/**
 * Receives the choices made in a DayPickerView.
 */
public interface DatePickerController {

    /**
     * The calendar shows months from the current one through December of this year.
     */
    int getMaxYear();

    /**
     * A tapped day; month is zero-based.
     */
    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
