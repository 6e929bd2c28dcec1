/*
 * Binds the category tabs of a side list, painting the selected tab white with red text and the
 * others grey with black text. The selection lives in each bean's selected flag plus
 * selectedPosition, which starts at 0. A tap moves the flag and redraws all rows, and
 * setStubState(int) moves it from code. tvStub and llStub are reassigned on each bind, so both
 * setStubState methods paint only the row bound last.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;

import java.util.Collection;

public class GoodsCaregoryStubAdapter extends BaseRecyclerViewAdapter<GoodsCategoryStubBean> {

    private TextView tvStub;
    private RelativeLayout llStub;
    private Context mContext;
    private int selectedPosition = 0;

    public GoodsCaregoryStubAdapter(RecyclerView recyclerView,
                                    Collection<GoodsCategoryStubBean> datas, Context context) {
        super(recyclerView, datas, R.layout.goods_category_stub_item_layout, context);
        mContext = context;

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, GoodsCategoryStubBean item, final int position, boolean isScrolling) {
        final GoodsCategoryStubBean goodsCategoryStubBean = realDatas.get(position);
        tvStub = holder.getView(R.id.tv_goods_cateory_stub);
        llStub = holder.getView(R.id.ll_goods_categpry_stub);
        tvStub.setText(goodsCategoryStubBean.getName());

        setStubState(goodsCategoryStubBean);
        llStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old tab is cleared before the new one is marked, so a tap on the selected
                // tab keeps it selected; the rows are then rebound in their new colours.
                GoodsCategoryStubBean bean = realDatas.get(position);
                realDatas.get(selectedPosition).setSelected(false);
                bean.setSelected(true);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    public void setStubState(int selectPosition) {
        // The new tab is marked before the old one is cleared, so a call with the current index
        // would clear it; the check below sets it again. For example, with 2 selected,
        // setStubState(2) ends with 2 still selected.
        realDatas.get(selectPosition).setSelected(true);
        realDatas.get(selectedPosition).setSelected(false);
        if (selectPosition == selectedPosition) {
            realDatas.get(selectPosition).setSelected(true);
        }
        selectedPosition=selectPosition;
        // Each pass overwrites the same two views, so they end in the colours that match the last
        // bean in realDatas.
        for (GoodsCategoryStubBean bean : realDatas) {
            if (bean.isSelected()) {
                llStub.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
                tvStub.setTextColor(mContext.getResources().getColor(R.color.main_red));
            } else {
                llStub.setBackgroundColor(mContext.getResources().getColor(R.color.main_grey));
                tvStub.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        }
    }

    /**
     * Paints the current row's views from the bean's flag. It relies on convert having just set
     * tvStub and llStub.
     */
    public void setStubState(GoodsCategoryStubBean bean) {
        if (bean.isSelected()) {
            llStub.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            tvStub.setTextColor(mContext.getResources().getColor(R.color.main_red));
        } else {
            llStub.setBackgroundColor(mContext.getResources().getColor(R.color.main_grey));
            tvStub.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }
}
