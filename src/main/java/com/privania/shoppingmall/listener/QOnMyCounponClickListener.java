/*
 * Passes the clicked CounponBean itself, not its position.
 */
package com.privania.shoppingmall.listener;

import com.privania.shoppingmall.javaBeans.CounponBean;

public interface QOnMyCounponClickListener {
	public void onItemClick(CounponBean counponBean);
}
