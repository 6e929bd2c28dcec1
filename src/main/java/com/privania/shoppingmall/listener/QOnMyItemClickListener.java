/*
 * Passes only the clicked item's position, so the listener looks up the item itself.
 */
package com.privania.shoppingmall.listener;

/**
 * item点击事件的接口
 *
 */
public interface QOnMyItemClickListener {
	public void onItemClick(int position);
}
