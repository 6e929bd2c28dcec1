/*
 * Shows a cost breakdown for a ticket order: the product with its quantity and price, then two
 * deductions. All values are written into the views once, in the constructor, from the caller's
 * data array. A changed order therefore needs a new window.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privania.shoppingmall.R;

import java.text.DecimalFormat;

/**
 * 景点门票费用明细
 */
public class ScenicCostDetailWindow extends PopupWindow{

    // 当前窗口的View
    private View mainView;

    private TextView tvNum;
    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvCostName1;
    private TextView tvCostName2;
    private TextView tvCost1;
    private TextView tvCost2;
    private DecimalFormat df;
    

    /**
     * @param data     费用名称与金额（分）
     * @param num      数量
     */
    public ScenicCostDetailWindow (final Activity activity,String[][] data,int num) {
        super(activity);

        mainView = LayoutInflater.from(activity).inflate(R.layout.scenic_cost_detail_window,null);

        tvNum = (TextView) mainView.findViewById(R.id.tv_num);
        tvProductName = (TextView) mainView.findViewById(R.id.tv_product_name);
        tvPrice = (TextView) mainView.findViewById(R.id.tv_price);
        tvCostName1 = (TextView) mainView.findViewById(R.id.tv_cost_name1);
        tvCostName2 = (TextView) mainView.findViewById(R.id.tv_cost_name2);
        tvCost1 = (TextView) mainView.findViewById(R.id.tv_cost1);
        tvCost2 = (TextView) mainView.findViewById(R.id.tv_cost2);

        // The pattern always gives two decimals, so the fen-to-yuan division below turns
        // data[0][1] = "1250" into 1250 / 100 = 12.5, shown as "￥12.50".
        df = new DecimalFormat("0.00");

        tvNum.setText("*"+num);
        // data needs at least three rows of two strings each. Row 0 is the product and rows 1 and
        // 2 are the deductions, each as a name followed by an amount in fen. A non-numeric amount
        // makes Float.parseFloat throw NumberFormatException, and fewer rows throw
        // ArrayIndexOutOfBoundsException.
        tvProductName.setText(data[0][0]);
        tvPrice.setText("￥"+df.format(Float.parseFloat(data[0][1])/100));
        tvCost1.setText("-￥"+df.format(Float.parseFloat(data[1][1])/100));
        tvCost2.setText("-￥"+df.format(Float.parseFloat(data[2][1])/100));
        tvCostName1.setText(data[1][0]);
        tvCostName2.setText(data[2][0]);

        this.setContentView(mainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable, so the window receives key events such as the back key while it is shown.
        this.setFocusable(true);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
