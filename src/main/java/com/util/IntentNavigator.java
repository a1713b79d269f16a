/*
 * Static helpers that each build an Intent for one screen and start it. Most target the shared
 * web-view activity and pass a RequestParamsModel under the "catalog" extra, whose loadType, id
 * and optional fields tell that screen what to load. The rest start order, refund, customer,
 * commission, withdrawal and bank-card screens with their own extra keys. Methods taking a
 * BaseActivity start through its overloads that take an extra boolean; methods taking a Context
 * use the plain Android calls.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.rensarex.BindBankCardActivity;
import app.rensarex.OrderDetailActivity;
import app.rensarex.RefundGoodsOrderDetailsActivity;
import app.rensarex.RefundOrderDetailActivity;
import app.rensarex.U1CityWebViewNewActivity;
import app.rensarex.WithdrawalsActivity;
import app.rensarex.customer.feature.CustomerInfoActivity;
import app.rensarex.guideInfo.commission.OrderCommissionRecordActivity;

import com.models.ArticleInfoModel;
import com.models.IMMessageModel;
import com.models.OrderModel;
import com.models.PerformanceAndCommissionModel;
import com.models.RequestParamsModel;
import com.sylarix.module.base.BaseActivity;

public class IntentNavigator {

    /**
     * Opens an item page with loadType 1, the given itemType and the id as text. When the auth
     * parameter is true the model's auth flag is set to 1; otherwise it keeps the model's default.
     * With isForResult the result comes back under request code 6.
     */
    public static void openWebView(BaseActivity activity,
                                   int id,
                                   boolean isTaoBaoAuth,
                                   boolean isForResult,
                                   int itemType) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(activity, U1CityWebViewNewActivity.class);
        paramsModel.setLoadType(1);
        paramsModel.setItemType(itemType);
        paramsModel.setId(id + "");
        if (isTaoBaoAuth)
            paramsModel.setIsTaoBaoAuth(1);

        intent.putExtra("catalog", paramsModel);
        if (isForResult)
            activity.startActivityForResult(intent, 6, false);
        else
            activity.startActivity(intent, false);
    }

    /**
     * Opens an article with loadType 2; articleInfoModel must be non-null because its type is read
     * first. When a result is wanted it uses request code 5, unlike openWebView's 6, so a caller
     * handling both can tell them apart.
     */
    public static void openArticle(BaseActivity activity,
                                   ArticleInfoModel articleInfoModel,
                                   boolean isTaoBaoAuth,
                                   boolean isForResult) {
        String strTitle = "";
        // The article's wiki type picks one of three display titles; any other type leaves the
        // title empty.
        if ("guiderActivity".equals(articleInfoModel.getItemWikipediaType())) {
            strTitle = "活动详情";
        } else if ("guiderNew".equals(articleInfoModel.getItemWikipediaType())) {
            strTitle = "专题详情";
        } else if ("guiderKnowledge".equals(articleInfoModel
                .getItemWikipediaType())) {
            strTitle = "知识详情";
        }

        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(activity, U1CityWebViewNewActivity.class);
        paramsModel.setLoadType(2);
        paramsModel.setId(articleInfoModel.getItemWikipediaId() + "");
        paramsModel.setTitleString(strTitle);
        paramsModel.setSummary(articleInfoModel.getSummary());
        paramsModel.setPicUrl(articleInfoModel.getPicUrl());
        if (isTaoBaoAuth)
            paramsModel.setIsTaoBaoAuth(1);

        intent.putExtra("catalog", paramsModel);
        if (isForResult)
            activity.startActivityForResult(intent, 5, false);
        else
            activity.startActivity(intent, false);
    }

    /**
     * Shows a message as a loadType 2 page, the same load type openArticle uses. The message URL
     * travels in the summary field, and the auth flag is set to 0 explicitly.
     */
    public static void openMessage(Context context, IMMessageModel imMessageModel) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewNewActivity.class);
        paramsModel.setLoadType(2);
        paramsModel.setId(imMessageModel.getId() + "");
        paramsModel.setTitleString(imMessageModel.getTitle());
        paramsModel.setSummary(imMessageModel.getUrl());
        paramsModel.setPicUrl(imMessageModel.getPicUrl());
        paramsModel.setIsTaoBaoAuth(0);

        intent.putExtra("catalog", paramsModel);
        context.startActivity(intent);


    }

    /**
     * Works like openWebView, but for a message: it takes the itemType from the message, fixes the
     * auth flag at 0 and requests no result.
     */
    public static void openMessageItem(Context context, IMMessageModel imMessageModel) {

        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewNewActivity.class);
        paramsModel.setLoadType(1);
        paramsModel.setItemType(imMessageModel.getItemType());
        paramsModel.setId(imMessageModel.getId() + "");
        paramsModel.setIsTaoBaoAuth(0);

        intent.putExtra("catalog", paramsModel);
        context.startActivity(intent);
    }


    /**
     * Starts a keyword search with id "0"; custType 0 selects loadType 7 and every other value
     * selects loadType 8.
     */
    public static void openSearchResult(Context context, int custType, String keyWordString) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewNewActivity.class);
        paramsModel.setId("0");
        if (custType == 0) {
            paramsModel.setLoadType(7);
        } else {
            paramsModel.setLoadType(8);
        }
        paramsModel.setKeyWord(keyWordString);
        intent.putExtra("catalog", paramsModel);
        context.startActivity(intent);


    }
    /**
     * Search by keyword and type name, always with loadType 9 and id "0".
     */
    public static void openTypeSearch(Context context,String keyWordString,String typeName){
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewNewActivity.class);
        paramsModel.setId("0");
        paramsModel.setLoadType(9);
        paramsModel.setKeyWord(keyWordString);
        paramsModel.setTypeName(typeName);
        intent.putExtra("catalog", paramsModel);
        context.startActivity(intent);
    }

    /**
     * Passes the order's trade id and its order flag as separate extras.
     */
    public static void openOrderDetail(BaseActivity activity, OrderModel orderModel) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra("detail_orderId", orderModel.getTradeId());
        intent.putExtra("IS_TAOBAO_ORDER", orderModel.getIsTabaoOrder());
        activity.startActivity(intent, false);
    }

    public static void openRefundGoodsDetail(BaseActivity activity, OrderModel orderModel) {
        Intent intent = new Intent();
        intent.setClass(activity, RefundGoodsOrderDetailsActivity.class);
        intent.putExtra("GOODS_ID", orderModel.getGoodsId());
        activity.startActivity(intent, false);
    }

    public static void openRefundDetail(BaseActivity baseActivity, OrderModel orderModel) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, RefundOrderDetailActivity.class);
        intent.putExtra("MONEY_ID", orderModel.getMoneyId());
        baseActivity.startActivity(intent, false);
    }


    /**
     * General web-view launcher where the caller chooses the loadType. No auth flag or itemType is
     * set, so the model keeps its defaults for those.
     */
    public static void openWebPage(Context context, int loadType, int itemId, String title, String picUrl, String summary) {
        Intent intent = new Intent();
        RequestParamsModel paramsModel = new RequestParamsModel();

        intent.setClass(context, U1CityWebViewNewActivity.class);
        paramsModel.setLoadType(loadType);
        paramsModel.setId(itemId + "");
        paramsModel.setTitleString(title);
        paramsModel.setPicUrl(picUrl);
        paramsModel.setSummary(summary);

        intent.putExtra("catalog", paramsModel);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; setFlags replaces any
     * flags already on the intent.
     */
    public static void openCustomerInfo(Context context, int customerId, String customerNickName) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("nickName", customerNickName);
        intent.putExtra("customerId", customerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * checkStatus travels under the "type" key, not under a key named after it.
     */
    public static void openCommissionRecord(Context context,
                                            int checkStatus,
                                            int commissionType) {
        Intent intent = new Intent(context, OrderCommissionRecordActivity.class);
        intent.putExtra("commissionType", commissionType);
        intent.putExtra("type", checkStatus);
        context.startActivity(intent);
    }

    /**
     * The model is passed whole as a Serializable inside a bundle; openBindBankCard uses the same
     * key, so both screens read it the same way.
     */
    public static void openWithdrawals(Context context, PerformanceAndCommissionModel model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerformanceAndCommissionModel", model);
        intent.putExtras(bundle);
        intent.setClass(context, WithdrawalsActivity.class);
        context.startActivity(intent);
    }

    public static void openBindBankCard(Context context, PerformanceAndCommissionModel performance) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerformanceAndCommissionModel", performance);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
