/*
 * Holds a mobile number and its registration flag.
 */
package com.models;

/**
 * 手机号是否注册过的类
 */

public class MobileIsRegisterModel {
	private int isRegister;
	//手机号
	private String mobile;
	public int getIsRegister() {
		return isRegister;
	}
	/**
	 * True only when the flag is exactly 1; the default 0 and any other value give false.
	 */
	public boolean isRegister() {
		return isRegister == 1;
	}
	public void setIsRegister(int isRegister) {
		this.isRegister = isRegister;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
}
