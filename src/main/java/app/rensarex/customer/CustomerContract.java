/*
 * Declares the calls a customer-feature presenter offers for the guide's customers: tips, tags,
 * remarks, blacklists, groups, coupons, profiles and order or consumption lists. Each call takes a
 * RequestParams holding its inputs and reports back through a callback rather than a return value.
 * The callback type sets the result shape: SubmitCallback carries no data, LoadCallback<T> carries
 * one value, and LoadListCallback<T> carries a list. Every method here has a same-named
 * counterpart with the same parameter and callback types in CustomerData.
 */
package app.rensarex.customer;

import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.customer.model.CustomerStoreConsumeModel;
import app.rensarex.customer.model.CustomerSummary;
import app.rensarex.customer.model.CustomerAccount;

import com.sydalor.GuiderCustomerList;
import com.base.mvp.BaseCallBack;
import com.models.BlackListCustomerModel;
import com.models.CashCouponModel;
import com.models.LabelModel;
import com.models.MySysmessageInfoModel;
import com.models.OrderModel;
import com.models.RemarkMoreModel;
import com.remote.RequestParams;
import com.remote.RemoteResponse;

import org.json.JSONObject;

/**
 * The callback types are named as BaseCallBack members because this interface does not extend
 * BaseCallBack.
 */
public interface CustomerContract {
    /**
     * @说明 特色功能
     */
    interface FeaturePresenter {
        void delGuiderTips(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getGuiderTips(RequestParams params, BaseCallBack.LoadListCallback<MySysmessageInfoModel> callback);

        void delModifyGroup(RequestParams params, BaseCallBack.SubmitCallback callback);

        void deleteGuiderTag(RequestParams params, BaseCallBack.SubmitCallback callback);

        /**
         * Hands back the raw RemoteResponse, so the caller has to read the tag info out of the
         * response itself.
         */
        void getGuiderTagInfo(RequestParams params, BaseCallBack.LoadCallback<RemoteResponse> callback);

        void deleteCustomerRemak(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getCustomerRemakList(RequestParams params, BaseCallBack.LoadListCallback<RemarkMoreModel> callback);

        void submitCustomerRemark(RequestParams params, BaseCallBack.SubmitCallback callback);

        /**
         * Delivers an untyped JSONObject, so the caller must know which keys the analysis holds.
         */
        void getCustomerCharacterAnalysis(RequestParams params, BaseCallBack.LoadCallback<JSONObject> callback);

        void getCommentBlackList(RequestParams params, BaseCallBack.LoadListCallback<BlackListCustomerModel> callback);

        void submitCommentBlackListByCustomerId(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getCustomerTagInfo(RequestParams params, BaseCallBack.LoadListCallback<LabelModel> callback);

        void submitCustomerTag(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getDownloadAppInfo(RequestParams params, BaseCallBack.LoadCallback<JSONObject> callback);

        void delGoupCustomer(RequestParams params, BaseCallBack.SubmitCallback callback);

        void addCustomerToStaticGroup(RequestParams params, BaseCallBack.SubmitCallback callback);

        void getFilterCustomerListWithGroupId(RequestParams params, BaseCallBack.LoadCallback<GuiderCustomerList> callback);

        /**
         * The check result comes back as a raw RemoteResponse rather than a boolean, so the caller
         * has to read the answer from it.
         */
        void isExistGoupName(RequestParams params, BaseCallBack.LoadCallback<RemoteResponse> callback);

        void submitApplyUpdate(RequestParams params, BaseCallBack.SubmitCallback callback);

        void updateGuiderCustomerInfo(RequestParams params, BaseCallBack.SubmitCallback callback);

        /**
         * Unlike addCustomerToStaticGroup, creating a group yields one String value through a
         * LoadCallback.
         */
        void addStaticGroup(RequestParams params, BaseCallBack.LoadCallback<String> callback);

        void getCustomerListWithGroupId(RequestParams params, BaseCallBack.LoadCallback<GuiderCustomerList> callback);

        /**
         * A submit that returns the RemoteResponse through a LoadCallback, unlike the other submit
         * calls, which use SubmitCallback.
         */
        void submitGuiderTag(RequestParams params, BaseCallBack.LoadCallback<RemoteResponse> callback);

        void getGuiderCustomerList(RequestParams requestParams, BaseCallBack.LoadCallback<GuiderCustomerList> callback);

        void getGuiderCouponList(RequestParams requestParams, BaseCallBack.LoadListCallback<CashCouponModel> callback);

        void sendGuiderCoupon(RequestParams requestParams, BaseCallBack.SubmitCallback callback);

        void getCustomerInfo(RequestParams params, BaseCallBack.LoadCallback<CustomerSummary> callback);

        void getGuiderGroupList(RequestParams requestParams, BaseCallBack.LoadListCallback<CustomerGroupModel> callback);

        /**
         * The parameter is named model but is still the callback that receives the
         * CustomerAccount.
         */
        void getGuiderCustomerInfo(RequestParams requestParams, BaseCallBack.LoadCallback<CustomerAccount> model);

        void getGuiderCustomerOutlineArchievementList(RequestParams requestParams, BaseCallBack.LoadListCallback<CustomerStoreConsumeModel> callback);

        void getGuiderCustomerOrderList(RequestParams requestParams, BaseCallBack.LoadListCallback<OrderModel> callback);
    }
}
