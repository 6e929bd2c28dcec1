/*
 * Lists a city's areas as selectable labels in pick_cinema_area_item_layout, drawing each one with
 * the red background when isPicked is true and the gray rounded one otherwise.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;

import java.util.Collection;

/**
 * 影院列表 选择区域
 */

public class CinemaAreaAdapter extends BaseRecyclerViewAdapter<CinemaCityBean> {

    private Context mContext;

    /**
     * A scratch reference that is reassigned on every convert call; it only means something during
     * that call.
     */
    private TextView tvArea;


    public CinemaAreaAdapter(RecyclerView recyclerView, Collection<CinemaCityBean> datas, Context context){
        super(recyclerView, datas, R.layout.pick_cinema_area_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, CinemaCityBean cinemaCityBean, int position, boolean isCheck) {
        CinemaCityBean area = realDatas.get(position);

        tvArea = (TextView)baseRecyclerViewHolder.getView(R.id.tv_area);
        tvArea.setText(area.getName());
        // Both branches set a background, so a recycled label never keeps the highlight of the
        // area it showed before.
        if(area.isPicked()){
            tvArea.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_button_red_while));
        }else{
            tvArea.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_white_corners));
        }
    }
}
