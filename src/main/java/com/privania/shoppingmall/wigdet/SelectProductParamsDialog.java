/*
 * Shows a bottom sheet where the user picks one product spec from a comma-separated list, sets a
 * quantity and confirms. Tags come from splitting the params string. The tag whose text equals the
 * current spec is found while tags are built, and that position is what gets marked as selected.
 * Tapping a tag updates the position and spec and has the owning ProductActivity switch goods and
 * reload its carousel. Confirm hands position, spec and quantity back to the activity before
 * telling the listener; cancel only tells the listener. The listener gets 0 for cancel and 1 for
 * confirm.
 */
package com.privania.shoppingmall.wigdet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.activity.ProductActivity;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.MyADButton;
import com.privania.shoppingmall.wigdet.base.BottomBaseDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectProductParamsDialog extends BottomBaseDialog {
    private ImageView select_params_img;
    private TextView params_goods_name;
    private MyADButton select_num;
    private TagFlowLayout TagFlowLayout_params;
    private TextView paramsTv;
    /**
     * Index into mVals of the chosen spec; stays 0 unless a tag matches current_spec or is tapped.
     */
    private int selectposition;
    private String[] mVals;
    private ProductActivity mContext;
    private RelativeLayout inflate;
    private Button add_cart;
    private String goodsName;
    private int goodsNmuber;
    private QOnMyItemClickListener onMyItemClickListener;
    private TagAdapter mAdapter;
    private LayoutInflater mInflater;
    private boolean isFirst = true;
    private String current_spec;
    private String img;

    public SelectProductParamsDialog(ProductActivity context, String goodsName, int goodsNmuber, String paramsStr, String current_spec, String img, QOnMyItemClickListener onMyItemClickListener) {
        super(context);
        this.onMyItemClickListener = onMyItemClickListener;
        this.mContext = context;
        this.img = img;
        this.goodsName = goodsName;
        this.goodsNmuber = goodsNmuber;
        this.current_spec = current_spec;
        // paramsStr must not be null; for example "S,M,L" yields three tags, and Java's split
        // drops trailing empty entries.
        mVals = paramsStr.split(",");

    }

    @Override
    public View onCreateView() {
        showAnim(new FadeEnter());
        setCanceledOnTouchOutside(false);
        mInflater = LayoutInflater.from(mContext);
        inflate = (RelativeLayout) View.inflate(mContext, R.layout.dialog_select_product_params, null);
        initView();
        return inflate;
    }

    private void initView() {
        ImageView iv_select_params_cancel = (ImageView) inflate.findViewById(R.id.iv_select_params_cancel);
        //取消按钮
        iv_select_params_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyItemClickListener.onItemClick(0);
            }
        });
        TagFlowLayout_params = (TagFlowLayout) inflate.findViewById(R.id.TagFlowLayout_params);
        select_num = (MyADButton) inflate.findViewById(R.id.select_num);
        select_num.setmEditText(goodsNmuber);
        params_goods_name = (TextView) inflate.findViewById(R.id.params_goods_name);
        params_goods_name.setText(goodsName);
        select_params_img = (ImageView) inflate.findViewById(R.id.select_params_img);
        select_params_img.setScaleType(ImageView.ScaleType.FIT_XY);
        //确定按钮
        add_cart = (Button) inflate.findViewById(R.id.add_cart);
        add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the selection first, so it already holds the chosen spec
                // and quantity when the listener handles confirm code 1.
                mContext.setSelectParams(selectposition, current_spec, select_num.getNumber());
                onMyItemClickListener.onItemClick(1);
            }
        });
        TagFlowLayout_params.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                paramsTv = (TextView) mInflater.inflate(R.layout.tag_tv_item, TagFlowLayout_params, false);
                paramsTv.setText(s);
                // isFirst lets only the first match set selectposition, so later rebinds of the
                // tags cannot overwrite a position the user has since tapped.
                if (paramsTv.getText().equals(current_spec) && isFirst) {
                    isFirst = false;
                    selectposition = position;
                }
                return paramsTv;
            }
        });

        TagFlowLayout_params.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectposition = position;
                // Keeps current_spec in step with the tapped tag, so confirm sends the spec text
                // that matches selectposition.
                current_spec = mVals[position];
                // The tag position is passed as the goods index, so mVals must be in the same
                // order as the activity's goods list.
                mContext.setGoodsId(position);
                mContext.initCarouseData();
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        // Limits the layout to one selected tag at a time, making the chosen spec exclusive.
        TagFlowLayout_params.setMaxSelectCount(1);
        // Marks the tag at selectposition as selected; this is 0 unless getView has already
        // matched current_spec.
        mAdapter.setSelectedList(selectposition);
    }

    /**
     * Replaces the name text and image after the dialog's views exist; calling it before
     * onCreateView has run leaves these fields null.
     */
    public void setThumb(String url, String name) {
        params_goods_name.setText(name);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, select_params_img, url);
    }

    @Override
    public void setUiBeforShow() {
        // Loads the image URL given at construction into the thumbnail.
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, select_params_img, img);
    }
}
