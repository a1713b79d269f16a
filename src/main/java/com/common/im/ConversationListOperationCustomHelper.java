/*
 * Customizes how the IM conversation list reacts to taps and long presses. A tap resolves the
 * conversation's Customer through IMHelper and opens a chat with that customer. A long press
 * builds a dialog that offers a customer-info screen and deletion of the conversation. Both
 * handlers always return true.
 */
package com.common.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerInfoActivity;
import app.rensarex.customer.model.Customer;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.sylarix.module.util.NumberUtil;

/**
 * 会话列表页定制点实现
 */
public class ConversationListOperationCustomHelper extends IMConversationListOperation {

	/**
	 * The pointcut is handed unchanged to the superclass.
	 */
	public ConversationListOperationCustomHelper(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 单击事件
	 */
	@Override
	public boolean onItemClick(Fragment fragment, YWConversation conversation) {
		// When no Customer can be resolved, nothing opens, but the method still returns true.
		Customer customer = IMHelper.getCustomer(fragment, conversation);
		if (customer != null) {
			IMHelper.openChat(customer, fragment.getActivity());
		}

		return true;
	}

	/**
	 * 长按事件
	 */
	@Override
	public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {

		showItemLongDialog(fragment, conversation);

		return true;
	}

	/**
	 * 会话列表item长按事件
	 * 
	 * @param fragment
	 * @param conversation
	 */
	private void showItemLongDialog(final Fragment fragment, final YWConversation conversation) {

		// The customer is looked up once, before the dialog exists. The click listener captures
		// it, so a click uses this same object.
		final Customer customer = IMHelper.getCustomer(fragment, conversation);

		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
		// The dialog is shown before its content is replaced. findViewById on the window only
		// finds the rows once setContentView has run. Clearing FLAG_ALT_FOCUSABLE_IM lets views in
		// the dialog take soft-keyboard focus.
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(R.layout.dialog_im_message_item);
		// tv_customer_info
		dialog.getWindow().findViewById(R.id.tv_customer_info).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed whether or not a customer was resolved.
				if (customer != null) {
					Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
					intent.putExtra("nickName", customer.getNickName());
					intent.putExtra("isBelongGuiderCustomer", customer.getIsBelongGuiderCustomer());
					// The id string is converted with Integer.valueOf, so this extra is an
					// Integer. Request code 1 lets the launching activity recognize the result.
					intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
					fragment.getActivity().startActivityForResult(intent, 1);
				}
				dialog.dismiss();
			}
		});
		// The info row and its border are shown only for a resolved customer whose id parses to a
		// positive number. For example, id "0" hides both.
		if (customer != null && NumberUtil.parseNumber(customer.getCustomerId()) > 0) {
			dialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(View.VISIBLE);
			dialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(View.VISIBLE);
		} else {
			dialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(View.GONE);
			dialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(View.GONE);
		}
		// tv_delete_record
		dialog.getWindow().findViewById(R.id.tv_delete_record).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion goes through the conversation service of the shared IMClient kit, and
				// the dialog closes afterwards.
				IMClient.getInstance().getKit().getConversationService().deleteConversation(conversation);
				dialog.dismiss();
			}
		});
	}
}
