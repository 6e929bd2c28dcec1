/*
 * Presents a full-screen category picker over the caller's list of filter beans in a RecyclerView.
 * It works like the brand picker but has no letter sidebar. Tapping a row sets that bean's picked
 * flag in the caller's list and posts a message with what = 1 and the position as obj to the
 * handler, leaving the window open. The title bar's cancel text dismisses the window when a
 * non-null listener is given.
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
import com.privania.shoppingmall.adapter.SearchFilterDrawerRightAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.SearchFilterParamBean;

import java.util.List;

public class SearchFilterCategoryPopupWindow extends PopupWindow {

    // 当前窗口的View
    private View mainView;

    private TextView tvCancel;
    private RecyclerView recyclerView;

    private SearchFilterDrawerRightAdapter adapter;

    /**
     * @param listener 不为null时，点击左侧取消按钮关闭窗口
     */
    public SearchFilterCategoryPopupWindow(final Activity activity,
                                           final List<SearchFilterParamBean> dataList,
                                           final Handler handler,
                                           View.OnClickListener listener) {
        super(activity);

        mainView = LayoutInflater.from(activity).inflate(R.layout.search_filter_category_popu_layout, null);

        tvCancel = (TextView) mainView.findViewById(R.id.titlebar_tv_left);
        tvCancel.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.rcv_brand);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new SearchFilterDrawerRightAdapter(recyclerView, dataList, activity);

        recyclerView.setAdapter(adapter);
        // The listener acts only as a switch here; the cancel click itself runs dismiss.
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
                // The adapter holds the same list, so the flag is visible to both the adapter and
                // the caller; other beans' flags are not cleared here.
                dataList.get(position).setPicked(true);

                Message message = new Message();
                message.obj = position;
                // what = 1 marks a category pick, as opposed to the brand popup's what = 0, so one
                // handler can serve both popups.
                message.what = 1;
                handler.sendMessage(message);

            }
        });

        this.setContentView(mainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
