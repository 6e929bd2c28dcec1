/*
 * Serializable holder for one traveller's details. The entered values sit in the Str fields, next
 * to a credentials type, a two-dimensional credentName table and a set of int fields. Every field
 * is read and written only through its own getter and setter.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class TravellerInfoBean  implements Serializable {
	private String credentialsType;	// 证件类型
	/**
	 * getCredentName returns this same array, so editing the returned rows changes the bean's
	 * state.
	 */
	private String[][] credentName;

	private String credentialsStr;
	/**
	 * credentialsTypeStr is independent of credentialsType, and setting one does not update the
	 * other.
	 */
	private String credentialsTypeStr;
	private String emailStr;
	private String enNameStr;
	private String nameStr;
	private String mobileStr;
	private String birthdayStr;
	/**
	 * Despite the Str suffix this is a boolean; its accessors are isBookerStr and setBookerStr.
	 */
	private boolean isBookerStr;
	
	/**
	 * These ints share base names with the Str fields but are stored separately: setName(int)
	 * never touches nameStr. Each one reads 0 when not set.
	 */
	private int enName;
	private int name;
	private int email;
	private int mobile;
	private int credentials;
	private int birthday;
	/**
	 * None of the getters and setters that follow validates, trims or converts its value.
	 */
	public String getCredentialsType() {
		return credentialsType;
	}
	public void setCredentialsType(String credentialsType) {
		this.credentialsType = credentialsType;
	}
	public String[][] getCredentName() {
		return credentName;
	}
	public void setCredentName(String[][] credentName) {
		this.credentName = credentName;
	}

	public String getCredentialsStr() {
		return credentialsStr;
	}
	public void setCredentialsStr(String credentialsStr) {
		this.credentialsStr = credentialsStr;
	}
	public String getCredentialsTypeStr() {
		return credentialsTypeStr;
	}
	public void setCredentialsTypeStr(String credentialsTypeStr) {
		this.credentialsTypeStr = credentialsTypeStr;
	}
	public String getEmailStr() {
		return emailStr;
	}
	public void setEmailStr(String emailStr) {
		this.emailStr = emailStr;
	}
	public String getEnNameStr() {
		return enNameStr;
	}
	public void setEnNameStr(String enNameStr) {
		this.enNameStr = enNameStr;
	}
	public String getNameStr() {
		return nameStr;
	}
	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
	public String getMobileStr() {
		return mobileStr;
	}
	public void setMobileStr(String mobileStr) {
		this.mobileStr = mobileStr;
	}
	public String getBirthdayStr() {
		return birthdayStr;
	}
	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}
	public boolean isBookerStr() {
		return isBookerStr;
	}
	public void setBookerStr(boolean isBookerStr) {
		this.isBookerStr = isBookerStr;
	}
	public int getCredentials() {
		return credentials;
	}
	public void setCredentials(int credentials) {
		this.credentials = credentials;
	}
	public int getEmail() {
		return email;
	}
	public void setEmail(int email) {
		this.email = email;
	}
	public int getEnName() {
		return enName;
	}
	public void setEnName(int enName) {
		this.enName = enName;
	}
	public int getName() {
		return name;
	}
	public void setName(int name) {
		this.name = name;
	}
	public int getMobile() {
		return mobile;
	}
	public void setMobile(int mobile) {
		this.mobile = mobile;
	}
	public int getBirthday() {
		return birthday;
	}
	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

}
