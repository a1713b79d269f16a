/*
 * Shows a checkable customer list fetched from the server and, on "完成", adds the checked customers
 * to a static group. When a groupId came in the intent, the checked ids go to that group;
 * otherwise a group is first created under the passed name and the customers are added to the id
 * it returns. The loaded, pinyin-sorted list is held in asList, which both the submit path and the
 * side-bar letter jump read. The adapter shows a copy of that list holding the same Customer
 * objects, so check marks set in rows are seen when submitting. Search text is sent as a name
 * filter, and clearing the box reloads the full list.
 */
package app.rensarex.customer.feature;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerTagModel;
import app.rensarex.event.EventPublisher;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.BaseResponse;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.CustomerNameComparator;
import com.util.PinyinUtils;
import com.util.StringUtils2;
import com.widget.MySideBar;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加顾客至分组功能界面
 */
public class CustomersAddActivity extends DaogouBaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {
    /**
     * log标识
     */
    protected static final String TAG = "CustomersAddActivity";
    /**
     * 从新建的分组页面返回的标识
     */
    public static int BACK_CUSTOMERGROUP = 0;
    /**
     * 从顾客列表页面只能返回的标识
     */
    public static int BACK_CUSTOMERLIST = 1;

    /**
     * 添加顾客到静态分组界面
     */
    private ListView lvShow;
    /**
     * 侧滑条
     */
    private MySideBar myView;
    /**
     * 字母提示框
     */
    private TextView overlay;
    /**
     * 分组自定义名称
     */
    private String groupName;
    /**
     * 分组ID
     */
    private String groupId;

    /**
     * 顾客列表实体类
     */
    private Customer[] customersArrays;
    /**
     * 存储顾客数组的集合
     */
    private List<Customer> asList;
    /**
     * 搜索框
     */
    private EditText search;// 搜索框
    /**
     * 最新消息列表
     */
    protected ArrayList<Customer> newMessageList = new ArrayList<Customer>();
    /**
     * 传递数据的适配器
     */
    private MyAdapter adapter;
    /**
     * 无顾客提醒界面
     */
    private View dataNone;
    /**
     * 无顾客提示
     */
    private TextView textNoneData;
    /** 顾客集合 */
    private ArrayList<Customer> arrayList;

    /**
     * 字典索引相关类
     */
    private OverlayHideTask overlayThread = new OverlayHideTask();
    /**
     * Created on the thread that builds the activity and used only to post and cancel the
     * overlay-hide task.
     */
    private Handler handler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes both the content layout and the title-bar layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);
    }

    @Override
    public void initView() {
        // A null or empty groupId selects the create-a-new-group path in addCustomers.
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 0, which equals BACK_CUSTOMERGROUP, so a caller that omits it gets the
        // group-screen finish behaviour.
        finishType = getIntent().getIntExtra("finishType", 0);
        groupName = getIntent().getStringExtra("group_name");

        lvShow = (ListView) findViewById(R.id.lv_customers);
        myView = (MySideBar) findViewById(R.id.myView);
        overlay = (TextView) findViewById(R.id.tvLetter);
        lvShow.setTextFilterEnabled(true);
        // The letter overlay stays hidden until a side-bar letter is touched.
        overlay.setVisibility(View.INVISIBLE);
        myView.setOnTouchingLetterChangedListener(this);

        // 初始化titlebar
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("添加顾客");
        TextView tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tvRightBtn.setText("完成");
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        search = (EditText) findViewById(R.id.et_search);

        dataNone = findViewById(R.id.data_none_layout);
        ImageView imageNogoods = (ImageView) findViewById(R.id.image_nogoods);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        imageNogoods.setImageResource(R.drawable.none_customer);
        textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            // The title bar's right button is the submit action.
            case R.id.tv_rightBtn:
                addCustomers();
                break;
        }
    }

    /**
     * 返回标识
     */
    private int finishType;

    /**
     * 添加静态分组
     */
    private void addStaticGroup(String groupName, final String customerIds) {
        GuiderApi.getInstance();
        // Creates the group by name; a failed request is only logged, so the screen stays open
        // with no message.
        GuiderApi.getInstance().createStaticGroup(AppConfig.GuiderSession.getSessionId(), groupName, new ResponseHandler(this) {

            @Override
            public void onFailure(VolleyError e) {
                Logger.logDebug(TAG, e.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    JSONObject jsonObject1 = null;
                    try {
                        // The Result field is read as a string and parsed again as JSON to reach
                        // the new groupId.
                        jsonObject1 = new JSONObject(response.getString("Result"));
                        final String s = jsonObject1.getString("groupId");
                        EventPublisher.postDismissEvent();
                        // No ids means an empty group was wanted, so both this screen and the
                        // group-name screen close right after creation.
                        if (StringUtil.isEmpty(customerIds)) {
                            SetCustomerGroupNameActivity.instance.finish();
                            finishAnimation();
                        } else {
                            // The new group's id is used here, and finishType then decides which
                            // screens close once the customers are added.
                            addCustomerToStaticGroup(s, customerIds);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(CustomersAddActivity.this, baseResponse.getMessage());
                }
            }

        });
    }

    /**
     * 添加顾客至新建的分组中
     */
    public void addCustomerToStaticGroup(final String groupId, String customerIds) {
        // An empty id string sends no request and only asks the user to pick customers; this is
        // reached when an existing group is submitted with nothing checked.
        if (StringUtil.isEmpty(customerIds)) {
            ToastUtil.showToast(this, "请选择要添加的顾客");
        } else {
            GuiderApi.getInstance().addCustomersToGroup(AppConfig.GuiderSession.getSessionId(), groupId, customerIds, new ResponseHandler(this) {
                @Override
                public void onFailure(VolleyError e) {
                    ToastUtil.showError(CustomersAddActivity.this);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    BaseResponse baseResponse = new BaseResponse(response);
                    if (baseResponse.isSuccess()) {
                        ToastUtil.showToast(CustomersAddActivity.this, "添加成功");
                        EventPublisher.postDismissEvent();
                        // Value 0 also closes the group-name screen; value 1 returns result code 1
                        // to the caller. Any other value leaves this screen open after the toast.
                        if (finishType == BACK_CUSTOMERGROUP) {
                            SetCustomerGroupNameActivity.instance.finish();
                            finishAnimation();
                        } else if (finishType == BACK_CUSTOMERLIST) {
                            setResult(1);
                            finishAnimation();
                        }
                    } else {
                        ToastUtil.showError(CustomersAddActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 添加选中顾客到静态分组
     */
    private void addCustomers() {
        // Checked state is read from asList, which holds the same objects the rows change; while
        // no list has loaded, asList is null and nothing counts as checked.
        List<Customer> isCheckCustomers = new ArrayList<Customer>();
        if (asList != null) {
            for (int i = 0; i < asList.size(); i++) {
                if (asList.get(i).isCheck()) {
                    isCheckCustomers.add(asList.get(i));
                }
            }
        }

        if (isCheckCustomers.size() > 0) {
            // Joins ids with commas and no trailing separator, e.g. ids 12, 34, 56 give
            // "12,34,56".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < isCheckCustomers.size(); i++) {
                if (i == isCheckCustomers.size() - 1) {
                    sb.append(isCheckCustomers.get(i).getCustomerId());
                } else {
                    sb.append(isCheckCustomers.get(i).getCustomerId() + ",");
                }
            }

            // A non-empty groupId means the group already exists; otherwise it is created first
            // under groupName.
            if (!StringUtils2.isEmpty(groupId)) {
                addCustomerToStaticGroup(groupId, sb.toString());
            } else {
                addStaticGroup(groupName, sb.toString());
            }


            Logger.logError(TAG, "选中的客户为:" + isCheckCustomers.size() + isCheckCustomers.toString());
        } else {
            // 没有选中顾客: 已有分组提示选择顾客, 新建分组只建空分组 (此分支原与上面同在 if 内)
            if (!StringUtils2.isEmpty(groupId)) {         //已存在分组
                addCustomerToStaticGroup(groupId, "");
            } else {                                    //新建分组
                addStaticGroup(groupName, "");
            }
        }
    }

    public void setListener() {
        // Emptying the search box reloads the list, and initData then sends the now-empty text as
        // the name filter.
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (search.getText().toString().length() == 0) {
                    initData();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the IME send action or a hardware Enter key; returning false lets the
                // default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘类型
                    search.setFocusable(true);
                    search.requestFocus();
                    // A blank keyword does not trigger a search.
                    if (!StringUtils2.isBlank(search.getText().toString().trim())) {
                        initData();// 根据关键字搜索
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取顾客列表信息
     */
    @Override
    public void initData() {
        // The search listeners are attached here, so initView must already have set search.
        setListener();
        String customerName = search.getText().toString();
        String sessionId = AppConfig.GuiderSession.getSessionId();
        int index = 1;
        // Only page 1 of size 1000 is requested, and the text in the box is sent as the name
        // filter.
        int pageSize = 1000;
        // 调用接口
        GuiderApi.getInstance().getCustomerList(sessionId, NumberUtil.toInt(groupId), index, pageSize, customerName, callback);
    }

    /**
     * 顾客列表请求返回
     */
    private ApiCallback callback = new ApiCallback(this) {

        @Override
        public void onRequestFinished(int tasktype) {
        }

        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            GuiderCustomerList guiderCustomerList = new GuiderCustomerList(jsonResult);

            // When total is 0, the empty view is shown with a no-match message and the earlier
            // asList is kept.
            if (guiderCustomerList.getTotal() > 0) {
                findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                dataNone.setVisibility(View.GONE);
                lvShow.setVisibility(View.VISIBLE);
                customersArrays = guiderCustomerList.getCustomerArray();

                // 取出拼音首字母
                for (Customer item : customersArrays) {
                    // 获取汉字的首拼
                    String namePy = "";
                    // Each customer gets the first letter of its pinyin initials as namePy, e.g.
                    // initials "ZS" give "Z"; a blank name or no initials gives "".
                    if (!StringUtils2.isBlank(item.getCustomerName())) {
                        String initials = PinyinUtils.getPinyinInitials(item.getCustomerName());
                        namePy = initials.length() > 0 ? initials.substring(0, 1) : "";
                    }
                    item.setNamePy(namePy);
                }
                LogUtil.log("顾客数量", "" + customersArrays.length + " ; " + customersArrays.toString());
                // Sorting runs after namePy is set on every item, and Arrays.asList then gives a
                // fixed-size list backed by the sorted array.
                Arrays.sort(customersArrays, new CustomerNameComparator());
                asList = Arrays.asList(customersArrays);

                LogUtil.log("字典排序:", ""+asList.size());

                // The adapter's list is a new ArrayList but holds the same Customer objects, so
                // setCheck in a row is visible through asList.
                arrayList = new ArrayList<Customer>(asList);
                adapter = new MyAdapter(CustomersAddActivity.this, arrayList);
                lvShow.setAdapter(adapter);

            } else {
                textNoneData.setText("暂无该顾客~");
                dataNone.setVisibility(View.VISIBLE);
                lvShow.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 操作ListView的Adapter
     */
    class MyAdapter extends BaseAdapter {
        /**
         * 异步加载图片
         */
        private DisplayImageOptions options;
        private List<Customer> customers;
        private Context context;

        /**
         * Avatars load through these options, with the default customer image as a fallback.
         */
        public MyAdapter(Context context, List<Customer> customers) {
            this.context = context;
            this.customers = customers;
            options = ImageOptionsUtil.getImageOptions(R.drawable.ic_default_avatar_customer);
        }

        @Override
        public int getCount() {
            return customers.size();
        }

        /**
         * Replaces the shown list and redraws the rows.
         */
        public void setDatas(List<Customer> customers) {
            this.customers = customers;
            this.notifyDataSetChanged();
        }

        @Override
        public Customer getItem(int position) {
            return customers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final Customer customer = getItem(position);
            // A recycled row view is reused as is, so every child view state below is set again
            // for each position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_add_customer, null);
            }
            RoundedImageView iv_portrait = ViewHolderUtil.get(convertView, R.id.iv_portrait);
            TextView tv_name = ViewHolderUtil.get(convertView, R.id.tv_name);
            TextView tv_catalog = ViewHolderUtil.get(convertView, R.id.tv_catalog);
            TextView tvLabel = ViewHolderUtil.get(convertView, R.id.tv_label);
            ImageView ivNoLabel = ViewHolderUtil.get(convertView, R.id.iv_no_label);
            ImageView ivLabel = ViewHolderUtil.get(convertView, R.id.iv_label);
            TextView tvNoLabel = ViewHolderUtil.get(convertView, R.id.tv_no_label);
            final CheckBox checkBox = ViewHolderUtil.get(convertView, R.id.my_select_cb_pro);
            checkBox.setClickable(true);

            // 获取汉语拼音首字母
            String catalog = "";
            if (!StringUtils2.isBlank(customer.getCustomerName())) {
                // 获取汉字的首拼
                catalog = customer.getNamePy();
            }
            // A letter header shows on the first row and wherever namePy differs from the row
            // above, e.g. A, A, B puts headers on rows 0 and 2. A blank customer name gives an
            // empty catalog even though namePy is set.
            if (position == 0) {
                tv_catalog.setVisibility(View.VISIBLE);
                tv_catalog.setText(catalog);
            } else {
                String namePy2 = "";
                if (!StringUtils2.isBlank(customers.get(position - 1).getCustomerName())) {
                    // 获取汉字的首拼
                    namePy2 = customers.get(position - 1).getNamePy();
                }
                Logger.logError(TAG, "position:" + position + "    catalog:" + catalog + "    lastCatalog:" + namePy2);
                String lastCatalog = namePy2;
                if (catalog.equals(lastCatalog)) {
                    tv_catalog.setVisibility(View.GONE);
                } else {
                    tv_catalog.setVisibility(View.VISIBLE);
                    tv_catalog.setText(catalog);
                }
            }
            Logger.logError(TAG, "getRealView_" + customer.toString());
            // 显示顾客头像
            ImageLoader.getInstance().displayImage(customer.getPicUrl(), iv_portrait, options);
            // 显示顾客姓名
            if (!StringUtils2.isBlank(customer.getRemark())) {
                tv_name.setText(customer.getRemark());
            } else if (!StringUtils2.isBlank(customer.getCustomerName())) {
                tv_name.setText(customer.getCustomerName());
            } else {
                tv_name.setText(customer.getPhone());
            }
            // With tags, the names joined by "、" are shown in red with the label icon; without
            // tags, a grey "暂无标签" and the no-label icon are shown.
            if (customer.getTagList() != null && customer.getTagList().size() > 0) {
                tvLabel.setText(formatLabels(customer.getTagList()).toString());
                tvLabel.setTextColor(Color.parseColor("#f25d56"));
                ivNoLabel.setVisibility(View.GONE);
                tvNoLabel.setVisibility(View.GONE);

                ivLabel.setVisibility(View.VISIBLE);
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                ivNoLabel.setVisibility(View.VISIBLE);
                tvNoLabel.setVisibility(View.VISIBLE);
                tvNoLabel.setText("暂无标签");
                tvNoLabel.setTextColor(Color.parseColor("#9B9B9B"));
                ivLabel.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
            }
            checkBox.setChecked(customer.isCheck());// 设置checkbox选中状态
            // Customers whose isCommentBlack() returns true are always shown as checked and get no
            // click listener, so their check state in the model is never changed from this row. Any
            // listener left on a recycled row view from an earlier customer is cleared here.
            if (customer.isCommentBlack()) {
                checkBox.setChecked(true);
                checkBox.setOnClickListener(null);
            } else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            customer.setCheck(true);
                        } else {
                            checkBox.setChecked(false);
                            customer.setCheck(false);
                        }
                    }
                });

            }

            return convertView;
        }

        /**
         * 格式化标签
         */
        private String formatLabels(List<CustomerTagModel> tagList) {
            // Each tag name is followed by "、", and the last character is cut off, e.g. tags "VIP"
            // and "新客" give "VIP、新客、" and then "VIP、新客".
            StringBuffer sb = new StringBuffer();
            // An empty or null list returns "" before the cut, which would otherwise take a
            // substring ending at -1.
            if (null == tagList || tagList.size() == 0) {
                return "";
            }
            for (CustomerTagModel item : tagList) {

                sb.append(item.getTagName());
                sb.append("、");
            }
            return sb.subSequence(0, sb.toString().trim().length() - 1).toString();
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The touched letter shows in the overlay, and the pending hide is cancelled and posted
        // again, so the overlay disappears one second after the last touch.
        Logger.logInfo("coder", "s:" + s);
        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);

        handler.removeCallbacks(overlayThread);
        // 延迟一秒后执行，让overlay为不可见
        handler.postDelayed(overlayThread, 1000);
        if (asList != null) {
            // 该字母首次出现的位置
            int position = alphaIndexer(s);
            if (position > 0) {
                lvShow.setSelection(position);
            } else if (s.equals("#")) {
                lvShow.setSelection(0);
            }
        }

    }

    /**
     * 设置overlay不可见
     */
    private class OverlayHideTask implements Runnable {
        @Override
        public void run() {
            // Hidden with GONE, while initView starts the overlay as INVISIBLE.
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 首次出现的位置
     */
    public int alphaIndexer(String s) {
        // A linear scan returns the first sorted row whose namePy starts with s, e.g. namePy A, B,
        // B, D and s "B" give 1, while "C" gives 0. namePy is set on every item before asList is
        // built, so it is not null here.
        for (int i = 0; i < asList.size(); i++) {
            if (asList.get(i).getNamePy().startsWith(s)) {
                return i;
            }
        }
        return 0;
    }

}
