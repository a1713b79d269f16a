/*
 * Lets a guide pick customers from a paged, searchable list and send them the voucher or coupon
 * passed in through the intent. The list callback keeps newMessageList in step with the adapter's
 * rows, and item clicks toggle each customer's check flag while chooseNum and the prompt track the
 * selection against the coupon's remaining count. The confirm button and the "send to all" dialog
 * both end in toConstomers, which joins the checked customer ids and calls sendCoupon. On success
 * the same ids get an IM message and the screen closes.
 */
package app.rensarex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerTagModel;

import com.adapter.U1CityAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.IMMessageSender;
import com.common.im.MessageConverter;
import com.dialog.DaoGouDailog;
import com.quarevex.VouchersListFragment;
import com.models.CashCouponModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.StringUtils2;
import com.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能: 选择顾客
 */
public class ChooseCustomerActivity extends U1CityListActivity implements View.OnClickListener {

    public static final String TAG = "ChooseCustomerActivity";
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

    /** 已选择的顾客个数 */
    int chooseNum = 0;

    /** 提示已选择的顾客数量 */
    private TextView tvPromptChoosecos;

    /** 搜索框 */
    private EditText search;
    private Date curDate;
    /** 判断下拉刷新还是上啦加载 */
    private boolean isDrawDown;
    private TextView textNoneData;
    private TextView tvDetermineIssuer;
    private VouchersListFragment getState;
    private CashCouponModel model;
    private String customersId;
    private boolean isChooseAll = false;
    protected List<Customer> newMessageList;
    private String quan = "代金券";
    /**
     * Image options that use the default customer avatar drawable while a portrait loads or when
     * it can't load.
     */
    private DisplayImageOptions option = ImageOptionsUtil.getDisplayOptions(R.drawable.ic_default_avatar_customer);
    /**
     * Handles each customer-list page: it fills the adapter, then rebuilds or extends
     * newMessageList in the same way so that list indexes match adapter rows.
     */
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            GuiderCustomerList customerList = new GuiderCustomerList(jsonResult);
            // 给控件赋值
            executeOnLoadDataSuccess(customerList.getCustomers(), customerList.getTotal(), isDrawDown);
            // A refresh drops the earlier check marks, so the selection count restarts at zero.
            if (isDrawDown) {
                chooseNum = 0;
            }
            tvPromptChoosecos.setText("剩余" + model.getRemainNum() + "张" + quan + "，已选择" + chooseNum + "位顾客");
            if (isDrawDown) {
                newMessageList = customerList.getCustomers();
            } else {
                // Appending needs newMessageList to exist already, so a refresh must have loaded
                // at least once before a further page arrives.
                newMessageList.addAll(customerList.getCustomers());
            }
            viewHandler();
        }

        @Override
        public void onRequestFinished(int status) {
            // Runs after every request, whether or not it succeeded, and refreshes the list view
            // state.
            ToastUtil.showErrorToast(ChooseCustomerActivity.this);
            viewHandler();
        }
    };
    private DaoGouDailog dailog;
    /**
     * Runs after the coupon is sent: it shows how many customers got it, or "all" when the
     * send-to-all dialog started it.
     */
    private ApiCallback sendCouponCallBack = new ApiCallback(this, true, true) {
        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            String meg = "";
            if (isChooseAll) {
                meg = "发放成功！\n已给所有顾客发放了" + quan;
            } else {
                meg = "发放成功！\n已给" + chooseNum + "位顾客发放了" + quan;
            }
            ToastUtil.showToast(ChooseCustomerActivity.this, meg);
            // 给客户发送一条信息
            IMMessageSender.sendMessageToMany(customersId, MessageConverter.fromCashCoupon(model));
            // Gives the caller result code 0 before the screen closes with its animation.
            setResult(0);
            finishAnimation();
        }

        @Override
        public void onRequestFinished(int status) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the content layout and the default title layout to the base list activity, which
        // builds the screen and then calls initView, setListener and initData.
        super.onCreate(savedInstanceState, R.layout.activity_choose_customer, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.tv_title)).setText("选择顾客");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvManageAll = (TextView) findViewById(R.id.tv_rightBtn);
        // The "send to all" button is hidden here, so its click handler and the confirm dialog
        // only run if something makes it visible again.
        tvManageAll.setVisibility(View.GONE);
        tvManageAll.setText("全部发放");
        tvManageAll.setOnClickListener(this);
        // 提示已选择的顾客数量
        tvPromptChoosecos = (TextView) findViewById(R.id.tv_prompt_choosecos);
        // 搜索框
        search = (EditText) findViewById(R.id.et_search);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("您还没有任何顾客\n赶紧去邀请吧~");
        tvDetermineIssuer = (TextView) findViewById(R.id.tv_determine_issuer);
        tvDetermineIssuer.setOnClickListener(this);
        // The coupon must be in the intent under "CashCouponModel"; every later count and send
        // reads this model.
        model = (CashCouponModel) getIntent().getSerializableExtra("CashCouponModel");
        // Type 1 selects the word "代金券", type 3 selects "优惠券", and any other type keeps the "代金券"
        // default. Every prompt, toast and dialog title uses this word.
        if (model.getCouponType() == 1) {
            quan = "代金券";
        } else if (model.getCouponType() == 3) {
            quan = "优惠券";
        }
        // 剩余xx张代金券，已选择x位顾客
        tvPromptChoosecos.setText("剩余" + model.getRemainNum() + "张" + quan + "，已选择" + chooseNum + "位顾客");
        dailog = new DaoGouDailog(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        // 搜索框输入
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Clearing the box reloads page 1 with an empty keyword, which brings back the
                // full list.
                if (search.getText().toString().length() == 0) {
                    // 搜索框清空后重新加载顾客列表
                    getData(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 点击搜索按钮
        search.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Reacts to editor action id 4 or to an Enter key event. A blank or
                // whitespace-only query is ignored, so clearing is handled only by the text
                // watcher.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    search.setFocusable(true);
                    search.requestFocus();
                    // 根据输入的信息,更新界面顾客显示
                    if (!StringUtils2.isEmpty(search.getText().toString()
                            .trim())) {
                        // Sets the empty-list text to "no customers" so that a search with no
                        // match doesn't show the invite prompt.
                        textNoneData.setText("暂无顾客");
                        getData(true);
                    }
                }

                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The adapter is attached to the list before the base class's initData runs.
        adapter = new Adapter(this);
        lv_datas.setAdapter(adapter);
        super.initData();
        lv_datas.setOnItemClickListener(this);
    }

    @Override
    protected void getData(boolean isDrawDown) {
        // A refresh, such as a new search, starts again at page 1.
        super.getData(isDrawDown);
        // Stored so that the shared callback knows whether to replace or append newMessageList
        // when the page returns.
        this.isDrawDown = isDrawDown;
        // Sends the trimmed search text as the keyword, together with the base class's current
        // page index and page size.
        GuiderApi.getInstance().getCustomerList(AppConfig.GuiderSession.getGuiderId(), indexPage, PAGE_SIZE, search.getText().toString().trim(), 0, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Click positions run one ahead of the data list, so position 1 maps to index 0.
        Customer customer = newMessageList.get(position - 1);
        if (customer != null) {
            // The check is chooseNum >= remaining. With 3 coupons left and 3 chosen, a fourth
            // unchecked customer is refused, but clicking a checked one still unchecks it and
            // frees a slot.
            if (chooseNum > model.getRemainNum() - 1 && !customer.isCheck()) {
                ToastUtil.showToast(this, quan + "不足，无法继续选择顾客。");
            } else {
                if (customer.isCheck()) {
                    chooseNum--;
                    customer.setCheck(false);
                } else {
                    chooseNum++;
                    customer.setCheck(true);
                }
                // 剩余xx张代金券，已选择x位顾客
                tvPromptChoosecos.setText("剩余" + model.getRemainNum() + "张" + quan + "，已选择" + chooseNum + "位顾客");
            }
            // Redraws the rows so each checkbox matches its customer's isCheck flag.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_determine_issuer:
                if (getState == null) {
                    // The fragment is created once, the first time it is needed, and is only used
                    // to evaluate getState on the coupon.
                    getState = new VouchersListFragment();
                }
                // When getState returns true the coupon can't be sent yet, so the start time is
                // shown instead. If the start time is longer than 10 characters, only its first 11
                // characters are shown.
                if (getState.getState(model)) {
                    tvDetermineIssuer.post(new Runnable() {
                        @Override
                        public void run() {
                            // 提示可发放时间
                            if (model.getStartTime().length() > 10) {
                                ToastUtil.showToast(
                                        ChooseCustomerActivity.this.getApplicationContext(),
                                        "无法发放，可发放时间" + model.getStartTime().substring(0, 11));
                            } else {
                                ToastUtil.showToast(
                                        ChooseCustomerActivity.this.getApplicationContext(),
                                        "无法发放，可发放时间" + model.getStartTime());
                            }
                        }
                    });
                } else {
                    // Nothing is sent when the list is empty. Otherwise only the customers checked
                    // by hand are sent the coupon.
                    if (adapter.getData().size() > 0) {
                        isChooseAll = false;
                        toConstomers(model);
                    }
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Set before the dialog opens, so that the success toast says "all customers" if
                // this path ends in a send.
                isChooseAll = true;
                // 给所有客户发代金券
                dailog.setDialogTitle("亲，确定给所有顾客发送" + quan + "吗？");
                dailog.setDialogNoClikVisible();
                dailog.setDaoGouOnclik(daoGouOnclik);
                dailog.show();
                break;
            default:
        }
    }

    /**
     * Listener for the shortage notice, whose confirm button only closes the dialog.
     */
    DaoGouDailog.DaoGouOnclik daoGouOnclik3 = new DaoGouDailog.DaoGouOnclik() {

        @Override
        public void no(DaoGouDailog dailog) {

        }

        @Override
        public void yes(DaoGouDailog dailog) {
            dailog.dismiss();

        }
    };
    /**
     * Listener whose confirm button closes the dialog, sets result code 0 and closes the screen.
     */
    DaoGouDailog.DaoGouOnclik daoGouOnclik2 = new DaoGouDailog.DaoGouOnclik() {

        @Override
        public void no(DaoGouDailog dailog) {

        }

        @Override
        public void yes(DaoGouDailog dailog) {
            dailog.dismiss();
            setResult(0);
            finishAnimation();
        }
    };
    /**
     * Listener for the "send to all" confirmation. "All" means the customers loaded so far in
     * newMessageList, not pages still on the server.
     */
    DaoGouDailog.DaoGouOnclik daoGouOnclik = new DaoGouDailog.DaoGouOnclik() {

        @Override
        public void no(DaoGouDailog dailog) {

        }

        @Override
        public void yes(DaoGouDailog dailog) {
            // With 5 coupons left and 8 customers loaded, 5 >= 8 fails, so the same dialog is
            // shown again with the shortage title and daoGouOnclik3. With 8 loaded it checks all 8
            // and sends.
            if (model.getRemainNum() >= newMessageList.size()) {
                for (int i = 0; i < newMessageList.size(); i++) {
                    newMessageList.get(i).setCheck(true);
                }
                dailog.dismiss();
                dailog.setDialogNoClikGone();
                toConstomers(model);
            } else {
                dailog.dismiss();
                dailog.setDialogTitle(quan + "数量不足，无法全部发送");
                dailog.setDialogNoClikGone();
                dailog.setDaoGouOnclik(daoGouOnclik3);
                dailog.show();
            }
        }
    };

    /**
     * 发放代金券去顾客
     */
    public void toConstomers(CashCouponModel tag_CashCoupons) {
        // Walks the adapter's row count while reading newMessageList by index, which relies on the
        // two lists being kept the same length by the list callback.
        int checkNum = 0;
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Customer tag_Customers = newMessageList.get(i);
            if (tag_Customers.isCheck()) {//去给选中的顾客发代金券
                checkNum++;
                idBuilder.append(tag_Customers.getCustomerId() + ",");
            }
        }
        if (checkNum <= 0) {
            ToastUtil.showToast(ChooseCustomerActivity.this, "您还没有选择顾客");
        } else {
            // Drops the trailing comma, so ids 12 and 34 give "12,34". checkNum > 0 ensures the
            // builder isn't empty here.
            customersId = idBuilder.substring(0, idBuilder.length() - 1);
            Logger.logError(TAG, "toConstomers:" + customersId);
            // Sends the coupon's record id and the joined ids. The result goes to
            // sendCouponCallBack, which reads customersId again for the IM message.
            GuiderApi.getInstance().sendCoupon(AppConfig.GuiderSession.getGuiderId(), customersId, tag_CashCoupons.getRecordId(), 0, sendCouponCallBack);
        }
    }

    /**
     * Builds one row per customer: avatar, display name, tag summary and a checkbox that mirrors
     * the customer's check flag.
     */
    public class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected View getRealView(final int position, View convertView, ViewGroup parent) {

            Customer item = (Customer) getItem(position);
            // Reuses a recycled row when one is given, so every view state below is set in both
            // branches to clear leftovers from the previous customer.
            convertView = (convertView == null) ?
                    inflater.inflate(R.layout.item_choose_customer, null) : convertView;
            final RoundedImageView ivPortrait = (RoundedImageView) ViewHolderUtil.get(convertView, R.id
                    .iv_portrait);
            final ImageView ivNoLabel = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_no_label);
            final ImageView ivLabel = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_label);
            TextView tvName = (TextView) ViewHolderUtil.get(convertView, R.id.tv_name);
            final TextView labelText = (TextView) ViewHolderUtil.get(convertView, R.id.tv_label);
            final TextView noLabelText = (TextView) ViewHolderUtil.get(convertView, R.id.tv_no_label);
            CheckBox mMyselectcbPro = (CheckBox) ViewHolderUtil.get(convertView, R.id.my_select_cb_pro);

            // 赋值
            ImageLoader.getInstance().displayImage(item.getPicUrl(), ivPortrait,
                    option);
            // 名称设置 如果有备注 显示备注，没有显示昵称
            if (!StringUtils2.isEmpty(item.getRemark())) {
                // A non-empty remark is shown instead of the customer's name.
                tvName.setText(item.getRemark());
            } else {
                tvName.setText(item.getCustomerName());
            }

            // A customer with no tags gets the grey "no tags" icon and text. Otherwise the red,
            // joined tag names are shown and the no-tag views are hidden.
            if (item.getTagList() == null || item.getTagList().size() == 0) {
                ivNoLabel.setVisibility(View.VISIBLE);
                noLabelText.setVisibility(View.VISIBLE);
                noLabelText.setText("暂无标签");
                noLabelText.setTextColor(Color.parseColor("#9B9B9B"));
                ivLabel.setVisibility(View.GONE);
                labelText.setVisibility(View.GONE);
            } else {
                labelText.setText(formatLabels(item.getTagList()).toString());
                labelText.setTextColor(Color.parseColor("#f25d56"));
                ivNoLabel.setVisibility(View.GONE);
                noLabelText.setVisibility(View.GONE);
                ivLabel.setVisibility(View.VISIBLE);
                labelText.setVisibility(View.VISIBLE);
            }
            // The checkbox shows the model's isCheck state, which item clicks toggle before
            // calling notifyDataSetChanged.
            mMyselectcbPro.setTag(item);
            mMyselectcbPro.setChecked(item.isCheck());

            return convertView;
        }

        /**
         * 格式化标签
         */
        private String formatLabels(List<CustomerTagModel> list) {
            StringBuffer sb = new StringBuffer();
            // A null or empty list returns "" before the final trim, because an empty buffer would
            // make the end index -1.
            if (list == null || list.size() == 0) {
                return "";
            }
            for (CustomerTagModel tag_CustomerTagGroups : list) {
                sb.append(tag_CustomerTagGroups.getTagName());
                sb.append("、");
            }

            // Each tag name is followed by "、", and the last character is then cut off, so tags A
            // and B give "A、B".
            return sb.subSequence(0, sb.toString().trim().length() - 1).toString();
        }

        /**
         * 格式化时间
         */
        private String formatTime(String formatTime) {
            // Takes characters 5–6 and 8–9 and joins them with a dot. For text shaped like
            // yyyy-MM-dd that gives MM.dd. Input shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            String time = formatTime.substring(5, 7) + "." + formatTime.substring(8, 10);
            return time;
        }

    }
}
