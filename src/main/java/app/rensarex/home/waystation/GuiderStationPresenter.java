/*
 * Relays the guide station's requests to one HomeRemoteProxy created from the Context at
 * construction: reading posts, album pictures, private info and post comments, plus deleting or
 * pinning posts and deleting album pictures. Each method hands its RequestParams and callback
 * straight to the proxy method of the same name. Results and failures therefore come back only
 * through that callback, and the presenter adds no checks of its own.
 */
package app.rensarex.home.waystation;

import android.content.Context;

import app.rensarex.home.Data.HomeRemoteProxy;
import app.rensarex.home.HomeContract;
import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;

import com.base.mvp.BaseCallBack;
import com.models.CommentListModel;
import com.remote.RequestParams;

public class GuiderStationPresenter implements HomeContract.IGuiderStationPresenter {

    private HomeRemoteProxy dataSource;
    /**
     * Held only so the proxy can be built from it; no method reads it afterwards.
     */
    private Context context;

    public GuiderStationPresenter(Context context) {
        this.context = context;
        dataSource = new HomeRemoteProxy(this.context);
    }

    /**
     * Deletion and pinning report through SubmitCallback, while the list and info reads use
     * LoadCallback or, for comments, LoadListCallback.
     */
    @Override
    public void deleteGuiderDynamic(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.deleteGuiderDynamic(requestParams, submitCallback);
    }
    @Override
    public void getGuiderDynamicList(RequestParams requestParams, BaseCallBack.LoadCallback<DynamicListModel> loadListCallback) {
        dataSource.getGuiderDynamicList(requestParams, loadListCallback);
    }

    @Override
    public void getGuiderAlbumList(RequestParams requestParams, BaseCallBack.LoadCallback<PhotosListModel> loadListCallback) {
        dataSource.getGuiderAlbumList(requestParams, loadListCallback);
    }

    @Override
    public void getGuiderPrivateInfo(RequestParams requestParams, BaseCallBack.LoadCallback<GuiderPrivateModel> loadListCallback) {
        dataSource.getGuiderPrivateInfo(requestParams, loadListCallback);
    }
    @Override
    public void getGuiderDynamicCommentList(RequestParams requestParams, BaseCallBack.LoadListCallback<CommentListModel> loadListCallback) {
        dataSource.getGuiderDynamicCommentList(requestParams, loadListCallback);
    }
    @Override
    public void upateDynamicTop(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.upateDynamicTop(requestParams, submitCallback);
    }
    @Override
    public void delGuiderAlbumPic(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.delGuiderAlbumPic(requestParams, submitCallback);
    }
}
