/*
 * Edits a delivery address, either creating one (enterType 1) or changing the one passed in the
 * intent as addressBeanModify (enterType 2). One shared TextWatcher re-reads all four inputs on
 * every change, toggles each field's clear icon and makes Save clickable only when name, phone,
 * detail and region are all non-empty. Focus listeners show the clear icon only for the focused
 * field. The region comes back from a picker screen in onActivityResult, and its ids are copied
 * into addressBeanModify. Save checks the phone, joins the values with "&", RSA-encrypts them with
 * a public key from assets, Base64-encodes the result and posts it to the add or the modify
 * endpoint.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.security.PublicKey;

import org.json.JSONObject;

/**
 * 添加、修改地址
 */
public class AddressAddOrModifyActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private EditText etName;
    /**
     * 删除姓名
     **/
    private ImageView ivAddressName;
    private EditText etPhone;
    /**
     * 删除手机号
     **/
    private ImageView ivAddressPhone;
    private EditText etAddressDetail;
    /**
     * 删除详细地址
     **/
    private ImageView ivAddressDetail;
    /**
     * 地区选择
     **/
    private TextView tvAddressAllLevel;
    /**
     * 保存
     **/
    private TextView tvSave;
    /**
     * name, phone, addressDetail and adressAllLevel are trimmed copies of the inputs, refreshed
     * only by mTextWatcher and read when Save is pressed.
     */
    private String name;
    private String phone;
    private String addressDetail;
    /**
     * Default-address flag sent as 1 or 0; it is taken from the passed address in modify mode and
     * otherwise stays 0.
     */
    private int isDefault;
    /**
     * Supplies the address id and the province, city, region and town ids that go into the save
     * payload.
     */
    private AddressBean addressBeanModify;
    private String adressAllLevel;
    /**
     * 1 新增地址 2 修改地址
     **/
    private int enterType;
    /**
     * 地址选择请求码
     **/
    private static final int REQUEST_CODE_TO_SET_ADDRESS = 10001;

    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage_add);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Falls back to 0 when the extra is missing, which matches neither the 1 nor the 2 branch,
        // so nothing is prefilled and no add or modify request is sent.
        enterType = getIntent().getIntExtra("enterType", 0);

        if (enterType == 2) {//地址修改传过来地址数据
            addressBeanModify = (AddressBean) getIntent().getSerializableExtra("addressBeanModify");
            // Keeps the existing default flag so that modifying an address does not change whether
            // it is the default.
            isDefault = addressBeanModify.isDefaultAddress() ? 1 : 0;
        }
        initView();
    }

    private void initView() {

        setTitle("填写收货信息");
        setLeftMenuBack();
        etName = (EditText) getViewById(R.id.et_address_name);
        etPhone = (EditText) getViewById(R.id.et_address_phone);
        etAddressDetail = (EditText) getViewById(R.id.et_address_detail);
        tvAddressAllLevel = (TextView) getViewById(R.id.tv_address_all_level);
        ivAddressDetail = (ImageView) getViewById(R.id.iv_address_detail);
        ivAddressName = (ImageView) getViewById(R.id.iv_address_name);
        ivAddressPhone = (ImageView) getViewById(R.id.iv_address_phone);
        tvSave = (TextView) getViewById(R.id.tv_save);

        // Prefilling happens before the watchers are attached, so these setText calls do not fire
        // mTextWatcher. Save stays unclickable and the cached strings stay null until some input
        // changes.
        if (enterType == 2) {//获取到修改的地址
            etName.setText(addressBeanModify.getName());
            etPhone.setText(addressBeanModify.getPhone());
            tvAddressAllLevel.setText(addressBeanModify.getAddressAllLevel());
            etAddressDetail.setText(addressBeanModify.getAddressDetail());
        }

        etName.addTextChangedListener(mTextWatcher);
        etPhone.addTextChangedListener(mTextWatcher);
        etAddressDetail.addTextChangedListener(mTextWatcher);
        // The region text is watched too, so a region returned from the picker also re-checks
        // whether Save can be clicked.
        tvAddressAllLevel.addTextChangedListener(mTextWatcher);
        tvAddressAllLevel.setOnClickListener(this);
        ivAddressDetail.setOnClickListener(this);
        ivAddressName.setOnClickListener(this);
        ivAddressPhone.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Save starts out not clickable, and only mTextWatcher can enable it.
        tvSave.setClickable(false);

        // On blur a field hides its own clear icon. On focus it shows that icon, if the field has
        // text, and hides the other two.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    ivAddressName.setVisibility(View.GONE);
                } else {
                    if (etName.getText().toString().length() > 0) {
                        ivAddressName.setVisibility(View.VISIBLE);
                        ivAddressPhone.setVisibility(View.GONE);
                        ivAddressDetail.setVisibility(View.GONE);
                    }
                }
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    ivAddressPhone.setVisibility(View.GONE);
                } else {
                    if (etPhone.getText().toString().length() > 0) {
                        ivAddressPhone.setVisibility(View.VISIBLE);
                        ivAddressDetail.setVisibility(View.GONE);
                        ivAddressName.setVisibility(View.GONE);
                    }
                }
            }
        });

        etAddressDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    ivAddressDetail.setVisibility(View.GONE);
                } else {
                    if (etAddressDetail.getText().toString().length() > 0) {
                        ivAddressDetail.setVisibility(View.VISIBLE);
                        ivAddressPhone.setVisibility(View.GONE);
                        ivAddressName.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // All four values are re-read no matter which field changed, because one watcher
            // instance serves every input.
            name = etName.getText().toString().trim();
            phone = etPhone.getText().toString().trim();
            addressDetail = etAddressDetail.getText().toString().trim();
            adressAllLevel = tvAddressAllLevel.getText().toString().trim();

            ivAddressName.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
            ivAddressPhone.setVisibility(phone.length() > 0 ? View.VISIBLE : View.GONE);
            ivAddressDetail.setVisibility(addressDetail.length() > 0 ? View.VISIBLE : View.GONE);

            // Example: with name, phone and detail filled but no region picked, adressAllLevel is
            // empty and Save stays unclickable.
            if (name.length() > 0 && phone.length() > 0 && !StringUtils.isEmptyString(addressDetail) && !StringUtils.isEmptyString(adressAllLevel)) {
                tvSave.setBackgroundResource(R.drawable.selector_shape_button_red_bg);
                tvSave.setClickable(true);
            } else {
                tvSave.setClickable(false);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result with resultCode 1 is handled, and data must carry an
        // "addressBean" extra.
        if (requestCode == REQUEST_CODE_TO_SET_ADDRESS && resultCode == 1) {//选择地址return
            Bundle bundle = data.getExtras();
            AddressBean addressBean = (AddressBean) bundle.getSerializable("addressBean");
            // In add mode no address object exists until the first region is picked, so one is
            // created here to hold the ids.
            if (addressBeanModify == null) {
                addressBeanModify = new AddressBean();
            }
            // Only the region fields are copied, so in modify mode the existing address id is
            // kept; setting the text below fires the watcher.
            addressBeanModify.setAddressAllLevel(addressBean.getAddressAllLevel());
            addressBeanModify.setProvinceId(addressBean.getProvinceId());
            addressBeanModify.setCityId(addressBean.getCityId());
            addressBeanModify.setRegionId(addressBean.getRegionId());
            addressBeanModify.setTownId(addressBean.getTownId());
            tvAddressAllLevel.setText(addressBean.getAddressAllLevel());
        }
    }

    /**
     * 判断地区选择是否正确
     */
    private boolean judgeAddressLevel(AddressBean addressBean) {
        int size = addressBean.getLevelSize();
        if (size >= 3) {//必须选择3级以上
            if (!StringUtils.isEmptyString(addressBean.getProvince()) && !StringUtils.isEmptyString(addressBean.getCity())
                    && !StringUtils.isEmptyString(addressBean.getRegion())) {
                if (size == 3) {
                    return true;
                } else if (size == 4 && !StringUtils.isEmptyString(addressBean.getTown())) {//四级判断是否选择镇（街道）
                    return true;
                }
            }
        }
        YFToast.showToast("地区选择有误");
        return false;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_address_name:
                etName.setText("");
                break;
            case R.id.iv_address_phone:
                etPhone.setText("");
                break;
            case R.id.iv_address_detail:
                etAddressDetail.setText("");
                break;
            case R.id.tv_address_all_level:
                //跳转填写地址详情页
                IntentUtils.enterProductAddressActivity((Activity) mContext, REQUEST_CODE_TO_SET_ADDRESS);
                break;
            case R.id.tv_save:
                // Taps flagged by GlobalUtils.isFastClick are ignored, so a quick double tap sends
                // no second request.
                if (GlobalUtils.isFastClick())
                    return;
                //电话号码验证
                if (!StringUtils.isMobileNO(phone)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //拼接需要RSA加密的数据A请求加密规则：地址id(编辑时必传)&详细地址&默认地址（1/0）&电话&姓名&省ID&市ID&区ID&镇ID
                String prarm;
                // Add order is detail&isDefault&phone&name&provinceId&cityId&regionId&townId, and
                // modify puts the address id in front for nine fields. Values are joined as they
                // are, so an "&" typed into a field becomes an extra separator.
                if (enterType == 1) {
                    prarm = addressDetail + "&" + isDefault + "&" + phone + "&" + name + "&" + addressBeanModify.getProvinceId() + "&" + addressBeanModify.getCityId() + "&" + addressBeanModify.getRegionId() + "&" + addressBeanModify.getTownId();
                } else {
                    prarm = addressBeanModify.getId() + "&" + addressDetail + "&" + isDefault + "&" + phone + "&" + name + "&" + addressBeanModify.getProvinceId() + "&" + addressBeanModify.getCityId() + "&" + addressBeanModify.getRegionId() + "&" + addressBeanModify.getTownId();
                }

                byte[] encryptByte;
                final String encryedString;
                try {
                    // The public key is read from the assets file pub.pem on every save.
                    PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
                    // getBytes() with no argument encodes the text in the platform default charset
                    // before encryption.
                    encryptByte = RSAUtils.encryptData(prarm.getBytes(), publicKey);
                    // "+" is rewritten as "%2B" so it is not read as a space once the string is
                    // sent as a form or URL value; Base64.DEFAULT also inserts line breaks, which
                    // are left in.
                    encryedString = Base64.encodeToString(encryptByte, Base64.DEFAULT).replace("+", "%2B");

                    if (enterType == 1) {//添加地址

                        ApiRequestHelper.getInstance().sendAddressAdd(mContext, encryedString, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject response) {
                                YFToast.showToast("新增成功");
                                // The screen closes only on success, and on an error it stays open
                                // so the user can retry.
                                finish();
                            }

                            @Override
                            public void errorCallback(JSONObject error) {
                                YFToast.showToast(error);
                            }
                        });
                    } else if (enterType == 2) {//修改地址
                        ApiRequestHelper.getInstance().sendAddressModify(mContext, encryedString, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject response) {
                                YFToast.showToast("修改成功");
                                finish();
                            }

                            @Override
                            public void errorCallback(JSONObject error) {
                                YFToast.showToast(error);

                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    YFToast.showToast("保存失败");
                }
                break;
            default:
                break;
        }
    }

}
