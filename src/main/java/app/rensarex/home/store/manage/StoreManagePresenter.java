/*
 * Passes three store-management requests unchanged to a HomeRemoteProxy built from the given
 * Context. Each result reaches the caller only through the callback it supplied, and the presenter
 * keeps no state besides that proxy.
 */
package app.rensarex.home.store.manage;

import android.content.Context;

import app.rensarex.home.Data.HomeRemoteProxy;
import app.rensarex.home.HomeContract;

import com.base.mvp.BaseCallBack;
import com.models.MyStoreModel;
import com.remote.RequestParams;

public class StoreManagePresenter implements HomeContract.IStoreManagePresenter {

    /**
     * Created once in the constructor and used by every call, so a Context is needed before any
     * request can be made.
     */
    private HomeRemoteProxy dataSource;

    public StoreManagePresenter(Context context) {
        dataSource = new HomeRemoteProxy(context);
    }

    @Override
    public void getUpdateGuiderShopInfo(RequestParams params, BaseCallBack.LoadCallback<MyStoreModel> bitmapLoadCallback) {
        dataSource.getUpdateGuiderShopInfo(params, bitmapLoadCallback);
    }

    @Override
    public void getProductTypeList(RequestParams params, BaseCallBack.LoadCallback loadCallback) {
        dataSource.getProductTypeList(params, loadCallback);
    }

    @Override
    public void updateNewGuiderProductRecomm(RequestParams params, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.updateNewGuiderProductRecomm(params, submitCallback);
    }

}
