/*
 * Lets the user pick one product from a paged, searchable list and send it either to one customer
 * or as a bulk message to a tag or a group. Intent extras read in initValue decide which send path
 * runs. onDataPrepare requests a page filtered by the search text, and getProductCallBack hands
 * the parsed rows to the base list and shows or hides the search bar. Checking a row clears the
 * flag on every other row and records that product in modelChoose, which the Send button, both
 * send methods and their callbacks read. A single-customer send ends by broadcasting the product
 * as an IM message and closing the screen.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.alibaba.fastjson.JSONObject;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.MessageConverter;
import com.api.GuiderApi;
import com.models.IMMessageModel;
import com.models.ProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ListUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.ImageUtils;
import com.util.IntentNavigator;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 选择并发送商品
 *
 */
public class ChooseProductActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    protected static final String TAG = "ChooseProductActivity";

    /**
     * Stored by onDataPrepare so the asynchronous callback later passes the same flag to
     * executeOnLoadDataSuccess.
     */
    private boolean isDrawDown = true;
    /**
     * Prices and commissions always show two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The checked product; it is null until a row is checked and set back to null when that row is
     * unchecked, and Send refuses to run while it is null.
     */
    private ProductInfo modelChoose;
    private LinearLayout searchLL;
    private EditText search;
    /**
     * Set when the user clears or submits the search box and never reset in this class; while
     * true, an empty result still leaves the search bar visible.
     */
    private boolean isSearchStatus = false;
    private int customerId;
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.list_loading_rectangle);
    /**
     * Compared with SEND_ALL_MES in onClick; the default of 0 from initValue selects the
     * single-customer send.
     */
    private int fromMark;
    public static int SEND_ALL_MES = 1;
    private String tagIds;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_product_choose, R.layout.title_default);
    }

    @Override
    public void initView() {
        //-----------------------数据------------------------
        super.initView();
        // Extras are read before the views are set up, so fromMark, customerId, tagIds and groupId
        // are ready before any send can start.
        initValue();
        //-----------------------基础------------------------
        initTitle();
        //-----------------------视图------------------------
        initSearchView();
        searchLL = (LinearLayout) findViewById(R.id.ll_search);
        initAdapter(new Adapter(this));
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(onClickListener);
    }

    private void initSearchView() {
        search = (EditText) findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Reacts only when the box becomes empty, reloading from the first page with no
                // keyword so that clearing a query restores the full list without pressing search.
                if (search.getText().toString().length() == 0) {
                    isSearchStatus = true;
                    getData(true);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key; event is null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    isSearchStatus = true;
                    search.setFocusable(true);
                    search.requestFocus();
                    //点击搜索的时候隐藏软键盘
                    if (!StringUtil.isEmpty(search.getText().toString().trim())) {
                        getData(true);
                        hideKeyBorad(search);
                    }
                }
                // Returning false lets the view's default handling of the action continue.
                return false;
            }
        });
    }

    private void initValue() {
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId =  getIntent().getStringExtra("groupId");
        customerId = getIntent().getIntExtra("customerId", 0);
    }

    private void initTitle() {
        TextView tv = (TextView) findViewById(R.id.tv_rightBtn);
        tv.setText("发送");
        findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("发送商品");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                hideKeyBorad(search);
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                if (modelChoose != null) {
                    //群发消息
                    if (fromMark == SEND_ALL_MES){
                        sendAllMes();
                    }else {//发送某一个会员
                        sendProduct();
                        Logger.logError(TAG, "发送：" + modelChoose.toString());
                    }
                } else {
                    ToastUtil.showMessage(ChooseProductActivity.this, "您未选择商品！");
                }
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Adapter rows start at list position 1 here, so one is subtracted, and any position
            // outside the model list is ignored.
            int realPosition = position - 1;
            if (realPosition >= 0 && realPosition < adapter.getModels().size()) {
                ProductInfo info = (ProductInfo) adapter.getModels().get(realPosition);
                if (info != null) {
                    IntentNavigator.openWebView(ChooseProductActivity.this, info.getLocalItemId(), false, false, info.getItemType());
                }

            }
        }
    };

    class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Each checkbox carries its row's ProductInfo as its tag, set in getView.
                ProductInfo pro = (ProductInfo) view.getTag();
                Logger.logError(TAG, "isChecked:" + isChecked);
                if (isChecked) {//只可以选择一个。
                    // Checking a row goes through the model flags so that only one product stays
                    // selected.
                    clearOthersAndSetThisCheck(pro);
                } else {
                    pro.setIsSelect(0);
                    if (modelChoose.equals(pro)) {
                        modelChoose = null;
                    }
                    notifyDataSetChanged();
                }
            }
        };

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductInfo pro = (ProductInfo) getItem(position);
            if (convertView == null) {
                // Rows are reused, so every field below is rebound and a recycled row never keeps
                // the previous product's data.
                convertView = inflater.inflate(R.layout.item_insertshopping, null);
            }

            ImageView Iv_logo = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_logo);
            // Loads a 300-size version of the picture rather than the full image.
            String url = ImageUtils.getResizedImageUrl(pro.getPicUrl(), 300);
            ImageLoader.getInstance().displayImage(url, Iv_logo, options);

            TextView titleTv = (TextView) ViewHolderUtil.get(convertView, R.id.tv_title);
            StringUtil.setText(titleTv, pro.getTitle());

            TextView priceTv = (TextView) ViewHolderUtil.get(convertView, R.id.tv_promotion_price);
            priceTv.setText("￥" + df.format(pro.getPrice()));

            TextView retailPriceTv = (TextView) ViewHolderUtil.get(convertView, R.id.tv_retail_price);
            retailPriceTv.setVisibility(View.INVISIBLE);

            CheckBox cb = (CheckBox) ViewHolderUtil.get(convertView, R.id.my_select_cb_pro);
            cb.setBackground(getResources().getDrawable(R.drawable.checkbox_style_voucher));

            cb.setTag(pro);
            cb.setOnCheckedChangeListener(changeListener);

            // The checked state comes from the model flag rather than the view, so recycled rows
            // show the correct selection.
            if (pro.getIsSelect() == 1) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }

            TextView income = (TextView) ViewHolderUtil.get(convertView, R.id.tv_income);
            income.setText("佣金：￥" + df.format(pro.getCommission()));
            View iv_offline = ViewHolderUtil.get(convertView, R.id.iv_offline);

            if (pro.getItemType() == 1) {
                income.setVisibility(View.GONE);
            } else {
                income.setVisibility(View.VISIBLE);
            }

            if (pro.getIsPreSale() == 1) {
                iv_offline.setVisibility(View.VISIBLE);
                income.setVisibility(View.VISIBLE);
            } else {
                iv_offline.setVisibility(View.GONE);
                income.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Resets isSelect on every loaded model, flags pro, records it in modelChoose and redraws
         * so that the previously checked box clears.
         */
        private void clearOthersAndSetThisCheck(ProductInfo pro) {
            for (int i = 0; i < adapter.getModels().size(); i++) {
                ((ProductInfo) adapter.getModels().get(i)).setIsSelect(0);
            }
            pro.setIsSelect(1);
            modelChoose = pro;
            notifyDataSetChanged();
        }

    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        int gId = AppConfig.GuiderSession.getGuiderId();
        this.isDrawDown = isDrawDown;
        // Requests the page given by indexPage for the session guider, filtered by the trimmed
        // search text.
        GuiderApi.getInstance().getNewGuiderProduct(gId + "", indexPage, "0", "0", search.getText().toString().trim(), 0, 0, getProductCallBack);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    private ApiCallback getProductCallBack = new ApiCallback(this) {
        @Override
        public void onRequestFinished(int type) {

        }

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // Rows are parsed from the "localItemListModel" field of the result.
            List<ProductInfo> models = new JsonParser<ProductInfo>().parseList(result.getResultString("localItemListModel"), ProductInfo.class);
            // The search bar is hidden only when a load outside search mode returns nothing; an
            // empty search result keeps it so the query can be edited.
            if (!ListUtil.isEmpty(models)) {
                searchLL.setVisibility(View.VISIBLE);
            } else {//判断是否为搜索状态
                if (isSearchStatus) {
                    searchLL.setVisibility(View.VISIBLE);
                } else {
                    searchLL.setVisibility(View.GONE);
                }
            }
            // Passes the total along with the flag that onDataPrepare stored for this request.
            executeOnLoadDataSuccess(models, result.getTotal(), isDrawDown);
        }
    };

    private void sendProduct() {
        int gId = AppConfig.GuiderSession.getGuiderId();
        int productId = modelChoose.getLocalItemId();
        // Only the chosen product's local item id is sent, to the customerId taken from the
        // extras.
        GuiderApi.getInstance().sendContentToCustomer(gId, customerId, productId, 1, sendCallBack);
    }

    private ApiCallback sendCallBack = new ApiCallback(ChooseProductActivity.this) {
        @Override
        public void onRequestFinished(int type) {
        }

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            ToastUtil.showMessage(context, "发放成功！");
            Logger.logError(TAG, "选择的商品：" + modelChoose.toString());
            // The broadcast reads modelChoose, so it runs before the screen is closed.
            sendBroadcastForMes();
            finishAnimation();
        }

        @Override
        public void onFailure(JsonResult result) {
            super.onFailure(result);
            // After the base handling, a toast appears only when the result itself reports
            // failure.
            if (result.isFailure()) {
                ToastUtil.showToast(context, result.getMessage());
            }
        }
    };

    /**
     * 发送成功广播
     */
    private void sendBroadcastForMes() {
        // Receivers must listen for "action_send_coupon_success" and read the message from the
        // "SendMessageModel" extra, so both strings have to match on the receiving side.
        IMMessageModel model = MessageConverter.fromProductInfo(modelChoose);
        Intent intent = new Intent();
        intent.putExtra("SendMessageModel", model);
        intent.setAction("action_send_coupon_success");
        sendBroadcast(intent);
    }

    private void hideKeyBorad(View v) {
        // Flags of 0 hide the keyboard unconditionally for the window holding v.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏虚拟键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 群发消息
     */
    private void sendAllMes() {
        String sendType = null;                     //发送对象类型，0为按标签发送，1为按分组发送
        // Builds the product card payload: title, picture, the promotion price rather than price,
        // id and item type, with type 3 and an empty url.
        JSONObject productJSONobject = new JSONObject();
        productJSONobject.put("title", modelChoose.getTitle());
        productJSONobject.put("url", "");
        productJSONobject.put("pic", modelChoose.getPicUrl());
        productJSONobject.put("type", 3);
        productJSONobject.put("price", modelChoose.getPromotionPrice());
        productJSONobject.put("id",modelChoose.getLocalItemId());
        productJSONobject.put("itemType",modelChoose.getItemType());
        String content = "给你发送了一条新消息";
        String tagIdsSelected = null;
        // The session's selected customer ids are sent in every case, next to the tag or group
        // ids.
        String customerIdsSelected = AppConfig.GuiderSession.getSelectedCustomerIds();

        // tagIds wins when both extras are present; when neither is present, tagIdsSelected and
        // sendType are both sent as null.
        if(tagIds != null){
            tagIdsSelected = tagIds;
            sendType = "0";
        }else if(groupId != null){
            tagIdsSelected = groupId;
            sendType = "1";
        }

        GuiderApi.getInstance().sendTagGroupMsg(AppConfig.GuiderSession.getGuiderId(), "",
                content, "", productJSONobject.toJSONString(), 5, 0,
                tagIdsSelected, customerIdsSelected, sendType, new ApiCallback(this, true) {
                    @Override
                    public void onRequestFinished(int type) {

                    }

                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        // Closes this screen and also the stored SendAllMessageActivity instance,
                        // so the user returns past the bulk-send screen.
                        finishAnimation();
                        SendAllMessageActivity.instance.finish();
                        ToastUtil.showToast(ChooseProductActivity.this, "群发送成功!");
                    }
                });
    }
}
