/*
 * Passes the guide's commission summary request and commission list request straight to the shared
 * remote guide-info data source, which the constructor obtains once. Each call hands over the
 * caller's params map and callback unchanged, so results reach the caller only through that
 * callback.
 */
package app.rensarex.guideInfo.commission;

import android.content.Context;

import app.rensarex.guideInfo.GuideInfoContract;
import app.rensarex.guideInfo.commission.model.CommissionModel;
import app.rensarex.guideInfo.data.remote.RemoteGuideInfoDataImpl;

import com.base.mvp.BaseCallBack;
import com.models.PerformanceAndCommissionModel;

import java.util.Map;

public class CommissionPresenterImpl implements GuideInfoContract.CommisionPresenter {
    private RemoteGuideInfoDataImpl repository;


    public CommissionPresenterImpl(Context context) {
        repository = RemoteGuideInfoDataImpl.getInstance(context);
    }

    @Override
    public void getGuiderCommssionfo(Map<String, String> params, BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback) {
        repository.getGuiderCommssionfo(params, callback);
    }

    @Override
    public void getGuiderCommissionList(Map<String, String> params, BaseCallBack.LoadCallback<CommissionModel> callback) {
        repository.getGuiderCommissionList(params, callback);
    }
}
