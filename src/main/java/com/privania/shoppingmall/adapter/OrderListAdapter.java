/*
 * Binds each OrderBean of a shared list to an order row in a RecyclerView, choosing one of four
 * action panels and a status label from the numeric order state. onBindViewHolder resets all
 * panels and then shows the one for the state. It also fills dates, money, product thumbnails and
 * counts, and wires the button clicks. Buttons get listeners only when an OnItemClickLitener was
 * set before the row was bound. The two delete buttons report the clicked row's layout position
 * through it, and the caller can then drop that row with removeData, which edits the same list the
 * adapter was given.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.OrderBean;
import com.privania.shoppingmall.utils.IntentUtils;

import java.util.ArrayList;

/**
 * Title：OrderListAdapter
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
    private Context mContext;

    /**
     * Codes compared against the parsed order state. STATE_PAID is never compared itself: any
     * value other than 0, 2 or 3, including 1, falls into the last branch and gets the paid panel
     * and label.
     */
    private final int STATE_WAITPAY = 0;
    private final int STATE_PAID = 1;
    private final int STATE_COMPLETE = 2;
    private final int STATE_UNPAY = 3;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Set to the most recently created holder in onCreateViewHolder; binding uses its own holder
     * parameter instead.
     */
    private MyViewHolder holder;
    /**
     * Stored by reference, so removeData changes the caller's list too.
     */
    private ArrayList<OrderBean> mOrderlists;
    private ArrayList<RelativeLayout> rls;


    public OrderListAdapter(Context context, ArrayList<OrderBean> orderlist) {

        this.mContext = context;
        this.mOrderlists = orderlist;
        rls = new ArrayList<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false));

        return holder;


    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getOrderState must hold an integer string, or Integer.parseInt throws
        // NumberFormatException; for example "2" gives 2 and picks the complete panel.
        int state = Integer.parseInt(mOrderlists.get(position).getOrderState());


        //一开始所有的rl都需要隐藏
        holder.rl_state_complete.setVisibility(View.GONE);
        holder.rl_state_Unpay.setVisibility(View.GONE);
        holder.rl_state_paid.setVisibility(View.GONE);
        holder.rl_state_waitpay.setVisibility(View.GONE);

        // Holders are recycled, so the countdown and clock icon must be made visible here and
        // invisible in every other branch. INVISIBLE keeps their space in the row layout.
        if (state == STATE_WAITPAY) {
            holder.rl_state_waitpay.setVisibility(View.VISIBLE);
            holder.order_state.setText("等待支付");
            holder.time_count_down.setVisibility(View.VISIBLE);
            holder.time_img.setVisibility(View.VISIBLE);
        } else {
            //隐藏支付剩余时间
            holder.time_count_down.setVisibility(View.INVISIBLE);
            holder.time_img.setVisibility(View.INVISIBLE);

            if (state == STATE_UNPAY) {
                holder.rl_state_Unpay.setVisibility(View.VISIBLE);
                holder.order_state.setText("已取消");
            } else if (state == STATE_COMPLETE) {
                holder.rl_state_complete.setVisibility(View.VISIBLE);
                holder.order_state.setText("已完成");
            } else {
                holder.rl_state_paid.setVisibility(View.VISIBLE);
                holder.order_state.setText("完成下单");
            }

        }


        // Listeners are attached only when a callback is set at bind time, so rows bound before
        // setOnItemClickLitener was called get no button listeners.
        if (mOnItemClickLitener != null) {


            holder.rl_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "进入神秘单元", Toast.LENGTH_SHORT).show();
                }
            });

            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, so after removals it
                    // can differ from the row's current place.
                    Toast.makeText(mContext, "立即支付第" + position + "条", Toast.LENGTH_SHORT).show();
                }
            });


            holder.delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition is read at click time, so the callback gets the row's
                    // current place even after earlier rows were removed; the toast still shows
                    // the bound position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    Toast.makeText(mContext, "删除订单第" + position + "条", Toast.LENGTH_SHORT).show();
                }
            });


            holder.Check_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mContext is cast to Activity here, so the adapter must be built with an
                    // Activity context or this click throws ClassCastException. The extra passed
                    // is "我是ID" followed by the current layout position.
                    IntentUtils.enterCheckLogisticsActivity((Activity) mContext, "我是ID" + holder.getLayoutPosition());
                    Toast.makeText(mContext, "查看物流第" + position + "条", Toast.LENGTH_SHORT).show();

                }
            });


            holder.Return_Request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(mContext, "申请退货第" + position + "条", Toast.LENGTH_SHORT).show();

                }
            });


            holder.query_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(mContext, "确认收货第" + position + "条", Toast.LENGTH_SHORT).show();

                }
            });

            holder.delete_order_uncomplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the current layout position through the same callback as
                    // delete_order.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    Toast.makeText(mContext, "没下单第" + position + "条", Toast.LENGTH_SHORT).show();
                }
            });
        }


        holder.time_date.setText(mOrderlists.get(position).getTime_date());

        holder.time_count_down.setText(mOrderlists.get(position).getOrder_count_down());


        holder.coupon_money.setText(mOrderlists.get(position).getOrder_money());

        // list_size is parsed as an int, and getOrder_image_list() must hold a Bitmap at each
        // index up to min(list_size, 3) - 1. With "2", slots 1 and 2 are filled and slot 3 is
        // hidden.
        if (Integer.parseInt(mOrderlists.get(position).getList_size()) >= 3) {
            holder.order_list_product3.setImageBitmap(mOrderlists.get(position).getOrder_image_list().get(2));
            holder.order_list_product3.setVisibility(View.VISIBLE);
        } else {
            holder.order_list_product3.setVisibility(View.GONE);
        }
        if (Integer.parseInt(mOrderlists.get(position).getList_size()) >= 2) {
            holder.order_list_product2.setImageBitmap(mOrderlists.get(position).getOrder_image_list().get(1));
            holder.order_list_product2.setVisibility(View.VISIBLE);
        } else {
            holder.order_list_product2.setVisibility(View.GONE);
        }
        // Slot 1 has no else branch, so its visibility is not changed here; with a size of 0 it
        // keeps whatever bitmap and visibility the view already had.
        if (Integer.parseInt(mOrderlists.get(position).getList_size()) >= 1) {
            holder.order_list_product1.setImageBitmap(mOrderlists.get(position).getOrder_image_list().get(0));
        }
        holder.order_package_num.setText(mOrderlists.get(position).getList_size() + "个包裹");//2个包裹


        // An order_num of 5 shows as "(共5件)".
        holder.order_number.setText("(共" + mOrderlists.get(position).getOrder_num() + "件)");
        holder.OrderID.setText(mOrderlists.get(position).getOrderID());
    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so it stays in step with removeData.
        return mOrderlists.size();
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * position must lie in 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved shifts later rows up, which changes their layout positions but not the
     * positions captured in their click listeners until those rows are bound again.
     */
    public void removeData(int position) {
        mOrderlists.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Looks up every child view once per inflated row, so binding does not search the view tree
     * again. The four state panels come from the ids state_paid, state_Unpay, state_complete and
     * state_waitpay.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView time_date;
        ImageView time_img;
        TextView time_count_down;
        TextView coupon_money;
        TextView order_package_num;
        TextView order_number;
        TextView OrderID;
        TextView order_state;
        ImageView order_list_product1;
        ImageView order_list_product2;
        ImageView order_list_product3;
        Button pay;
        Button delete_order;
        Button Return_Request;
        Button query_complete;
        Button Check_logistics;
        Button delete_order_uncomplete;
        RelativeLayout rl_product;
        RelativeLayout rl_state_paid;
        RelativeLayout rl_state_Unpay;
        RelativeLayout rl_state_complete;
        RelativeLayout rl_state_waitpay;


        public MyViewHolder(View view) {
            super(view);
            time_date = (TextView) view.findViewById(R.id.time_date);
            time_img = (ImageView) view.findViewById(R.id.time_img);
            time_count_down = (TextView) view.findViewById(R.id.time_count_down);
            coupon_money = (TextView) view.findViewById(R.id.coupon_money);
            order_package_num = (TextView) view.findViewById(R.id.order_package_num);
            order_number = (TextView) view.findViewById(R.id.order_number);
            OrderID = (TextView) view.findViewById(R.id.OrderID);
            order_state = (TextView) view.findViewById(R.id.order_state);

            order_list_product1 = (ImageView) view.findViewById(R.id.order_list_product1);
            order_list_product2 = (ImageView) view.findViewById(R.id.order_list_product2);
            order_list_product3 = (ImageView) view.findViewById(R.id.order_list_product3);


            pay = (Button) view.findViewById(R.id.pay);
            delete_order = (Button) view.findViewById(R.id.delete_order);
            Return_Request = (Button) view.findViewById(R.id.Return_Request);
            query_complete = (Button) view.findViewById(R.id.query_complete);
            Check_logistics = (Button) view.findViewById(R.id.Check_logistics);

            delete_order_uncomplete = (Button) view.findViewById(R.id.delete_order_uncomplete);


            rl_product = (RelativeLayout) view.findViewById(R.id.rl_product);

            rl_state_paid = (RelativeLayout) view.findViewById(R.id.state_paid);
            rl_state_Unpay = (RelativeLayout) view.findViewById(R.id.state_Unpay);
            rl_state_complete = (RelativeLayout) view.findViewById(R.id.state_complete);

            rl_state_waitpay = (RelativeLayout) view.findViewById(R.id.state_waitpay);


        }
    }

    /**
     * Called only by the two delete buttons, with the row's item view and its layout position at
     * click time.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
