/*
 * Lists saved phone numbers for the login popup, one text row per entry, and reuses rows through a
 * tag that holds the row's TextView.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.UserPhone;

import java.util.List;

/**
 * Saved login phone numbers shown under the login account field.
 */
public class PopuserAdapter extends BaseAdapter {

    private Activity mContext;
    private List<UserPhone> phones;

    public PopuserAdapter(Activity context, List<UserPhone> phones) {
        this.mContext = context;
        this.phones = phones;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return phones == null ? 0 : phones.size();
    }

    @Override
    public Object getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvPhone;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_user, parent, false);
            tvPhone = (TextView) convertView.findViewById(R.id.tv_pop_user_phone);
            // The TextView itself is the tag, since the row has only one view to fill.
            convertView.setTag(tvPhone);
        } else {
            tvPhone = (TextView) convertView.getTag();
        }
        tvPhone.setText(phones.get(position).getPhone());
        return convertView;
    }
}
