/*
 * Routes a tap on a home-page module item to a screen chosen by the item's numeric type, and
 * passes the item's link string on as that screen's target. onItemClick reads the bean at the
 * tapped position from the list given to the constructor and switches on its type. The held
 * Context is cast to Activity for every navigation call, so it must be an Activity. Type 7 first
 * checks login, then requests a token through ApiRequestHelper and navigates only inside the
 * asynchronous callback; any type outside 1 to 7 is ignored.
 */
package com.privania.shoppingmall.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页自定义模块的点击跳转(item点击)
 *         
 */
public class OnItemClickListenerForIndexModule implements BaseRecyclerViewAdapter.OnItemClickListener {

	/**
	 * The position passed to onItemClick indexes straight into this list, so it must be valid for
	 * the list or get throws.
	 */
	private List<IndexModuleBean> data;
	private Context mContext;

	public OnItemClickListenerForIndexModule(List<IndexModuleBean> data,
			Context mContext) {
		this.data = data;
		this.mContext = mContext;
	}

	@Override
	public void onItemClick(View v, Object o, int position) {
		IndexModuleBean indexModuleBean = data.get(position);
		// Held final so the anonymous callback in type 7 can still read it after the request
		// returns.
		final String link = indexModuleBean.getLink();
		switch (indexModuleBean.getType()) {
		case 1:// 商品页
			IntentUtils.enterProductActivity(((Activity) mContext),
					indexModuleBean.getLink(), StringUtils.getAddress());
			break;
		case 2:// 跳转活动列表
			Bundle bundle = new Bundle();
			bundle.putString("keyWords", indexModuleBean.getLink());
			bundle.putInt("enterType", 3);
			IntentUtils.enterGoodsCategoryListActivity(((Activity) mContext),
					bundle);
			break;
		case 3:// url跳转页
			bundle = new Bundle();
			bundle.putString("url", indexModuleBean.getLink());
			IntentUtils.enterWebViewActivity(((Activity) mContext), bundle);
			break;
		case 4:// 跳转店铺详情
			bundle = new Bundle();
			bundle.putString("shopId", indexModuleBean.getLink());
			IntentUtils.enterShopFragmentActivity(((Activity) mContext), bundle);
			break;
		case 5:// 跳转品类列表
			bundle = new Bundle();
			bundle.putInt("enterType", 10);
			bundle.putString("categoryId", indexModuleBean.getLink());
			IntentUtils.enterGoodsCategoryListActivity(((Activity) mContext),
					bundle);
			break;
		case 6:// 系统页面跳转
			// Calls equals on link, so a null link with type 6 throws; a page name matching none
			// of the four branches does nothing.
			if (link.equals("shoplist")) {// 线下商家
				IntentUtils.enterShopLocatedActivity(((Activity) mContext));
			} else if (link.equals("voucher")) {// 电子抵扣券
				if (MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterMyCouponActivity(((Activity) mContext));
				} else {
					IntentUtils.enterLoginActivity(((Activity) mContext));
				}
			} else if (link.equals("filmlist")) {// 电影
				IntentUtils
						.enterFilmCinemaMainFragmentActivity((Activity) mContext);
			} else if (link.equals("scene")) {// 超市
				IntentUtils.enterLMMIndexActivity((Activity) mContext);
			}
			break;
		case 7:// 微商页面跳转(html5)
		{
			// Logged-out users are sent to the login screen instead, and nothing else happens for
			// this tap.
			if (MemberCache.getInstance().isLoginMember()) {
				// 先发送获取sendH5Token再跳转连接
				NetConnectionHelper.CallBackResult callBackResult = new NetConnectionHelper.CallBackResult() {
					@Override
					public void jsonCallback(JSONObject jsonObject) {
						String token = JSONUtil.getString(jsonObject, "data",
								"");
						// An empty data field ends the flow with no navigation; with token abc,
						// the target receives postData "token=abc" and the link as url.
						if (!token.equals("")) {
							String paramString = "token=" + token;
							Bundle bundle1 = new Bundle();
							bundle1.putString("postData", paramString);
							bundle1.putString("url", link);
							// The one fixed link compared here opens the native LMM index screen
							// instead of a web view, even though a token was fetched.
							if (link.equals("http://mart.m.shop.example?type=app")) {
								IntentUtils
										.enterLMMIndexActivity((Activity) mContext);
							} else {
								IntentUtils
										.enterWebViewActivity(
												(Activity) mContext, bundle1);
							}
						}
					}

					@Override
					public void errorCallback(JSONObject errorJsonObject) {
						// Request failures show the server's message through YFToast's JSONObject
						// overload.
						YFToast.showToast(errorJsonObject);
					}
				};
				ApiRequestHelper.getInstance().sendH5Token(mContext,
						callBackResult);
			} else {
				IntentUtils.enterLoginActivity(((Activity) mContext));
			}
		}
			break;
		default:
			break;
		}
	}

}
