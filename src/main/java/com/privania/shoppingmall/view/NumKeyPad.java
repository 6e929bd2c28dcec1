/*
 * Builds a numeric keypad by inflating a button layout into this LinearLayout and sending every
 * button click through one onClick switch. Typed digits collect in a StringBuffer capped at
 * maxLength, and each change is reported to the NumKeyPadClickListener with the inflated view and
 * the live buffer, not a copy. The listener must be set before any key is used, since the edit
 * methods call it directly.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;

/**
 * 数字键盘控件
 */
public class NumKeyPad extends LinearLayout implements View.OnClickListener{

    private StringBuffer sb_PwdNum;
    private Context mContext;
    private View mView;

    private Button btn_num_one,btn_num_two,btn_num_three,btn_num_fore;
    private Button btn_num_five,btn_num_six,btn_num_seven,btn_num_eight;
    private Button btn_num_nine,btn_num_zero,btn_del,btn_ok;
    private NumKeyPadClickListener numKeyPadClickListener = null;
    /**
     * Upper bound on the buffer length; once six digits are held, InputNumber drops further digits
     * with no listener call.
     */
    private int maxLength = 6;

    public NumKeyPad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getView(context);
    }

    public NumKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView(context);
    }

    public NumKeyPad(Context context) {
        super(context);
        getView(context);
    }

    @Override
    public void onClick(View v) {
        // Digit ids pass their face value, so keypad_btn_fore enters 4.
        switch (v.getId()){
            case R.id.keypad_btn_one:
                InputNumber(1);
                break;
            case R.id.keypad_btn_two:
                InputNumber(2);
                break;
            case R.id.keypad_btn_three:
                InputNumber(3);
                break;
            case R.id.keypad_btn_fore:
                InputNumber(4);
                break;
            case R.id.keypad_btn_five:
                InputNumber(5);
                break;
            case R.id.keypad_btn_six:
                InputNumber(6);
                break;
            case R.id.keypad_btn_seven:
                InputNumber(7);
                break;
            case R.id.keypad_btn_eight:
                InputNumber(8);
                break;
            case R.id.keypad_btn_nine:
                InputNumber(9);
                break;
            case R.id.keypad_btn_zero:
                InputNumber(0);
                break;
            case R.id.keypad_btn_del:
                ClearNumber();
                break;
            case R.id.keypad_btn_ok:
                DelNumber();
                break;
        }
    }

    private void InputNumber(int Num) {  //输入数字
        // Example: with "12345" held, pressing 6 gives "123456" and notifies; a following 7
        // returns here and the buffer stays six long.
        if(sb_PwdNum.length() >= maxLength){
            return;
        }
        sb_PwdNum.append(Num);
        numKeyPadClickListener.InputPwd(mView,sb_PwdNum);
    }

    private void ClearNumber() {     //清空数字
        // An empty buffer returns early, so clearing twice fires ClearPwd only once.
        if(sb_PwdNum.length() <= 0) {
            return;
        }
        sb_PwdNum.delete(0,sb_PwdNum.length());
        numKeyPadClickListener.ClearPwd(mView,sb_PwdNum);
    }

    private void DelNumber() {      //删除末尾的字符
        // Nothing is removed from an empty buffer and DeletePwd is not called; otherwise only the
        // last digit goes, so "123" becomes "12".
        if(sb_PwdNum.length() <= 0) {
            return;
        }
        sb_PwdNum.deleteCharAt(sb_PwdNum.length()-1);
        numKeyPadClickListener.DeletePwd(mView,sb_PwdNum);
    }

    /**
     * Resets through ClearNumber, so the listener hears about it only when digits were present.
     */
    public void formatNumber(){
        ClearNumber();
    }

    private void getView(Context context){
        mContext = context;
        sb_PwdNum = new StringBuffer();
        mView = LayoutInflater.from(context).inflate(R.layout.view_kaypad,null);
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT params
        // are set by hand before addView to make the pad fill this layout.
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(mParams);
        addView(mView);

        btn_num_one = (Button) mView.findViewById(R.id.keypad_btn_one);
        btn_num_two = (Button) mView.findViewById(R.id.keypad_btn_two);
        btn_num_three = (Button) mView.findViewById(R.id.keypad_btn_three);
        btn_num_fore = (Button) mView.findViewById(R.id.keypad_btn_fore);
        btn_num_five = (Button) mView.findViewById(R.id.keypad_btn_five);
        btn_num_six = (Button) mView.findViewById(R.id.keypad_btn_six);
        btn_num_seven = (Button) mView.findViewById(R.id.keypad_btn_seven);
        btn_num_eight = (Button) mView.findViewById(R.id.keypad_btn_eight);
        btn_num_nine = (Button) mView.findViewById(R.id.keypad_btn_nine);
        btn_num_zero = (Button) mView.findViewById(R.id.keypad_btn_zero);
        btn_del = (Button) mView.findViewById(R.id.keypad_btn_del);
        btn_ok = (Button) mView.findViewById(R.id.keypad_btn_ok);

        //初始化按钮点击监听
        btn_num_one.setOnClickListener(this);
        // Every key shares this view as its listener, so the id switch in onClick is the single
        // dispatch point.
        btn_num_two.setOnClickListener(this);
        btn_num_three.setOnClickListener(this);
        btn_num_fore.setOnClickListener(this);
        btn_num_five.setOnClickListener(this);
        btn_num_six.setOnClickListener(this);
        btn_num_seven.setOnClickListener(this);
        btn_num_eight.setOnClickListener(this);
        btn_num_nine.setOnClickListener(this);
        btn_num_zero.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    public void setNumKeyPadClickListener(NumKeyPadClickListener listener){
        numKeyPadClickListener = listener;
    }

    /**
     * One callback per buffer edit; each receives the inflated keypad view and the buffer after
     * the change.
     */
    public interface NumKeyPadClickListener{
        void InputPwd(View view, StringBuffer psd);
        void ClearPwd(View view, StringBuffer psd);
        void DeletePwd(View view, StringBuffer psd);
    }

}
