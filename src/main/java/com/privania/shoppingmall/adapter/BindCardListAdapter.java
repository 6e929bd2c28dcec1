/*
 * Feeds a ListView with one row per bound card, taken from the list given at construction or later
 * through refreshAdapter. Rows are inflated from cardpackage_item, and a ViewHolder kept in the
 * view tag lets recycled rows skip the child lookups. Each bind sets the card name and number, a
 * balance string built by StringUtils.getPriceDigitsStr with a divisor of 100d, and logo and
 * background images loaded by URL through the Glide helper.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的卡包适配器
 */
public class BindCardListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardBean> cards;
    private BigDecimal bd;
    private DecimalFormat df;
    public BindCardListAdapter(Context mContext, List<CardBean> cards) {
        super();
        this.mContext = mContext;
        this.cards = cards;
        df = new DecimalFormat("0.00");

    }

    /**
     * 获取总条数显示在界面上面的总条数
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built and shown before any cards
        // arrive.
        return cards == null ? 0 : cards.size();
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter(List<CardBean> cards) {
        // The caller's list is held by reference, not copied, so later changes to it appear after
        // the next notify.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag holds this adapter's ViewHolder, so a row
        // from any other layout is never cast.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false gives the row its layout params while leaving
            // the attach step to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cardpackage_item, parent, false);
            holder = new ViewHolder();
            holder.bg = (ImageView) convertView.findViewById(R.id.cardpackage_item_iv_bg); //设置底图
            holder.name = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_name); //设置卡名
            holder.no = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_no); //设置账号
            holder.price = (TextView) convertView.findViewById(R.id.cardpackage_item_tv_price); //设置余额
            holder.logo = (ImageView) convertView.findViewById(R.id.cardpackage_item_iv_logo); //设置卡片厂商logo图片
            convertView.setTag(holder);
        }
        holder.name.setText(cards.get(position).getCard_name());//设置卡名
        holder.no.setText(cards.get(position).getCard_no());//设置账号
        // The balance must be numeric text, because Double.parseDouble throws on anything else;
        // for example "1234" reaches the formatter as 1234.0 with divisor 100d.
        holder.price.setText("余额：" + StringUtils.getPriceDigitsStr(Double.parseDouble(cards.get(position).getBalance()),100d)+"元");//设置余额
        // Both images are requested on every bind, so a recycled row is pointed at this card's
        // URLs.
        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(mContext, holder.logo, cards.get(position).getCard_logo());//设置卡片厂商logo图片
        ImageLoadUtilByGlide.getInstance().loadWithUrlNoPlaceholder(mContext, holder.bg, cards.get(position).getCard_bg());//设置底图
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every position, so callers have to read the
        // card from their own list by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the five child views found once at inflate time, so getView does no lookups on reused
     * rows.
     */
    static class ViewHolder {
        TextView name;
        TextView price;
        TextView no;
        ImageView bg;
        ImageView logo;
    }


}
