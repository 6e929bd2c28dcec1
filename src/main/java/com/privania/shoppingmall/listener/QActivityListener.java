/*
 * On success the raw response text is delivered; on failure a code and a message are delivered,
 * both as strings.
 */
package com.privania.shoppingmall.listener;

/**
 * 接口数据请求结果的回调
 *
 */
public interface QActivityListener {
	void onAPIDataSuccess(String content);
	void onAPIDataFailure(String code, String message);
}
