/*
 * Passes account actions from the view to the remote guide-info data source. Login and
 * verification-code requests go through unchanged with their parameters, and results come back
 * only through the supplied LoadCallback. The presenter keeps no state of its own beyond the
 * repository it gets at construction.
 */
package app.rensarex.guideInfo.account;

import android.content.Context;

import app.rensarex.guideInfo.GuideInfoContract;
import app.rensarex.guideInfo.data.remote.RemoteGuideInfoDataImpl;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class AccountPresenterImpl implements GuideInfoContract.AccountPresenter {

    private RemoteGuideInfoDataImpl repository;

    public AccountPresenterImpl(Context context) {
        repository = RemoteGuideInfoDataImpl.getInstance(context);
    }

    @Override
    public void login(String url, RequestParams params, BaseCallBack.LoadCallback<String> loadCallback) {
        repository.login(url, params, loadCallback);
    }

    @Override
    public void getVerifyCode(RequestParams params, BaseCallBack.LoadCallback<String> loadCallback) {
        repository.getVerifyCode(params, loadCallback);
    }


}
