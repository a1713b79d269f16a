/*
 * Gives the IM SDK a contact-profile callback that resolves a user id to one of ContactManager's
 * two records. It calls getKit() and uses the result without a null check, so a kit must already
 * be chosen, which is why IMClient.setupKit calls it only after initialising one.
 */
package com.common.im;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.util.StringUtils2;

public class ContactProfileProvider {

    public static void registerContactProfileCallback() {
	YWIMKit imKit = IMClient.getInstance().getKit();
	imKit.getIMCore()
		.getContactService()
		.setContactProfileCallback(new IYWContactProfileCallback() {

		    @Override
		    public Intent onShowProfileActivity(String userId) {
			return null;
		    }

		    @Override
		    public IYWContact onFetchContactInfo(String userId) {
			IYWContact contact = null;
			ContactManager contactManager = ContactManager
				.getInstance();

			String CustomerId = null;
			String dgId = null;
			if(contactManager.getCustomerContact() != null){
			    CustomerId = contactManager.getCustomerContact().getUserId();
			}
			if(contactManager.getDgContact() != null){
			   
			    dgId = contactManager.getDgContact().getUserId();
			}
			
			// The customer is matched first, so if both ids are equal the customer record wins. An
			// empty id never matches, and an unknown user id returns null.
			if (!StringUtils2.isEmpty(CustomerId) && userId.equals(CustomerId)) {
			    contact = contactManager.getCustomerContact();
			}else if(!StringUtils2.isEmpty(dgId) && userId.equals(dgId)){
			    contact = contactManager.getDgContact();
			}

			return contact;
		    }
		});
    }
}
