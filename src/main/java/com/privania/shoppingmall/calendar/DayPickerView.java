package com.privania.shoppingmall.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.Map;

/**
 * Vertical list of months (SimpleMonthAdapter) showing the price of each priced date; tapping a
 * priced date reports it to the DatePickerController.
 */
public class DayPickerView extends RecyclerView {

    private DatePickerController mController;
    private Map<String, String> mDatePrices;
    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setController(DatePickerController controller) {
        mController = controller;
        mAdapter = new SimpleMonthAdapter(getContext(), controller, mDatePrices);
        setAdapter(mAdapter);
    }

    /**
     * Prices keyed by date as the controller writes it back: year, zero-padded month, day
     * ("2017-03-5").
     */
    public void setDatePrices(Map<String, String> datePrice) {
        mDatePrices = datePrice;
        if (mAdapter != null) {
            setController(mController);
        }
    }
}
