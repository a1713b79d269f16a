package app.rensarex.guideInfo.data;

import app.rensarex.guideInfo.commission.model.CommissionModel;

import com.base.mvp.BaseCallBack;
import com.models.PerformanceAndCommissionModel;
import com.remote.RequestParams;

import java.util.Map;

/**
 * Describe: 向导修改信息管理数据接口类
 */

public interface GuideInfoData {


    /**
     * Remote calls for guide login and for performance and commission data; results are delivered
     * through the given callback.
     */
    interface RemoteGuideInfoData {
        /**
         * 登录
         * @param mobile 手机号
         * @param requestParams 需要参数
         * @param callback 回调
         */
        void login(String mobile, RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback);

        /**
         * 获取验证码
         * @param requestParams 参数
         * @param callback 回调
         */
        void getVerifyCode(RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback);

        /**
         * 获取导购绩效和佣金统计
         * @param params 参数
         * @param callback 回调
         */
        void getGuiderCommssionfo(Map<String, String> params, final BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback);


        /**
         * 新接口获取导购绩效和佣金统计
         * @param params 参数
         * @param callback 回调
         */
        void getNewGuiderArchiveInfo(Map<String, String> params, final BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback);

        /**
         * 获取预计佣金、收支明细
         * @param params 参数
         * @param callback 回调
         */
        void getGuiderCommissionList(Map<String, String> params, final BaseCallBack.LoadCallback<CommissionModel> callback);


    }
}
