/*
 * Declares the presenter contracts for a shopping guide's commission, achievement and account
 * screens. Every method starts a request with the given parameters and reports back through a
 * BaseCallBack.LoadCallback of the expected result type, not through a return value. Of the three,
 * only AccountPresenter extends BasePresenter.
 */
package app.rensarex.guideInfo;

import app.rensarex.guideInfo.commission.model.CommissionModel;

import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.models.PerformanceAndCommissionModel;
import com.remote.RequestParams;

import java.util.Map;

/**
 * 导购信息
 */

public interface GuideInfoContract {

    interface CommisionPresenter {

        /**
         * 获取导购佣金信息
         * @param params
         * @param loadCallback
         */
        void getGuiderCommssionfo(Map<String, String> params, BaseCallBack.LoadCallback<PerformanceAndCommissionModel> loadCallback);

        /**
         * 获取导购佣金列表
         * @param params
         * @param loadCallback
         */
        void getGuiderCommissionList(Map<String, String> params, BaseCallBack.LoadCallback<CommissionModel> loadCallback);

    }

    interface AchievementsPresenter {
        /**
         * Loads achievement data into the same PerformanceAndCommissionModel type that the
         * commission info call returns.
         */
        void getNewGuiderArchiveInfo(Map<String, String> params, BaseCallBack.LoadCallback<PerformanceAndCommissionModel> loadCallback);
    }

    interface AccountPresenter extends BasePresenter {

        /**
         * 获取验证码
         * @param params
         * @param loadCallback
         */
        void getVerifyCode(RequestParams params, BaseCallBack.LoadCallback<String> loadCallback);

        /**
         * LoginActivity passes the mobile number as the tag, and the encrypted password inside
         * params.
         */
        void login(String tag, RequestParams params, BaseCallBack.LoadCallback<String> loadCallback);

    }
}
