/*
 * Lets the user pick a gender and saves the choice to the server. onCreate reads the cached member
 * from MemberCache and uses its numeric gender code (1 man, 2 woman, anything else unselected) to
 * show the matching check icon. A tap sets the new code and sends it through ApiRequestHelper with
 * getParam. Only the success callback refreshes the icons, the display text and the cached member,
 * and a failure shows the server's error as a toast.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择性别
 */
public class AccountSexActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private RelativeLayout rlMan;
    private RelativeLayout rlWoman;
    private ImageView ivMan;
    private ImageView ivWoman;
    private RegisterBean registerBean;
    /**
     * Display text worked out from sexType, recomputed only in setSex.
     */
    private String sex;
    /**
     * 1 means man and 2 means woman; any other value shows neither check icon.
     */
    private int sexType;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_sex_activity);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // The cached member must be non-null here, because its gender code is read on the next
        // line.
        registerBean = MemberCache.getInstance().getcurrentMember();
        sexType = registerBean.getGendarType();
        initView();
    }

    private void initView() {
        setTitle("您的性别");
        setLeftMenuBack();
        rlMan = (RelativeLayout) getViewById(R.id.rl_man);
        rlWoman = (RelativeLayout) getViewById(R.id.rl_woman);
        ivMan = (ImageView) getViewById(R.id.iv_man);
        ivWoman = (ImageView) getViewById(R.id.iv_woman);
        rlMan.setOnClickListener(this);
        rlWoman.setOnClickListener(this);
        setSex();
    }

    private void setSex() {
        // Example: sexType 2 hides ivMan, shows ivWoman and sets sex to "女"; sexType 0 hides both
        // icons and gives "未选择".
        ivMan.setVisibility(sexType == 1 ? View.VISIBLE : View.GONE);
        ivWoman.setVisibility(sexType == 2 ? View.VISIBLE : View.GONE);
        sex = sexType == 1 ? "男" : sexType == 2 ? "女" : "未选择";
    }

    private Map<String, String> getParam() {
        Map<String, String> param = new HashMap<>();
        // The code is sent as a string, so choosing woman sends gendar "2". Region and birthday
        // are copied from the cached member, so they go out with their current values.
        param.put("gendar", sexType + "");
        param.put("region_id", registerBean.getRegionId());
        param.put("birthday", registerBean.getBirthday());
        return param;
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_man) {//选择男
            // A tap flagged by GlobalUtils.isFastClick is ignored, so sexType stays unchanged and
            // no request is sent.
            if (GlobalUtils.isFastClick())
                return;
            // sexType is set before the request so that getParam picks up the new code.
            sexType = 1;
            setData();
        } else if (i == R.id.rl_woman) {//选择女
            if (GlobalUtils.isFastClick())
                return;
            sexType = 2;
            setData();
        }
    }

    public void setData() {
        ApiRequestHelper.getInstance().sendSetUserInfo(mContext, getParam(), new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // setSex must run first so that sex holds the text for the new code before it is
                // stored on the bean; the updated bean is then written back to MemberCache.
                setSex();
                registerBean.setGendar(sex);
                registerBean.setGendarType(sexType);
                MemberCache.getInstance().setCurrentMember(registerBean);
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
            }
        });
    }


}
