/*
 * Holds a guider's customer list with its total, unread message count and a bound flag. It is
 * filled from either a JsonResult or a RemoteResponse by the same steps. Each constructor reads
 * the counts and then parses the "guiderCustomerList" result string into Customer objects with
 * JsonParser. Any exception is printed and the fields read so far are kept.
 */
package com.sydalor;

import app.rensarex.customer.model.Customer;

import com.remote.RemoteResponse;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购最新联系顾客
 */
public class GuiderCustomerList {

	private int unreadMessageTips;// 未读消息提示
	private int wechatPublicBound;// 是否绑定微信公众号
	private int total;// 顾客总数

	private List<Customer> customers = new ArrayList<Customer>();

	public GuiderCustomerList(JsonResult json) {
		try {
			total = json.getTotal();
			unreadMessageTips = json.getResultInt("unReadMessageTips");
			wechatPublicBound = json.getResultInt("isBindWechatPulic");
			// If parsing throws, customers keeps the empty list set at its declaration.
			customers = new JsonParser<Customer>().parseList(json.getResultString("guiderCustomerList"), Customer.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the JsonResult constructor step for step, reading the same keys from a
	 * RemoteResponse.
	 */
	public GuiderCustomerList(RemoteResponse remoteResponse) {
		try {
			total = remoteResponse.getTotal();
			unreadMessageTips = remoteResponse.getResultInt("unReadMessageTips");
			wechatPublicBound = remoteResponse.getResultInt("isBindWechatPulic");
			customers = new JsonParser<Customer>().parseList(remoteResponse.getResultString("guiderCustomerList"), Customer.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Customer> getCustomers() {
		return customers;
	}

	/**
	 * Copies the list into an array in the same order. Along the way, each customer's non-blank
	 * customer name is passed to setNamePy, so calling this also changes the Customer objects held
	 * in the list.
	 */
	public Customer[] getCustomerArray() {
		Customer[] array = new Customer[getCustomers().size()];
		for (int i = 0; i < customers.size(); i++) {
			if (!StringUtils2.isBlank(customers.get(i).getCustomerName())) {
				customers.get(i).setNamePy(customers.get(i).getCustomerName());
			}
			array[i] = customers.get(i);
		}
		return array;
	}

	public int getWechatPublicBound() {
		return wechatPublicBound;
	}

	public int getTotal() {
		return total;
	}

	public int getUnreadMessageTips() {
		return unreadMessageTips;
	}
}
