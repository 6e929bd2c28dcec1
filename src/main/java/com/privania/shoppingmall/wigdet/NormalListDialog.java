/*
 * Builds a white dialog holding a title, a ListView over the given items and a cancel row. The
 * views are made once in onCreateView. On each show, setUiBeforShow copies onto them the title,
 * its size, the cancel label and whether the cancel row shows. Row taps are passed unchanged to
 * the listener and do not close the dialog. The cancel row dismisses unless its click listener is
 * replaced through getTv_cancel.
 */
package com.privania.shoppingmall.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.wigdet.base.BaseDialog;
import com.privania.shoppingmall.wigdet.base.DialogMenuItem;

import java.util.ArrayList;

/**
 * Dialog with a title and a list of DialogMenuItem rows (icon + HTML text), optionally a cancel
 * button below. A tapped row goes to the OnOperItemClickL.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    /**
     * The same list object that was passed in; the adapter reads its size and entries each time it
     * is asked, and this class sends no change notification.
     */
    private final ArrayList<DialogMenuItem> items;
    private String title = "提示";
    /**
     * Applied with setTextSize, so the unit is sp.
     */
    private int titleTextSizeSp = 16;
    private String cancelText = "取消";
    /**
     * The cancel row stays hidden unless isCancelShow(true) is called.
     */
    private boolean cancelShow = false;
    private TextView tvTitle;
    private TextView tvCancel;
    /**
     * May stay null; row taps are then ignored.
     */
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // Set on the root here, not in setUiBeforShow, so the background is fixed once the views
        // are created.
        root.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));

        tvTitle = new TextView(mContext);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setTextColor(Color.parseColor("#303030"));
        tvTitle.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(mContext);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are plain TextViews, so a recycled TextView is reused and otherwise a new
                // one is made. Every property is set again below because a reused row still
                // carries the previous item's values.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                DialogMenuItem item = items.get(position);
                // The text is parsed as HTML, so tags in mOperName style the row, and a literal <
                // must be escaped to show as text.
                tv.setText(Html.fromHtml(item.mOperName));
                tv.setTextSize(15);
                tv.setTextColor(Color.parseColor("#303030"));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setMinHeight(dp2px(48));
                tv.setPadding(dp2px(18), dp2px(6), dp2px(18), dp2px(6));
                tv.setCompoundDrawablePadding(dp2px(12));
                // Icon on the left only; a resource id of 0 gives no icon.
                tv.setCompoundDrawablesWithIntrinsicBounds(item.mResId, 0, 0, 0);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays open after a tap; closing it is up to the listener.
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel = new TextView(mContext);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextSize(16);
        tvCancel.setTextColor(Color.parseColor("#44A2FF"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fixed 45 dp row; setUiBeforShow hides it unless cancelShow is true.
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        // Runs on each show, so values set before a later show() are applied then.
        tvTitle.setText(title);
        tvTitle.setTextSize(titleTextSizeSp);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(cancelShow ? View.VISIBLE : View.GONE);
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog titleTextSize_SP(int sp) {
        titleTextSizeSp = sp;
        return this;
    }

    public NormalListDialog cancel(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public NormalListDialog isCancelShow(boolean cancelShow) {
        this.cancelShow = cancelShow;
        return this;
    }

    /** The cancel button (exists once the dialog has been shown); it closes the dialog unless given another listener. */
    public TextView getTv_cancel() {
        return tvCancel;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
