package com.privania.shoppingmall.utils;

import java.math.BigDecimal;

/**
 * float浮点运算使用
 * 
 */
public class FloatCalculator {

	/**
	 * add(相加)
	 * 
	 * @param v1 被加数
	 * @param v2 加数
	 * @return 两个参数的和
	 */
	public static float add(float v1, float v2) {
		// Going through the float's string form keeps its short decimal, so 0.1f enters as 0.1
		// rather than its binary expansion; add(0.1f, 0.2f) gives 0.3f. NaN or infinite input
		// throws NumberFormatException.
		BigDecimal b1 = new BigDecimal(v1 + "");
		BigDecimal b2 = new BigDecimal(v2 + "");
		return b1.add(b2).floatValue();
	}

	/**
	 * subtract(相减)
	 * 
	 * @param v1 被减数
	 * @param v2 减数
	 * @return 两个参数的差
	 */
	public static float subtract(float v1, float v2) {
		BigDecimal b1 = new BigDecimal(v1 + "");
		BigDecimal b2 = new BigDecimal(v2 + "");
		return b1.subtract(b2).floatValue();
	}

	/**
	 * 乘法运算
	 * 
	 * @param v1 被乘数
	 * @param v2 乘数
	 * @return 两个参数的积
	 */
	public static float multiply(float v1, float v2) {
		BigDecimal b1 = new BigDecimal(v1 + "");
		BigDecimal b2 = new BigDecimal(v2 + "");
		return b1.multiply(b2).floatValue();
	}

	/**
	 * 提供（相对）精确的除法运算，小数位数按默认值(2位)进行四舍五入操作
	 * 
	 * @param v1 被除数
	 * @param v2 除数
	 * @return 两个参数的商
	 */
	public static float divide(float v1, float v2) {
		// Two decimal places, half up: divide(2f, 3f) yields 0.67f.
		return divide(v1, v2, 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 提供（相对）精确的除法运算
	 * 
	 * @param v1 被除数
	 * @param v2 除数
	 * @param scale 表示表示需要精确到小数点以后的位数
	 * @param round_mode 表示用户指定的舍入模式
	 * @return 两个参数的商
	 */
	public static float divide(float v1, float v2, int scale, int round_mode) {
		BigDecimal b1 = new BigDecimal(v1 + "");
		BigDecimal b2 = new BigDecimal(v2 + "");
		// A zero divisor throws ArithmeticException.
		return b1.divide(b2, scale, round_mode).floatValue();
	}
}
