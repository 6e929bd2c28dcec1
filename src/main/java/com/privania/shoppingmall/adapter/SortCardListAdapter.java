/*
 * Feeds card rows to a list built on the listviewanimations ArrayAdapter. The constructor copies
 * each CardBean into the adapter's own item store. getView shows the card name with its number,
 * and the balance converted from cents to yuan. Item ids come from each bean's hashCode and are
 * declared stable.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.CardBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class SortCardListAdapter extends ArrayAdapter<CardBean>
{

	static class ViewHolder
	{
		TextView titleTv;
		TextView priceIv;
	}

	private Context mContext;
	private List<CardBean> cards;
	private BigDecimal bd;
	private DecimalFormat df;

	public SortCardListAdapter(Context context, List<CardBean> cardList)
	{
		super();
		mContext = context;
		cards = cardList;
		// "0.00" always prints two decimals; a balance of "12345" cents becomes 123.45 and "500"
		// becomes 5.00, followed by 元.
		df = new DecimalFormat("0.00");
		// Items are added in list order. The cards field keeps the caller's list, but getView
		// reads through getItem from the adapter's own store.
		for (int i = 0; i < cards.size(); i++)
		{
			add(i, cards.get(i));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView != null && convertView.getTag() instanceof ViewHolder)
		{
			holder = (ViewHolder)convertView.getTag();
		}
		else
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(R.layout.list_row_dynamiclistview, parent, false);

			holder = new ViewHolder();
			holder.titleTv = (TextView)convertView.findViewById(R.id.name);
			holder.priceIv = (TextView)convertView.findViewById(R.id.price);

			convertView.setTag(holder);
		}

		// The balance line below parses the string with parseLong, so a non-integer balance throws
		// NumberFormatException.
		holder.titleTv.setText(getItem(position).getCard_name() + "(" + getItem(position).getCard_no() + ")");

		// 余额以分为单位
		holder.priceIv.setText(df.format(Long.parseLong(getItem(position).getBalance()) / 100.0) + "元");

		return convertView;
	}


	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids derive from the bean's hashCode, so two beans with equal hash codes get the same id.
		return getItem(position).hashCode();
	}

}
