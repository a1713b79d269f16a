/*
 * Turns a customer profile reply into a CustomerAccount. After BaseResponse reads the status, the
 * constructor parses the "Result" string as an object and reads each profile field with optString
 * or optInt, which do not throw. Each field is copied to the account, and an empty string is
 * stored for a value StringUtils2.isBlank calls blank. The account is created only after "Result"
 * parses, so if that step fails getCustomer returns null.
 */
package com.sydalor;

import app.rensarex.customer.model.CustomerAccount;

import com.sylarix.module.api.LogUtil;
import com.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoResponse extends BaseResponse {

	private CustomerAccount customer;
	
	public CustomerInfoResponse(JSONObject json) {
		super(json);
		
		try {
			JSONObject jsonCustomer = new JSONObject(json.getString("Result"));
			customer = new CustomerAccount();
			String portraitPath = jsonCustomer.optString("logo");
			String gender = jsonCustomer.optString("sex");
            String mobile = jsonCustomer.optString("phone");
            String nick = jsonCustomer.optString("nickName");
            String name = jsonCustomer.optString("fullName");
            // The remark field is the value stored as the refresh token.
            String refreshToken = jsonCustomer.optString("remark");
            String address = jsonCustomer.optString("address");
            String userNick = jsonCustomer.optString("taobaoNick");
            String province = jsonCustomer.optString("province");
            String city = jsonCustomer.optString("city"); //市
            String birthDay = jsonCustomer.optString("birthDay");
            String district = jsonCustomer.optString("district"); //区
            // optInt gives 0 when the key is absent or its value is not a number.
            int isEditBirthday = jsonCustomer.optInt("isEditBrithday");//是否可以修改生日
            // The logo is copied as read, with no blank check, unlike the fields below.
            customer.setLogoUrl(portraitPath);
            // Each of these branches stores either the value as read or an empty string when
            // StringUtils2.isBlank reports it blank.
            if(!StringUtils2.isBlank(gender)){
                customer.setGender(gender);
            }else{
            	customer.setGender("");
            }
            if(!StringUtils2.isBlank(mobile)){
                customer.setMobile(mobile);
            }else{
            	customer.setMobile("");
            }
            if(!StringUtils2.isBlank(nick)){
                customer.setNickName(nick);
            }else{
            	customer.setNickName("");
            }
            if(!StringUtils2.isBlank(name)){
                customer.setName(name);
            }else{
            	customer.setName("");
            }
            if(!StringUtils2.isBlank(address)){
                customer.setAddress(address);
            }else{
            	customer.setAddress("");
            }
            if(!StringUtils2.isBlank(userNick)){
                customer.setUserNick(userNick);
            }else{
            	customer.setUserNick("");
            }
            // The remark is logged before the blank check and, when it is not blank, once more
            // after it.
            LogUtil.log("GuiderCustomerAnalysis", "remark1:" + refreshToken);
            if(!StringUtils2.isBlank(refreshToken)){
            	LogUtil.log("GuiderCustomerAnalysis", "remark2:" + refreshToken);
                customer.setRefreshToken(refreshToken);

            }else{
            	customer.setRefreshToken("");
            }
            if(!StringUtils2.isBlank(city)){
            	customer.setCity(city);
            }else{
            	customer.setCity("");
            }
            if(!StringUtils2.isBlank(province)){
            	customer.setProvince(province);
            }else{
            	customer.setProvince("");
            }
            if(!StringUtils2.isBlank(birthDay)){
            	customer.setBirthDay(birthDay);
            }else{
            	customer.setBirthDay("");
            }
            if(!StringUtils2.isBlank(district)){
            	customer.setDistrict(district);
            }else{
            	customer.setDistrict("");
            }
            // Stored as read, 0 included.
            customer.setIsEditBirthday(isEditBirthday);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when "Result" could not be parsed as an object.
	 */
	public CustomerAccount getCustomer() {
		return customer;
	}
	

}
