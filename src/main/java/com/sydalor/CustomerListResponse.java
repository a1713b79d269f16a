/*
 * Parses a customer list reply. The "Result" string becomes an object holding a total and a
 * "customerList" array string, and each array entry becomes a Customer with nickname, portrait,
 * last message time and remark.
 */
package com.sydalor;

import app.rensarex.customer.model.Customer;

import com.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerListResponse extends BaseResponse {

	private ArrayList<Customer> customers = new ArrayList<Customer>();
	
	/**
	 * Stays 0 if "Result" fails to parse or has no total.
	 */
	private int total;
	public CustomerListResponse(JSONObject json) {
		super(json);
		try {
			JSONObject jsonResult = new JSONObject(json.getString("Result").toString());
			total = jsonResult.getInt("total");
			JSONArray jsonCustomerInfos = new JSONArray(jsonResult.getString("customerList"));
			for(int i=0;i<jsonCustomerInfos.length();i++){
				Customer customer = new Customer();
				JSONObject jsonObject = (JSONObject) jsonCustomerInfos.opt(i);
				// getString throws when any of these four keys is missing; the catch below takes
				// any Exception, which ends the loop and keeps the customers added so far.
				String logoUrl = jsonObject.getString("logo");
				String nick = jsonObject.getString("nick");
				String remark = jsonObject.getString("remark");
				String time = jsonObject.getString("time");
				customer.setNickName(nick);
				// A logo given as the text "null" or as an empty string is stored as an empty
				// portrait.
				if("null".equals(logoUrl)||StringUtils2.isEmpty(logoUrl)){
					customer.setPortrait("");
				}else{
					customer.setPortrait(logoUrl);
				}
				customer.setLastMesTime(time);
				customer.setRemark(remark);
				customers.add(customer);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Customer> getCustomers() {
		return customers;
	}
	public int getTotal(){
		return total;
	}

}
