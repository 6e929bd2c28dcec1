/*
 * Backs a two-level shopping-cart list in which each group row is a store (a ShoppingCartStoreBean
 * under key "parentName") and each child row is a goods item (a ShoppingCartGoodsBean under key
 * "childName"), held in two parallel lists where childMapList_list.get(i) holds the goods of
 * parentMapList.get(i). Row views let the user tick single goods or whole stores and edit
 * quantities by typing or with the minus and plus buttons. Each change mutates the beans in place,
 * sends the change to the server through ApiRequestHelper, calls notifyDataSetChanged and
 * recomputes totals in dealPrice. dealPrice reports to OnGoodsCheckedChangeListener, selection
 * changes report to OnAllCheckedBoxNeedChangeListener and removals report to
 * OnCheckHasGoodsListener, so all three must be set before the rows are used.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.javaBeans.ShoppingCartGoodsBean;
import com.privania.shoppingmall.javaBeans.ShoppingCartStoreBean;
import com.privania.shoppingmall.utils.InputTools;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Index i of this list pairs with index i of childMapList_list; both lists are shared with the
     * caller and shrink in place in removeOneGood and removeGoods.
     */
    List<Map<String, Object>> parentMapList;//里边应该是装载实体类
    List<List<Map<String, Object>>> childMapList_list;//里边应该是装载实体类
    /**
     * Shows prices with exactly two decimals after dividing obj_price by 100, so an obj_price of
     * "1999" is shown as "19.99".
     */
    private DecimalFormat df;
    /**
     * Upper quantity bound checked by dealAdd; the text watcher and the plus button compare
     * against the literal 99 instead.
     */
    private final int MAX_MARK = 99;
    /**
     * Both totals are reset and rebuilt on every dealPrice call; totalCount counts checked goods
     * lines, not units.
     */
    int totalCount = 0;
    double totalPrice = 0;
    /**
     * One list reused across getSelectGoods calls, so a list returned earlier changes when the
     * method runs again.
     */
    private ArrayList<ShoppingCartGoodsBean> shoppingCartGoodsBeanArrayList;
    private int index = -1;
    private static final String TAG = "MyBaseEtAdapter";
    /**
     * Scratch value shared by dealReduce and dealAdd, valid only during one of those calls.
     */
    private int count ;
    private OnMyItemClickLitener mOnMyItemClickLitener;
    OnCheckHasGoodsListener onCheckHasGoodsListener;
    /**
     * Called by removeOneGood and removeGoods without a null check, so it must be set before
     * either runs.
     */
    public void setOnCheckHasGoodsListener(OnCheckHasGoodsListener onCheckHasGoodsListener) {
        this.onCheckHasGoodsListener = onCheckHasGoodsListener;
    }

    /**
     * The two lists are kept as references, so later changes made by the caller are what the
     * adapter displays.
     */
    public MyBaseExpandableListAdapter(Context context, List<Map<String, Object>> parentMapList, List<List<Map<String, Object>>> childMapList_list) {
        this.parentMapList = parentMapList;
        this.df = new DecimalFormat("0.00");
        this.childMapList_list = childMapList_list;
        this.context = context;
    }

    // 1. 得到父类元素的数量
    @Override
    public int getGroupCount() {
        return parentMapList.size();
    }

    // 2. 得到每个父元素下面的字元素的数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on both lists having the same size; a group index with no matching child list
        // throws.
        return childMapList_list.get(groupPosition).size();
    }


    // 得到总价
    public double getTotalPrice() {
        // dealPrice also fires the goods listener, so reading the total has that side effect.
        dealPrice();
        return totalPrice;
    }

    // 得到每个父元素的对象
    @Override
    public Object getGroup(int groupPosition) {
        return parentMapList.get(groupPosition);
    }

    // 得到每个子元素的对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMapList_list.get(groupPosition).get(childPosition);
    }// 清空已选中的商品

    /**
     * Only empties the cached list; getSelectGoods rebuilds it from the beans on its next call.
     */
    public void setSelectGoods() {
        if (shoppingCartGoodsBeanArrayList != null) {
            shoppingCartGoodsBeanArrayList.clear();
        }
    }

    // 获取已选中的商品集合
    public ArrayList<ShoppingCartGoodsBean> getSelectGoods() {
        // Returns null only when a backing list is null; otherwise it walks every child of each
        // store and collects the checked beans, in store order and then item order.
        if (parentMapList == null || childMapList_list == null)
            return null;
        if (shoppingCartGoodsBeanArrayList == null) {
            shoppingCartGoodsBeanArrayList = new ArrayList<ShoppingCartGoodsBean>();
        }
        shoppingCartGoodsBeanArrayList.clear();
        for (int i = 0; i < parentMapList.size(); i++) {
            List<Map<String, Object>> maps = childMapList_list.get(i);
            for (int j = 0; j < maps.size(); j++) {
                Map<String, Object> objectMap = maps.get(j);
                // Every child map must hold a ShoppingCartGoodsBean under "childName", or the
                // isChecked call below throws.
                ShoppingCartGoodsBean bean = (ShoppingCartGoodsBean) objectMap.get("childName");
                if (bean.isChecked()) {
                    shoppingCartGoodsBeanArrayList.add(bean);
                }
            }
        }
        return shoppingCartGoodsBeanArrayList;
    }

    // 得到子元素的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpand,
                             View convertView, ViewGroup parent) {
        // Row views are recycled: a fresh view is inflated and its subviews cached in a holder
        // stored as the tag, while a recycled view just hands back its holder.
        GroupViewHolder holder;
        final View finalConvertView;
        //填充布局
        if (convertView == null) {
            convertView = LayoutInflater.from(MyBaseExpandableListAdapter.this.context).inflate(R.layout.shoppingcart_parent_layout, null);
            holder = new GroupViewHolder();
            holder.tv_shippingcart_line = (TextView) convertView.findViewById(R.id.tv_shippingcart_line);
            holder.tv_shippingcart_desc = (TextView) convertView.findViewById(R.id.tv_shippingcart_desc);
            holder.tv_shoppingcart_title_parent = (TextView) convertView.findViewById(R.id.tv_shoppingcart_title_parent);
            holder.cb_shoppingcart_select_parent = (CheckBox) convertView.findViewById(R.id.cb_shoppingcart_select_parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Hides the separator above the first store only, so the list starts without a leading
        // line.
        if (groupPosition == 0)
            holder.tv_shippingcart_line.setVisibility(View.GONE);
        else
            holder.tv_shippingcart_line.setVisibility(View.VISIBLE);
        //设置焦点，防止子条目获取焦点
        convertView.setFocusable(true);
        // Moving focus to the row takes it away from any quantity field. Touching the row later
        // hides the keyboard and takes focus back, and returning false lets the touch go on to
        // normal click handling.
        convertView.setFocusableInTouchMode(true);
        convertView.requestFocus();
        finalConvertView = convertView;
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软件盘
                InputTools.HideKeyboard(finalConvertView);
                finalConvertView.setFocusable(true);
                finalConvertView.setFocusableInTouchMode(true);
                finalConvertView.requestFocus();
                return false;
            }
        });

        // With no stores the row built above is discarded and null is returned.
        if (parentMapList.size() == 0) {
            return null;
        }

        Map<String, Object> parentMap = parentMapList.get(groupPosition);
        ShoppingCartStoreBean parentBean = (ShoppingCartStoreBean) parentMap.get("parentName");
        //取数据
        final String title = parentBean.getShop_name();
        holder.tv_shoppingcart_title_parent.setText(title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.cb_shoppingcart_select_parent.setChecked(parentBean.isChecked());
        // Captured at bind time; a tap sets the opposite state. This stays correct because each
        // tap ends in notifyDataSetChanged, which rebinds the row and captures the new state.
        final boolean nowBeanChecked = parentBean.isChecked();
        // A click listener rather than a checked-change listener, so the setChecked call during
        // binding triggers nothing. A tap updates the store and its goods, then tells the host
        // whether every store is now checked.
        holder.cb_shoppingcart_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新子布局
                setupOneParentAllChildChecked(!nowBeanChecked, groupPosition);
                //通知主Activity进行刷新
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
            }
        });


        return convertView;
    }

    public void setOnMyItemClickLitener(OnMyItemClickLitener mOnMyItemClickLitener) {
        this.mOnMyItemClickLitener = mOnMyItemClickLitener;
    }

    /**
     * Reports a long press on a goods row together with that row's cart id.
     */
    public interface OnMyItemClickLitener {
        void onMyItemLongClick(View view, String cardId);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one goods row; every listener is set up again on each bind so that it captures the
        // goodsBean currently shown in the row.
        final ChildViewHolder childViewHolder;
        final View finalConvertView;
        //填充布局
        if (convertView == null) {
            convertView = LayoutInflater.from(MyBaseExpandableListAdapter.this.context).inflate(R.layout.shoppingcart_child_layout, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_items_child = (TextView) convertView.findViewById(R.id.tv_items_child);
            childViewHolder.cb_shppingcart_select_child = (CheckBox) convertView.findViewById(R.id.cb_shppingcart_select_child);
            childViewHolder.tv_shoppingcart_discount_price = (TextView) convertView.findViewById(R.id.tv_shoppingcart_discount_price);
            childViewHolder.tv_shoppingcart_is_stock = (TextView) convertView.findViewById(R.id.tv_shoppingcart_is_stock);
            childViewHolder.iv_shppingcart_goods_img = (ImageView) convertView.findViewById(R.id.iv_shppingcart_goods_img);
            childViewHolder.tvLestBuyNum = (TextView) convertView.findViewById(R.id.tv_lest_buy_num);
            childViewHolder.et01 = (EditText) convertView.findViewById(R.id.et01);
            childViewHolder.bt01 = (Button) convertView.findViewById(R.id.bt01);
            childViewHolder.bt02 = (Button) convertView.findViewById(R.id.bt02);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        //触摸输入框时弹出软键盘
        childViewHolder.et01.setOnTouchListener(new View.OnTouchListener() {
            // Opens the keyboard when the quantity field is touched; returning false lets the
            // field still handle the touch itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputTools.ShowKeyboard(childViewHolder.et01);
                return false;
            }
        });

        //设置焦点，防止子条目获取焦点
        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);
        convertView.requestFocus();
        finalConvertView = convertView;
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软件盘
                InputTools.HideKeyboard(finalConvertView);
                finalConvertView.setFocusable(true);
                finalConvertView.setFocusableInTouchMode(true);
                finalConvertView.requestFocus();
                return false;
            }
        });
        List<Map<String, Object>> childMapList = childMapList_list.get(groupPosition);
        Map<String, Object> childMap = childMapList.get(childPosition);
        final ShoppingCartGoodsBean goodsBean = (ShoppingCartGoodsBean) childMap.get("childName");
        //取数据
        final String Card_id = goodsBean.getCart_id();
        // Stored in the holder so the long-click handler reads the id of the item bound when the
        // press happens.
        childViewHolder.Card_id = Card_id;
        //长按事件
        if (mOnMyItemClickLitener != null) {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String card_id = childViewHolder.Card_id;

                    mOnMyItemClickLitener.onMyItemLongClick(view, card_id);
                    return false;
                }
            });
        }

        childViewHolder.tv_items_child.setText(goodsBean.getTitle());
        // The minimum-purchase label appears only when the minimum is above one; otherwise it is
        // removed from the layout.
        if (goodsBean.getLestBuyNum() > 1) {
            childViewHolder.tvLestBuyNum.setText("起购数" + goodsBean.getLestBuyNum() + "件");
            childViewHolder.tvLestBuyNum.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tvLestBuyNum.setVisibility(View.GONE);
        }

        childViewHolder.iv_shppingcart_goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts context to Activity, so the adapter must be built with an Activity
                // context.
                IntentUtils.enterProductActivity((Activity) context, goodsBean.getId(), StringUtils.getAddress());
            }
        });
        // obj_price must be numeric text; for example "12345" is shown as "123.45" followed by the
        // currency suffix.
        childViewHolder.tv_shoppingcart_discount_price.setText(df.format(Double.parseDouble(goodsBean.getObj_price()) / 100) + "元");

        ImageLoadUtilByGlide.getInstance().loadWithUrl(context, childViewHolder.iv_shppingcart_goods_img, goodsBean.getLogo());
        //复用的视图先移除上一个商品的监听，避免改动其他商品的数量
        if (childViewHolder.textWatcher != null) {
            // This must happen before setText below, because setText fires every attached watcher.
            childViewHolder.et01.removeTextChangedListener(childViewHolder.textWatcher);
        }
        //商品购物数
        String appinum = goodsBean.getQuantity();
        // No watcher is attached yet, so filling in the stored quantity does not write it back
        // into the bean.
        childViewHolder.et01.setText(appinum);
        //设置光标到末尾
        childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
        // A new watcher is made for each bind and is closed over this bean, so edits reach only
        // the item now shown.
        childViewHolder.textWatcher = new TextWatcher() {
            int num;
            int oldnum = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" is replaced with "1"; that setText runs this watcher again with the
                // new text.
                if (s.toString().equals("0")) {
                    childViewHolder.et01.setText("1");
                    childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
                }
                // Clamping here runs only when the edit starts at the third character or later.
                // For example, typing a third digit to make "150" gives start 2 and num 150, so
                // the text becomes "99". A minimum of -1 skips clamping.
                if (start > 1) {
                    //取起购数
                    int lestBuyNum = goodsBean.getLestBuyNum();
                    if (lestBuyNum != -1) {
                        try {
                            num = Integer.parseInt(s.toString());
                        } catch (Exception e) {
                            // oldnum is never reassigned, so unparsable text yields 0, which is
                            // below any positive minimum and is therefore replaced with
                            // lestBuyNum.
                            num = oldnum;
                        }
                        if (num > 99) {//先判断是否大于总数
                            String maxCount = String.valueOf(99);

                            childViewHolder.et01.setText(maxCount);
                            //设置光标到末尾
                            childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
                        } else if (num < lestBuyNum) {//后判断是否小于起购
                            String big = String.valueOf(lestBuyNum);
                            childViewHolder.et01.setText(big);
                            //设置光标到末尾
                            childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
                        }
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reset to "1"; that setText runs the watcher again for the
                // new text before this call goes on.
                if (s.toString().equals("")) {
                    childViewHolder.et01.setText("1");
                    childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
                }
                //取起购数
                int lestBuyNum = goodsBean.getLestBuyNum();
                // A minimum of -1 stores the typed text as is, without the 99 cap below.
                if (s == null || s.equals("") || lestBuyNum == -1) {
                    //设置数量
                    setGoodsNumber(goodsBean, childViewHolder.et01.getText().toString());
                    return;
                }
                // An unparsable value leaves goodsNum at 0, so the raw text is stored unchanged by
                // the else branch; digits too long for an int count as over 99.
                int goodsNum = 0;
                try {
                    goodsNum = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    if (s.toString().matches("\\d+")) {
                        goodsNum = Integer.MAX_VALUE;
                    }
                }
                // For "150" the field is set to "99". That setText runs the watcher again, which
                // stores "99", and this call then stores "99" once more.
                if (goodsNum > 99) {//先判断是否大于99
                    childViewHolder.et01.setText(String.valueOf(99));
                    //设置光标到末尾
                    childViewHolder.et01.setSelection(childViewHolder.et01.getText().length());
                    //设置数量
                    setGoodsNumber(goodsBean, childViewHolder.et01.getText().toString());
                    return;
                } else {//未超过99
                    //设置数量
                    setGoodsNumber(goodsBean, childViewHolder.et01.getText().toString());

                }

            }
        };
        // Attached only after the initial text and cursor are set, so binding does not count as an
        // edit.
        childViewHolder.et01.addTextChangedListener(childViewHolder.textWatcher);
        //加减号
        childViewHolder.bt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity before the change is kept so a failed server update can restore it.
                // "1" is the floor here, and dealReduce also stops at the item's minimum. On
                // success the cart badge count is refreshed; on error the old quantity is put back
                // and the rows are rebound.
                final String oldNum = goodsBean.getQuantity();
                if (goodsBean.getQuantity().equals("1")) {
                    return;//底线判断
                } else {
                    dealReduce(goodsBean);
                }
                //描述————————隐藏软键盘
                InputTools.HideKeyboard(childViewHolder.et01);
                //-----------------------------------------------
                //                          立即刷新购物车
                //-----------------------------------------------
                final String car_id = goodsBean.getCart_id();
                final String num = goodsBean.getQuantity();
                ApiRequestHelper.getInstance().sendChangeQuantityGoodsCar(context, num, car_id, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        getShoppingCartNumber();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        setGoodsNumber(goodsBean, oldNum);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // "99" is the ceiling, the same as MAX_MARK. The new quantity is sent to the server. On
        // error the quantity is lowered by one by writing to the field rather than to the bean, so
        // whichever watcher is then attached to that field stores the value and recomputes totals.
        childViewHolder.bt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBean.getQuantity().equals("99")) {
                    return;//上限判断
                } else {
                    dealAdd(goodsBean);
                }
                //-----------------------------------------------
                //                          立即刷新购物车
                //-----------------------------------------------
                final String car_id = goodsBean.getCart_id();
                final String num = goodsBean.getQuantity();
                ApiRequestHelper.getInstance().sendChangeQuantityGoodsCar(context, num, car_id, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        getShoppingCartNumber();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        int parseInt = Integer.parseInt(num);
                        parseInt = parseInt - 1;
                        childViewHolder.et01.setText(parseInt + "");
                    }
                });

                //描述————————隐藏软键盘
                InputTools.HideKeyboard(childViewHolder.et01);
            }
        });

        // An is_stock of "0" shows the out-of-stock label; any other value shows the in-stock
        // label.
        if (goodsBean.getIs_stock().equals("0")) {
            childViewHolder.tv_shoppingcart_is_stock.setText("无货");
        } else {
            childViewHolder.tv_shoppingcart_is_stock.setText("有货");
        }

        //复用的视图先移除上一个商品的监听，避免为其他商品发送选中请求
        childViewHolder.cb_shppingcart_select_child.setOnCheckedChangeListener(null);
        // The box is set before any listener is attached, so showing the bound state sends no
        // request.
        childViewHolder.cb_shppingcart_select_child.setChecked(goodsBean.isChecked());

        // Only tells the server about this one item; local state is updated by the click listener
        // below, and a user tap fires both.
        childViewHolder.cb_shppingcart_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ApiRequestHelper.getInstance().sendGoodsCarUpdateXuans(context, goodsBean.getCart_id(), b ? 1 + "" : 0 + "", new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {

                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {

                    }
                });
            }
        });
        // Flips the bean from its own stored flag rather than from the box. The store is then
        // checked only if all its goods are checked, the rows are rebound, the host learns whether
        // every store is checked, and the totals are recomputed.
        childViewHolder.cb_shppingcart_select_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置数据
                boolean beforeIsCheck = goodsBean.isChecked();
                //设置孩子的所选状态
                goodsBean.setIsChecked(!beforeIsCheck);
                //刷新对应的父亲
                //判断孩子中全部是否选中
                boolean b = dealOneParentAllChildIsChecked(groupPosition);
                //设置父亲选中状态
                ((ShoppingCartStoreBean) (parentMapList.get(groupPosition)).get("parentName")).setIsChecked(b);
                //刷新适配器
                notifyDataSetChanged();
                //刷新全选框是否为全选状态
                //通知主Activity进行刷新
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());

                //处理显示价格
                dealPrice();
            }
        });

        return convertView;
    }

    //设置购买数量
    private void setGoodsNumber(ShoppingCartGoodsBean bean, String s) {
        // Stores the raw text with no checks; dealPrice copes with empty or non-numeric
        // quantities.
        bean.setQuantity(s);
        dealPrice();
    }

    /**
     * An empty quantity counts as 1. At the minimum the quantity stays the same, so "5" with a
     * minimum of 5 stays "5"; otherwise it drops by one, so "6" becomes "5". Non-numeric text
     * throws NumberFormatException.
     */
    public void dealReduce(ShoppingCartGoodsBean bean) {
        String obtain_goods_number = bean.getQuantity();
        if (obtain_goods_number.equals("")) {
            count = 1;
        } else {
            count = Integer.parseInt(obtain_goods_number);
        }
        if (count == bean.getLestBuyNum()) {
            //起始限量
            bean.setQuantity(count + "");
            notifyDataSetChanged();
            dealPrice();
            return;
        }
        count--;
        bean.setQuantity(count + "");
        notifyDataSetChanged();


        // 处理价格
        dealPrice();
    }

    /**
     * An empty quantity counts as 1 and becomes "2". "98" becomes "99", while "99" returns early
     * with no rebinding and no price update.
     */
    public void dealAdd(ShoppingCartGoodsBean bean) {
        String num = bean.getQuantity();
        if (num.equals("")) {
            count = 1;
        } else {
            count = Integer.parseInt(num);
        }
        if (count == MAX_MARK) {
            return;
        }
        count++;
        bean.setQuantity(count + "");
        // 更新数据源
        notifyDataSetChanged();
        // 处理价格
        dealPrice();
    }

    /**
     * Called from the store checkbox and the goods checkbox clicks without a null check, so it
     * must be set before rows are tapped.
     */
    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;

    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean change);
    }

    //全选刷新
    public void setupAllChecked(boolean isChecked) {

        // Rebinding sends no selection requests (each bind detaches the checked-change listener
        // before setChecked), so the server is told once here, with every cart id.
        for (int i = 0; i < parentMapList.size(); i++) {
            //设置选中状态
            ((ShoppingCartStoreBean) parentMapList.get(i).get("parentName")).setIsChecked(isChecked);
            // Each store's goods are ticked along with the store, so the store flags stay
            // consistent with dealOneParentAllChildIsChecked.
            List<Map<String, Object>> mapList = childMapList_list.get(i);
            for (int j = 0; j < mapList.size(); j++) {
                ((ShoppingCartGoodsBean) mapList.get(j).get("childName")).setIsChecked(isChecked);
            }
        }
        // Sends one request covering every item in the cart, then the rows are rebound and the
        // totals recomputed.
        sendXuans(childMapList_list, isChecked);
        //刷新适配器
        notifyDataSetChanged();

        dealPrice();
    }

    //刷新单个商家
    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition) {
        //设置父亲的选中状态
        ((ShoppingCartStoreBean) parentMapList.get(groupPosition).get("parentName")).setIsChecked(isChecked);
        //设置孩子的选中状态
        List<Map<String, Object>> mapList = childMapList_list.get(groupPosition);
        // Every item of the store takes the store's new state, whatever state each item had
        // before.
        for (int i = 0; i < mapList.size(); i++) {
            ((ShoppingCartGoodsBean) mapList.get(i).get("childName")).setIsChecked(isChecked);
        }
        // Wraps this one store's list so sendXuans sends only that store's cart ids; the caller
        // reports the all-selected state afterwards.
        sendXuans(Collections.singletonList(mapList), isChecked);
        //刷新适配器
        notifyDataSetChanged();
        //刷新全选框是否为全选状态（在控制器中刷新）
        //刷新价格信息
        dealPrice();
    }

    //把这些商品的选中状态告诉服务器（逗号分隔的购物车id）
    private void sendXuans(List<List<Map<String, Object>>> mapLists, boolean isChecked) {
        // Joins cart ids with commas and no leading comma, so ids 11, 12 and 13 become "11,12,13".
        // The state goes as "1" or "0". Both callbacks are empty, so a failed request leaves the
        // local ticks as they are.
        StringBuilder carids = new StringBuilder();
        for (List<Map<String, Object>> mapList : mapLists) {
            for (Map<String, Object> map : mapList) {
                carids.append(carids.length() == 0 ? "" : ",").append(((ShoppingCartGoodsBean) map.get("childName")).getCart_id());
            }
        }
        ApiRequestHelper.getInstance().sendGoodsCarUpdateXuans(context, carids.toString(), isChecked ? 1 + "" : 0 + "", new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {

            }
        });
    }

    //处理一个父亲条目中全部子条目是否全部选中
    public boolean dealOneParentAllChildIsChecked(int groupPosition) {
        // Returns true for a store with no goods, since no item is found unchecked.
        List<Map<String, Object>> mapList = childMapList_list.get(groupPosition);
        for (int i = 0; i < mapList.size(); i++) {
            ShoppingCartGoodsBean bean = (ShoppingCartGoodsBean) mapList.get(i).get("childName");
            //只要有一个孩子未选中就为假
            if (!bean.isChecked())
                return false;
        }
        return true;
    }

    /**
     * 处理所有条目（父亲）的全选状态
     */
    public boolean dealAllParentIsChecked() {
        // Reads only the store flags, not the goods; with no stores at all it returns true.
        for (int i = 0; i < parentMapList.size(); i++) {
            ShoppingCartStoreBean shoppingCartStoreBean = (ShoppingCartStoreBean) parentMapList.get(i).get("parentName");
            //只要有一个父亲未选中就为假
            if (!shoppingCartStoreBean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the number of checked goods lines and their summed price after each dealPrice run.
     */
    public interface OnGoodsCheckedChangeListener {
        /**
         * @param TotalCount 总商品数量
         * @param TotalPrice 总商品价格
         */
        void onGoodsCheckedChange(int TotalCount, double TotalPrice);
    }

    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    //处理价格
    public void dealPrice() {
        // Goods with an empty quantity are skipped entirely. A checked item with quantity "3" and
        // obj_price "1250" adds 1 to totalCount and 3750 to totalPrice; the price is not divided
        // by 100 here. If the quantity does not parse, the item still counts and uses nowGoodsNum
        // as left by an earlier item of the same store, or 0 if there is none. An unparsable
        // obj_price throws.
        totalCount = 0;
        totalPrice = 0;
        //根据所有条目的所有子条目处理价格
        for (int i = 0; i < parentMapList.size(); i++) {
            //商品数量
            int nowGoodsNum = 0;

            List<Map<String, Object>> mapList = childMapList_list.get(i);
            for (int j = 0; j < mapList.size(); j++) {
                ShoppingCartGoodsBean bean = (ShoppingCartGoodsBean) mapList.get(j).get("childName");
                if (!bean.getQuantity().equals("")) {//未请空时
                    try {//可以解析
                        int parseInt = Integer.parseInt(bean.getQuantity());
                        nowGoodsNum = Integer.parseInt(bean.getQuantity());
                        double price = Double.parseDouble(bean.getObj_price());
                        if (bean.isChecked()) {
                            totalCount++;//总数量+1
                            totalPrice += price * nowGoodsNum;
                        }
                    } catch (Exception e) {
                        double price = Double.parseDouble(bean.getObj_price());
                        if (bean.isChecked()) {
                            totalCount++;//总数量+1
                            totalPrice += price * nowGoodsNum;
                        }
                        e.printStackTrace();
                    }

                }
            }
        }

        //通知主Activity,需要刷新数据
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount, totalPrice);
    }

    /**
     * Removes one item and drops its store when the store has no goods left. It then tells the
     * host whether any store remains, rebinds and recomputes totals. Positions must be valid, or
     * the removal throws.
     */
    public void removeOneGood(int groupPosition, int childPosition) {
        List<Map<String, Object>> mapList = childMapList_list.get(groupPosition);
        mapList.remove(childPosition);

        if (mapList == null || mapList.size() <= 0) {
            //删除布局
            parentMapList.remove(groupPosition);
            childMapList_list.remove(groupPosition);
        }
        if (parentMapList == null || parentMapList.size() <= 0) {
            onCheckHasGoodsListener.onCheckHasGoods(false);
        } else
            onCheckHasGoodsListener.onCheckHasGoods(true);

        //刷新数据
        notifyDataSetChanged();
        dealPrice();
    }

    /**
     * Walks both levels from the end so that removing an entry does not shift the indexes still to
     * be visited.
     */
    public void removeGoods() {
        //倒叙遍历
        for (int i = parentMapList.size() - 1; i >= 0; i--) {
            //全删
            ShoppingCartStoreBean shoppingCartStoreBean = (ShoppingCartStoreBean) parentMapList.get(i).get("parentName");
            // A checked store is removed with all of its goods; otherwise only its checked goods
            // are removed.
            if (shoppingCartStoreBean.isChecked()) {
                parentMapList.remove(i);
                childMapList_list.remove(i);
            } else {
                //删孩子
                List<Map<String, Object>> mapList = childMapList_list.get(i);
                for (int j = mapList.size() - 1; j >= 0; j--) {
                    ShoppingCartGoodsBean shoppingCartGoodsBean = (ShoppingCartGoodsBean) mapList.get(j).get("childName");
                    if (shoppingCartGoodsBean.isChecked()) {
                        mapList.remove(j);
                    }
                }

            }

        }
        // The host learns whether any store remains before the rows are rebound and the totals are
        // recomputed.
        if (parentMapList == null || parentMapList.size() <= 0) {
            onCheckHasGoodsListener.onCheckHasGoods(false);

        } else
            onCheckHasGoodsListener.onCheckHasGoods(true);
        //刷新适配器
        notifyDataSetChanged();
        dealPrice();

    }

    /**
     * Clears every store and item flag without a server request, rebinding or a price update.
     */
    private void resetViewAfterDelete() {
        for (int i = 0; i < parentMapList.size(); i++) {
            //还原全选
            //设置选中状态
            ((ShoppingCartStoreBean) parentMapList.get(i).get("parentName")).setIsChecked(false);
            List<Map<String, Object>> mapList = childMapList_list.get(i);
            for (int j = 0; j < mapList.size(); j++) {
                ((ShoppingCartGoodsBean) mapList.get(j).get("childName")).setIsChecked(false);
            }
        }
    }

    public interface OnCheckHasGoodsListener {
        void onCheckHasGoods(boolean has);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever entries are removed.
        return true;
    }

    /**
     * Holds the subviews of a store row, looked up once when the row is inflated.
     */
    class GroupViewHolder {
        TextView //父亲中的成员
                tv_shoppingcart_title_parent //店名
                , tv_shippingcart_desc;//店简介
        CheckBox cb_shoppingcart_select_parent;//全选
        TextView tv_shippingcart_line;//上边的间隔线

    }

    /**
     * Card_id and textWatcher carry per-bind state, so a recycled row acts on the item bound to it
     * now.
     */
    class ChildViewHolder {
        String Card_id;
        TextView //孩子中的成员
                tv_items_child //商品描述
                , tv_shoppingcart_discount_price //商品价格
                , tv_shoppingcart_is_stock//是否有货
                , tvLestBuyNum;//起购数量
        CheckBox cb_shppingcart_select_child;
        ImageView iv_shppingcart_goods_img;//图片
        //加减
        Button bt01;
        Button bt02;
        EditText et01;
        //当前绑定在et01上的监听
        TextWatcher textWatcher;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets goods rows be selected by the list.
        return true;
    }

    /**
     * Fetches the server's cart count, defaulting to 0 when "data" is absent. It stores the count
     * in the app instance and broadcasts an action so the main screen updates its badge; errors
     * are shown as a toast.
     */
    public void getShoppingCartNumber() {
        ApiRequestHelper.getInstance().sendGetNumGoodscar(context, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                //变更购物车数量
                int cartNumber = JSONUtil.getInt(jsonObject, "data", 0);

                //加到数量
                ShoppingMallApp.getInstance().setCartNumber(cartNumber);
                Intent intent = new Intent("MainActivityRefreshShoppingCartONLYNumber");
                context.sendBroadcast(intent);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
            }
        });
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching the stable-id setting above.
        return groupPosition;
    }
}
