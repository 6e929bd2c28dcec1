/*
 * Single no-argument callback; implementers receive no view or position.
 */
package com.privania.shoppingmall.listener;

/**
 * * 按钮点击事件
 * 
 */
public interface OnBtnClickL {
	void onBtnClick();
}
