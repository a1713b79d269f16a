/*
 * Hosts the five main tabs in one container. It switches between them by hiding and showing
 * fragments built once in onCreate, so each tab keeps its state. The RadioGroup's checked id maps
 * to an index in the fragments array. showTab adds a fragment on first use and calls onRefresh on
 * ICallBack tabs when they are shown again. A successful Taobao login refreshes the tab on screen,
 * and the broadcasts registered through setIntentFilter either switch to the customer tab or close
 * the activity.
 */
package app.rensarex.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;
import app.rensarex.customer.feature.MyCustomerFragment;
import app.rensarex.home.MainFragment;
import app.rensarex.information.GuideInformationFragment;

import com.alibaba.mobileim.YWAPI;
import com.quarevex.MeFragment;
import com.util.TBaoAuthUtil;

/**
 * 主界面: 首页、顾客、消息、资讯、我的五个标签页
 */
public class MainActivity extends DaogouBaseActivity implements TBaoAuthUtil.TAuthCallBack {

    /**
     * 标签页在重新显示或淘宝授权成功后刷新
     */
    public interface ICallBack {
        void onRefresh();
    }

    private Fragment[] fragments;
    private RadioGroup tabs;
    /**
     * -1 means no tab has been shown yet, so the first showTab hides nothing and skips the
     * refresh.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The array order fixes the indexes used below: 0 home, 1 customers, 2 IM conversations, 3
        // information, 4 me.
        fragments = new Fragment[] { new MainFragment(), new MyCustomerFragment(),
                YWAPI.getIMKitInstance().getConversationFragment(),
                new GuideInformationFragment(), new MeFragment() };
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_customer:
                        showTab(1);
                        break;
                    case R.id.main_tab_message:
                        showTab(2);
                        break;
                    case R.id.main_tab_information:
                        showTab(3);
                        break;
                    case R.id.main_tab_me:
                        showTab(4);
                        break;
                    default:
                        // Any other id, including the home tab's, shows index 0.
                        showTab(0);
                        break;
                }
            }
        });
        showTab(0);
        // 退出登录时关闭主界面；首页的累计客户、今日新增打开顾客页
        IntentFilter filter = new IntentFilter("CLOSE_MAINACTIVITY_FOR_RELOGIN");
        filter.addAction("action_main_open_customer_list");
        setIntentFilter(filter);
    }

    private void showTab(int index) {
        // Reselecting the visible tab does nothing, so it is not refreshed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        Fragment fragment = fragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commit();
        // onRefresh runs only when switching from another tab, never on the first show in
        // onCreate. commit() is asynchronous, so the call can come before the fragment is actually
        // shown.
        if (currentTab >= 0 && fragment instanceof ICallBack) {
            ((ICallBack) fragment).onRefresh();
        }
        currentTab = index;
    }

    /**
     * 淘宝授权登录
     */
    public void showLoginDialog() {
        TBaoAuthUtil.loginTaobao(this, this);
    }

    @Override
    public void onLoginTaobaoSucess(int isGuider, int isBindStatus, String nick) {
        // Indexes with currentTab, which is at least 0 once onCreate has shown the first tab.
        if (fragments[currentTab] instanceof ICallBack) {
            ((ICallBack) fragments[currentTab]).onRefresh();
        }
    }

    @Override
    public void onLoginTaobaoFailure() {
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if ("action_main_open_customer_list".equals(intent.getAction())) {
            // Checking the radio button goes through the listener, so the tab switch happens in
            // showTab.
            tabs.check(R.id.main_tab_customer);
            return;
        }
        // Every other registered action, i.e. the relogin one, closes the main screen.
        finish();
    }
}
