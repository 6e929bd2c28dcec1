/*
 * Shows a full-screen popup with a four-column grid of cinema areas. The caller learns of a pick
 * through a Handler message and then reads the chosen name from getPickedArea. The cancel text and
 * item taps are wired only when the area list has entries. With an empty or null list, the grid
 * shows nothing and the popup has no active controls.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CinemaAreaAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;

import java.util.List;

public class PickCinemaAreaWindow extends PopupWindow {

    private View mainView;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private CinemaAreaAdapter adapter;
    private String pickedArea;
    public PickCinemaAreaWindow(Activity context, final List<CinemaCityBean> dataList, final Handler handler, View.OnClickListener listener) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.pick_cinema_area_window, null);
        tvCancel = (TextView) mainView.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.rcv_areas);
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CinemaAreaAdapter(recyclerView,dataList,context);
        recyclerView.setAdapter(adapter);

        // When the list is null or empty, the cancel text keeps its layout visibility, and neither
        // the caller's listener nor the item handler is attached.
        if(dataList!=null&&dataList.size()>0){
            tvCancel.setVisibility(View.VISIBLE);
            //关联的退出城市列表的类似 取消事件
            if(listener!=null){
                tvCancel.setOnClickListener(listener);
            }
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    // The tapped area is flagged as picked and its name is stored before message 0
                    // is sent. This order lets the Handler's code read getPickedArea and get the
                    // new value. The handler must be non-null whenever the list has entries.
                    dataList.get(position).setPicked(true);
                    pickedArea = dataList.get(position).getName();
                    handler.sendEmptyMessage(0);
                }
            });
        }

        this.setContentView(mainView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Returns null until an area has been tapped, and then the name of the most recent tap.
     */
    public String getPickedArea(){
        return pickedArea;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
