/*
 * Shows a web page inside the app and sends certain page links to native screens instead. onCreate
 * reads the title, URL and optional post body from the launching intent. initView then configures
 * the WebView, registers a JavaScript bridge, and either posts to or loads the URL. A
 * WebChromeClient drives the progress bar and records the page title. A WebViewClient steers
 * navigation, adds a share button on matching pages, and asks each finished page to report its
 * share image and description through the bridge, which the share button reads when clicked.
 */
package com.privania.shoppingmall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.social.BaseUMShareListener;
import com.privania.shoppingmall.social.ShareHelper;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends ShoppingMallBaseActivity {
	private WebView mWebView;
	private String title;
	private String url;
	/**
	 * Overwritten in onCreate by the intent extra, which may be null; initView treats null and
	 * empty alike as "no post body".
	 */
	private String postData = "";
	private ProgressBar mProgressBar;
	/**
	 * Share metadata: the image and description come back from the page through
	 * InJavaScriptLocalObj, and the title from onReceivedTitle; each stays null until reported.
	 */
	private String shareImgUrl;
	private String shareTitle;
	private String shareDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		ShoppingMallApp.getInstance().addActivity(this);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		postData = intent.getStringExtra("postData");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		setTitle(title);
		setLeftMenuBack(-1);
		mWebView = (WebView) findViewById(R.id.webView);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.requestFocusFromTouch();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
		}
		// Registered before the first load, so pages can reach window.local_obj when
		// onPageFinished injects its scripts.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		if (url.contains("http://") || url.contains("https://")) {
			if (postData != null && !postData.equals("")) {
				mWebView.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
			} else {
				mWebView.loadUrl(url);
			}
		} else {
			if (postData != null && !postData.equals("")) {
				mWebView.postUrl("http://" + url, EncodingUtils.getBytes(postData, "base64"));
			} else {
				mWebView.loadUrl("http://" + url);
			}
		}
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
					mProgressBar.postInvalidate();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				shareTitle = title;
			}
		});
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The tag holds the last real URL, so a page that finishes as about:blank is
				// replaced by a reload of that URL.
				if ("about:blank".equals(url) && view.getTag() != null) {
					view.loadUrl(view.getTag().toString());
				} else {
					view.setTag(url);
				}
				// Matching product pages get a share button whose listener reads the share fields
				// at click time, using whatever the page has reported by then.
				if (url.contains("lmm.m.shopmall.example/index.php/home/product/index/id/")) {
					setRightMenu(R.mipmap.icon_share, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ShareHelper.getInstance().doShare(WebViewActivity.this, new BaseUMShareListener(), url, shareTitle, shareDetail, shareImgUrl);
						}
					});
				}
				// With no title in the intent, the title bar falls back to the loaded page's own
				// title.
				if (StringUtils.isEmptyString(title) && !StringUtils.isEmptyString(mWebView.getTitle())) {
					TextView tv_title = (TextView) findViewById(R.id.titlebar_tv_title);
					if (tv_title != null) {
						tv_title.setText(mWebView.getTitle());
					}
				}
				// Let the page report its share image (0) and share description (1)
				view.loadUrl("javascript:window.local_obj.getSource(document.getElementById('share-app').src,0);");
				// Index 1 reads the second title element in the document; if it is absent, the
				// script throws in the page and shareDetail keeps its previous value.
				view.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('title')[1].innerHTML.toString(),1);");
				if (url.contains("/index.php/home/activity/") || url.contains("http://lmm.shopmall.example/index.php/home/product/detail/id") || url.contains("http://lmm.test.shopmall.example/index.php/home/product/detail/id")) {
					setRightMenu(R.mipmap.icon_share, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ShareHelper.getInstance().doShare(WebViewActivity.this, new BaseUMShareListener(), url, shareTitle, shareDetail, shareImgUrl);
						}
					});
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url2) {
				// Returning true for every URL stops the WebView from navigating on its own: each
				// branch either opens a native screen or loads the URL explicitly.
				if (url2.equals("http://m.shopmall.example/")) {
					IntentUtils.enterMainActivity(WebViewActivity.this);
					finish();
				} else if (url2.contains("/index.php/home/goods/detail/id")) {
					// One goods id stays in the web view; others open natively, e.g.
					// ".../goods/detail/id/123.html" yields product_id "123", taken between the
					// last '/' and the last '.'.
					if (url2.contains("index.php/home/goods/detail/id/2540794")) {
						mWebView.loadUrl(url2);
					} else {
						String product_id = url2.substring(url2.lastIndexOf("/") + 1, url2.lastIndexOf("."));
						IntentUtils.enterProductActivity(WebViewActivity.this, product_id, StringUtils.getAddress());
					}
				} else if (url2.contains("/index.php/home/user/vouchers1.html")) {
					if (MemberCache.getInstance().isLoginMember()) {
						IntentUtils.enterRedeemedCouponActivity(WebViewActivity.this);
					} else {
						IntentUtils.enterLoginActivity(WebViewActivity.this);
					}
				} else {
					mWebView.loadUrl(url2);
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// Runs for every resource the page fetches: a URL with the shopmall: marker and
				// status=succ closes the page, and one containing translist opens trade details
				// first.
				if (url.contains("shopmall:") && url.contains("status=succ")) {
					finish();
				} else if (url.contains("translist")) {
					IntentUtils.enterTradeDetailActivity(WebViewActivity.this);
					finish();
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (url.contains("shopmall.example/index.php/home/goods/get_spec_detail.html?goods_id")) {
					// Pulls the goods id from the query, e.g. "?goods_id=55&x=1" splits on '=' to
					// "55&x=1", then on '&' to "55"; the request itself still goes out, since
					// super's response is returned.
					String product_id = url.split("=")[1].split("&")[0];
					IntentUtils.enterProductActivity(WebViewActivity.this, product_id, StringUtils.getAddress());
				}
				return super.shouldInterceptRequest(view, url);
			}
		});
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With page history, Back steps back and prefers cached content; otherwise it sets
		// RESULT_OK, finishes, and still passes the key to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	final class InJavaScriptLocalObj {
		/**
		 * Called from page JavaScript: index 0 stores the share image URL, and any other index
		 * stores the share description.
		 */
		@JavascriptInterface public void getSource(String destStr, int index) {
			if (index == 0) {
				shareImgUrl = destStr;
			} else {
				shareDetail = destStr;
			}
		}
	}

	@Override protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override public void finish() {
		// Empties the window's view tree so the WebView is detached before onDestroy destroys it.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		if (view != null) {
			view.removeAllViews();
		}
		super.finish();
	}
}
