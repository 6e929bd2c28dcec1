/*
 * Binds each home-page function module to a cell showing its name and an image loaded by URL
 * through the shared Glide loader.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;

import java.util.Collection;

//首页底部功能模块适配器
public class IndexFunctionModuleAdapter extends BaseRecyclerViewAdapter<IndexModuleBean>{
    /**
     * Holds only the image view of the last bound cell; convert sets it before each use.
     */
    private ImageView ivModule;
    private Context context;

    public IndexFunctionModuleAdapter(RecyclerView recyclerView, Collection<IndexModuleBean> datas,Context context){
        super(recyclerView,datas,R.layout.index_bottom_module_item_layout,context);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, IndexModuleBean moduleBean, int position, boolean isScrolling) {
        // The item is taken from the base adapter's realDatas at this position.
        IndexModuleBean imdule =  realDatas.get(position);
        ivModule = (ImageView) holder.getView(R.id.iv_module);
        holder.setText(R.id.tv_module,imdule.getName());
        // The load goes through the loader's singleton, with the adapter's context.
        ImageLoadUtilByGlide.getInstance().loadWithUrl(context,ivModule,imdule.getImageUrl());
    }
}
