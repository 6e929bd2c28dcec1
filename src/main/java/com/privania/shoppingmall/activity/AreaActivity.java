/*
 * Lets the user pick a region from a four-column grid and hands the chosen name back to the
 * caller. onCreate reads the current name from the "address" extra, starts the region request in
 * initData, then builds the views in initView. The request callback fills dataList and pre-selects
 * the entry whose name matches that extra. Tapping a cell moves the selected flag and copies its
 * name into tvTragetArea. Confirming sends that name to the server, stores the four returned ids
 * and the name in the shared ShoppingMallApp, and finishes with result code 1.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AreaListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AreaBean;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaActivity extends ShoppingMallBaseActivity {
    /**
     * 当前位置
     */
    private String tragetArea;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private TextView tvTragetArea;
    /**
     * Backing list shared with AreaListAdapter; only the initData callback fills it, and item
     * clicks change the flags of its entries in place.
     */
    private List<AreaBean> dataList;
    private AreaListAdapter adapter;
    private ShoppingMallApp app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout);
        mContext = this;
        app = ShoppingMallApp.getInstance();
        app.addActivity(this);

        tragetArea = getIntent().getStringExtra("address");
        initData();
        initView();
    }

    public void initView() {

        setTitle(R.string.area_tag_text);
        setLeftMenuBack();

        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name sent is whatever tvTragetArea shows, so if the user never taps a cell
                // it is the incoming "address" value.
                final String s = tvTragetArea.getText().toString();
                String c = "&&" ;
                // The name with "&&" appended is passed through RSAUtils.getRSA, and the result is
                // the region key given to sendRegionDetailsList.
                String targetRSA = RSAUtils.getRSA((Activity) mContext,s + c);
                ApiRequestHelper.getInstance().sendRegionDetailsList(mContext, targetRSA, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject obj) {
                        try {
                            JSONArray array = obj.getJSONArray("data");
                            // Only the first element of "data" is read; an empty array or a
                            // missing key throws JSONException, which is caught below, so nothing
                            // is saved and the screen stays open.
                            int p_id = array.getJSONObject(0).getInt("p_id");
                            int c_id = array.getJSONObject(0).getInt("c_id");
                            // Example: p_id 3, c_id 12, region_id 45 and town_id 6 are saved as
                            // the pcrt code "3&12&45&6".
                            int region_id = array.getJSONObject(0).getInt("region_id");
                            int town_id = array.getJSONObject(0).getInt("town_id");
                            //保存省市区县的pcrt码   每个之间用&隔开
                            app.setPcrtcode(p_id+"&"+c_id+"&"+region_id+"&"+town_id);

                            //记录当前选中的地址名称s
                            app.setCityName(s);
                            // The caller gets the chosen name under the key "tvTragetArea" with
                            // result code 1; setResult has to run before finish for the caller to
                            // receive it.
                            Intent intent = new Intent();
                            intent.putExtra("tvTragetArea", tvTragetArea.getText().toString());
                            setResult(1, intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed lookup does nothing, so the screen stays open with the current
                    // choice.
                    @Override
                    public void errorCallback(JSONObject errorjson) {

                    }
                });


            }
        });

        mRecyclerView = getViewById(R.id.rcv_area);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        adapter = new AreaListAdapter(mRecyclerView, dataList, mContext);
        mRecyclerView.setLayoutManager(gridLayoutManager);   //设置为一个网格布局
        mRecyclerView.setHasFixedSize(true);                 //对RecyclerView进行配置,以提高性能
        //设置每一个条的点击监听回调
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {

                // position indexes dataList directly, because the adapter was built over this same
                // list.
                AreaBean areaBean =  dataList.get(position);

                //查看是否有旧的条目被选中,
                int selectPosition = adapter.getSelectPosition();

                // The flag is cleared at the index the adapter reports as selected before it is
                // set on the tapped item; notifyDataSetChanged then redraws both cells.
                dataList.get(selectPosition).setSelected(false);   //把被选的这条设为false
                areaBean.setSelected(true);

                tvTragetArea.setText(areaBean.getArea());

                //通知点击项进行改变
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);


        // tvTragetArea is assigned after the click listeners that read it are created; those
        // listeners only run on later taps, by which time it is set.
        tvTragetArea = getViewById(R.id.tv_traget);
        tvTragetArea.setText(tragetArea);

    }

    public void initData() {

        // The list is created only once, and the size check below stops a second call from
        // requesting the regions again and appending duplicates.
        if (dataList == null){
            dataList = new ArrayList<>();
        }

        if (dataList.size() > 0){
            return;
        }


        // Regions are requested with parent id "0".
        String parent_id = "0" ;

        ApiRequestHelper.getInstance().sendLowerRegionList(mContext, parent_id, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                try {
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {

                        String name =  array.getJSONObject(i).getString("name");
                        String id =  JSONUtil.getString(array.getJSONObject(i),"id","");

                        AreaBean areaBean = new AreaBean();

                        // Pre-selects the region whose name equals the incoming "address" value;
                        // if the extra is null, no name matches.
                        if (  name.equals(tragetArea)){
                            areaBean.setSelected(true);
                        }

                        areaBean.setArea(name);

                        areaBean.setId(id);

                        dataList.add(areaBean);

                        // The adapter is notified once, after the last item is added. An empty
                        // "data" array adds nothing and triggers no refresh, and a JSONException
                        // partway through leaves the items added so far unshown until the next
                        // refresh.
                        if (i == array.length()-1){
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject errorjson) {

            }
        });



    }
}
