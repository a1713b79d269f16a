/*
 * Base activity that reports Umeng sessions on resume and pause and reloads AppConfig.customerInfo
 * on resume when it is null. On destroy it passes this activity, then null, to GuiderApi.bindView.
 */
package app.rensarex;

import com.common.AppConfig;
import com.api.GuiderApi;
import com.sylarix.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 道购基类
 */
public class DaogouBaseActivity extends BaseActivity {

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().bindView(this);
        GuiderApi.getInstance().bindView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if(AppConfig.customerInfo == null){
            AppConfig.loadCustomerInfo(this);
        }
    }
}
