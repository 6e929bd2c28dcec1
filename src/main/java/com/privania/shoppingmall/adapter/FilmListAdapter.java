/*
 * Binds film rows for either the now-showing list (type 1) or the coming-soon list, and toggles
 * the buy button, grade and release date for each mode. Each bind loads the poster through the
 * Glide helper and sets the title, highlight, cast and screen type. It also wires the buy button
 * to open the cinema list for that film id. The view fields are reassigned on every bind and hold
 * only the last row's views.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

public class FilmListAdapter extends BaseRecyclerViewAdapter<FilmBean> {

    private TextView tvBuy;
    private TextView tvFilmDate;
    private TextView tvFilmGrade;
    private ImageView ivFilm;
    private TextView tvScreenType;
    private LinearLayout llGrade;
    private Context mContext;
    private int type; //1 正在上映; 其他 即将上映

    public FilmListAdapter(RecyclerView recyclerView,
                           Collection<FilmBean> datas, Context context, int type) {
        super(recyclerView, datas, R.layout.film_list_item_layout, context);
        mContext = context;
        this.type = type;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, FilmBean item, int position, boolean isScrolling) {
        final FilmBean bean = realDatas.get(position);
        tvBuy = holder.getView(R.id.tv_buy);
        tvFilmDate = holder.getView(R.id.tv_film_date);
        tvFilmGrade = holder.getView(R.id.tv_film_grade);
        tvScreenType = holder.getView(R.id.tv_film_show_module);
        llGrade = holder.getView(R.id.ll_grade);

        // Only type 1 shows the buy button and the grade; every other type shows the release date
        // instead.
        tvBuy.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvFilmDate.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        llGrade.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_film_title, bean.getName());
        holder.setText(R.id.tv_film_description, bean.getHighLight());
        holder.setText(R.id.tv_film_casts, bean.getCast());
        ivFilm = holder.getView(R.id.iv_film);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivFilm, bean.getImageUrl());
        if (type == 1) {
            // A grade that parses to zero, such as "0" or " 0.0 ", reads 暂无 in grey. Any other
            // text, numeric or not, is shown as given in red.
            if (isZeroGrade(bean.getGrade())) {
                tvFilmGrade.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                tvFilmGrade.setText("暂无");
            } else {
                tvFilmGrade.setTextColor(mContext.getResources().getColor(R.color.main_red));
                tvFilmGrade.setText(bean.getGrade());
            }
        } else {
            holder.setText(R.id.tv_film_date, "上映时间:" + bean.getReleaseTime());
        }
        tvScreenType.setText(bean.getScreenType());
        tvScreenType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_corners_10));
        // The context must be an Activity, since the click casts it before starting the cinema
        // list with the film id.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("filmId", bean.getFilmId());
                IntentUtils.enterCinemaListActivity((Activity) mContext, bundle);
            }
        });

    }

    /**
     * Trims the grade and parses it as a double. Text that is not a number returns false, so both
     * "8.5" and "N/A" count as non-zero.
     */
    private static boolean isZeroGrade(String grade) {
        try {
            return Double.parseDouble(grade.trim()) == 0.0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
