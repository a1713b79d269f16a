/*
 * Builds and sends custom IM messages. toYWMessage serialises an IMMessageModel into a JSON body
 * whose keys are the ones MessageConverter.fromYWMessage reads back. The send methods get the
 * conversation service from IMClient's kit, open or create a conversation for each target contact
 * under the customer's app key, and send with no callback. They need an initialised kit and loaded
 * customer info.
 */
package com.common.im;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.common.AppConfig;
import com.models.IMMessageModel;
import com.sylarix.module.api.LogUtil;

public class IMMessageSender {

    private static final String logTag = IMMessageSender.class.getName();
    public static int sendFlag = 1;

    /**
     * The summary is the title, and the content is the JSON of title, url, pic, type, price, id
     * and itemType.
     */
    public static YWMessage toYWMessage(IMMessageModel model) {

	YWMessageBody body = new YWMessageBody();
	JSONObject jsonContent = new JSONObject();
	jsonContent.put("title", model.getTitle());
	jsonContent.put("url", model.getUrl());
	jsonContent.put("pic", model.getPicUrl());
	jsonContent.put("type", model.getType());
	jsonContent.put("price", model.getPrice());
	jsonContent.put("id", model.getId());
	jsonContent.put("itemType", model.getItemType());

	LogUtil.logDebug(logTag, "itemType:" + model.getItemType());

	LogUtil.logDebug(logTag, "json:" + jsonContent.toJSONString());

	body.setContent(jsonContent.toJSONString());
	body.setSummary(model.getTitle());

	return YWMessageChannel.createCustomMessage(body);
    }

    public static void sendMessage2(String targetCustomerId, IMMessageModel model) {

	IYWConversationService conversationService = IMClient.getInstance().getKit().getConversationService();
	// The target id is used as given, so the caller must already include any "ldy_" prefix.
	IYWContact contact = YWContactFactory.createAPPContact(targetCustomerId, AppConfig.customerInfo.getAppKey());
	YWConversation coversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
	YWMessage message = toYWMessage(model);

	coversation.getMessageSender().sendMessage(message, 120, null);
    }

    public static void sendMessageToMany(String targetCustomerIds, IMMessageModel model) {
	IYWConversationService conversationService = IMClient.getInstance().getKit().getConversationService();
	YWMessage message = toYWMessage(model);
	try {
	    // The id list is comma-separated, and each id gets the "ldy_" prefix, e.g. "7,9" sends to
	    // "ldy_7" and then "ldy_9". The same message object is reused for every target.
	    String[] targetCids = targetCustomerIds.split(",");
	    if (targetCids != null) {
		for (int i = 0; i < targetCids.length; i++) {
		    IYWContact contact = YWContactFactory.createAPPContact("ldy_" + targetCids[i], AppConfig.customerInfo.getAppKey());
		    YWConversation coversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
		    coversation.getMessageSender().sendMessage(message, 120, null);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
