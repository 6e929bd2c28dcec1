package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class ScenicTravellerInfoBean implements Serializable {
	private String credentialsType;	// 证件类型
	private String birthday;		//生日
	private String email;			// 邮箱
	private String mobile;			// 电话号码
	private String name;			// 姓名
	private String enName;			// 英文名
	/**
	 * This is an int flag, so an unset value reads as 0, which means not the booker.
	 */
	private int isBooker;			//   1   是   0不是
	private String credentials;		//证件号码

}
