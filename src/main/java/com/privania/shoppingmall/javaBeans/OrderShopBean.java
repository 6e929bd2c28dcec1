/*
 * Response bean that adds to YApiResponse a data field holding a list of CounponBean entries.
 */
package com.privania.shoppingmall.javaBeans;

import java.util.List;

public class OrderShopBean extends YApiResponse {
	private List<CounponBean> data;

	public List<CounponBean> getData() {
		return data;
	}

	public void setData(List<CounponBean> data) {
		this.data = data;
	}

}
