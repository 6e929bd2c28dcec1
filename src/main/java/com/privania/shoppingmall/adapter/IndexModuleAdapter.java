/*
 * Binds each advertising-slot bean to a cell with its name and a top image loaded by URL through
 * the shared Glide loader.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

//首页广告位适配器
public class IndexModuleAdapter extends BaseRecyclerViewAdapter<IndexBannerBean>{
    private Context context;
    /**
     * Both view fields point only to the last bound cell; convert sets them before each use.
     */
    private TextView tvItem;
    private ImageView ivTop;
    public IndexModuleAdapter(RecyclerView recyclerView, Collection<IndexBannerBean> datas,Context context){
        super(recyclerView,datas,R.layout.index_module_item_layout,context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, IndexBannerBean recommendBean, int position, boolean isScrolling) {
        // The item is taken from realDatas at this position, not from the bean passed in.
        IndexBannerBean bean = realDatas.get(position);
        tvItem = (TextView) holder.getView(R.id.tv_module_item);
        tvItem.setText(bean.getName());
        ivTop = (ImageView) holder.getView(R.id.iv_top_module);
        // The image comes from getImageUrl and goes into the top image view of the same cell.
        ImageLoadUtilByGlide.getInstance().loadWithUrl(context,ivTop,bean.getImageUrl());
    }
}
