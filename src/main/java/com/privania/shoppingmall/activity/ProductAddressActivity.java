/*
 * Walks the user down a region hierarchy one level at a time, asking the server for the children
 * of the chosen region and listing them in a RecyclerView. addressLevel counts how deep the user
 * is, and the three header labels show the names picked so far. Each pick resets the province,
 * city, region and town IDs below it. Tapping an item deepens the level and loads its children,
 * while the title-bar back button and the hardware back key climb one level by reloading the
 * parent's list. When a load comes back with no children, the picked IDs and names are packed into
 * an AddressBean and returned to the caller as the result, and the screen closes.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ProductAddressAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.AddressNameBean;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 区域选择列表
 */
public class ProductAddressActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ProductAddressAdapter mAdapter;
    private TextView product_level_1, product_level_2, product_level_3;
    /**
     * Lets initView write the default first label only on its first run; initView runs again after
     * every list load and would otherwise overwrite the chosen name.
     */
    private boolean isFirst = true;
    private ArrayList<AddressNameBean> AddressNameList;
    /**
     * IDs remembered on the way down, so going back from level 2 or 3 can reload the list of the
     * level above.
     */
    private String level_1_id;
    private String level_2_id;
    /**
     * Name of the level-4 pick; it has no header label and is only appended to the returned full
     * address.
     */
    private String address_name_level4 = "";
    private TextView leftTextView;//顶部titlbar回退键

    /**
     * Passed to setData to pick the step direction; UPWARD is also the result code handed back to
     * the caller.
     */
    private final int NEXT = 0;
    private final int UPWARD = 1;

    private int addressLevel = 0; //省,市,区,街道层级0-4

    private int provinceId = -1;//省份ID
    private int cityId = -1;//市ID
    private int regionId = -1;//区ID
    /**
     * Town resets to 0 while the other IDs reset to -1, so the returned bean holds 0 when no town
     * was picked.
     */
    private int townId = 0;//街道ID

    private AddressBean addressBean;//返回的地址bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_address);
        mContext = ProductAddressActivity.this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Loads the top level, whose parent ID is "0". initView also runs here so the views and
        // listeners exist, and it runs again once the list arrives.
        getData("0");
        initView();
    }

    /**
     * Clears the shared list, then requests the children of the region with the given ID. An empty
     * reply means the last pick had no children, so the selection is returned. Otherwise each
     * id/name pair is copied into the list and the views are rebuilt over it.
     */
    private void getData(final String level) {
        if (AddressNameList == null) {
            AddressNameList = new ArrayList<AddressNameBean>();
        }
        // The list is emptied when the request is made, so the adapter shows nothing until the
        // reply fills it again.
        AddressNameList.clear();
        ApiRequestHelper.getInstance().sendLowerRegionList(mContext, level, new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject json) {
                try {
                    final JSONArray jsonArray = json.getJSONArray("data");
                    int len = jsonArray.length();
                    if (len == 0) { //没有下一级时返回所选地址
                        Intent data = new Intent();
                        addressBean = new AddressBean();
                        // The full name joins the three labels and the level-4 name with no
                        // separator, while dataString joins only the three labels with '&'; e.g.
                        // labels A, B and C give "A&B&C".
                        String addressName = product_level_1.getText().toString() + product_level_2.getText().toString() + product_level_3.getText().toString() + address_name_level4.toString();
                        String dataString = product_level_1.getText().toString() + "&" + product_level_2.getText().toString() + "&" + product_level_3.getText().toString();
                        addressBean.setProvinceId(provinceId);
                        addressBean.setCityId(cityId);
                        addressBean.setRegionId(regionId);
                        addressBean.setTownId(townId);
                        // levelSize records how many levels deep the user was when the empty reply
                        // came back.
                        addressBean.setLevelSize(addressLevel);
                        addressBean.setAddressAllLevel(addressName);
                        data.putExtra("addressName", addressName);
                        data.putExtra("dataString", dataString);
                        data.putExtra("addressBean", addressBean);
                        // The result code is UPWARD, which is 1.
                        setResult(UPWARD, data);
                        finish();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The numeric id is kept as a string because it is passed back to getData
                        // as the next parent ID.
                        String id = jsonArray.getJSONObject(i).getInt("id") + "";
                        String name = jsonArray.getJSONObject(i).getString("name");
                        AddressNameBean addressNameBean = new AddressNameBean();
                        addressNameBean.setId(id);
                        addressNameBean.setName(name);
                        AddressNameList.add(addressNameBean);
                        // This is true only after the last element is added, so initView runs once
                        // per reply.
                        if (AddressNameList.size() == jsonArray.length()) {
                            initView();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        });
    }

    /**
     * Builds the title bar, the list and the header labels and binds both click listeners. Because
     * it reruns after every load, it makes a new adapter over the same shared list each time.
     */
    private void initView() {
        this.setTitle(R.string.area_tag_text);
        this.setLeftMenuBack();

        leftTextView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        leftTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String level_id = "";
                // At level 0 there is nothing above, so the screen just closes.
                if (addressLevel >= 1) {
                    if (addressLevel == 3) {
                        getData(level_2_id);
                    } else if (addressLevel == 2) {
                        getData(level_1_id);
                    } else if (addressLevel == 1) {
                        getData("0");
                    }
                    // setData runs before the decrement, so it sees the level being left; e.g. at
                    // level 3 it clears and hides the third label, then the level drops to 2. The
                    // empty level_id is ignored on the UPWARD path.
                    setData(UPWARD, level_id);
                    addressLevel--;
                    mAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductAddressAdapter(mContext, AddressNameList);
        mRecyclerView.setAdapter(mAdapter);
        product_level_1 = (TextView) findViewById(R.id.product_level_1);
        if (isFirst) {
            product_level_1.setText("上海");
            isFirst = false;
        }
        product_level_2 = (TextView) findViewById(R.id.product_level_2);
        product_level_3 = (TextView) findViewById(R.id.product_level_3);


        mAdapter.setOnItemClickLitener(new ProductAddressAdapter.OnItemClickLitener() {
            @Override
            public void onItemLongClick(View view, int position, String name) {
                // A long press only relabels the header for the current level; it loads no
                // children and does not change the level.
                if (addressLevel == 0) {
                    product_level_1.setText(name);
                    provinceId = position;
                } else if (addressLevel == 1) {
                    product_level_2.setText(name);
                } else if (addressLevel == 2) {
                    product_level_3.setText(name);
                }
            }

            @Override
            public void onItemClick(View view, String position, String name) {
                // The level is raised first, so the chain below stores the tapped ID at the level
                // it now belongs to. Each pick resets the IDs beneath it; e.g. picking at level 2
                // sets cityId, resets regionId to -1 and resets townId to 0.
                addressLevel++;
                getData(position);
                if (addressLevel == 1) {
                    level_1_id = position;
                    provinceId = Integer.parseInt(position);
                    cityId = -1;
                    regionId = -1;
                    townId = 0;
                } else if (addressLevel == 2) {
                    level_2_id = position;
                    cityId = Integer.parseInt(position);
                    regionId = -1;
                    townId = 0;
                } else if (addressLevel == 3) {
                    regionId = Integer.parseInt(position);
                    townId = 0;
                } else if (addressLevel == 4) {
                    townId = Integer.parseInt(position);
                }
                // Shows the tapped name in the header for the new level.
                setData(NEXT, name);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * For NEXT, writes the name into the label of the new level and shows only the labels up to
     * it; level 4 has no label and only keeps the name. For UPWARD, clears and hides the label of
     * the level being left, and at level 1 the first label goes back to the default text.
     */
    private void setData(int isNext, String level) {
        if (isNext == NEXT) { //点击下一层
            if (addressLevel == 1) {
                product_level_1.setText(level);
                product_level_2.setVisibility(View.GONE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.GONE);
            } else if (addressLevel == 2) {
                product_level_2.setText(level);
                product_level_2.setVisibility(View.VISIBLE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.GONE);
            } else if (addressLevel == 3) {
                product_level_3.setText(level);
                product_level_2.setVisibility(View.VISIBLE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.VISIBLE);
            } else if (addressLevel == 4) {
                address_name_level4 = level;
            }

        } else if (isNext == UPWARD) { //回退
            if (addressLevel == 3) {
                product_level_3.setText("");
                product_level_2.setVisibility(View.VISIBLE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.GONE);
            } else if (addressLevel == 2) {
                product_level_2.setText("");
                product_level_2.setVisibility(View.GONE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.GONE);
            } else if (addressLevel == 1) {
                // Leaving level 1 restores the same default text that initView sets on its first
                // run.
                product_level_1.setText("上海");
                product_level_2.setVisibility(View.GONE);
                product_level_1.setVisibility(View.VISIBLE);
                product_level_3.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key repeats the title-bar back button's steps.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Only the key release acts; the press returns false, so it is not handled here.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                String leve_id = "";
                if (addressLevel >= 1) {
                    if (addressLevel == 3) {
                        getData(level_2_id);
                    } else if (addressLevel == 2) {
                        getData(level_1_id);
                    } else if (addressLevel == 1) {
                        getData("0");
                    }
                    setData(UPWARD, leve_id);
                    addressLevel--;
                    mAdapter.notifyDataSetChanged();
                    // Returning true consumes the release, so the activity stays open while
                    // climbing levels.
                    return true;
                } else {
                    finish();
                    return super.dispatchKeyEvent(event);
                }
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
