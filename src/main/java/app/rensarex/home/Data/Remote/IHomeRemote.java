/*
 * Declares the remote operations of the home module, each taking RequestParams plus a callback.
 * Single-model loads answer through LoadCallback, and submits answer through SubmitCallback with
 * only success or failure. The comment query answers through LoadListCallback with a list and a
 * count.
 */
package app.rensarex.home.Data.Remote;

import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;

import com.base.mvp.BaseCallBack;
import com.models.CommentListModel;
import com.models.MyStoreModel;
import com.models.MyStoreProductTypeModel;
import com.remote.RequestParams;

/**
 * Extending BaseCallBack lets these declarations name LoadCallback and SubmitCallback unqualified,
 * because member types of a superinterface are inherited. HomeRemoteApi performs the requests, and
 * HomeRemoteProxy implements the interface by forwarding to HomeRemoteApi.
 */
public interface IHomeRemote extends BaseCallBack {

    /**
     * 获取商品分类
     * @param callback
     */
    public void getProductTypeList(RequestParams params, LoadCallback<MyStoreProductTypeModel> callback);

    /**
     * 获取导购商铺信息
     *
     * @param params
     * @param callback
     */
    public void getUpdateGuiderShopInfo(RequestParams params, LoadCallback<MyStoreModel> callback);

    /**
     * 上下架商品
     *
     * @param callback
     */
    public void updateNewGuiderProductRecomm(RequestParams params, SubmitCallback callback);

    /**
     * 获取动态列表
     *
     * @param params
     * @param callback
     */
    public void getGuiderDynamicList(RequestParams params, LoadCallback<DynamicListModel> callback);

    /**
     * 相册
     *
     * @param params
     * @param callback
     */
    public void getGuiderAlbumList(RequestParams params, LoadCallback<PhotosListModel> callback);
    /**
     * 私域流量
     *
     * @param params
     * @param callback
     */
    public void getGuiderPrivateInfo(RequestParams params, LoadCallback<GuiderPrivateModel> callback);

    /**
     * 删除我的动态
     */
    public void deleteGuiderDynamic(RequestParams params, BaseCallBack.SubmitCallback callBack);

    /**
     * 置顶与取消
     */
    public void upateDynamicTop(RequestParams params, BaseCallBack.SubmitCallback callBack);

    /**
     *删除
     */
    public void delGuiderAlbumPic(RequestParams params, BaseCallBack.SubmitCallback callBack);

    /**
     * 评论
     */
    public void getGuiderDynamicCommentList(RequestParams params, BaseCallBack.LoadListCallback<CommentListModel> callBack);
}
