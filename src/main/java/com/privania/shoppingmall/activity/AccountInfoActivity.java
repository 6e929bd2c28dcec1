/*
 * Lets the signed-in member view and edit account details. On every resume it reloads the member
 * from MemberCache and fills in avatar, name, email, gender and birthday. For a new avatar, a
 * picker screen started with code 48 or 49 returns a file path that is uploaded, and the returned
 * avatar URL is written back to the cache. For the birthday, a picked date is sent together with
 * the current region and gender, and it is cached only when the server accepts it. Logging out
 * calls the server, clears the cached member, sends broadcasts so the cart can refresh, and closes
 * the screen. registerBean is filled in onResume and shared by all these callbacks.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.CircleImage;
import com.privania.shoppingmall.wigdet.ActionSheetDialog;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户信息
 */
public class AccountInfoActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private TextView tvUserName, tvSex, tvEmail, tvBirthday, tvLogOff;
    private RelativeLayout rlSex, rlSoft, rlEmail, rlBirthday,rlUserPhoto;
    private CircleImage ciUserPhoto;
    /**
     * The cached member; it is re-read in each onResume, changed by the callbacks, then stored
     * back into MemberCache.
     */
    private RegisterBean registerBean = null;
    private Context mContext;
    private DatePickerDialog datePickerDialog;
    /**
     * Set when "完成" is pressed and before the request; getParam sends it and the success callback
     * displays it.
     */
    private String birthday;
    /**
     * Built once in onCreate; shown while the birthday is being saved and dismissed in both of its
     * callbacks.
     */
    private Dialog customProgressDialog;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    /**
     * Broadcast action sent after logout so the cart can refresh.
     */
    private String ACTION_NAME = "RefreshShoppingCar";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        mContext = this;
        customProgressDialog = CustomProgressDialog.createLoadingDialog(mContext, "请稍候");
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("账户管理");
        setLeftMenuBack();
        ciUserPhoto = (CircleImage)getViewById(R.id.ci_user_photo);
        tvUserName = (TextView)getViewById(R.id.tv_username);
        tvEmail = (TextView)getViewById(R.id.tv_email);
        tvSex = (TextView)getViewById(R.id.tv_sex);
        tvBirthday = (TextView)getViewById(R.id.tv_birthday);
        rlSex = (RelativeLayout)getViewById(R.id.rl_sex);
        rlSoft = (RelativeLayout)getViewById(R.id.rl_soft);
        rlEmail = (RelativeLayout)getViewById(R.id.rl_email);
        rlBirthday = (RelativeLayout)getViewById(R.id.rl_birthday);
        rlUserPhoto = (RelativeLayout)getViewById(R.id.rl_user_photo);
        tvLogOff = (TextView)getViewById(R.id.tv_log_off);
        rlUserPhoto.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlSoft.setOnClickListener(this);
        tvLogOff.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so changes written to MemberCache by other screens (such as
        // gender) show when the user comes back.
        registerBean = MemberCache.getInstance().getcurrentMember();
        if (registerBean != null) {
            loadImageWithBitmapBySimpleTarget(mContext,ciUserPhoto,registerBean.getAvatar());
            tvUserName.setText(registerBean.getUserName());
            // An empty email shows the placeholder "未设置 " instead.
            tvEmail.setText(StringUtils.isEmptyString(registerBean.getEmail()) ? "未设置 " : registerBean.getEmail());
            tvSex.setText(registerBean.getGendar());
            String s = registerBean.getBirthday();
            s = StringUtils.isEmptyString(s) ? "未选择 >" : s;
            // A longer server value is cut to its first 10 characters, e.g. "1990-05-17 00:00:00"
            // becomes "1990-05-17". The placeholder is shorter than 10 characters and passes
            // through unchanged.
            if(s.length() > 10){
                s = s.substring(0,10);
            }
            tvBirthday.setText(s);
        }
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.rl_user_photo:
                ActionSheetDialog();
                break;
            case R.id.rl_email:
                // Email cannot be changed here; a one-button notice is shown instead.
                new NormalDialog(mContext).isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("请到pc绑定/修改邮箱")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#000000"))
                        .dividerColor(Color.parseColor("#222222"))
                        .btnTextSize(15.5f, 15.5f)
                        .btnNum(1)
                        .btnText("确定")
                        .btnTextColor(Color.parseColor("#cc2340"))
                        .btnPressColor(Color.parseColor("#EAEAEA"))
                        .widthScale(0.85f)
                        .showAnim(new BounceEnter())
                        .show();
                break;
            case R.id.rl_sex:
                IntentUtils.enterAccountSexActivity((Activity) mContext);
                break;
            case R.id.rl_soft:
                IntentUtils.enterAccountSafeActivity((Activity) mContext);
                break;
            case R.id.rl_birthday:
                // Ignores rapid repeat taps so that only one date picker opens.
                if(GlobalUtils.isFastClick())
                        return;
                pickDate(rlBirthday);
                break;
            case R.id.tv_log_off:
                alterLoginOff();
                break;
        }
    }

    private void ActionSheetDialog() {
        String[] stringItems = {"拍照",  "从相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        dialog.title("上传头像").show();
        // The request codes chosen here are the same ones onActivityResult routes to setPicToView.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // 49: 拍照, 48: 从相册选择
                if(position == 0){
                    IntentUtils.enterGetPicActivity((Activity) mContext, 49, true, false);
                }else {
                    IntentUtils.enterGetPicActivity((Activity) mContext, 48, true, false);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picture codes go to setPicToView whatever resultCode is; a null Intent, as when
        // nothing comes back, is dropped there.
        switch (requestCode) {
            case 48:
            case 49:
                setPicToView(data);
                break;
        }
    }

    private void setPicToView(Intent data) {
        if(data == null) return;
        // The "url" extra is a local file path that is uploaded as the new avatar.
        String url = data.getStringExtra("url");
        File avatarFile = new File(url);
        ApiRequestHelper.getInstance().sendModifyUserIcon(mContext, avatarFile, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback( JSONObject response ) {
                JSONObject object = JSONUtil.getJSONObject(response, "data", null);
                // The member is updated only when a non-empty data object comes back. A missing
                // avatar key stores "".
                if(object != null && object.length() >0){
                    String avatarURL = JSONUtil.getString(object, "avatar", "");
                    // The URL is first set on the bean, the bean is stored as the current member,
                    // and the cache is refreshed before the circle image reloads.
                    registerBean.setAvatar(avatarURL);
                    MemberCache.getInstance().setCurrentMember(registerBean);
                    MemberCache.getInstance().refreshCurrentMember();
                    loadImageWithBitmapBySimpleTarget(mContext, ciUserPhoto, avatarURL);
                }
            }

            @Override
            public void errorCallback( JSONObject response ) {
                customProgressDialog.dismiss();
                YFToast.showToast(response);
            }
        });
    }

    /**
     * 选择日期
     */
    public void pickDate( View textView ) {
        Calendar calendar = Calendar.getInstance();
        // No date listener is given; the date is read from the picker when the custom positive
        // button is pressed.
        datePickerDialog = new DatePickerDialog(AccountInfoActivity.this,
                null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                // DatePicker months start at 0, so 17 May 1990 gives getMonth 4, and birthday
                // becomes "1990-5-17" with no zero padding.
                int month = datePicker.getMonth() + 1;
                int dayOfMonth = datePicker.getDayOfMonth();
                birthday = year + "-" + month + "-" + dayOfMonth;
                //发送
                customProgressDialog.show();
                ApiRequestHelper.getInstance().sendSetUserInfo(AccountInfoActivity.this, getParam(), new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback( JSONObject response ) {
                        // The label and the cached birthday change only after the server accepts
                        // the change; on error both keep their old values.
                        tvBirthday.setText(birthday);
                        registerBean.setBirthday(birthday);
                        MemberCache.getInstance().setCurrentMember(registerBean);
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void errorCallback( JSONObject response ) {
                        YFToast.showToast(response);
                        customProgressDialog.dismiss();
                    }
                });
            }
        });
        // The negative button only closes the dialog, leaving birthday and the label untouched.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Loads the URL as a bitmap through Glide into a SimpleTarget, which sets it on the given
     * view. The context parameter hides the field, and a null context skips loading.
     */
    public void loadImageWithBitmapBySimpleTarget(Context mContext,final ImageView view,String url) {
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                view.setImageBitmap(resource);
            }
        };
        if(mContext == null)
            return;
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .into(simpleTarget);
    }
    /**
     * The birthday is sent with the member's current region and gender, so those fields go back to
     * the server unchanged. The gender type is turned into a string by concatenation.
     */
    private Map<String,String> getParam(){
        Map<String,String> map = new HashMap<>();
        map.put("birthday",birthday);
        map.put("region_id",registerBean.getRegionId());
        map.put("gendar",registerBean.getGendarType()+"");
        return map;
    }
    /**
     * 注销登录
     */
    private void alterLoginOff(){
        // The first button only dismisses. The second dismisses and then calls the logout API.
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("是否确定退出登录?")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        //调用注销的接口
                        ApiRequestHelper.getInstance().sendLogOff(mContext, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback( JSONObject response) {
                                //刷新购物车
                                Intent intent = new Intent(ACTION_NAME);
                                // On success it broadcasts a cart refresh, clears the cached
                                // member, sets the cart count to 0, broadcasts a count-only
                                // refresh, and then closes this screen.
                                sendBroadcast(intent);
                                MemberCache.getInstance().resetCurrentMember();
                                ShoppingMallApp.getInstance().setCartNumber(0);
                                Intent intent2 = new Intent("MainActivityRefreshShoppingCartONLYNumber");
                                sendBroadcast(intent2);
                                AccountInfoActivity.this.finish();
                            }

                            @Override
                            public void errorCallback( JSONObject response ) {
                                // Even when logout fails, the cached member is cleared and the
                                // login screen opens before this one closes.
                                MemberCache.getInstance().resetCurrentMember();
                                IntentUtils.enterLoginActivity((Activity) mContext);
                                AccountInfoActivity.this.finish();
                            }
                        });
                    }
                });
    }
}
