/*
 * Shows a full-screen calendar popup that is fed a map of per-date prices. It acts as the
 * calendar's controller. A single-day pick is formatted as text and sent to the caller's Handler
 * as message 1. Range selection is accepted but ignored, and the close image uses a listener from
 * the caller.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.calendar.DatePickerController;
import com.privania.shoppingmall.calendar.DayPickerView;
import com.privania.shoppingmall.calendar.SimpleMonthAdapter;

import java.util.Map;

public class PickDateWindow extends PopupWindow implements DatePickerController{

    private Context mContext;
    private View mainView;
    private ImageView ivClose;
    private DayPickerView rcvCalendar;
    private Handler handler;

    public PickDateWindow(Activity context, Map<String,String> datePrices, Handler handler, View.OnClickListener listener) {
        super(context);
        this.handler = handler;
        mainView = LayoutInflater.from(context).inflate(R.layout.pick_date_layout, null);
        ivClose = (ImageView) mainView.findViewById(R.id.iv_close);
        rcvCalendar = (DayPickerView) mainView.findViewById(R.id.rcv_calendar);
        rcvCalendar.setDatePrices(datePrices);
        rcvCalendar.setController(this);
        ivClose.setOnClickListener(listener);
        this.setContentView(mainView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getMaxYear() {
        return 2017;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        String pickedDate = "";
        // The month arrives zero-based and is shifted by one. Only the month is zero-padded: month
        // 2 and day 5 give "Y-03-5", and month 10 gives "Y-11-5". The day is never padded.
        int realMonth = month + 1;
        if(realMonth<10){
            pickedDate = year+"-0"+realMonth+"-"+day;
        }else{
            pickedDate = year+"-"+realMonth+"-"+day;
        }
        Message msgToSend = new Message();
        msgToSend.what = 1;
        msgToSend.obj = pickedDate;
        handler.sendMessage(msgToSend);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

}
