/*
 * Shows the sub-categories of one shop category as a row of tappable text tags and opens the
 * shop's goods list for the tapped one. The host pushes data in through updateFragmentData, which
 * clears the old highlight and calls getDate. getDate copies the chosen entry's children into
 * data, and updateView then rebuilds one TextView per entry. selectId indexes both data and
 * tvArray, and each view's id is that same index, so the two lists must stay in step. onCreateView
 * must run before any update, because it creates the lists, the context and the layout.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.GoodsCategoryBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsCategoryFragment extends BaseFargment{
    private Context mContext ;
    private View ret ;

    /**
     * Index of the highlighted tag in both data and tvArray, or -1 when no tag is highlighted.
     */
    private int selectId = -1 ;
    private List<GoodsCategoryBean> data ;
    private String shopId = "" ;

    /**
     * Type given to the last update; it is only stored and returned through getType/setType, not
     * used for drawing.
     */
    private int leftType ;
    /**
     * TextViews in the same order as data, so position i here shows data.get(i).
     */
    private List<TextView> tvArray ;

    private FlowLayout flCategory ;

    public ShopGoodsCategoryFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shop_goods_category_fragment_layout , null , false);
        mContext = getActivity() ;

        initView() ;
        initData();

        return ret ;
    }

    private void initData() {
        data = new ArrayList<>() ;
        tvArray = new ArrayList<>() ;
    }

    private void initView() {
        flCategory = (FlowLayout) ret.findViewById(R.id.fl_category) ;
    }

    /**
     * Replaces data with the children of list.get(type) and redraws. When the list is non-empty,
     * type must be a valid index into it, or get throws. A null or empty list, or an entry with no
     * children, leaves no tags. Example: type 2 with three entries shows the children of the third
     * entry.
     */
    public void getDate(List<GoodsCategoryStubBean> list , int type) {
        data.clear();
        if (list != null && list.size() > 0){
            List<GoodsCategoryBean> datas = list.get(type).getShopChildrenList();
            if (datas != null && datas.size() > 0){
                data.addAll(datas);
            }
        }

        updateView() ;
    }

    /**
     *  更新分类数据，并取消之前的选中项
     * @param stubBeans
     */
    public void updateFragmentData(List<GoodsCategoryStubBean> stubBeans , int type , String shopId){
        this.leftType = type ;
        this.shopId = shopId ;

        // The old highlight is undone on the view and on the bean before new data arrives.
        // Resetting selectId to -1 keeps the click handler from clearing a bean in the new list at
        // a stale index.
        if (selectId != -1) {
            tvArray.get(selectId).setBackgroundResource(R.drawable.flow_tab_flag);
            tvArray.get(selectId).setTextColor(mContext.getResources().getColor(R.color.text_grey));

            data.get(selectId).setSlected(false);
            selectId = -1 ;
        }
        getDate(stubBeans , type);
    }

    /**
     * Drops every tag and builds one per bean in data; getDate calls it after each data change.
     */
    private void updateView() {
        final int size = data.size() ;
        flCategory.removeAllViews();// 移除所有的TextView
        tvArray.clear() ;
        for (int i = 0 ; i < size ; i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Tags are separated only by a 6dp left margin, with no top, right or bottom margin.
            params.setMargins(ScreenUtil.dip2px(mContext , 6), 0, 0, 0) ;

            final TextView tv = new TextView(mContext) ;
            // The horizontal padding is converted from 12dp, while the vertical 8 is passed as raw
            // pixels.
            tv.setPadding(ScreenUtil.dip2px(mContext , 12), 8, ScreenUtil.dip2px(mContext,12), 8);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , 12);

            final GoodsCategoryBean bean = data.get(i) ;
            tv.setText(bean.getName());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLines(1);
            // The id is the tag's index, which the click handler reads back as selectId.
            tv.setId(i) ;

            // A bean already flagged as selected is drawn highlighted, so the selection survives a
            // redraw of the same beans.
            if (bean.isSlected()){
                tv.setBackgroundResource(R.drawable.flow_tab_flag_clicked);
                tv.setTextColor(mContext.getResources().getColor(R.color.white_bg));
            }else {
                tv.setBackgroundResource(R.drawable.flow_tab_flag);
                tv.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on the previously chosen bean; the size check skips an index
                    // left over from a longer list.
                    if (selectId != -1 && selectId < data.size()) {
                        data.get(selectId).setSlected(false);
                    }
                    selectId = tv.getId();
                    GoodsCategoryBean tmpBean = data.get(selectId);
                    tmpBean.setSlected(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("enterType" , 5);
                    bundle.putString("shopId" , shopId);
                    bundle.putString("categoryId" , tmpBean.getId());

                    // Recolours every tag so only the tapped one looks highlighted.
                    for (int i = 0; i < tvArray.size(); i++) {
                        if (i == selectId) {
                            tvArray.get(i).setBackgroundResource(R.drawable.flow_tab_flag_clicked);
                            tvArray.get(i).setTextColor(mContext.getResources().getColor(R.color.white_bg));
                        } else {
                            tvArray.get(i).setBackgroundResource(R.drawable.flow_tab_flag);
                            tvArray.get(i).setTextColor(mContext.getResources().getColor(R.color.text_grey));
                        }
                    }
                    // Opens the goods list for the tapped category with the bundle built above;
                    // the cast needs the fragment to be attached to an Activity.
                    IntentUtils.enterGoodsCategoryListActivityFromShop((Activity) mContext , bundle , 1);
                }
            });
            tvArray.add(tv) ;
            flCategory.addView(tv , params) ;
        }
    }

    public int getType() {
        return leftType;
    }

    public void setType(int type) {
        this.leftType = type;
    }
}
