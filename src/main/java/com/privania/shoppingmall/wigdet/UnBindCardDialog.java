/*
 * Asks for a six-digit payment password and sends a request to unbind the bank card identified by
 * card_id. onCreateView inflates the layout and caches the views, and setUiBeforShow then attaches
 * the click handlers, so it relies on those fields already being set. The password is MD5-hashed
 * before sending. On success the dialog shows a toast, finishes the hosting activity and dismisses
 * itself; on error it shows the server's JSON in a toast and stays open.
 */
package com.privania.shoppingmall.wigdet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;
import com.privania.shoppingmall.wigdet.base.BaseDialog;

import org.json.JSONObject;

/**
 * 解绑银行卡对话框
 */
public class UnBindCardDialog extends BaseDialog<UnBindCardDialog> {
	private TextView iv_cancel;
	private TextView tv_unbind;
	private GridPasswordView pwd;
	private LinearLayout top;
	private Activity context;
	private String card_id;

	public UnBindCardDialog(Context context, String card_id) {
		super(context);
		// The context must be an Activity, because success finishes it; any other Context throws
		// ClassCastException here.
		this.context = (Activity) context;
		this.card_id = card_id;
	}

	@Override
	public View onCreateView() {
		// Resizes the window for the soft keyboard and opens the keyboard right away, so the
		// password grid stays visible while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		widthScale(0.85f);
		showAnim(new FadeEnter());
		View inflate = View.inflate(mContext,R.layout.dialog_unbindcard,null);
		iv_cancel = (TextView) inflate.findViewById(R.id.unbindcard_tv_cancel);
		tv_unbind = (TextView) inflate.findViewById(R.id.unbindcard_tv_unbind);
		pwd = (GridPasswordView) inflate.findViewById(R.id.unbindcard_gpv_pwd);
		top = (LinearLayout) inflate.findViewById(R.id.dialog_bindcard_layout_top);
		pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			//文本改变时触发
			@Override
			public void onTextChanged(String psw) {

			}
			//密码都输完成
			@Override
			public void onInputFinish(String psw) {
				// Hides the keyboard once every password cell is filled.
				GlobalUtils.hideKeyboard(mContext, pwd);
			}
		});
		// Gives the dialog a white background with 5dp rounded corners.
		inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
		return inflate;
	}	

	@Override
	public void setUiBeforShow() {
		// An empty listener still makes the top area clickable, so taps there are consumed by it.
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_unbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects short input, for example five digits, with a toast and sends nothing.
				if (pwd.getPassWord().length()<6) {
					YFToast.showToast("请输入6位数的密码");
					return;
				}
				try {
					ApiRequestHelper.getInstance().sendUnbindCard(mContext, card_id, Md5.encode(pwd.getPassWord()),new NetConnectionHelper.CallBackResult() {
						@Override
						public void jsonCallback(JSONObject job) {
							YFToast.showToast("解绑成功");
							// Finishes the host activity before dismissing, returning the user
							// from the card screen.
							context.finish();
							dismiss();
						}

						@Override
						public void errorCallback(JSONObject job) {
							YFToast.showToast(job);
						}
					});
				} catch (Exception e) {
					// Any exception from hashing or sending is only printed, and the dialog stays
					// open.
					e.printStackTrace();
				}
			}
		});

	}
}
