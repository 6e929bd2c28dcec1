/*
 * Binds an editable form for each traveller in a RecyclerView and writes the user's edits back
 * into the beans of realDatas. For every row, convert reads six per-field policy ints to decide
 * which input blocks appear. It tags each EditText with its row position, fills it from the bean,
 * and attaches at most one text watcher per EditText; that watcher later looks up the bean by the
 * tag. A credential-type label defaults to the bean's first credential choice. Tapping the card
 * icon opens a popup of choices, and the selection is stored in the bean before the whole list is
 * redrawn.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.TravellerInfoBean;
import com.privania.shoppingmall.popupwindow.PickCredentialTypeWindow;
import com.privania.shoppingmall.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TravellerInfoListAdapter extends BaseRecyclerViewAdapter<TravellerInfoBean> {

    private PickCredentialTypeWindow pickCredentialTypeWindow;
    private int selectCardPosition;
    private Context mContext;

    /**
     * These view fields are reassigned on every convert call, so between calls they point at the
     * views of whichever row was bound last.
     */
    private TextView tvCardName;
    private EditText etEnName,etName,etMobile, etBirthday, etCard, etEmail;
    private LinearLayout llEnName, llName, llMobile, llBirthday, llCard, llEmail;
    private ImageView ivCard;

    /**
     * Indexed by adapter position, it holds the card icon of each bound row so the popup can
     * anchor to that icon.
     */
    private List<View> cardViewList;

    public TravellerInfoListAdapter(RecyclerView recyclerView, Collection<TravellerInfoBean> mDatas, Context mContext) {
        super(recyclerView, mDatas, R.layout.traveller_info_item_layout, mContext);
        this.mContext = mContext;
        cardViewList = new ArrayList<View>();

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final TravellerInfoBean item, final int position, boolean isScrolling) {
        final TravellerInfoBean data = realDatas.get(position);
        int policyName = data.getName();
        int policyMobile = data.getMobile();
        int policyCredentials = data.getCredentials();
        int policyBirthday = data.getBirthday();
        int policyEnName = data.getEnName();
        int policyEmail = data.getEmail();

        tvCardName= (TextView) holder.getView(R.id.tv_card_name);
        ivCard= (ImageView) holder.getView(R.id.iv_card);
        llName= (LinearLayout) holder.getView(R.id.ll_name);
        llMobile = (LinearLayout) holder.getView(R.id.ll_mobile);
        llEmail = (LinearLayout) holder.getView(R.id.ll_email);
        llEnName = (LinearLayout) holder.getView(R.id.ll_enName);
        llCard = (LinearLayout) holder.getView(R.id.ll_card);
        llBirthday = (LinearLayout) holder.getView(R.id.ll_birthday);

        etName= (EditText) holder.getView(R.id.et_name);
        etMobile = (EditText) holder.getView(R.id.et_phone);
        etBirthday= (EditText) holder.getView(R.id.et_birthday);
        etEnName = (EditText) holder.getView(R.id.et_enName);
        etEmail= (EditText) holder.getView(R.id.et_email);
        etCard = (EditText) holder.getView(R.id.et_card_no);

        // The tag lets later code find the row from the icon alone, as the credential default
        // below does.
        ivCard.setTag(position);  // 在下一次点击，有东西好判断
        // Pads with nulls so set() at this position stays inside the list. For a first bind at
        // position 3 on an empty list, four nulls are added and index 3 is then replaced.
        while (cardViewList.size() <= position) {
            cardViewList.add(null);
        }
        cardViewList.set(position, ivCard);


        // Tags are updated before setText. On a recycled row whose watcher is already attached,
        // setText fires that watcher, and the new tag makes it write the text into this row's bean
        // instead of the bean the view showed before.
        etName.setTag(position);
        etMobile.setTag(position);
        etBirthday.setTag(position);
        etEmail.setTag(position);
        etCard.setTag(position);
        etEnName.setTag(position);

        etName.setText(data.getNameStr());
        etBirthday.setText(data.getBirthdayStr());
        etEnName.setText(data.getEnNameStr());
        etEmail.setText(data.getEmailStr());
        etMobile.setText(data.getMobileStr());
        etCard.setText(data.getCredentialsStr());

        // Each key names the bean setter the watcher calls when the text is edited.
        bindWatcher(etName, "name");
        bindWatcher(etMobile, "mobile");
        bindWatcher(etBirthday, "birthday");
        bindWatcher(etEnName, "enName");
        bindWatcher(etEmail, "email");
        bindWatcher(etCard, "card");

        // Policy 2 shows the block on every row, 1 shows it only on the first row, and any other
        // value hides it.
        setView(policyName, llName, position);
        setView(policyMobile, llMobile, position);
        setView(policyEmail, llEmail, position);
        setView(policyEnName, llEnName, position);
        setView(policyCredentials, llCard, position);
        setView(policyBirthday, llBirthday, position);

        // With policy 0 the card block is hidden, so no type label is chosen.
        if (policyCredentials != 0) {
            if (!StringUtils.isNullOrEmpty(data.getCredentialsTypeStr())) {
                tvCardName.setText(data.getCredentialsTypeStr());
            } else {
                // When no type has been chosen yet, the first choice becomes the default and is
                // saved into the bean. For choices {{"A","1"},{"B","2"}}, the label shows "A", the
                // code "1" is stored, and the icon is visible because there is a second choice to
                // pick.
                String [][] credentName=realDatas.get((Integer) ivCard.getTag()).getCredentName();
                if (credentName != null && credentName.length>0){
                    tvCardName.setText(credentName[0][0]);
                    data.setCredentialsTypeStr(credentName[0][0]);
                    data.setCredentialsType(credentName[0][1]);
                    // INVISIBLE rather than GONE keeps the icon's space in the layout when there
                    // is only one choice.
                    int ivVisible= credentName.length>1? View.VISIBLE :View.INVISIBLE;
                    ivCard.setVisibility(ivVisible);
                }
            }
        }

        // A tap while the popup is showing only closes it. Otherwise a new popup lists the names
        // in column 0 of this row's choices, anchored to the row's icon from cardViewList with an
        // 80-pixel horizontal offset.
        holder.getView(R.id.iv_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickCredentialTypeWindow != null && pickCredentialTypeWindow.isShowing()) {
                    pickCredentialTypeWindow.dismiss();
                } else {
                    // Without choices there is nothing to list, so the tap does nothing.
                    if (realDatas.get(position).getCredentName() == null) {
                        return;
                    }
                    String [] cardTypes=new String [realDatas.get(position).getCredentName().length];
                    for(int j=0;j<cardTypes.length;j++){
                        cardTypes[j]=realDatas.get(position).getCredentName()[j][0];
                    }
                    pickCredentialTypeWindow = new PickCredentialTypeWindow(((Activity) mContext), cardTypes, new MyOnItemListener(position));
                    pickCredentialTypeWindow.showAsDropDown(cardViewList.get(position), 80
                            , 0);
                }
            }
        });

    }

    //设置控件的显示与隐藏
    private void setView(int policy, View view, int position) {
        // For example, policy 1 at position 2 hides the view, while policy 2 at position 2 shows
        // it.
        if (policy == 2) {
            view.setVisibility(View.VISIBLE);
        } else if (policy == 1) {
            if (position == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Each EditText gets its watcher once; the watcher reads the row from the view's tag.
    private void bindWatcher(EditText et, String key) {
        // The marker is stored under a different key from the position tag, so updating the
        // position on each rebind leaves it in place.
        if (et.getTag(R.id.et_name) == null) {
            et.addTextChangedListener(new MyTextWatcher(et, key));
            et.setTag(R.id.et_name, Boolean.TRUE);
        }
    }

    public void getEditTextStr(int pos) {

    }

    private class MyTextWatcher implements TextWatcher {
        private String tag;
        private RecyclerView.ViewHolder holder;
        private EditText etView;

        public MyTextWatcher(EditText etView, String tag) {
            this.tag = tag;
            this.etView = etView;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newString = s.toString();
            // The row comes from the view's current tag rather than a captured position, because
            // the same view is rebound to other rows. A key that matches none of the branches
            // changes nothing.
            TravellerInfoBean data = realDatas.get( (int) etView.getTag());

            if (tag.equals("name")) {
                data.setNameStr(newString);
            } else if (tag.equals("mobile")) {
                data.setMobileStr(newString);
            } else if (tag.equals("birthday")) {
                data.setBirthdayStr(newString);
            } else if (tag.equals("email")) {
                data.setEmailStr(newString);
            } else if (tag.equals("enName")) {
                data.setEnNameStr(newString);
            } else if (tag.equals("card")) {
                data.setCredentialsStr(newString);
            }
        }
    }

    /**
     * Remembers which traveller row opened the popup; the clicked popup index then picks the
     * matching entry of that traveller's choices.
     */
    private class MyOnItemListener implements AdapterView.OnItemClickListener {

      private int viewItemPosition;

      public MyOnItemListener(int position) {
        viewItemPosition = position;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TravellerInfoBean data = realDatas.get(viewItemPosition);
        String[][] credentName = data.getCredentName();
        // Column 0 holds the name shown to the user and column 1 the code stored in the bean.
        String name = credentName[position][0];
        String code = credentName[position][1];
        data.setCredentialsTypeStr(name);
        data.setCredentialsType(code);
        // The full refresh rebinds the rows so the label shows the new name. The popup is then
        // closed through the adapter's field, which holds the most recently opened popup.
        notifyDataSetChanged();
        pickCredentialTypeWindow.dismiss();
      }
    }
}
