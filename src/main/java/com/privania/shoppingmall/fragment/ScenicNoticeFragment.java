package com.privania.shoppingmall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseFargment;

/**
 * Booking-notice tab of the scenic detail page: shows the notice page whose address the host
 * passes as "url" in the arguments.
 */
public class ScenicNoticeFragment extends BaseFargment {

    private View ret;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.fragment_scenic_notice, container, false);
        webView = getViewById(ret, R.id.wv_scenic_notice);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Bundle bundle = getArguments();
        if (bundle != null) {
            webView.loadUrl(bundle.getString("url"));
        }
        return ret;
    }
}
