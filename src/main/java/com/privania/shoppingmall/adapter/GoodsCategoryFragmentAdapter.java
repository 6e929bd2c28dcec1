/*
 * Binds one row per parent category. Each row is a list of children shown as tappable chips in a
 * FlowLayout, under the parent name taken from the first child. The selectId pair holds the row
 * and child index of the last chip tapped, or -1 for none. A tap clears that child's flag, marks
 * the new one, rebinds all rows and opens the category list for the tapped child. getSelectId and
 * setSelectId let the host read or replace that pair.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.GoodsCategoryBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.view.FlowLayout;

import java.util.Collection;
import java.util.List;

public class GoodsCategoryFragmentAdapter extends BaseRecyclerViewAdapter<List<GoodsCategoryBean>> {

    private TextView tvCategoryParent;
    private FlowLayout flowLayout;
    private Context mContext;

    public GoodsCategoryFragmentAdapter(RecyclerView recyclerView,
                                        Collection<List<GoodsCategoryBean>> datas, Context context) {
        super(recyclerView, datas, R.layout.goods_category_fragment_item_layout_new, context);
        mContext = context;

    }

    /**
     * Index 0 is the row in realDatas and index 1 is the child within it; {-1, -1} means no chip
     * has been tapped.
     */
    private int[] selectId = new int[]{-1, -1};


    @Override
    public void convert(BaseRecyclerViewHolder holder, List<GoodsCategoryBean> item, final int position, boolean isScrolling) {
        flowLayout = holder.getView(R.id.fl_category);
        tvCategoryParent = holder.getView(R.id.tv_category_parent);
        final List<GoodsCategoryBean> listBean = realDatas.get(position);
        int size = listBean.size();
        // An empty child list hides both the parent title and the chip area.
        if (size > 0) {
            tvCategoryParent.setText(listBean.get(0).getpName());
            tvCategoryParent.setVisibility(View.VISIBLE);
            // The chips are cleared first because the holder is reused and would otherwise keep
            // the previous row's chips.
            flowLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                // 添加子类
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // The 6dp left margin spaces the chips apart; the padding is 12dp on the sides but
                // 8 raw pixels at the top and bottom.
                margin.setMargins(ScreenUtil.dip2px(mContext,6), 0,
                        0, 0);
                final TextView tv = new TextView(mContext);
                tv.setPadding(ScreenUtil.dip2px(mContext, 12), 8, ScreenUtil.dip2px(mContext, 12), 8);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                final GoodsCategoryBean bean = listBean.get(i);
                tv.setText(bean.getName());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLines(1);
                tv.setId(i);//点击时用来取回对应的子类
                // The bean's flag chooses the clicked drawable with white text; otherwise the chip
                // gets the plain drawable with grey text.
                if (bean.isSlected()) {
                    tv.setBackgroundResource(R.drawable.flow_tab_flag_clicked);
                    tv.setTextColor(mContext.getResources()
                            .getColor(R.color.white_bg));
                } else {
                    tv.setBackgroundResource(R.drawable.flow_tab_flag);
                    tv.setTextColor(mContext.getResources().getColor(
                            R.color.text_grey));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消原先保留的标签
                        if(selectId[0]!=-1&&selectId[0]<realDatas.size()){
                            realDatas.get(selectId[0]).get(selectId[1]).setSlected(false);
                        }

                        // tv.getId() is the loop index i, so it picks the same child as bean.
                        final GoodsCategoryBean categoryBean = listBean.get(tv.getId());
                        Bundle bundle = new Bundle();
                        bundle.putInt("enterType", 2);//进入分类的搜索方式
                        bundle.putString("categoryId", categoryBean.getId());
                        bundle.putString("categoryName", categoryBean.getName());
                        categoryBean.setSlected(true);
                        // Both positions are looked up again with indexOf rather than taken from
                        // the loop, and indexOf returns the first equal entry.
                        selectId[0] = realDatas.indexOf(listBean);//现在的外层
                        selectId[1] = listBean.indexOf(categoryBean);//被点击的子类的在变的位置
                        notifyDataSetChanged();
                        // The context must be an Activity, as this call casts it.
                        IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                    }
                });

                flowLayout.addView(tv, margin);
                flowLayout.setVisibility(View.VISIBLE);
            }
        } else {
            tvCategoryParent.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }

    }

    public void setSelectId(int[] selectId) {
        this.selectId = selectId;
    }

    /**
     * Returns the live array, not a copy, so a change by the caller alters which chip the next
     * click clears.
     */
    public int[] getSelectId(){
        return selectId;
    }
}
