/*
 * Shows the current guider's articles as a paged list and switches to an empty-state view when
 * nothing is loaded. initView may first show a bind-account dialog, whose confirm button closes it
 * and asks the host MainActivity for its login dialog. getData asks GuiderApi for page indexPage
 * of PAGE_SIZE rows, parses the reply into ArticleInfoModel objects and hands them to the base
 * list through executeOnLoadDataSuccess. The inner Adapter draws each row by article type, and
 * viewHandler toggles list versus empty view after every response. Tapping the empty-state image
 * forces a refreshing reload.
 */
package app.rensarex.information;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.main.MainActivity;

import com.adapter.U1CityAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.BindTaoBaoDialog;
import com.quarevex.BaseListTabFragment;
import com.models.ArticleInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;
import com.util.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导购资讯fragment
 */
@SuppressLint("ResourceAsColor")
public class GuideInformationFragment extends BaseListTabFragment implements View.OnClickListener {
    private static final String TAG = "GuideInformationFragment";
    /**
     * Rows with a picture URL load it with these options, which use img_pic_none as their
     * placeholder image.
     */
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.img_pic_none);
    /**
     * Holds only the most recently parsed page, because each successful response replaces it.
     */
    private ArrayList<ArticleInfoModel> datas;
    private View data_none;
    private BindTaoBaoDialog taoBaoDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_guide_information, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        // Both preference flags are ints, and the dialog appears only when both are 0.
        int isBindTaoBao = PrefsUtils.getIntPref(getActivity(),"isBindTaoBao");
        int isSelfOrderTrade = PrefsUtils.getIntPref(getActivity(),"isSelfOrderTrade");

        if (isBindTaoBao == 0 && isSelfOrderTrade ==0){
            taoBaoDialog = new BindTaoBaoDialog(getActivity());
            taoBaoDialog.setConfirmListener(clickListener);
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }

        findViewById(R.id.ibt_back).setVisibility(View.GONE);//隐藏返回按钮
        ((TextView) findViewById(R.id.tv_title)).setText("导购资讯");//设置标题
        // Routes row taps to onItemClick below.
        lv_datas.setOnItemClickListener(this);
        // The loading indicator stays up until a response, successful or failed, calls stopLoading().
        startLoading();//显示加载

        data_none = findViewById(R.id.data_none);//无数据
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无资讯，点击重新加载");//无数据文字
        // Tapping the empty-state image reaches onClick, which reloads the list as a refresh.
        findViewById(R.id.image_nogoods).setOnClickListener(this);//暂无资讯
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        // The adapter is created and bound to lv_datas before the base initData runs, and
        // viewHandler and onItemClick read it afterwards.
        adapter = new Adapter(getActivity());
        lv_datas.setAdapter(adapter);
        super.initData();
    }

    @Override
    protected void getData(final boolean isRefresh) {
        int guiderId = AppConfig.GuiderSession.getGuiderId();//导购id
        Logger.logError(TAG,"getData:guiderId:" + guiderId +" key:   indexPage:"+ indexPage);
        // Both filter strings are passed empty, and paging comes from the base class's indexPage
        // and PAGE_SIZE.
        GuiderApi.getInstance().getGuiderArticleList(guiderId, "", "", indexPage, PAGE_SIZE,
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {

                        if (result.isSuccess()) {
                            // The result is re-read as a JSONObject that must hold the keys total
                            // and articleList, and a missing key throws a JSONException out of
                            // onSuccess.
                            JSONObject json = new JSONObject(result.getResult().toString());
                            int total = json.getInt("total");//资讯列表的数量
                            //解析数据
                            JSONArray jsonArray = json.getJSONArray("articleList");
                            JsonParser<ArticleInfoModel> parser = new JsonParser<ArticleInfoModel>();
                            datas = (ArrayList<ArticleInfoModel>) parser.parseList(jsonArray.toString(), ArticleInfoModel.class);
                            stopLoading();
                            // total goes to the base class together with the page, which lets it
                            // judge whether more pages remain.
                            executeOnLoadDataSuccess(datas,total,isRefresh);
                        } else {
                            // A failed result only shows a toast and leaves the list's data
                            // unchanged.
                            ToastUtil.showRequestFailed(getActivity());
                        }
                        // Runs after both branches, so the empty view reflects whatever the
                        // adapter now holds.
                        viewHandler();
                    }

                    @Override
                    public void onRequestFinished(int requestFlag) {
                        // Called by the callback once the request is over, separately from
                        // onSuccess.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The ListView position is treated as one ahead of the adapter index, so row 1 maps to
        // item 0, and only a non-null item opens the article screen.
        ArticleInfoModel articleInfo = (ArticleInfoModel)adapter.getItem(position - 1);
        if (articleInfo != null){
            Logger.logError(TAG,"onItemClick:" + articleInfo.toString());
            IntentNavigator.openArticle((BaseActivity) getActivity(), articleInfo,false,false);

        }
    }

    @SuppressLint("NewApi")
    class Adapter extends U1CityAdapter {
        public Adapter(Context context){
            super(context);
        }

        @SuppressLint({ "NewApi", "ResourceAsColor" })
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the settings it was last given, so each type branch below
            // resets the visibility, line mode and colours it uses. A type matching none of the
            // three leaves them as the previous row set them.
            ArticleInfoModel articleInfo = (ArticleInfoModel)getItem(position);
            String currentImgUrl  = articleInfo.getPicUrl();

            if (convertView == null){
                convertView = inflater.inflate(R.layout.item_guidle_info,null);
            }

            TextView tv_title_guidle_info = (TextView)ViewHolderUtil.get(convertView, R.id.tv_title_guidle_info);//资讯标题
            TextView tv_type_guidle_info = (TextView)ViewHolderUtil.get(convertView, R.id.tv_type_guidle_info);//资讯类型
            TextView tv_date_guidle_info = (TextView)ViewHolderUtil.get(convertView, R.id.tv_date_guidle_info);//资讯日期
            TextView tv_time_guidle_info = (TextView)ViewHolderUtil.get(convertView, R.id.tv_time_guidle_info);//活动时间段
            TextView tv_store_guidle_info = (TextView)ViewHolderUtil.get(convertView, R.id.tv_store_guidle_info);//活动门店
            ImageView img_pic_guidle_info = (ImageView)ViewHolderUtil.get(convertView, R.id.img_pic_guidle_info);//图片
            final View v_dotted_line = ViewHolderUtil.get(convertView,R.id.v_dotted_line);//虚线

            Logger.logError(TAG,"getRealView:" + articleInfo.toString());


            tv_title_guidle_info.setText(articleInfo.getTitle());
            // Expects created to have at least ten characters, for example "2016-08-06 12:30:00"
            // becomes "2016.08.06".
            tv_date_guidle_info.setText(articleInfo.getCreated().substring(0,10).replace("-","."));//日期

            // With a picture the image replaces the dotted separator, and without one the
            // separator is shown instead.
            if (!articleInfo.getPicUrl().isEmpty()){
                img_pic_guidle_info.setVisibility(View.VISIBLE);
                v_dotted_line.setVisibility(View.GONE);
                // The view is tagged with the URL being loaded into it.
                img_pic_guidle_info.setTag(currentImgUrl);
                ImageLoader.getInstance().displayImage(currentImgUrl,img_pic_guidle_info,options);
            }else{
                img_pic_guidle_info.setVisibility(View.GONE);
                v_dotted_line.setVisibility(View.VISIBLE);
            }

            //活动
            if ("guiderActivity".equals(articleInfo.getItemWikipediaType())) {
                // Activities show a start-to-end time line built by formatTime, plus their store
                // list on a single line.
                tv_time_guidle_info.setVisibility(View.VISIBLE);
                tv_time_guidle_info.setText("活动时间："+formatTime(articleInfo.getActiveStartTime())
                        +"至"+formatTime(articleInfo.getActiveEndTime()));//活动时间段
                tv_store_guidle_info.setSingleLine(true);
                tv_store_guidle_info.setText("活动门店："+articleInfo.getStoreNameList());

                tv_type_guidle_info.setText("活动");
                tv_type_guidle_info.setTextColor(getActivity().getResources()
                        .getColor(R.color.shape_rectangle_red));
                tv_type_guidle_info.setBackground(getActivity().getResources()
                        .getDrawable(R.drawable.shape_rectangle_red));

            }//专题
            else if("guiderNew".equals(articleInfo.getItemWikipediaType())) {
                // Topics hide the time line and show the summary in at most two lines, cut with an
                // ellipsis.
                tv_time_guidle_info.setVisibility(View.GONE);
                tv_type_guidle_info.setText("专题");

                tv_store_guidle_info.setSingleLine(false);
                tv_store_guidle_info.setText(articleInfo.getSummary());
                tv_store_guidle_info.setMaxLines(2);
                tv_store_guidle_info.setEllipsize(TextUtils.TruncateAt.END);

                tv_type_guidle_info.setTextColor(getActivity().getResources()
                    .getColor(R.color.shape_rectangle_bule));
                tv_type_guidle_info.setBackground(getActivity().getResources()
                    .getDrawable(R.drawable.shape_rectangle_bule));

            }//知识
            else if("guiderKnowledge".equals(articleInfo.getItemWikipediaType())){
                // Knowledge items use the same two-line summary layout as topics, with orange type
                // colours.
                tv_time_guidle_info.setVisibility(View.GONE);
                tv_type_guidle_info.setText("知识");
                tv_store_guidle_info.setText(articleInfo.getSummary());
                tv_store_guidle_info.setSingleLine(false);
                tv_store_guidle_info.setMaxLines(2);
                tv_store_guidle_info.setEllipsize(TextUtils.TruncateAt.END);

                tv_type_guidle_info.setTextColor(getActivity().getResources()
                    .getColor(R.color.shape_rectangle_org));
                tv_type_guidle_info.setBackground(getActivity().getResources()
                    .getDrawable(R.drawable.shape_rectangle_org));
            }
            return convertView;
        }
    }

    @Override
    protected void viewHandler() {
        // The empty view also shows when the adapter is not yet created.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }

    /**
     * 形如2016-08-06 00:00:00截取成2016.08.06(日期)
     */
    private String formatTime(String str){
        // Same slicing as the item date, but a shorter value is kept whole; dashes turn into dots.
        return str.substring(0,Math.min(10, str.length())).replace("-",".");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id){
            case R.id.image_nogoods:
                // Passing true makes this reload a refresh rather than the next page.
                getData(true);
                break;
        }
    }

    /**
     * The bind-account dialog's confirm button uses this listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is closed before the host is cast to MainActivity to open the login
            // dialog, so the host must be a MainActivity.
            taoBaoDialog.dismiss();
            ((MainActivity)getActivity()).showLoginDialog();
        }
    };
}
