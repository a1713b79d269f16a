/*
 * Passes every home-module remote call unchanged to a HomeRemoteApi that it creates from the
 * supplied Context, so callers hold the IHomeRemote type while the request work happens in that
 * one delegate. Each method forwards its RequestParams and callback as they are and returns
 * nothing. The outcome reaches the caller only through the callback that HomeRemoteApi invokes.
 */
package app.rensarex.home.Data;

import android.content.Context;

import app.rensarex.home.Data.Remote.HomeRemoteApi;
import app.rensarex.home.Data.Remote.IHomeRemote;
import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;

import com.base.mvp.BaseCallBack;
import com.models.CommentListModel;
import com.models.MyStoreModel;
import com.models.MyStoreProductTypeModel;
import com.remote.RequestParams;

public class HomeRemoteProxy implements IHomeRemote {

    /**
     * The single delegate for all calls, created in the constructor and never replaced, so every
     * request goes through the same Context.
     */
    private HomeRemoteApi remote;

    /**
     * The Context is handed to HomeRemoteApi, which passes it to each request callback it builds.
     */
    public HomeRemoteProxy(Context context){
        remote = new HomeRemoteApi(context);
    }
    @Override
    public void getProductTypeList(RequestParams params, BaseCallBack.LoadCallback<MyStoreProductTypeModel> callback) {
        remote.getProductTypeList(params,callback);
    }

    @Override
    public void getUpdateGuiderShopInfo(RequestParams params, BaseCallBack.LoadCallback<MyStoreModel> callback) {
        remote.getUpdateGuiderShopInfo(params,callback);
    }

    @Override
    public void updateNewGuiderProductRecomm(RequestParams params, BaseCallBack.SubmitCallback callback) {
        remote.updateNewGuiderProductRecomm(params,callback);
    }

    @Override
    public void getGuiderDynamicList(RequestParams params, BaseCallBack.LoadCallback<DynamicListModel> callback) {
        remote.getGuiderDynamicList(params,callback);
    }

    @Override
    public void getGuiderAlbumList(RequestParams params, BaseCallBack.LoadCallback<PhotosListModel> callback) {
        remote.getGuiderAlbumList(params,callback);
    }

    @Override
    public void getGuiderPrivateInfo(RequestParams params, BaseCallBack.LoadCallback<GuiderPrivateModel> callback) {
        remote.getGuiderPrivateInfo(params,callback);
    }

    @Override
    public void deleteGuiderDynamic(RequestParams params, BaseCallBack.SubmitCallback callback) {
        remote.deleteGuiderDynamic(params,callback);
    }

    @Override
    public void upateDynamicTop(RequestParams params, BaseCallBack.SubmitCallback callback) {
        remote.upateDynamicTop(params,callback);
    }

    @Override
    public void delGuiderAlbumPic(RequestParams params, BaseCallBack.SubmitCallback callback) {
        remote.delGuiderAlbumPic(params,callback);
    }

    @Override
    public void getGuiderDynamicCommentList(RequestParams params, BaseCallBack.LoadListCallback<CommentListModel> callback) {
        // The comment list is the only call here that takes a LoadListCallback, which receives a
        // list and a count rather than a single model.
        remote.getGuiderDynamicCommentList(params,callback);
    }

}
