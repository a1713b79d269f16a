/*
 * Checks through GuiderApi whether a guider already has an IM account and caches the answer as a
 * boolean in preferences, using the activity as the context. Once the cached flag is true,
 * createAccount returns without any request.
 */
package com.common.im;

import android.app.Activity;

import com.api.GuiderApi;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.PreferencesUtil;

import org.json.JSONException;

public class ImAccountCreator {

    private Activity imChatInitView;
    private boolean creating = false;

    public ImAccountCreator(Activity imChatInitView) {
	this.imChatInitView = imChatInitView;
    }

    public void createAccount(final String dgId) {
	if (isAccountCreated()) {
	    return;
	}

	creating = true;

	GuiderApi.getInstance().isGuiderExistIMAccount(dgId,
		new ApiCallback(imChatInitView, true) {

		    @Override
		    public void onSuccess(JsonResult content) {
			int isExist;
			try {
			    // Only a value of 1 stores true. Any other value stores false, so the next call
			    // asks again.
			    isExist = content.getResultInt("isExistIMAccount");
			    setAccountCreated(isExist == 1);

			    creating = false;
			} catch (JSONException e) {
			    e.printStackTrace();
			    creating = false;
			}

		    }

		    @Override
		    public void onRequestFinished(int resultCode) {
			// This resets the flag whatever the outcome, including failures that never reach
			// onSuccess.
			creating = false;
		    }

		});
    }

    public boolean isAccountCreated() {

	return PreferencesUtil.getBoolean(imChatInitView, "IM_ACCOUNT_HAS_CREATE", false);
    }

    public void setAccountCreated(boolean isExist) {
	PreferencesUtil.putBoolean(imChatInitView, "IM_ACCOUNT_HAS_CREATE", isExist);
    }

}
