/*
 * Abstract flow-layout tag adapter whose constructors pass a list or array straight to TagAdapter.
 * ProductParamsBean here is a type variable, not a bean class, and rendering is left to
 * subclasses.
 */
package com.privania.shoppingmall.adapter;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.HashSet;
import java.util.List;

public abstract class selectParamsAdapter<ProductParamsBean>
          extends TagAdapter<ProductParamsBean>
     {
        private HashSet<Integer> mCheckedPosList=new HashSet<Integer>();
        private List<ProductParamsBean> mTagDatas;

        public selectParamsAdapter(List<ProductParamsBean> datas) {
            super(datas);
          }

        public selectParamsAdapter(ProductParamsBean[] datas) {
            super(datas);
          }


      }
