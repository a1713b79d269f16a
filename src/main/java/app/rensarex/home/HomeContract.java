/*
 * Declares the MVP presenter contracts for two home screens: the guide's station (private info,
 * photo album, dynamics and their comments) and store management. Every method takes RequestParams
 * and reports back asynchronously through a BaseCallBack type. LoadCallback returns data,
 * SubmitCallback reports an action's outcome, and LoadListCallback delivers the comment list.
 */
package app.rensarex.home;

import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;

import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.models.CommentListModel;
import com.models.MyStoreModel;
import com.remote.RequestParams;

/**
 * Only groups the two presenter interfaces; it declares no members of its own.
 */
public interface HomeContract {

    /**
     * Reads return typed models (private info, photo list, dynamic list, comment list), while
     * deleting photos, pinning a dynamic and deleting a dynamic report through SubmitCallback.
     */
    interface IGuiderStationPresenter extends BasePresenter {
        /**
         * 获取导购个人信息
         *
         * @param requestParams
         * @param callback
         */
        void getGuiderPrivateInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<GuiderPrivateModel> callback);


        /**
         * 获取服务向导相册列表
         *
         * @param requestParams
         * @param callback
         */
        void getGuiderAlbumList(RequestParams requestParams, final BaseCallBack.LoadCallback<PhotosListModel> callback);

        /**
         * 删除服务向导相册中的照片
         *
         * @param requestParams
         * @param callback
         */
        void delGuiderAlbumPic(RequestParams requestParams, final BaseCallBack.SubmitCallback callback);

        /**
         * 微动态置顶
         *
         * @param requestParams
         * @param callback
         */
        void upateDynamicTop(RequestParams requestParams, final BaseCallBack.SubmitCallback callback);

        /**
         * 获取微动态列表
         *
         * @param requestParams
         * @param callback
         */
        void getGuiderDynamicList(RequestParams requestParams, final BaseCallBack.LoadCallback<DynamicListModel> callback);

        /**
         * 删除微动态
         *
         * @param requestParams
         * @param callback
         */
        void deleteGuiderDynamic(RequestParams requestParams, final BaseCallBack.SubmitCallback callback);

        /**
         * 微动态评论列表
         *
         * @param requestParams
         * @param callback
         */
        void getGuiderDynamicCommentList(RequestParams requestParams, final BaseCallBack.LoadListCallback<CommentListModel> callback);
    }

    /**
     * getProductTypeList takes LoadCallback with no type argument, so its result reaches callers
     * untyped and must be cast, unlike the shop-info method.
     */
    interface IStoreManagePresenter extends BasePresenter {
        /**
         * 获取导购店铺信息
         *
         * @param requestParams
         * @param callback
         */
        void getUpdateGuiderShopInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<MyStoreModel> callback);

        /**
         * 获取商品分类列表
         *
         * @param requestParams
         * @param callback
         */
        void getProductTypeList(RequestParams requestParams, final BaseCallBack.LoadCallback callback);


        /**
         * 更新商品推荐
         *
         * @param requestParams
         * @param callback
         */
        void updateNewGuiderProductRecomm(RequestParams requestParams, final BaseCallBack.SubmitCallback callback);
    }

}
