/*
 * Renders transaction records in a RecyclerView. Each row is inflated from the transaction item
 * layout, and its six text fields are filled from the record at that position. The sign, state and
 * amount are then tinted with one of two colors that the constructor resolves once from resources:
 * the "+" state gets the main red color and "-" gets the green button color. The list passed in is
 * kept by reference, so the caller owns it and must notify the adapter after changing it.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.TransactionBean;

import java.util.ArrayList;

  public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    private ArrayList<TransactionBean> transactionMessages;
    private Context mContext;
    private MyViewHolder holder;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Resolved in initColor during construction, so the context given to the constructor must be
     * non-null and able to reach resources before any binding happens.
     */
    private int state_add_color;
    private int state_del_color;

    public TransactionAdapter(Context context, ArrayList<TransactionBean> list) {
        mContext = context;
        transactionMessages = list;
        initColor();
      }

    private void initColor() {
        state_add_color = mContext.getResources().getColor(R.color.main_red);
        state_del_color = mContext.getResources().getColor(R.color.btn_green);
      }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is also stored in a field, which only ever holds the most recently created
        // row.
        holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.transaction_item,
                parent, false));
        return holder;
      }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.transactionFrom.setText(transactionMessages.get(position).getTransactionFrom());
        holder.transactionDate.setText(transactionMessages.get(position).getTransactionDate());
        holder.transactionType.setText(transactionMessages.get(position).getTransactionType());
        holder.transactionPayway.setText(transactionMessages.get(position).getTransactionPayway());
        holder.MoneyState.setText(transactionMessages.get(position).getMoneyState());
        holder.transactionMoney.setText(transactionMessages.get(position).getTransactionMoney());
        // Both checks call equals on the state, so a null state throws here. A state that is
        // neither "+" nor "-" sets no color, and a reused row then keeps the color of the record
        // it showed before.
        if(transactionMessages.get(position).getMoneyState().equals("+")){
            setTextColor(holder, state_add_color);
          }
        if(transactionMessages.get(position).getMoneyState().equals("-")){
            setTextColor(holder, state_del_color);
          }
      }

    @Override
    public int getItemCount() {
        return transactionMessages.size();
      }

    /**
     * Stores the callback; the binding code here attaches no click listener to rows.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
      }

    /**
     * Applies one color to the three views that show the money direction and amount.
     */
    private void setTextColor(MyViewHolder holder, int color){
        holder.sign.setTextColor(color);
        holder.MoneyState.setTextColor(color);
        holder.transactionMoney.setTextColor(color);
      }
    /**
     * @Title:自定义点击事件回调
     **/
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
      }

    /**
     * 装货ViewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView transactionMoney;
        TextView transactionPayway;
        TextView transactionType;
        TextView transactionDate;
        TextView transactionFrom;
        TextView MoneyState;
        TextView sign;

        /**
         * Looks up each text view once, so binding only has to set text and color.
         */
        public MyViewHolder(View view) {
            super(view);
            transactionMoney = (TextView) view.findViewById(R.id.transactionMoney);
            transactionPayway = (TextView) view.findViewById(R.id.transactionPayway);
            transactionType = (TextView) view.findViewById(R.id.transactionType);
            transactionDate = (TextView) view.findViewById(R.id.transactionDate);
            transactionFrom = (TextView) view.findViewById(R.id.transactionFrom);
            MoneyState = (TextView) view.findViewById(R.id.MoneyState);
            sign = (TextView) view.findViewById(R.id.sign);
          }
      }
  }
