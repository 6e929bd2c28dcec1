/*
 * Shows the user's delivery addresses, one row each, and lets a row open the edit screen, become
 * the default address, or be deleted through server requests. convert fills the row from realDatas
 * and attaches click listeners that capture the bound position. The server callbacks then change
 * realDatas and tell the RecyclerView to refresh. defaultPosition is remembered while rows are
 * bound so that choosing a new default can clear the old one. Once the last address is deleted,
 * message 1 goes to the Handler given through setHandler.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Collection;

import org.json.JSONObject;

public class AddressListAdapter extends BaseRecyclerViewAdapter<AddressBean> {

    /**
     * Compared with "1" in convert, and only that value shows the modify link; it must not be
     * null, since equals is called on it.
     */
    private String type;
    /**
     * This field and the view fields below it refer to the row bound most recently; each convert
     * call overwrites them and uses them only within that call.
     */
    private TextView tvModifyAddress;
    private ImageView ivAddressDele;
    private ImageView ivAddressDefault;
    private TextView tvAddressDefault;
    private Context mContext;
    /**
     * Receives message 1 when the list becomes empty, so setHandler must be called before the last
     * delete can succeed.
     */
    private Handler handler;
    /**
     * Position of the default address as last seen during binding; it stays 0 until a default row
     * is bound.
     */
    private int defaultPosition;
    private TextView tvWarn;

    public AddressListAdapter(RecyclerView recyclerView, Collection<AddressBean> datas, Context context, String type) {
        super(recyclerView, datas, R.layout.linkaddress_item, context);
        mContext = context;
        this.type = type;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AddressBean item, final int position, boolean isScrolling) {
        final AddressBean dataBean = realDatas.get(position);
            holder.setText(R.id.tv_address_name, dataBean.getName());
            holder.setText(R.id.tv_address_phone, dataBean.getPhone());
            tvWarn = (TextView) holder.getView(R.id.tv_warn);
            // The full address is the plain concatenation of province, city, region, town and
            // detail, with no separators between them.
            holder.setText(R.id.tv_address, dataBean.getProvince() + dataBean.getCity() + dataBean.getRegion() +
                    dataBean.getTown() + dataBean.getAddressDetail());

            tvModifyAddress = (TextView) holder.getView(R.id.tv_modify_address);
            ivAddressDele = (ImageView) holder.getView(R.id.iv_address_delete);
            ivAddressDefault = (ImageView) holder.getView(R.id.iv_address_default);
            tvAddressDefault = (TextView) holder.getView(R.id.tv_address_default);
            if (type.equals("1")) {
                tvModifyAddress.setVisibility(View.VISIBLE);
            } else {
                tvModifyAddress.setVisibility(View.GONE);
            }

            //判断地址是否可用，不可用时出现提示语
            if (dataBean.isUsable()) {
                tvWarn.setVisibility(View.GONE);
            }else{
                tvWarn.setVisibility(View.VISIBLE);
            }

        tvModifyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("enterType", 2);//跳转地址修改界面
                // The whole bean goes to the edit screen as a Serializable extra.
                bundle.putSerializable("addressBeanModify", dataBean);
                IntentUtils.enterAddressAddOrModifyActivity((Activity) mContext, bundle);
            }
        });
        ivAddressDefault.setVisibility(dataBean.isDefaultAddress() ? View.VISIBLE : View.GONE);
        // Recorded here so that the default-address click handler knows which row to unset.
        if (dataBean.isDefaultAddress()) {
            defaultPosition = position;
        }
        tvAddressDefault.setText(dataBean.isDefaultAddress() ? "默认地址" : "设为默认地址");
        //修改默认地址
        tvAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again at click time from realDatas, using the position captured
                // when the row was bound.
                AddressBean bean = realDatas.get(position);
                boolean isDefault = bean.isDefaultAddress();
                final int addressId = bean.getId();
                // Clicking the label of the address that is already the default sends no request.
                if (!isDefault) {   //当前不是默认地址时，设为默认地址
                    ApiRequestHelper.getInstance().sendAddressDefualt(mContext, addressId, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            // The flags are changed locally instead of reloading the list.
                            // Example: the default is at 2 and row 4 is clicked, so row 4 becomes
                            // true and row 2 false. When both positions are the same, only the
                            // flag is set.
                            if (position != defaultPosition) {
                                realDatas.get(position).setDefaultAddress(true);
                                realDatas.get(defaultPosition).setDefaultAddress(false);
                            } else {
                                realDatas.get(position).setDefaultAddress(true);
                            }
                            // A full refresh is used because two rows change their icon and label.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            YFToast.showToast(jsonObject);
                        }
                    });
                }
            }
        });
        //删除地址
        ivAddressDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressBean bean = realDatas.get(position);
                try {
                    // The id is encrypted with the public key read from the pub.pem asset, and the
                    // result is Base64-encoded before it is sent.
                    PublicKey pubKey = RSAUtils.loadPublicKey(mContext.getResources().getAssets().open("pub.pem"));
                    byte[] resultBytes = RSAUtils.encryptData(String.valueOf(bean.getId()).getBytes(), pubKey);
                    // Plus signs become %2B so that they survive URL form decoding, where a bare
                    // plus sign would turn into a space.
                    String result = Base64.encodeToString(resultBytes, Base64.DEFAULT).replace("+", "%2B");
                    ApiRequestHelper.getInstance().sendAddressDelete(mContext, result, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            // The address is looked up again, as an earlier delete may have moved
                            // it. The range refresh rebinds later rows with their new positions.
                            int index = realDatas.indexOf(bean);
                            realDatas.remove(index);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, getItemCount());
                            if (realDatas.size() == 0) {
                                handler.obtainMessage(1).sendToTarget();
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            YFToast.showToast(jsonObject);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
