/*
 * Supplies trade records to a sticky-header list. getView shows each trade's partner, time,
 * payment name and signed amount. getHeaderView draws a month header showing income and expense
 * totals. Rows that share a getPositionMark value share a header id. refreshAdapter swaps in a new
 * list and triggers a redraw of rows and headers.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.TradeDetailBean;
import com.privania.shoppingmall.view.stickylistheaders.StickyListHeadersAdapter;

import java.util.Calendar;
import java.util.List;

public class TradeDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter
{

	private List<TradeDetailBean> realDatas;
	private Context mContext;

	public TradeDetailAdapter(List<TradeDetailBean> realDatas, Context mContext)
	{
		this.mContext = mContext;
		this.realDatas = realDatas;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder;

		final TradeDetailBean bean = realDatas.get(position);

		// A convert view is reused only when its tag holds this row holder type, since header
		// views carry a HeadViewHolder instead.
		if (convertView != null && convertView.getTag() instanceof ViewHolder)
		{
			mHolder = (ViewHolder)convertView.getTag();
		}
		else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_detail_item_layout, parent, false);

			mHolder = new ViewHolder();
			mHolder.tv_partner_name = (TextView)convertView.findViewById(R.id.tv_partner_name);
			mHolder.tv_trade_time = (TextView)convertView.findViewById(R.id.tv_trade_time);
			mHolder.tv_pay_name = (TextView)convertView.findViewById(R.id.tv_pay_name);
			mHolder.tv_amount = (TextView)convertView.findViewById(R.id.tv_order_amount);
			convertView.setTag(mHolder);
		}

		mHolder.tv_partner_name.setText(bean.getPartnerName());
		mHolder.tv_trade_time.setText(bean.getTradeTime());
		mHolder.tv_pay_name.setText(bean.getPayName());
		// Trade type 1 gets a "- " prefix and every other type gets "+ ". For example, type 1 with
		// amount "20.00" shows "- 20.00".
		mHolder.tv_amount.setText((bean.getTradeType() == 1 ? "- " : "+ ") + bean.getAmount());

		return convertView;
	}


	static class ViewHolder
	{
		TextView tv_partner_name;
		TextView tv_trade_time;
		TextView tv_pay_name;
		TextView tv_amount;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		HeadViewHolder holder;

		// The header text is built from the data of the row at the given position.
		final TradeDetailBean bean = realDatas.get(position);

		if (convertView != null && convertView.getTag() instanceof HeadViewHolder)
		{
			holder = (HeadViewHolder)convertView.getTag();
		}
		else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_detail_view_header, parent, false);
			holder = new HeadViewHolder();

			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_income = (TextView)convertView.findViewById(R.id.tv_income);
			holder.tv_expenditure = (TextView)convertView.findViewById(R.id.tv_expenditure);

			convertView.setTag(holder);
		}

		Calendar date = Calendar.getInstance();
		String yearStr = date.get(Calendar.YEAR) + "";
		// Calendar.MONTH is zero-based, so one is added, and the result is zero-padded to match
		// the bean's month string. March gives 2 + 1 = 3, which becomes "03".
		int month = date.get(Calendar.MONTH) + 1;
		String montheStr = (month < 10 ? "0" : "") + month;

		// The current year and month show "本月". Any other month shows the bean's year and month
		// joined with 年 and 月.
		if (yearStr.equals(bean.getYear()) && montheStr.equals(bean.getMonth()))
		{
			holder.tv_time.setText("本月");
		}
		else
		{
			holder.tv_time.setText(bean.getYear() + "年" + bean.getMonth() + "月");
		}

		holder.tv_income.setText("收入: " + bean.getIncomeTotal());
		holder.tv_expenditure.setText("支出: " + bean.getExpenceTotal());

		return convertView;
	}

	@Override
	public int getCount()
	{
		return realDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return realDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public long getHeaderId(int position)
	{
		// The header id is the row's position mark, so adjacent rows with equal marks sit under
		// one header.
		return realDatas.get(position).getPositionMark();
	}


	static class HeadViewHolder
	{
		TextView tv_time;
		TextView tv_income;
		TextView tv_expenditure;
	}

	public void refreshAdapter(List<TradeDetailBean> realDatas)
	{
		// The new list reference replaces the old one, and notifying afterwards makes rows and
		// headers rebind from it.
		this.realDatas = realDatas;
		this.notifyDataSetChanged();

	}
}
