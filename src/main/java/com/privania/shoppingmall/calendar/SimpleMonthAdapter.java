/*
 * Builds a scrolling calendar with one row per month, each row laid out in code as a title, a
 * weekday header and week rows of seven cells. Months are stored as one packed number, year*12
 * plus the zero-based month, so the constructor can find the range with min and max and
 * onBindViewHolder can decode any position with / and %. Day cells read their price from the
 * shared map through dateKey. A tap on a priced day stores it as the selection, rebinds every
 * month to move the highlight, then reports the day to the controller.
 */
package com.privania.shoppingmall.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * One row per month, from the current month (or the first priced month, if earlier) through
 * December of the controller's max year (or of the last priced year, if later). Each day shows its
 * price (hundredths, shown as yuan); only priced days can be tapped.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> {

    /**
     * Column order must match offset in onBindViewHolder, which counts leading blanks with
     * Calendar.SUNDAY as column 0.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context mContext;
    private final DatePickerController mController;
    private final Map<String, String> mDatePrices;
    /**
     * Holds the single tapped day and lives only as long as this adapter, so a new adapter starts
     * with nothing highlighted.
     */
    private final SelectedDays<CalendarDay> mSelectedDays = new SelectedDays<>();
    /**
     * Packed months, e.g. March 2017 is 2017*12+2 = 24206.
     */
    private final int mFirstMonth;
    private final int mLastMonth;
    private final DecimalFormat df = new DecimalFormat("0.00");

    public SimpleMonthAdapter(Context context, DatePickerController controller, Map<String, String> datePrices) {
        mContext = context;
        mController = controller;
        mDatePrices = datePrices;
        Calendar now = Calendar.getInstance();
        // The range starts at the current month and ends at December of getMaxYear; price keys
        // below can only widen it.
        int first = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        int last = controller.getMaxYear() * 12 + 11;
        if (datePrices != null) {
            for (String key : datePrices.keySet()) {
                String[] parts = key == null ? new String[0] : key.split("-");
                if (parts.length < 2) continue;
                try {
                    // Only the first two parts of a key count here, so "2017-03-5" gives
                    // 2017*12+3-1 = 24206. A null key, a key with fewer than two parts or a key
                    // with non-numeric parts is skipped.
                    int month = Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim()) - 1;
                    first = Math.min(first, month);
                    // Stretches the end to December of that key's year, e.g. 24206/12*12+11 =
                    // 24215.
                    last = Math.max(last, month / 12 * 12 + 11);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        mFirstMonth = first;
        // The max keeps at least one row when getMaxYear is before the current year, e.g. first
        // 24206 and last 2016*12+11 = 24203 gives one row for March 2017.
        mLastMonth = Math.max(first, last);
    }

    /**
     * The key the controller builds from a picked day: month zero-padded, day not.
     */
    static String dateKey(int year, int month, int day) {
        int realMonth = month + 1;
        return year + (realMonth < 10 ? "-0" : "-") + realMonth + "-" + day;
    }

    @Override
    public int getItemCount() {
        // Both ends are inclusive, e.g. March through December 2017 is 24215 - 24206 + 1 = 10
        // rows.
        return mLastMonth - mFirstMonth + 1;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout monthView = new LinearLayout(mContext);
        monthView.setOrientation(LinearLayout.VERTICAL);
        monthView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthViewHolder(monthView);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        // Position 1 after a start of 24206 gives 24207, which is year 2017 and zero-based month
        // 3, titled April.
        int year = (mFirstMonth + position) / 12;
        int month = (mFirstMonth + position) % 12;
        LinearLayout monthView = holder.monthView;
        // Holders are recycled, so the previous month's views must go before this one is built, or
        // rows would pile up.
        monthView.removeAllViews();

        TextView title = new TextView(mContext);
        title.setText(year + "年" + (month + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(10), 0, dp(10));
        monthView.addView(title);

        LinearLayout row = newRow();
        for (String weekDay : WEEK_DAYS) {
            row.addView(newCell(weekDay, Color.GRAY), cellParams());
        }
        monthView.addView(row);

        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day and every other field, so the date is exactly day 1
        // of this month.
        calendar.clear();
        calendar.set(year, month, 1);
        // A month whose first day has DAY_OF_WEEK 4 (Wednesday) gets 3 blank cells before day 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = newRow();
        for (int i = 0; i < offset; i++) {
            row.addView(newCell("", Color.GRAY), cellParams());
        }
        for (int day = 1; day <= days; day++) {
            // A full row is added and a new one started before the next day is placed; the last,
            // partly filled row is added after the loop.
            if (row.getChildCount() == 7) {
                monthView.addView(row);
                row = newRow();
            }
            row.addView(newDayCell(year, month, day), cellParams());
        }
        // Pads the last week with blanks so its cells keep the same one-seventh widths as the rows
        // above.
        while (row.getChildCount() < 7) {
            row.addView(newCell("", Color.GRAY), cellParams());
        }
        monthView.addView(row);
    }

    private View newDayCell(final int year, final int month, final int day) {
        // Lookup uses dateKey's form, so a key written another way, such as "2017-3-5", can widen
        // the range but gets no price shown.
        String price = mDatePrices == null ? null : mDatePrices.get(dateKey(year, month, day));
        if (price == null) {
            // Unpriced days are grey and get no click listener.
            return newCell(String.valueOf(day), Color.LTGRAY);
        }
        TextView cell = newCell(day + "\n￥" + formatPrice(price), Color.BLACK);
        CalendarDay selected = mSelectedDays.getFirst();
        if (selected != null && selected.year == year && selected.month == month && selected.day == day) {
            cell.setBackgroundColor(0xFFFFD8C8);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedDays.setFirst(new CalendarDay(year, month, day));
                // Rebinds every month so the old highlight clears and the new one shows.
                notifyDataSetChanged();
                mController.onDayOfMonthSelected(year, month, day);
            }
        });
        return cell;
    }

    private String formatPrice(String price) {
        try {
            // Prices are in hundredths: "18000" shows as 180.00; a value that does not parse is
            // shown unchanged.
            return df.format(Double.parseDouble(price) / 100);
        } catch (NumberFormatException e) {
            return price;
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBaselineAligned(false); // a priced day's two lines sit inside its row, not below it
        return row;
    }

    private TextView newCell(String text, int color) {
        TextView cell = new TextView(mContext);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(12); // a seventh of the width holds "￥180.00" on one line
        cell.setMinHeight(dp(44));
        return cell;
    }

    private LinearLayout.LayoutParams cellParams() {
        // A zero width with weight 1 makes the seven cells split the row width equally.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private int dp(int value) {
        // Truncates toward zero, e.g. 10 at density 2.75 gives 27.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout monthView;

        MonthViewHolder(LinearLayout itemView) {
            super(itemView);
            monthView = itemView;
        }
    }

    /**
     * Chosen days; a tap sets the first.
     */
    public static class SelectedDays<K> {
        private K first;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }
    }

    /**
     * A day of the calendar; month is zero-based.
     */
    public static class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
