/*
 * Shows the screen that follows a successful post. It builds a share model from the intent extras
 * id, summary and picurl plus the loaded customer info, and hands it to the inherited
 * setPublishSuccess. It then fills a grid of share platforms whose taps are forwarded to a static
 * listener registered through setOnPlatformClickListener. Because that listener is static, it is
 * shared by every instance and must be set before a tap for the tap to do anything. The done
 * button and the back key both set result 0 and close the screen.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.waystation.WayStationActivity;

import com.common.AppConfig;
import com.models.CourseBean;
import com.models.U1CityShareModel;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布成功分享到
 *
 */
public class PublishSuccessActivity extends U1CityShareActivity {
    /**
     * Grid of share targets; initView assigns it and setListener installs the adapter, so initView
     * must run before initData.
     */
    private ExactlyGridView gridGv;

    /**
     * 分享接口
     */
    public interface OnPublishSuccessSharePlatformClick {
        public void onPlatformClick(SHARE_MEDIA platform, CourseBean bean);
    }

    /**
     * Static, so one listener serves all instances and stays registered after this activity
     * finishes.
     */
    private static OnPublishSuccessSharePlatformClick mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_publish_success, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView rightBtn = (TextView) this.findViewById(R.id.tv_rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(doneClickListener);

        View returnBtn = this.findViewById(R.id.ibt_back);
        returnBtn.setVisibility(View.GONE);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("发布成功");

        gridGv = (ExactlyGridView) findViewById(R.id.gv_grid);

        // Hides the inherited loading indicator one second after the views are set up, whatever
        // initData does.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String summary = intent.getStringExtra("summary");
        String picurl = intent.getStringExtra("picurl");

        AppConfig.loadCustomerInfo(getApplicationContext());
        String shareDes;//分享描述
        // Falls back to the nickname with "的小店" appended when no shop name is set: a nickname of
        // "A" gives "A的小店".
        if (StringUtils2.isEmpty(AppConfig.customerInfo.getShopName())) {
            shareDes = AppConfig.customerInfo.getNickName().toString() + "的小店";
        } else {
            shareDes = AppConfig.customerInfo.getShopName();
        }

        // Without an id or summary no share model is built, and a toast appears only when the
        // network is down; the platform grid is still filled below.
        if (StringUtils2.isEmpty(id) || StringUtils2.isEmpty(summary)) {
            if (!NetworkUtil.isNetworkAvailable(this))
                ToastUtil.showNetworkError(this);
        } else {
            U1CityShareModel shareModel = new U1CityShareModel();
            shareModel.setTitle(summary);
            shareModel.setSummary(shareDes);
            shareModel.setImageurl(picurl);
            // Link to the posted dynamic: id "42" with guider id 7 gives the H5 base URL followed
            // by "/dynamicDetail?id=42&guideId=7".
            shareModel.setTargeturl(AppConfig.getLdyH5Url() + "/dynamicDetail?id=" + id + "&guideId=" + AppConfig.customerInfo.getGuiderId());
            shareModel.setMsgContent("");
            setPublishSuccess(shareModel);
        }

        // Runs in both branches, so the grid always shows even when no share model was set.
        setListener();
    }

    public void setListener() {
        // Passing 1 adds the SMS entry, giving seven platforms in the grid.
        gridGv.setAdapter(new Adapter(this.getShareType(1)));
        gridGv.setOnItemClickListener(mCKListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.publish_success, menu);
        return true;
    }

    /***
     * 添加所有的item
     */
    @SuppressWarnings("rawtypes")
    private ArrayList<CourseBean> getShareType(int sourceType) {
        // The order of additions is the grid order, and mCKListener maps a tapped position
        // straight back to the entry at that index.
        ArrayList<CourseBean> mList = new ArrayList();

        CourseBean mCourseBean_qq = new CourseBean(R.drawable.ic_issue_qq, "QQ",
                SHARE_MEDIA.QQ);
        mList.add(mCourseBean_qq);

        CourseBean mCourseBean_Qzone = new CourseBean(R.drawable.ic_issue_kongjian, "QQ空间",
                SHARE_MEDIA.QZONE);
        mList.add(mCourseBean_Qzone);

        CourseBean mCourseBean_weixin = new CourseBean(R.drawable.ic_issue_weixin,
                "微信", SHARE_MEDIA.WEIXIN);
        mList.add(mCourseBean_weixin);

        CourseBean mCourseBean_friend = new CourseBean(R.drawable.ic_issue_friend,
                "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        mList.add(mCourseBean_friend);

        CourseBean mCourseBean_Xinlang = new CourseBean(R.drawable.ic_issue_xinlang,
                "新浪微博", SHARE_MEDIA.SINA);
        mList.add(mCourseBean_Xinlang);

        // 类型为1时加入短信分享
        if (sourceType == 1) {
            CourseBean mCourseBean_Sendmessage = new CourseBean(R.drawable.ic_issue_message,
                    "短信", SHARE_MEDIA.SMS);
            mList.add(mCourseBean_Sendmessage);
        }
        CourseBean mCourseBean_copylink = new CourseBean(R.drawable.ic_issue_link,
                "复制链接", SHARE_MEDIA.EMAIL);
        mList.add(mCourseBean_copylink);

        return mList;
    }

    /***
     * 完成
     */
    View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_rightBtn:
                    Intent intent = new Intent();
                    intent.setClass(PublishSuccessActivity.this, WayStationActivity.class);
                    // The intent is never started; it only carries result code 0 back to the
                    // caller before the closing animation.
                    setResult(0, intent);
                    finishAnimation();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mCKListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Guards the cast so only this class's Adapter is read; a tap is dropped when the
            // listener is unset or the entry is null.
            if (gridGv.getAdapter() instanceof Adapter) {
                CourseBean bean = ((Adapter) gridGv.getAdapter()).getItem(position);
                if (mListener != null && bean != null) {
                    mListener.onPlatformClick(bean.getMedia(), bean);
                }
            }
        }
    };

    /**
     * 设置新的platform 的 OnClickListener 监听
     *
     * @param listener
     */
    public static void setOnPlatformClickListener(
            OnPublishSuccessSharePlatformClick listener) {
        mListener = listener;
    }

    /**
     * 分享平台网格的适配器
     */
    class Adapter extends BaseAdapter {
        /**
         * Holds the same list returned by getShareType, not a copy.
         */
        private List<CourseBean> datas;
        private LayoutInflater inflater;

        public Adapter(List<CourseBean> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(PublishSuccessActivity.this);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public CourseBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseBean bean = this.getItem(position);
            // Inflates the item layout only when no recycled view is offered; otherwise it reuses
            // the view and only resets its text and icon.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_success_item, null);
            }
            ImageView iv = ViewHolderUtil.get(convertView,
                    R.id.imageShareView);

            TextView tv = ViewHolderUtil.get(convertView,
                    R.id.textShareView);

            tv.setText(bean.getFunctionName());
            iv.setImageResource(bean.getIv_pic());

            return convertView;
        }
    }

    /**
     * 返回键跳到驿站
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 means holding the key fires once. The method returns false
        // for every key, including the handled back press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(PublishSuccessActivity.this, WayStationActivity.class);
            setResult(0, intent);
            finishAnimation();
        }
        return false;
    }
}
