/*
 * Lets the user search the guider's articles, tick one of them and send it, either to a single
 * customer or as a group message by tag or group. The base list activity drives paging and calls
 * onDataPrepare, which queries GuiderApi with the trimmed search text; onGetView renders each row
 * with a type label and a checkbox. The checkbox listener keeps a single selection in modelChoose,
 * and the title bar's send button uses it, with fromMark choosing between sendArticle and
 * sendAllMes. Intent extras read in initView decide the recipient: customerId for a single send,
 * tagIds or groupId for a group send.
 */
package app.rensarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.MessageConverter;
import com.models.ArticleInfoModel;
import com.models.IMMessageModel;
import com.sydalor.ArticleListResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;
import com.util.StringUtils2;

import org.json.JSONObject;

public class ArticleChooseActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private LayoutInflater inflater;
    private EditText search;
    /**
     * fromMark equal to SEND_ALL_MES selects the group send; any other value, including the
     * default 0, sends to customerId.
     */
    private int customerId, fromMark;// 默认为0，1为代表发送信息

    /**
     * For a group send, tagIds is used when present, otherwise groupId.
     */
    private String tagIds, groupId;
    /**
     * The single selected article; it can be non-null yet unchecked after the user unticks it.
     */
    private ArticleInfoModel modelChoose;
    public static int SEND_ALL_MES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_article_choose, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initHeadView();
        // Missing extras fall back to 0 for the ints and null for the strings.
        customerId = getIntent().getIntExtra("customerId", 0);
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        initAdapter();
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);

    }

    private void initHeadView() {

        inflater = LayoutInflater.from(this);
        // The search box lives in a list header, so it scrolls with the list and shifts item
        // positions (see onItemClick).
        View view = inflater.inflate(R.layout.head_article_choose, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);
        search = (EditText) view.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box reloads the unfiltered list at once; typed text only
                // filters when the editor action fires.
                if (search.getText().toString().length() == 0)
                    getData(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 为编辑框添加监听事件
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to editor action id 4 or an Enter key event; event can be null for editor
                // actions, hence the null check.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search.setFocusable(true);
                    search.requestFocus();
                    // A blank query does nothing and the keyboard stays open; a non-blank one
                    // reloads from the first page with the new key.
                    if (!StringUtils2.isBlank(search.getText().toString().trim())) {
                        getData(true); // 刷新文章列表
                        hideKeyBorad(search);
                    }
                }
                // Returning false lets the editor's default handling continue.
                return false;
            }
        });

    }

    private void initTitle() {

        ((TextView) findViewById(R.id.tv_title)).setText("发送资讯");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("发送");
        findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                hideKeyBorad(search);
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Both checks are needed because unticking leaves modelChoose set with isCheck
                // false, which counts as no choice.
                if (modelChoose != null && modelChoose.isCheck()) {
                    if (fromMark == ArticleChooseActivity.SEND_ALL_MES)
                        sendAllMes();
                    else
                        sendArticle();
                } else
                    ToastUtil.showToast(this, "您未选择文章！");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        int guiderId = AppConfig.GuiderSession.getGuiderId();
        // The search key is read fresh on each call, so every page request uses whatever text the
        // box holds at that moment.
        Logger.logError(TAG, "getData:guiderId:" + guiderId + " key:" + search.getText().toString().trim()
                + "   indexPage:" + getIndexPage());
        GuiderApi.getInstance().getGuiderArticleList(guiderId, search.getText().toString().trim(), "", getIndexPage(),
                getPageSize(), new ResponseHandler(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger.logError(BaseActivity.TAG, "getGuiderArticleList:" + response.toString());
                        // The response is read with "total" as the count key and "articleList" as
                        // the array key.
                        ArticleListResponse result = new ArticleListResponse(response, "total", "articleList");
                        // On a server-reported failure the list is left unchanged and no view
                        // update is made.
                        if (result.isSuccess())
                            executeOnLoadDataSuccess(result.getArticles(), result.getTotal(), isRefresh);

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        viewHandler();
                    }

                });

    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, so every field, including the checkbox state, is reset from the
        // model on each call.
        final ArticleInfoModel model = (ArticleInfoModel) getModels().get(position);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_article_choose, null);
        TextView tv_mark = (TextView) ViewHolderUtil.getView(convertView, R.id.article_choose_mark_tv);
        setMarkTv(tv_mark, model);
        ((TextView) ViewHolderUtil.getView(convertView, R.id.article_choose_title_tv)).setText(model.getTitle());
        ((TextView) ViewHolderUtil.getView(convertView, R.id.article_choose_time_tv)).setText(model.getCreated());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.article_choose_checkbox);
        // The model is stored as the tag so the shared click listener knows which article the
        // checkbox belongs to.
        checkBox.setTag(model);
        checkBox.setOnClickListener(onClickListener);
        checkBox.setChecked(model.isCheck());
        return convertView;
    }

    /**
     * 设置标签的属性
     * 
     * @param tv_mark
     *            文章类型textview
     * @param model
     *            文章实例
     */
    private void setMarkTv(TextView tv_mark, ArticleInfoModel model) {
        // Defaults apply to any unrecognised type: no background (resource 0), an empty label and
        // grey text.
        int src = 0;
        String mark = "";
        String color = "#999999";
        String type = model.getItemWikipediaType();
        if (type.equals("guiderKnowledge")) {
            src = R.drawable.bg_yellow_frame;
            mark = "知识";
            color = "#ffa72d";
        } else if (type.equals("guiderActivity")) {
            src = R.drawable.bg_red_frame;
            mark = "活动";
            color = "#f25d56";
        } else if (type.equals("guiderNew")) {
            src = R.drawable.bg_blue_frame;
            mark = "专题";
            color = "#2fadfc";
        }
        tv_mark.setBackgroundResource(src);
        tv_mark.setText(mark);
        tv_mark.setTextColor(Color.parseColor(color));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Keeps a single selection: the previous choice is unticked first, then the tapped
            // model takes the checkbox's new state. Tapping A then B leaves only B checked;
            // tapping B again leaves modelChoose as B with isCheck false.
            ArticleInfoModel model = (ArticleInfoModel) v.getTag();
            if (modelChoose != null)
                modelChoose.setCheck(false);
            boolean ischecked = ((CheckBox) v).isChecked();
            model.setCheck(ischecked);
            modelChoose = model;
            // Redraws all rows so the previously ticked checkbox clears on screen.
            getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two rows come before the first article, the search header being one, so position minus
        // two is the model index; taps outside 0..getCount()-1, such as on the header, are
        // ignored.
        if (position - 2 < 0 || position - 2 > getCount() - 1)
            return;
        ArticleInfoModel articleInfoModel = (ArticleInfoModel) adapter.getItem(position - 2);
        if (articleInfoModel != null)
            IntentNavigator.openArticle(this, articleInfoModel, false, false);
    }

    /**
     * 发送文章给用户
     */
    private void sendArticle() {
        int guiderId = AppConfig.GuiderSession.getGuiderId();
        int itemWikipediaId = modelChoose.getItemWikipediaId();
        // Sends the chosen article's itemWikipediaId to customerId on behalf of the current
        // guider.
        GuiderApi.getInstance().sendContentToCustomer(guiderId, customerId, itemWikipediaId, 0,
                new ApiCallback(this, true) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        ToastUtil.showToast(context, "发放成功！");
                        Logger.logError(BaseActivity.TAG, "选择的文章：" + modelChoose.toString());
                        // On success the article is converted to an IM message and broadcast under
                        // action_send_coupon_success, carrying the model as "SendMessageModel",
                        // before this screen closes.
                        IMMessageModel model = MessageConverter.fromArticleInfo(modelChoose);
                        Intent intent = new Intent();
                        intent.putExtra("SendMessageModel", model);
                        intent.setAction("action_send_coupon_success");
                        sendBroadcast(intent);
                        finishAnimation();
                    }

                    @Override
                    public void onRequestFinished(int requestId) {

                    }
                });

    }

    /**
     * 隐藏软键盘
     *
     * @param view
     *            触发的view
     */
    private void hideKeyBorad(View view) {
        Logger.logError(TAG, "hideKeyBorad:");
        InputMethodManager ims = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 分组发信息
     */
    private void sendAllMes() {
        String targetClassifyType = null;
        // The article type maps to a data type of 2, 3 or 4; any other type yields -1 and the
        // group send is dropped without a message.
        int dataType = getJsonDataType();
        if (dataType == -1)
            return;
        // Payload fields: title, url taken from the summary, pic, a fixed type of 2 and the
        // article id.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("title", modelChoose.getTitle());
        data.put("url", modelChoose.getSummary());
        data.put("pic", modelChoose.getPicUrl());
        data.put("type", 2);
        data.put("id", modelChoose.getItemWikipediaId());
        String targetClassifyId = null;
        // tagIds wins when both are given; type "0" marks tags and "1" a group, and with neither
        // both values stay null.
        if (tagIds != null) {
            targetClassifyId = tagIds;
            targetClassifyType = 0 + "";
        } else if (groupId != null) {
            targetClassifyId = groupId;
            targetClassifyType = 1 + "";
        }
        GuiderApi.getInstance().sendTagGroupMsg(AppConfig.GuiderSession.getGuiderId(), "", "给你发送了一条新消息", "", data.toJSONString(),
                dataType, 0, targetClassifyId, AppConfig.GuiderSession.getBusinessId(), targetClassifyType,
                new ResponseHandler(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Success closes this screen and the SendAllMessageActivity instance, then
                        // shows a toast; failure is only logged.
                        finishAnimation();
                        SendAllMessageActivity.instance.finish();
                        ToastUtil.showSuccessToast(ArticleChooseActivity.this, "群发送成功!");
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        Logger.logDebug("ChooseProductActivity", error.toString());
                    }
                });
    }

    /**
     * 根据文章类型获取jsonData类型
     *
     * @return jsonData类型
     */
    private int getJsonDataType() {
        // Uses the same three type strings as setMarkTv; keep the two in step when adding a type.
        int type = -1;
        String itemWikipediaType = modelChoose.getItemWikipediaType();
        if (itemWikipediaType.equals("guiderKnowledge")) {
            type = 2;
        } else if (itemWikipediaType.equals("guiderActivity")) {
            type = 3;
        } else if (itemWikipediaType.equals("guiderNew")) {
            type = 4;
        }
        return type;
    }

}
