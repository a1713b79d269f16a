/*
 * Sends each home-module request as a POST to a named ShopSupport method through the shared
 * ApiClient instance, and turns the reply into calls on the caller's callback. Every method builds
 * an anonymous RemoteRequestCallback bound to the stored Context and posts the RequestParams with
 * it, so results reach the caller only through that callback. Load methods parse the body into one
 * model and report success only for a non-null model. Submit methods ignore the body and report
 * plain success or failure, while the comment query reads a list out of the body. In every method,
 * onFailure and onError end in the callback's failure path, or in an empty list for the comment
 * query.
 */
package app.rensarex.home.Data.Remote;

import android.content.Context;

import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.api.ApiClient;
import com.base.mvp.BaseCallBack;
import com.models.CommentListModel;
import com.models.MyStoreModel;
import com.models.MyStoreProductTypeModel;
import com.remote.RemoteRequestCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sylarix.module.api.JsonParser;

import java.util.List;

public class HomeRemoteApi implements IHomeRemote {

    /**
     * Kept for the object's lifetime and passed to every RemoteRequestCallback built here; nothing
     * else in the class reads it.
     */
    private Context context;

    public HomeRemoteApi(Context context) {
        this.context = context;
    }

    @Override
    public void getProductTypeList(RequestParams params, final LoadCallback<MyStoreProductTypeModel> callback) {
        // The anonymous callback captures the callback parameter, which is why each method
        // declares that parameter final; ApiClient later calls one of the three overridden methods
        // with the outcome.
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {

            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // The class token is passed because the generic type argument is erased at
                // runtime, so the parser could not otherwise know to build a
                // MyStoreProductTypeModel.
                MyStoreProductTypeModel model = new JsonParser<MyStoreProductTypeModel>().parse(remoteResponse.getBody(),
                        MyStoreProductTypeModel.class);
                // A null parse result is reported the same way as a failed request, so
                // onLoadedSuccess never receives null and the caller cannot tell an unusable body
                // from a failed call.
                if (model == null){
                    callback.onLoadedFail(null);
                } else {
                    callback.onLoadedSuccess(model);
                }
            }

            // onFailure receives the response and onError the VolleyError, but neither is passed
            // on: the caller gets onLoadedFail(null), the same as for an unparsable body.
            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        // The string selects the server method; the params go through unchanged, and this class
        // adds nothing to them.
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderProductTypeList", params, requestCallback);
    }

    @Override
    public void getUpdateGuiderShopInfo(RequestParams params, final LoadCallback<MyStoreModel> callback) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {

            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // Same parse-or-fail pattern as the product type list, here producing a
                // MyStoreModel.
                MyStoreModel model = new JsonParser<MyStoreModel>().parse(remoteResponse.getBody(),
                        MyStoreModel.class);
                if (model == null){
                    callback.onLoadedFail(null);
                } else {
                    callback.onLoadedSuccess(model);
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetUpdateGuiderShopInfo", params, requestCallback);
    }

    @Override
    public void updateNewGuiderProductRecomm(RequestParams params, final SubmitCallback callback) {
        // The object posted is the value returned by setOptions(true, true); all four submit
        // methods here set these options, and none of the load methods do.
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {

            // A submit ignores the response body: any reply routed to onSuccess counts as done,
            // and the callback gets no data.
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();
            }
        }.setOptions(true, true);
        ApiClient.getInstance().postRequest("ShopSupport.UpdateNewGuiderProductRecomm", params, requestCallback);
    }

    @Override
    public void getGuiderDynamicList(RequestParams params, final LoadCallback<DynamicListModel> callback) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // Here fastjson's JSONObject.parseObject maps the body straight to the class
                // instead of going through JsonParser; a null result still goes to the failure
                // path.
                DynamicListModel dynamicListModel = JSONObject.parseObject(remoteResponse.getBody(), DynamicListModel.class);
                if (dynamicListModel != null){
                    callback.onLoadedSuccess(dynamicListModel);
                } else {
                    // dynamicListModel is null on this branch, so the caller gets
                    // onLoadedFail(null), as in the other failure cases.
                    callback.onLoadedFail(dynamicListModel);
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderDynamicList", params, requestCallback);
    }

    @Override
    public void getGuiderAlbumList(RequestParams params, final LoadCallback<PhotosListModel> callback) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // The album reply is read as a PhotosListModel and goes through the same null
                // check as the dynamic list.
                PhotosListModel albumListModel = JSONObject.parseObject(remoteResponse.getBody(), PhotosListModel.class);
                if (albumListModel != null){
                    callback.onLoadedSuccess(albumListModel);
                } else {
                    callback.onLoadedFail(null);
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderAlbumList", params, requestCallback);
    }

    @Override
    public void getGuiderPrivateInfo(RequestParams params, final LoadCallback<GuiderPrivateModel> callback) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // The private-info reply maps to GuiderPrivateModel; a missing model is reported
                // as failure.
                GuiderPrivateModel guiderPrivateModel = JSONObject.parseObject(remoteResponse.getBody(), GuiderPrivateModel.class);
                if (guiderPrivateModel != null){
                    callback.onLoadedSuccess(guiderPrivateModel);
                } else {
                    callback.onLoadedFail(null);
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderPrivateInfo", params, requestCallback);
    }

    @Override
    public void deleteGuiderDynamic(RequestParams params, final BaseCallBack.SubmitCallback callBack) {
        // Deletion, pinning and album-picture removal share one shape: onSuccess maps to the
        // caller's onSuccess, and onFailure and onError both map to onFail.
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callBack.onSuccess();
            }
            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callBack.onFail();
            }
            @Override
            public void onError(VolleyError error) {
                callBack.onFail();
            }
        }.setOptions(true, true);
        ApiClient.getInstance().postRequest("ShopSupport.DeleteGuiderDynamic", params, requestCallback);
    }

    @Override
    public void upateDynamicTop(RequestParams params, final BaseCallBack.SubmitCallback callBack) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callBack.onSuccess();
            }
            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callBack.onFail();
            }
            @Override
            public void onError(VolleyError error) {
                callBack.onFail();
            }
        }.setOptions(true, true);
        ApiClient.getInstance().postRequest("ShopSupport.UpateDynamicTop", params, requestCallback);
    }

    @Override
    public void delGuiderAlbumPic(RequestParams params, final BaseCallBack.SubmitCallback callBack) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                callBack.onSuccess();
            }
            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callBack.onFail();
            }
            @Override
            public void onError(VolleyError error) {
                callBack.onFail();
            }
        }.setOptions(true, true);
        ApiClient.getInstance().postRequest("ShopSupport.DelGuiderAlbumPic", params, requestCallback);
    }

    @Override
    public void getGuiderDynamicCommentList(RequestParams params, final BaseCallBack.LoadListCallback<CommentListModel> callBack) {
        RemoteRequestCallback requestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse remoteResponse) {
                // The body is parsed only when remoteResponse.isSuccess() is true. The comments
                // sit in the body's commentList array, which is turned back into text with
                // toString() because parseList takes a JSON string.
                if (remoteResponse.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(remoteResponse.getBody());
                    JSONArray jsonArray = jsonObject.getJSONArray("commentList");
                    List<CommentListModel> list = new JsonParser<CommentListModel>().parseList(jsonArray.toString(), CommentListModel.class);
                    if (list != null) {
                        // The count passed is the parsed list's size, so a commentList of 5
                        // entries gives onLoadedList(list, 5). A null list gives
                        // onLoadedList(null, 0), the same call made for onFailure and onError.
                        callBack.onLoadedList(list, list.size());
                    } else {
                        callBack.onLoadedList(null, 0);
                    }
                }
            }

            @Override
            public void onFailure(RemoteResponse remoteResponse) {
                callBack.onLoadedList(null, 0);
            }

            @Override
            public void onError(VolleyError error) {
                callBack.onLoadedList(null, 0);
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderDynamicCommentList", params, requestCallback);
    }
}
