/*
 * Drives a send-code button through a countdown: while the CountDownTimer ticks, the TextView is
 * disabled, grayed and shows the seconds left, and on finish it is re-enabled in green with the
 * 获取验证码 prompt. The caller starts it with start() as with any CountDownTimer.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.privania.shoppingmall.R;

/**
 * 功能:获取短信验证码计时器
 *
 */
public class SMSCodeTimer extends CountDownTimer {
    private TextView codeBtn;

    private int type;

    private Context context;


    public SMSCodeTimer(Context context, long millisInFuture, long countDownInterval,
                         TextView codeBtn,int type) {
        super(millisInFuture, countDownInterval);
        this.codeBtn = codeBtn;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onFinish() {
        setFinishView();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        setTrickView(millisUntilFinished);
    }

    public void setFinishView() {
        codeBtn.setBackgroundColor(context.getResources().getColor(R.color.text_green));
        codeBtn.setTextColor(context.getResources().getColor(R.color.white_bg));
        codeBtn.setText("获取验证码");
        codeBtn.setEnabled(true);
    }

    public void setTrickView(long millisUntilFinished) {
        codeBtn.setEnabled(false);
        codeBtn.setBackgroundColor(context.getResources().getColor(R.color.gray_layer));
        codeBtn.setTextColor(context.getResources().getColor(R.color.white_bg));
        // Integer division floors the seconds, e.g. 59500 ms left shows "59s".
        codeBtn.setText(millisUntilFinished / 1000 + "s");
    }
}
