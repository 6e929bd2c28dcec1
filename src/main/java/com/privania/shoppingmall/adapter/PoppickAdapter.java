/*
 * Shows a list of choice strings in the pick popup. Each row is inflated once and its views are
 * kept in a ViewHolder; the tick icon appears only on rows whose text equals pickType.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;

import java.util.List;

/**
 * Choices of the pick popup (e.g. delivery modes); the row equal to the current choice is ticked.
 */
public class PoppickAdapter extends BaseAdapter {

    private Activity mContext;
    private List<String> modes;
    /**
     * Compared with equals against each row's text. When it is null or matches nothing, no row is
     * ticked; if the list holds the same text twice, both rows are ticked.
     */
    private String pickType;

    public PoppickAdapter(Activity context, List<String> modes, String pickType) {
        this.mContext = context;
        this.modes = modes;
        this.pickType = pickType;
    }

    @Override
    public int getCount() {
        return modes == null ? 0 : modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_pick, parent, false);
            holder = new ViewHolder();
            holder.tvMode = (TextView) convertView.findViewById(R.id.tv_pop_pick_mode);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_pop_pick_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String mode = modes.get(position);
        holder.tvMode.setText(mode);
        // The icon is set on every bind, so a recycled row always carries it, wherever it came
        // from.
        holder.ivCheck.setImageResource(R.mipmap.icon_ok);
        // Visibility is set both ways because a recycled row may still show the tick from its
        // previous position.
        holder.ivCheck.setVisibility(mode.equals(pickType) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holds the row's views after the first inflation, so getView does not look them up again.
     */
    static class ViewHolder {
        TextView tvMode;
        ImageView ivCheck;
    }
}
