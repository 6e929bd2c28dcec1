/*
 * Presents a brand picker that shows the caller's list of filter beans in a RecyclerView, with a
 * letter sidebar for jumping. Tapping a row marks that bean as picked in the caller's own list. It
 * then posts a message with what = 0 and the row position as obj to the given handler, which
 * decides what happens next; the window stays open. The cancel text in the title bar dismisses the
 * window only when a non-null listener is passed. The window is full height and narrower than the
 * screen by the pixel value of 64 dp.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.SearchFilterBrandAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.SearchFilterParamBean;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.view.cinemaCityPicker.SideBar;

import java.util.List;

public class SearchFilterBrandPopupWindow extends PopupWindow {

    // 当前窗口的View
    private View mainView;

    private TextView tvCancel;
    private SideBar sideBar;
    private RecyclerView recyclerView;

    private SearchFilterBrandAdapter adapter;

    /**
     * @param listener 不为null时，点击左侧取消按钮关闭窗口
     */
    public SearchFilterBrandPopupWindow(final Activity activity,
                                        final List<SearchFilterParamBean> dataList,
                                        final Handler handler,
                                        View.OnClickListener listener) {
        super(activity);

        mainView = LayoutInflater.from(activity).inflate(R.layout.search_filter_brand_popu_layout, null);

        tvCancel = (TextView) mainView.findViewById(R.id.titlebar_tv_left);
        tvCancel.setVisibility(View.VISIBLE);
        sideBar = (SideBar) mainView.findViewById(R.id.sidebar);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.rcv_brand);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter receives the same list instance, so the setPicked changes below are seen by
        // both the adapter and the caller.
        adapter = new SearchFilterBrandAdapter(recyclerView, dataList, activity);

        recyclerView.setAdapter(adapter);
        if (listener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismiss();

                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemBean, int position) {
                // Only the tapped bean is set; flags on beans picked earlier are left as they are.
                dataList.get(position).setPicked(true);

                Message message = new Message();
                // obj carries the position boxed as an Integer. what = 0 lets a handler shared
                // with the category popup, which sends what = 1, tell brand picks apart from
                // category picks.
                message.obj = position;
                message.what = 0;
                handler.sendMessage(message);

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // s must be non-empty because its first char is looked up. A result of -1 means
                // the adapter has no entry for that letter, so no scroll happens.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.smoothScrollToPosition(position+1);
                }

            }
        });

        this.setContentView(mainView);
        // For example, a 1080 px wide screen where dip2px returns 192 for 64 dp gives a width of
        // 1080 - 192 = 888 px.
        this.setWidth(ScreenUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 64));
        this.setHeight(LayoutParams.MATCH_PARENT);

        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void dismiss() {
        // Also reached from the cancel click handler set up in the constructor.
        super.dismiss();
    }


}
