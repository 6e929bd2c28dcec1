/*
 * Holds the result of creating an order and the payment choices for it: amounts, pay order and
 * merchant numbers, balances, remaining time, a list of special balances, flags for each payment
 * method and a group of film order fields. It stores and returns values only; no field is computed
 * and no flag is tied to another. It implements Serializable, so every field, including the
 * SpecialBalanceBean list elements, must serialize for the whole object to.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

public class OrderCreate implements Serializable {

	private String create_time;
	private String order_amount;
	private String shop_name;
	/** 需要支付的金额 */
	private String need_pay_amount;
	private String order_special_amount;
	/** 支付单据号 */
	private String pay_order_no;
	/** 支付状态 */
	private String pay_status;
	/** 订单商户号 */
	private String mer_order_no;
	/** 账户余额 */
	private String account_balance;

	/**
	 * special_data and special_balances are set independently, so the string is not recalculated
	 * from the list.
	 */
	private List<SpecialBalanceBean> special_data;
	private String special_balances;
	private String prepay_balance;

	/**
	 * The remaining time is text here, unlike the long in MyOrderBean, so it must be parsed before
	 * any countdown.
	 */
	private String time_remaining;

	/** 是否选择第三方支付 */
	private String is_other_pay;
	/** 是否选择余额支付 */
	private int isBalancePay;
	/** 是否选择卡支付 */
	private int isCardPay;
	/**
	 * Payment flags are ints that stay 0 when unset, with no codes defined in this class for what
	 * set values mean.
	 */
	private int isJiFuCardPay;
	/** 是否选择第三方网银支付 */
	private int isOtherPay;

	/**
	 * Film order id, number and pay number are kept apart from pay_order_no and mer_order_no;
	 * nothing copies values between them.
	 */
	private String filmOrderId;
	private String filmOrderNo;
	private String filmPayOrderNo;
	/** 红包总金额 */
	private String filmBonusAmount;

	public String getFilmBonusAmount() {
		return filmBonusAmount;
	}

	public void setFilmBonusAmount(String filmBonusAmount) {
		this.filmBonusAmount = filmBonusAmount;
	}

	/**
	 * The third-party choice exists twice, as the string is_other_pay and the int isOtherPay; each
	 * has its own setter and neither updates the other, so callers must read the one they set.
	 */
	public int getIsOtherPay() {
		return isOtherPay;
	}

	public void setIsOtherPay(int isOtherPay) {
		this.isOtherPay = isOtherPay;
	}

	public String getIs_other_pay() {
		return is_other_pay;
	}

	public void setIs_other_pay(String is_other_pay) {
		this.is_other_pay = is_other_pay;
	}

	public int getIsBalancePay() {
		return isBalancePay;
	}

	public void setIsBalancePay(int isBalancePay) {
		this.isBalancePay = isBalancePay;
	}

	public int getIsCardPay() {
		return isCardPay;
	}

	public void setIsCardPay(int isCardPay) {
		this.isCardPay = isCardPay;
	}

	public String getFilmOrderId() {
		return filmOrderId;
	}

	public void setFilmOrderId(String filmOrderId) {
		this.filmOrderId = filmOrderId;
	}

	public void setFilmOrderNo(String filmOrderNo) {
		this.filmOrderNo = filmOrderNo;
	}

	public String getFilmPayOrderNo() {
		return filmPayOrderNo;
	}

	public void setFilmPayOrderNo(String filmPayOrderNo) {
		this.filmPayOrderNo = filmPayOrderNo;
	}

	private String order_balance_amount;

	public String getOrder_balance_amount() {
		return order_balance_amount;
	}

	public void setOrder_balance_amount(String order_balance_amount) {
		this.order_balance_amount = order_balance_amount;
	}

	/**
	 * mer_order_id and mer_order_no are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	public String getMer_order_id() {
		return mer_order_id;
	}

	public void setMer_order_id(String mer_order_id) {
		this.mer_order_id = mer_order_id;
	}

	private String mer_order_id;

	public String getAccount_balance() {
		return account_balance;
	}

	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMer_order_no() {
		return mer_order_no;
	}

	public void setMer_order_no(String mer_order_no) {
		this.mer_order_no = mer_order_no;
	}

	public String getNeed_pay_amount() {
		return need_pay_amount;
	}

	public void setNeed_pay_amount(String need_pay_amount) {
		this.need_pay_amount = need_pay_amount;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getOrder_special_amount() {
		return order_special_amount;
	}

	public void setOrder_special_amount(String order_special_amount) {
		this.order_special_amount = order_special_amount;
	}

	public String getPay_order_no() {
		return pay_order_no;
	}

	public void setPay_order_no(String pay_order_no) {
		this.pay_order_no = pay_order_no;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getPrepay_balance() {
		return prepay_balance;
	}

	public void setPrepay_balance(String prepay_balance) {
		this.prepay_balance = prepay_balance;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getSpecial_balances() {
		return special_balances;
	}

	public void setSpecial_balances(String special_balances) {
		this.special_balances = special_balances;
	}

	public List<SpecialBalanceBean> getSpecial_data() {
		return special_data;
	}

	public void setSpecial_data(List<SpecialBalanceBean> special_data) {
		this.special_data = special_data;
	}

	public String getTime_remaining() {
		return time_remaining;
	}

	public void setTime_remaining(String time_remaining) {
		this.time_remaining = time_remaining;
	}

	/**
	 * Type is an int that stays 0 when unset; no values for it are defined in this class.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsJiFuCardPay() {
		return isJiFuCardPay;
	}

	public void setIsJiFuCardPay(int isJiFuCardPay) {
		this.isJiFuCardPay = isJiFuCardPay;
	}


}
