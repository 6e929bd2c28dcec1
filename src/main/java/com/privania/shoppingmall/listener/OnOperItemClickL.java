/*
 * Takes the same four arguments as AdapterView.OnItemClickListener: the adapter view, the clicked
 * view, the position and the row id.
 */
package com.privania.shoppingmall.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 操作项点击事件
 * 
 */
public interface OnOperItemClickL {
	public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
