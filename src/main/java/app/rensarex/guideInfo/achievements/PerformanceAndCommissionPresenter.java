/*
 * Hands each archive-info request, with its parameters and callback unchanged, to the remote
 * guide-info data source that the constructor obtains from the context.
 */
package app.rensarex.guideInfo.achievements;

import android.content.Context;

import app.rensarex.guideInfo.GuideInfoContract;
import app.rensarex.guideInfo.data.remote.RemoteGuideInfoDataImpl;

import com.base.mvp.BaseCallBack;
import com.models.PerformanceAndCommissionModel;

import java.util.Map;

public class PerformanceAndCommissionPresenter implements GuideInfoContract.AchievementsPresenter {
    private RemoteGuideInfoDataImpl dataRepository;

    public PerformanceAndCommissionPresenter(Context context) {
        dataRepository = RemoteGuideInfoDataImpl.getInstance(context);
    }

    @Override
    public void getNewGuiderArchiveInfo(Map<String, String> params, BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback) {
        // No parsing or state happens here; the callback receives whatever the data source
        // reports.
        dataRepository.getNewGuiderArchiveInfo(params, callback);
    }
}
