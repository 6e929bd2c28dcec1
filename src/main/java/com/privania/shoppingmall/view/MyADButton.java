/*
 * A quantity picker made of an EditText between a minus button and a plus button, kept within
 * MIN_MARK and MAX_MARK (1 and 99 unless set). Its children come from inflating a layout in
 * onFinishInflate, and the only constructor is the two-argument one used by XML inflation, so it
 * must be declared in XML. Each button parses the current text, steps it by one and clamps the
 * result, while a TextWatcher rewrites typed text that falls below the minimum or above the
 * maximum. getNumber returns the text exactly as shown.
 */
package com.privania.shoppingmall.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;

/**
 * 自定义加减button
 * 需要在.xml文件中调用
 * */

public class MyADButton extends LinearLayout {
    
    private Button bAdd;
	private Button bReduce;
	private EditText mEditText;
	/**
	 * The last value computed by a button press.
	 */
	int num;
	/**
	 * A value of -1 in either limit turns off the watcher's range checks.
	 */
	private int MIN_MARK = 1; // 最少
	private int MAX_MARK = 99; // 最多
	
	public MyADButton(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Attaches the children to this view before init_widget looks them up by id.
		LayoutInflater.from(getContext()).inflate(R.layout.myadbutton, this);
		init_widget();
	}
	
	/**
	 * 设置最少购买
	 * @param mIN_MARK
	 */
	public void setMIN_MARK(int mIN_MARK) {
		// Only checks made later use the new limit; the text already shown is not changed.
		MIN_MARK = mIN_MARK;
	}
	
	/**
	 * 设置最多购买
	 * @param mAX_MARK
	 */
	public void setMAX_MARK(int mAX_MARK) {
		MAX_MARK = mAX_MARK;
	}
	
	/**
	 * 设置默认显示值
	 * @param number
	 */
	public void setmEditText(int number) {
		// setText runs the watcher, so a number above MAX_MARK is replaced by MAX_MARK and "0" is
		// replaced by MIN_MARK.
		mEditText.setText(""+number);
	}
	
	/**
	 * 获取购买的数量
	 */
	public String getNumber(){
		// Returns the raw text without parsing it, so the result can be empty if the user cleared
		// the field.
		return String.valueOf(mEditText.getText());
	}
	
	/**增加*、*减少事件**/
	private void addListener() {
		bAdd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
					// Empty text counts as MIN_MARK before the step, so with a minimum of 1 a
					// press of plus on an empty field shows 2.
					if ("".equals(mEditText.getText().toString())) {
						num = MIN_MARK;
					} else {
						num = Integer.valueOf(mEditText.getText().toString());
					}
				num++;
				// Example with the default maximum: 99 becomes 100 and is clamped back to 99.
				if (num >= MAX_MARK) {
					num = MAX_MARK;
				}
				mEditText.setText(Integer.toString(num));
			}
		});
		
		bReduce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				if ("".equals(mEditText.getText().toString())) {
					num = MIN_MARK;
				} else {
					num = Integer.valueOf(mEditText.getText().toString());
				}
				num--;
				// Example with the default minimum: 1 becomes 0 and is clamped back to 1.
				if (num <= MIN_MARK) {
					num = MIN_MARK;
				}
				mEditText.setText(Integer.toString(num));
			}
		});
	}
	
	private void init_widget() {
		mEditText = (EditText) findViewById(R.id.et01);
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**删除的作用是哪怕不输入也为最小**/
                if (s.toString().equals("" + (MIN_MARK - 1))) {
                    mEditText.setText("" + MIN_MARK);
                    Editable etext = mEditText.getText();
                    int position = etext.length();
                    mEditText.setSelection(position);
                }
                // start is where the edit begins, so with a minimum of 1 this check runs only for
                // edits from the third character onward. Example: typing the 0 of "150" starts at
                // 2, and 150 > 99 gives "99".
                if (start > MIN_MARK && MIN_MARK!= -1 &&MAX_MARK!=-1) {
                    int value = Integer.parseInt(s.toString());
                    if (value > MAX_MARK) {
                        String textString = String.valueOf(MAX_MARK);
                        mEditText.setText(textString);
                        Editable etext = mEditText.getText();
                        int position = etext.length();
                        mEditText.setSelection(position);
                    }else if(value < MIN_MARK){
                        String textString = String.valueOf(MIN_MARK);
                        mEditText.setText(textString);
                        Editable etext = mEditText.getText();
                        int position = etext.length();
                        mEditText.setSelection(position);
                    
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Checked before the limit test, so "0" is reset even when a limit is -1.
                if (s.toString().equals("0")) {
                    mEditText.setText("" + MIN_MARK);
                    Editable etext = mEditText.getText();
                    int position = etext.length();
                    mEditText.setSelection(position);
                    return;
                }
                // Either limit set to -1 turns off the upper clamp below.
                if (s == null || s.equals("") || MIN_MARK == -1 ||MAX_MARK==-1) {
                    return;
                }
                int value=0;
                // A digit string too long for an int counts as Integer.MAX_VALUE and is clamped to
                // MAX_MARK; any other unparsable text leaves value at 0, so nothing changes.
                try {
                    value = Integer.parseInt(s.toString());
                }catch (NumberFormatException e){
                    if (s.toString().matches("\\d+")) {
                        value = Integer.MAX_VALUE;
                    }
                }

                if (value > MAX_MARK) {
                    mEditText.setText(String.valueOf(MAX_MARK));
                    Editable etext = mEditText.getText();
                    int position = etext.length();
                    mEditText.setSelection(position);
                }

            }
		});
		
		bAdd = (Button) findViewById(R.id.bt02);
		bReduce = (Button) findViewById(R.id.bt01);
		// The watcher is already attached, so this starting text goes through the same checks as
		// typed input.
		mEditText.setText("1");
        addListener();
	}

}
