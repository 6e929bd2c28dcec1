/*
 * Lists article titles under sticky headers. getView fills a title row, getHeaderView fills a
 * year/month header, and getHeaderId groups rows by their position mark, so consecutive rows with
 * the same mark share one header. refreshAdapter swaps in a new list and redraws.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.AdverListBean;
import com.privania.shoppingmall.view.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

/**
 * '365 news' articles under sticky year/month headers.
 */
public class AdverListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<AdverListBean> realDatas;
    private Context mContext;

    public AdverListAdapter(List<AdverListBean> realDatas, Context mContext) {
        this.mContext = mContext;
        this.realDatas = realDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvTitle;
        // The title TextView is stored as the row's tag, so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adver_list, parent, false);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_adver_title);
            convertView.setTag(tvTitle);
        } else {
            tvTitle = (TextView) convertView.getTag();
        }
        tvTitle.setText(realDatas.get(position).getTitle());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView tvTime;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adver_list_header, parent, false);
            tvTime = (TextView) convertView.findViewById(R.id.tv_adver_time);
            convertView.setTag(tvTime);
        } else {
            tvTime = (TextView) convertView.getTag();
        }
        // The header text comes from the item at the given position, so items sharing a position
        // mark need the same year and month for the header to read the same.
        AdverListBean bean = realDatas.get(position);
        tvTime.setText(bean.getYear() + "年" + bean.getMonth() + "月");
        return convertView;
    }

    /**
     * Articles with the same position mark share one header.
     */
    @Override
    public long getHeaderId(int position) {
        return realDatas.get(position).getPositionMark();
    }

    @Override
    public int getCount() {
        return realDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return realDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    public void refreshAdapter(List<AdverListBean> realDatas) {
        // The new list replaces the old reference; it is not copied into the old one.
        this.realDatas = realDatas;
        this.notifyDataSetChanged();
    }
}
