/*
 * Gives the customer screens one object through which they issue customer, group, tag, coupon,
 * remark, order and blacklist requests. Each method passes its RequestParams and callback straight
 * to the CustomerData object obtained in the constructor. Results reach the caller only through
 * the callback, because every method is void. The class keeps no state beyond that data reference
 * and changes neither argument, so building the request and handling the result belong to the
 * caller and the data object.
 */
package app.rensarex.customer.feature;

import android.content.Context;

import app.rensarex.customer.CustomerContract;
import app.rensarex.customer.data.CustomerData;
import app.rensarex.customer.data.remote.CustomerDataImpl;
import app.rensarex.customer.model.CustomerAccount;
import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.customer.model.CustomerStoreConsumeModel;
import app.rensarex.customer.model.CustomerSummary;

import com.base.mvp.BaseCallBack;
import com.models.BlackListCustomerModel;
import com.models.CashCouponModel;
import com.models.LabelModel;
import com.models.MySysmessageInfoModel;
import com.models.OrderModel;
import com.models.RemarkMoreModel;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sydalor.GuiderCustomerList;

import org.json.JSONObject;

/**
 * Every method overrides CustomerContract.FeaturePresenter and calls the CustomerData method of
 * the same name. A signature change therefore has to be made in both interfaces and here together.
 */
public class CustomerFeaturePresenterImpl implements CustomerContract.FeaturePresenter {

  /**
   * Assigned in the constructor and read by every method below, so all requests from one presenter
   * share this data object.
   */
  private CustomerData customerData;

  /**
   * Obtains the data object from CustomerDataImpl.getInstance with the given context; the
   * presenter keeps no reference to the context itself.
   */
  public CustomerFeaturePresenterImpl(Context context) {
    if (customerData == null) {
      customerData = CustomerDataImpl.getInstance(context);
    }
  }

  /**
   * The load callback here is a raw type, unlike the typed ones elsewhere, so the caller has to
   * cast whatever result it is handed.
   */
  @Override
  public void getGuiderCustomerList(RequestParams mParams, BaseCallBack.LoadCallback mLoadCallback) {
    customerData.getGuiderCustomerList(mParams,mLoadCallback);
  }

  @Override
  public void getGuiderTips(RequestParams parmas, BaseCallBack.LoadListCallback<MySysmessageInfoModel> callback) {
    customerData.getGuiderTips(parmas,callback);
  }

  /**
   * Deletions and most other writes report through a SubmitCallback, which takes no type
   * parameter. Reads use LoadCallback or LoadListCallback, parameterized by the model they
   * deliver; for example, customer tags arrive as LabelModel.
   */
  @Override
  public void delGuiderTips(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.delGuiderTips(params,mSubmitCallback);
  }

  @Override
  public void getGuiderGroupList(RequestParams params, BaseCallBack.LoadListCallback<CustomerGroupModel> mLoadListCallback) {
    customerData.getGuiderGroupList(params,mLoadListCallback);
  }

  @Override
  public void delModifyGroup(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.delModifyGroup(params,mSubmitCallback);
  }

  @Override
  public void addCustomerToStaticGroup(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.addCustomerToStaticGroup(params,mSubmitCallback);
  }

  /**
   * The character analysis comes back as an untyped JSONObject, so reading its fields is left to
   * the callback.
   */
  @Override
  public void getCustomerCharacterAnalysis(RequestParams params, BaseCallBack.LoadCallback<JSONObject> mLoadCallback) {
    customerData.getCustomerCharacterAnalysis(params,mLoadCallback);
  }

  @Override
  public void getCustomerTagInfo(RequestParams params, BaseCallBack.LoadListCallback<LabelModel> mLoadListCallback) {
    customerData.getCustomerTagInfo(params,mLoadListCallback);
  }

  @Override
  public void getGuiderCouponList(RequestParams params, BaseCallBack.LoadListCallback
      <CashCouponModel> mLoadListCallback) {
    customerData.getGuiderCouponList(params,mLoadListCallback);
  }

  @Override
  public void sendGuiderCoupon(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.sendGuiderCoupon(params,mSubmitCallback);
  }

  @Override
  public void submitCustomerRemark(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.submitCustomerRemark(params,mSubmitCallback);
  }

  @Override
  public void submitCommentBlackListByCustomerId(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.submitCommentBlackListByCustomerId(params,mSubmitCallback);
  }

  @Override
  public void getCustomerInfo(RequestParams params, BaseCallBack.LoadCallback<CustomerSummary> mLoadListCallback) {
    customerData.getCustomerInfo(params,mLoadListCallback);
  }

  @Override
  public void getCustomerListWithGroupId(RequestParams params, BaseCallBack.LoadCallback<GuiderCustomerList> mLoadListCallback) {
    customerData.getCustomerListWithGroupId(params,mLoadListCallback);
  }

  @Override
  public void delGoupCustomer(RequestParams params, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.delGoupCustomer(params,mSubmitCallback);
  }

  /**
   * Unlike the other group writes, creating a static group uses a LoadCallback typed with String,
   * so the caller is handed a String result.
   */
  @Override
  public void addStaticGroup(RequestParams params, BaseCallBack.LoadCallback<String> mLoadCallback) {
    customerData.addStaticGroup(params,mLoadCallback);
  }

  /**
   * Shares the GuiderCustomerList result type with getCustomerListWithGroupId. The only input is
   * params, so any filter criteria have to travel in it.
   */
  @Override
  public void getFilterCustomerListWithGroupId(RequestParams params, BaseCallBack.LoadCallback<GuiderCustomerList> mLoadListCallback) {
    customerData.getFilterCustomerListWithGroupId(params,mLoadListCallback);
  }

  @Override public void getDownloadAppInfo(RequestParams params, BaseCallBack.LoadCallback<JSONObject> mLoadCallback) {
    customerData.getDownloadAppInfo(params,mLoadCallback);
  }

  /**
   * Name-existence checks, guider tag reads and guider tag submission all hand back the raw
   * RemoteResponse, leaving the reading of its status and body to the caller.
   */
  @Override public void isExistGoupName(RequestParams params, BaseCallBack.LoadCallback<RemoteResponse> mLoadCallback) {
    customerData.isExistGoupName(params,mLoadCallback);
  }

  @Override public void getGuiderTagInfo(RequestParams params, BaseCallBack.LoadCallback<RemoteResponse> mLoadCallback) {
    customerData.getGuiderTagInfo(params,mLoadCallback);
  }

  @Override
  public void submitGuiderTag(RequestParams mParams, BaseCallBack.LoadCallback<RemoteResponse> mLoadCallback) {
    customerData.submitGuiderTag(mParams,mLoadCallback);
  }

  /**
   * Tag writes are split: submitting a customer tag reports through a SubmitCallback, while
   * submitGuiderTag above returns a RemoteResponse.
   */
  @Override
  public void submitCustomerTag(RequestParams mParams, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.submitCustomerTag(mParams,mSubmitCallback);
  }

  @Override
  public void deleteGuiderTag(RequestParams mParams, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.deleteGuiderTag(mParams,mSubmitCallback);
  }

  @Override
  public void getGuiderCustomerOrderList(RequestParams mParams, BaseCallBack.LoadListCallback<OrderModel> mLoadCallback) {
    customerData.getGuiderCustomerOrderList(mParams,mLoadCallback);
  }

  @Override
  public void getGuiderCustomerOutlineArchievementList(RequestParams mParams, BaseCallBack.LoadListCallback<CustomerStoreConsumeModel> mLoadCallback) {
    customerData.getGuiderCustomerOutlineArchievementList(mParams,mLoadCallback);
  }

  /**
   * Account details load into a CustomerAccount and are written back by updateGuiderCustomerInfo,
   * which takes its changes through params.
   */
  @Override
  public void getGuiderCustomerInfo(RequestParams mParams, BaseCallBack.LoadCallback<CustomerAccount> mLoadCallback) {
    customerData.getGuiderCustomerInfo(mParams,mLoadCallback);
  }

  @Override
  public void updateGuiderCustomerInfo(RequestParams mParams, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.updateGuiderCustomerInfo(mParams,mSubmitCallback);
  }

  @Override
  public void getCustomerRemakList(RequestParams mParams, BaseCallBack.LoadListCallback<RemarkMoreModel> mLoadListCallback) {
    customerData.getCustomerRemakList(mParams,mLoadListCallback);
  }

  @Override
  public void deleteCustomerRemak(RequestParams mParams, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.deleteCustomerRemak(mParams,mSubmitCallback);
  }

  @Override
  public void getCommentBlackList(RequestParams mParams, BaseCallBack.LoadListCallback<BlackListCustomerModel> mLoadListCallback) {
    customerData.getCommentBlackList(mParams,mLoadListCallback);
  }

  /**
   * The outcome of the update request is reported only through the SubmitCallback.
   */
  @Override
  public void submitApplyUpdate(RequestParams mParams, BaseCallBack.SubmitCallback mSubmitCallback) {
    customerData.submitApplyUpdate(mParams,mSubmitCallback);
  }
}
