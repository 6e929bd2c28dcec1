/*
 * Shows express-company names in a RecyclerView and reports the user's choice through
 * OnItemClickLitener. onBindViewHolder fills each row and reveals a panel for typing a company
 * name on the final row only. Tapping a row forwards its name, except for the "其他快递" entry, and
 * the panel's button forwards the typed text instead. Click handlers are attached only if a
 * listener is already set at bind time, so setOnItemClickLitener has to be called before rows
 * bind.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;

public class SelectExpressAdapter extends RecyclerView.Adapter<SelectExpressAdapter.MyViewHolder>
{

	/**
	 * Row labels. Its length sets the item count, and its last index picks the row that gets the
	 * write-in panel.
	 */
	private String[] list;
	private LayoutInflater mInflater;
	private Context mContext;

	public SelectExpressAdapter(Context context, String[] list)
	{
		mContext = context;
		this.list = list;
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView tv;
		LinearLayout rl_address_item;
		LinearLayout ll_write_express;
		EditText et_write_express;
		Button btn_write_express;

		public MyViewHolder(View view)
		{
			super(view);
			tv = (TextView)view.findViewById(R.id.tv_address_item);
			rl_address_item = (LinearLayout)view.findViewById(R.id.rl_address_item);
			ll_write_express = (LinearLayout)view.findViewById(R.id.ll_write_express);
			et_write_express = (EditText)view.findViewById(R.id.et_write_express);
			btn_write_express = (Button)view.findViewById(R.id.btn_write_express);
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.select_express_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position)
	{
		holder.tv.setText(list[position]);

		// Only the last entry gets the write-in panel; the else branch resets recycled holders
		// that showed it before. With 5 entries, only position 4 is VISIBLE.
		if (position == list.length - 1)
		{

			holder.ll_write_express.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ll_write_express.setVisibility(View.GONE);
		}

		if (mOnItemClickLitener != null)
		{
			holder.rl_address_item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The "其他快递" row does not report itself on tap; its value arrives through the
					// write-in button instead.
					if (!list[position].equals("其他快递"))
					{
						holder.ll_write_express.setVisibility(View.GONE);
						// The reported position is read from the holder at click time, while the
						// name comes from the position captured when the row was bound.
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(holder.itemView, pos, list[position]);
					}
				}
			});

			holder.btn_write_express.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// An empty field blocks the callback and shows a toast asking for a company
					// name.
					if (holder.et_write_express.getText().toString().equals(""))
					{
						Toast.makeText(mContext, "请您填写快递公司名称!", Toast.LENGTH_SHORT).show();
						return;
					}

					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.et_write_express.getText().toString());
				}
			});
		}

	}

	@Override
	public int getItemCount()
	{
		return list.length;
	}

	/**
	 * Read only during binding, so a listener set later affects only rows bound after that.
	 */
	private SelectExpressAdapter.OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(SelectExpressAdapter.OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position, String express);
	}
}
