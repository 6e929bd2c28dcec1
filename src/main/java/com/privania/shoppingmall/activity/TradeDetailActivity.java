/*
 * Shows the member's transaction history in a sticky-header list, with income and expenditure
 * totals above it, and loads the list one page at a time. onCreate builds the views, binds the
 * adapter to the shared dataList, then calls getData, which sends a totals request and a list
 * request for the current page. When scrolling stops at the bottom, page goes up by one and
 * getData runs again. isMore marks a page request in flight, and isEnd stops further paging once a
 * short or empty page arrives. Each page is appended to dataList, so rows appear in the order the
 * responses arrive.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.TradeDetailAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.TradeDetailBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 交易明细
 */

public class TradeDetailActivity extends ShoppingMallBaseActivity implements
        StickyListHeadersListView.OnStickyHeaderChangedListener,AbsListView.OnScrollListener{
    private Context mContext;
    /** 本地数据集合 */
    private List<TradeDetailBean> dataList;
    /**
     * Created once over dataList, so appending to that same list and calling refreshAdapter is how
     * new rows reach the screen.
     */
    private TradeDetailAdapter adapter;
    private TextView tvIncome;// 收入
    private TextView tvExpenditure;// 支出
    private StickyListHeadersListView stickyListHeadersListView;
    /**
     * Inflated once and reused; setNodataFootView attaches and detaches this one view with
     * whatever text is needed.
     */
    private View nodataView;// 暂无数据提示footview
    private TextView tvNodata;

    /**
     * Set before a next-page request and cleared when a response comes back, so scroll events
     * cannot start a second page request while one is pending.
     */
    private Boolean isMore = false;// 是否在加载更多数据
    private Boolean isEnd = false;// 是否已加载全部数据
    /**
     * Starts at 1. Together with pageSize it sets the row-count threshold used to decide whether
     * the last page has been reached.
     */
    private int page = 1;// 当前页码
    private int pageSize = 30;// 每一页最大数量
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_detail_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        initData();
        getData();
	}
	
    private void initView() {
        setTitle("交易明细");
        setLeftMenuBack();
        tvIncome = getViewById(R.id.tv_income);
        tvExpenditure = getViewById(R.id.tv_expenditure);
        stickyListHeadersListView = getViewById(R.id.trade_list);
        nodataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);
        tvNodata = (TextView) nodataView.findViewById(R.id.nodata_text);
        stickyListHeadersListView.setOnStickyHeaderChangedListener(this);
        stickyListHeadersListView.setDrawingListUnderStickyHeader(true);
        stickyListHeadersListView.setAreHeadersSticky(true);
        stickyListHeadersListView.setOnScrollListener(this);
    }
    
    private void initData(){
        // The null checks keep an existing list and adapter if this runs again, so rows already
        // loaded are not dropped.
        if(dataList == null)
            dataList = new ArrayList<TradeDetailBean>();
        if(adapter == null)
            adapter = new TradeDetailAdapter(dataList, mContext);
        stickyListHeadersListView.setAdapter(adapter);
    }
    
    /** 设置无数据提示footview
     * @param isNodata  是否没有更多数据
     * @param content 内容
     */
    private void setNodataFootView(boolean isNodata, String content) {
        // Exceptions from changing the footer are caught and dropped, so they never reach the
        // network callback that called this.
        try {
            if (stickyListHeadersListView != null) {
                // Removing before adding keeps the footer from being attached twice when several
                // responses report the end.
                if (stickyListHeadersListView.getFooterViewsCount() > 0) {
                    stickyListHeadersListView.removeFooterView(nodataView);
                }
                // With isNodata false the call only removes the footer.
                if (isNodata) {
                    tvNodata.setText(content);
                    stickyListHeadersListView.addFooterView(nodataView, null, false);
                }
            } 
        } catch (Exception e) {
        }
    }
    
    /** 获取数据 */
    private void getData(){
        //获取收入、支出总金额
        ApiRequestHelper.getInstance().sendTransactionSummary(mContext, new NetConnectionHelper.CallBackResult() {
            
            @Override
            public void jsonCallback(JSONObject jon) {
                // The totals change only when a non-empty data object comes back; a missing amount
                // key falls back to 0.0.
                JSONObject objData = JSONUtil.getJSONObject(jon, "data", null);
                if (objData != null && objData.length() > 0) {
                    double income = JSONUtil.getDouble(objData, "income_amount", 0.0);
                    double expenditure = JSONUtil.getDouble(objData, "payment_amount", 0.0);
                    tvIncome.setText(StringUtils.getPriceDigitsStr(income, 100.0));
                    tvExpenditure.setText(StringUtils.getPriceDigitsStr(expenditure, 100.0));
                }
            }
            
            @Override
            public void errorCallback(JSONObject jon) {
                YFToast.showToast(jon);
            }
        });
        //获取交易列表
        ApiRequestHelper.getInstance().sendTradeDetail(mContext, page, pageSize, new NetConnectionHelper.CallBackResult() {
            
            @Override
            public void jsonCallback(JSONObject jon) {
                // Cleared on every successful response before parsing, so the next scroll to the
                // bottom may request again.
                isMore = false;
                ParseJsonUtils.parseTradeDetailList(jon, new EntityCallBack<TradeDetailBean>() {

                    @Override
                    public void getResult(ArrayList<TradeDetailBean> entity) {
                        // An empty first page shows the "no data" footer but leaves isEnd unset.
                        // An empty later page shows "no more" and ends paging.
                        if(entity.size() == 0){
                            if(page == 1){
                                setNodataFootView(true, "当前没有数据");
                            }else{
                                setNodataFootView(true, "没有更多啦");
                                isEnd = true;
                            }
                        }
                        dataList.addAll(entity);
                        adapter.refreshAdapter(dataList);
                        if (dataList != null && dataList.size() > 0) {
                           // The list counts as complete when it shows fewer than pageSize * page
                           // rows. On page 2 the threshold is 60, so 45 rows end paging and add
                           // the footer, while 60 rows leave paging open.
                           if(stickyListHeadersListView.getCount() < pageSize * page){
                               isEnd = true;
                               setNodataFootView(true, "没有更多啦");
                           }else{
                               isEnd = false;
                           }
                        }
                    }
                });
                
            }
            
            @Override
            public void errorCallback(JSONObject jon) {
                // A failed next-page request moves page back by one, so the next bottom scroll
                // asks for the same page again.
                if (isMore) {
                    page--;
                }
                isMore = false;
                YFToast.showToast(jon);
                
            }
        });
    }
    

	/**
	 *滑动监听
	 *当滑动到底部时加载更多数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging starts only after scrolling settles with the last row visible, not during a
		// fling.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&  
				view.getLastVisiblePosition() == view.getCount() - 1) { 
			if(isEnd || isMore) return;
			isMore = true;
			getMoreList();
		}  
	}
	
    /** 获取更多数据 */
    private void getMoreList() {
        // getData resends both the totals request and the list request, so the totals are reloaded
        // with each new page.
        page++;
        getData();
    }

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared list the adapter was built on and drops the adapter reference.
		if(dataList != null){
			dataList.clear();
		}
		if(adapter != null){
			adapter = null;
		}
	}

}
