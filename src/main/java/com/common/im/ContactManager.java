/*
 * Holds two long-lived contact records, one for the customer and one for the guider, which the IM
 * kit setup and the profile callback read back. updateCustomerContact fills the customer record
 * from a Customer object, and updateDgContact fills the guider record from AppConfig.customerInfo.
 * Both update the same ContactInfo instances in place, so a caller that keeps a reference from a
 * getter sees later updates. Ids get an "ldy_" or "dg_" prefix, and the password is the
 * upper-cased digest of the id behind a capitalised prefix.
 */
package com.common.im;

import app.rensarex.customer.model.Customer;

import com.common.AppConfig;
import com.models.ContactInfo;
import com.sylarix.module.util.StringUtil;
import com.util.StringUtils2;

import java.security.NoSuchAlgorithmException;

public class ContactManager {

    private ContactInfo customerContact = new ContactInfo();
    private ContactInfo dgContact = new ContactInfo();

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's class-init
     * locking creates exactly one instance without explicit synchronisation.
     */
    private static class InstanceHolder {
	private static ContactManager instance = new ContactManager();
    }

    public static ContactManager getInstance() {
	return InstanceHolder.instance;
    }

    public void updateCustomerContact(Customer customer) {

	// A null customer leaves the record holding whatever values it had before.
	if (customer != null) {
	    String custId = customer.getCustomerId();
	    // An empty or "0" customer id falls back to the numeric id, e.g. customerId "0" with id 42
	    // gives the contact id "ldy_42".
	    if(StringUtil.isEmpty(custId) || "0".equals(custId)){
		custId = ""+customer.getId(); 
	    }
	    customerContact.setId("ldy_" + custId);

	    // The avatar is chosen in order: portrait, then picUrl, then the fixed default image
	    // below.
	    if (!StringUtils2.isEmpty(customer.getPortrait())) {
		customerContact.setAvatarPath(customer.getPortrait());
	    } else {
		customerContact.setAvatarPath(customer.getPicUrl());
	    }
	    
	    if(StringUtil.isEmpty(customerContact.getAvatarPath())){
		customerContact.setAvatarPath("https://img.alicdn.com/imgextra/i3/627032304/TB2skEcnVXXXXcVXpXXXXXXXXXX_!!2-sitemanager.png");
	    }
	    
	    // A non-empty remark takes precedence over the customer's own nick name.
	    if (!StringUtils2.isEmpty(customer.getRemark())) {
		customerContact.setNickName(customer.getRemark());
	    } else {
		customerContact.setNickName(customer.getNickName());
	    }

	    String md5Pw = "";
	    // The digest input uses "LDY_" plus the same id as the contact id, e.g. "LDY_42". If the
	    // algorithm is unavailable, the password stays "".
	    try {
		md5Pw = com.sylarix.module.base.DigestUtil.digest("LDY_" + custId);
		md5Pw = md5Pw.toUpperCase();
	    } catch (NoSuchAlgorithmException e) {
		e.printStackTrace();
	    }
	    customerContact.setPassword(md5Pw);
	    customerContact.setDistance(customer.getDistance());
	    customerContact.setMobile(customer.getMobile());
	}
    }

    public void updateDgContact() {

	// With no loaded customer info this is a no-op, and the guider record keeps its previous
	// values.
	if (AppConfig.customerInfo != null) {
	    
	    // The empty-string concatenation turns the guider id into text, whatever its type, before
	    // it is used for both the digest and the id.
	    String dgId = "" + AppConfig.customerInfo.getGuiderId();
	    
	    String md5Pw = "";
	    
	    try {
		md5Pw = com.sylarix.module.base.DigestUtil.digest("DG_" + dgId);
		md5Pw = md5Pw.toUpperCase();
	    } catch (NoSuchAlgorithmException e) {
		e.printStackTrace();
	    }

	    dgContact.setId("dg_" + dgId);
	    dgContact.setPassword(md5Pw);

	    if (!StringUtil.isEmpty(AppConfig.customerInfo.getAvatarUrl())) {
		dgContact.setAvatarPath(AppConfig.customerInfo.getAvatarUrl());
	    }else{
		dgContact.setAvatarPath("https://img.alicdn.com/imgextra/i3/627032304/TB2fS7hnVXXXXb7XpXXXXXXXXXX_!!2-sitemanager.png");
	    }
	    dgContact.setNickName(AppConfig.customerInfo.getGuiderName());
	}
    }

    public ContactInfo getCustomerContact() {

	return customerContact;
    }

    public ContactInfo getDgContact() {

	return dgContact;
    }

}
