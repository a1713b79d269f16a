/*
 * Shows the guide's customers as a letter-indexed checklist and sends the ticked ones to the
 * comment blacklist. initData attaches the search watcher and requests the customer list, and the
 * shared callback fills the list when the reply arrives. Each customer gets a one-letter pinyin
 * initial, then the array is sorted and copied into allArrayList (the full set), arrayList (the
 * rows shown) and asList (the rows the side bar searches). Checkbox clicks set each customer's
 * check flag and selectedCount. The done button joins the checked IDs from allArrayList and calls
 * addCommentBlackList, which on success posts a reload event and closes the screen.
 */
package app.rensarex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;
import app.rensarex.event.EventPublisher;

import com.api.GuiderApi;
import com.common.Logger;
import com.common.GuiderSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.ImageOptionsUtil;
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

public class BlackListCustomerAddActivity extends DaogouBaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {
    private ListView lvShow;
    private MySideBar myView;
    private TextView overlay;
    /**
     * One Runnable instance is reused, so removeCallbacks can cancel a pending hide before a new
     * one is posted.
     */
    private OverlayHider overlayThread = new OverlayHider();
    private MyAdapter adapter;
    /**
     * Stays null until a load returns customers; both the letter jump and submission check it. A
     * non-empty search replaces it with a copy of the matching rows.
     */
    private List<Customer> asList;
    /**
     * The adapter is given this same list instance, so clearing it during a search also empties
     * the adapter's data until a new adapter is set.
     */
    private ArrayList<Customer> arrayList = new ArrayList<Customer>();
    /**
     * Search filters from this list and submission reads check flags from it; each successful load
     * appends to it.
     */
    private ArrayList<Customer> allArrayList = new ArrayList<Customer>();
    private Customer[] customersArrays;
    private EditText search;
    /**
     * Changed only by checkbox clicks; it feeds the title count and the empty-selection check in
     * addCustomers.
     */
    private int selectedCount = 0;
    private TextView tvTitle;
    private View dataNone;
    private TextView textNoneData;
    protected static final String TAG = "BlackListAddActivity";
    /**
     * Set on entry to afterTextChanged and cleared on exit, so a text change raised during
     * filtering returns at once.
     */
    private boolean isRequest = false;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            GuiderCustomerList customerList = new GuiderCustomerList(jsonResult);
            String keyword = search.getText().toString().trim();
            // The done button stays hidden until at least one customer is returned.
            if (customerList.getTotal() > 0) {
                findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                dataNone.setVisibility(View.GONE);
                lvShow.setVisibility(View.VISIBLE);
                customersArrays = customerList.getCustomerArray();
                for (Customer customer : customersArrays) {
                    // Takes the first character of the pinyin initials as the side-bar key.
                    // Customers whose name gives no initial get an empty key.
                    String initials = PinyinUtils.getPinyinInitials(customer.getCustomerName());
                    customer.setNamePy(initials.length() > 0 ? initials.substring(0, 1) : "");
                }
                Log.i("顾客数量", customersArrays.length + " ; " + customersArrays.toString());
                // The adapter shows a section header only where the initial differs from the
                // previous row's, so grouping depends on this order keeping equal initials
                // together.
                Arrays.sort(customersArrays, new CustomerNameComparator());
                asList = Arrays.asList(customersArrays);
                Log.i("字典排序:", "" + asList.size());
                // Arrays.asList is fixed-size, but arrayList is later cleared and refilled by the
                // search watcher, so it needs a resizable copy.
                arrayList = new ArrayList<Customer>(asList);
                allArrayList.addAll(arrayList);
                adapter = new MyAdapter(BlackListCustomerAddActivity.this, arrayList);
                lvShow.setAdapter(adapter);
            } else {
                // An empty keyword means the guide has no customers at all, while a keyword means
                // only that nothing matched it.
                if (StringUtils2.isEmpty(keyword)) {
                    textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
                } else {
                    textNoneData.setText("暂无该顾客~");
                }
                dataNone.setVisibility(View.VISIBLE);
                lvShow.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestFinished(int statusCode) {
            // Shows the generic request-error toast; the status code is not used.
            ToastUtil.showRequestError(BlackListCustomerAddActivity.this);
        }
    };
    // 用于延迟隐藏字母浮层
    private Handler handler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);
    }

    @Override
    public void initView() {
        lvShow = (ListView) findViewById(R.id.lv_customers);
        myView = (MySideBar) findViewById(R.id.myView);
        overlay = (TextView) findViewById(R.id.tvLetter);
        lvShow.setTextFilterEnabled(true);
        overlay.setVisibility(View.INVISIBLE);
        myView.setOnTouchingLetterChangedListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Starts at zero to match selectedCount.
        tvTitle.setText("选择顾客(0人)");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("完成");
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        search = (EditText) findViewById(R.id.et_search);
        dataNone = findViewById(R.id.data_none_layout);
        ImageView image_nogoods = (ImageView) findViewById(R.id.image_nogoods);
        image_nogoods.setImageResource(R.drawable.none_customer);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Prevents rapid repeat taps from sending the add request more than once.
                if (!fastClickAvoider.isFastClick()) {
                    addCustomers();
                }
                break;
        }
    }

    private void addCustomers() {
        // selectedCount is only a quick pre-check. The IDs actually sent come from the isCheck
        // flags on allArrayList, so both must agree for the request to go out.
        if (selectedCount == 0) {
            ToastUtil.showToast(BlackListCustomerAddActivity.this, "请选择一个顾客！");
        } else {
            // Checked rows are read from allArrayList, not arrayList, so customers ticked and then
            // hidden by the current search are still submitted.
            ArrayList<Customer> list = new ArrayList<>();
            if (asList != null) {
                for (int j = 0; j < allArrayList.size(); j++) {
                    if (allArrayList.get(j).isCheck()) list.add(allArrayList.get(j));
                }
            }
            if (list.size() > 0) {
                // IDs are joined with commas and no trailing comma, e.g. IDs 12, 7 and 30 give
                // "12,7,30".
                StringBuffer customerIds = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        customerIds.append(list.get(i).getCustomerId());
                    } else {
                        customerIds.append(list.get(i).getCustomerId() + ",");
                    }
                }
                // On success the reload event goes out before the toast and the close. On failure
                // the empty onRequestFinished shows nothing.
                GuiderApi.getInstance().addCommentBlackList(GuiderSession.getGuiderId(), customerIds.toString(), "1", new ApiCallback(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        EventPublisher.postReloadEvent();
                        ToastUtil.showToast(BlackListCustomerAddActivity.this, "添加成功");
                        finishAnimation();
                    }

                    @Override
                    public void onRequestFinished(int statusCode) {
                    }
                });
            }
        }

    }

    public void setListener() {
        search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当单个字符改变时调用
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 当字符前改变调用
            }

            // Matches the keyword as a substring of name, nickname, mobile or a non-null remark.
            // Since contains("") is true, clearing the box puts every loaded customer back into
            // arrayList.
            public void afterTextChanged(final Editable s) {
                if (isRequest) {
                    return;
                }
                isRequest = true;
                //保存搜索到的所有结果
                arrayList.clear();
                //获取到输入框的数据
                String keyword = s.toString();
                Log.i(TAG, allArrayList.toString());
                //循环所有读取过来的数据
                for (Customer customer : allArrayList) {
                    Log.i(TAG, customer.toString());
                    //满足任何一个就添加到arrayList
                    if (customer.getCustomerName().contains(keyword) || customer.getNickName().contains(keyword) || customer.getMobile().contains(keyword) || (customer.getRemark() != null && customer.getRemark().contains(keyword))) {
                        arrayList.add(customer);
                    }
                }
                // 有搜索结果
                if (arrayList.size() > 0) {
                    dataNone.setVisibility(View.GONE);
                    lvShow.setVisibility(View.VISIBLE);
                    //服务于字母的筛选
                    asList = new ArrayList<Customer>(arrayList);
                    // 刷新列表
                    adapter = new MyAdapter(BlackListCustomerAddActivity.this, arrayList);
                    lvShow.setAdapter(adapter);
                } else {
                    // With no results, an empty keyword can only mean allArrayList is empty.
                    if (StringUtils2.isEmpty(s.toString())) {
                        textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
                    } else {
                        textNoneData.setText("暂无该顾客~");
                    }
                    dataNone.setVisibility(View.VISIBLE);
                    lvShow.setVisibility(View.GONE);
                }
                isRequest = false;
            }
        });
    }

    @Override
    public void initData() {
        setListener();
        // The watcher is attached before the request, so text typed before the reply filters an
        // empty allArrayList and shows the empty state.
        GuiderApi.getInstance().getCustomerList(GuiderSession.getGuiderId(), 1, 1000, "", 1, callback);
    }

    /**
     * Renders one row per customer with section header, avatar, display name, tags and checkbox.
     * It keeps the list it is given without copying it.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;// 运行上下文
        private List<Customer> customers;
        private DisplayImageOptions options = ImageOptionsUtil.getAvatarOptions(R.drawable.ic_default_avatar_customer);

        public MyAdapter(Context context, List<Customer> datas) {
            this.context = context;
            this.customers = datas;
        }

        public int getCount() {
            return customers.size();
        }

        public void setDatas(List<Customer> datas) {
            this.customers = datas;
            notifyDataSetChanged();
        }

        public Customer getItem(int position) {
            return customers.get(position);
        }

        /**
         * All rows report id 0, so the list has no stable item ids.
         */
        public long getItemId(int id) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            return getRealView(position, convertView, parent);
        }

        private View getRealView(final int position, View convertView, ViewGroup parent) {
            final Customer customer = getItem(position);
            if (convertView == null) {
                // Views are reused when possible, so every field below is set on each call,
                // including those cleared on recycled rows.
                convertView = getLayoutInflater().inflate(R.layout.item_choose_customer, null);
            }
            TextView textView = (TextView) ViewHolderUtil.get(convertView, R.id.tv_catalog);
            TextView cutomerName = (TextView) ViewHolderUtil.get(convertView, R.id.tv_name);
            RoundedImageView image = (RoundedImageView) ViewHolderUtil.get(convertView, R.id.iv_portrait);
            final CheckBox checkBox = (CheckBox) ViewHolderUtil.get(convertView, R.id.my_select_cb_pro);
            ImageView iv_label = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_label);
            iv_label.setVisibility(View.GONE);
            checkBox.setClickable(true);
            //拿到当前点击的名字拼音转换得到的字符,用于排序
            String catalog = "";
            // A customer with an empty name keeps an empty catalog and so groups with other rows
            // whose initial is empty.
            if (!StringUtils2.isEmpty(customer.getCustomerName())) {
                catalog = customer.getNamePy();
                getItem(position).setNamePy(catalog);
            }
            //如果当前的下表为0或者上一个和当前的不一样，就显示字母排序，否则认为重复不显示
            if (position == 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(catalog);
            } else if (catalog.equals(customers.get(position - 1).getNamePy())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(catalog);
            }
            Logger.logError(TAG, "getRealView_" + customer.toString());
            ImageLoader.getInstance().displayImage(customer.getPicUrl(), image, options);
            // The name column prefers remark, then nickname, then phone.
            if (!StringUtils2.isEmpty(customer.getRemark())) {
                cutomerName.setText(customer.getRemark());
            } else if (!StringUtils2.isEmpty(customer.getNickName())) {
                cutomerName.setText(customer.getNickName());
            } else {
                cutomerName.setText(customer.getPhone());
            }
            // 标签：有标签显示标签名，没有显示"暂无标签"；行会复用，两种都要设
            StringBuffer labels = new StringBuffer();
            // Tag names are joined with "、", e.g. tags VIP and 新客 give "VIP、新客". A null tag list
            // ends the loop at once and gives an empty string.
            for (int i = 0; customer.getTagList() != null && i < customer.getTagList().size(); i++) {
                labels.append(i == 0 ? "" : "、").append(customer.getTagList().get(i).getTagName());
            }
            TextView tv_label = (TextView) ViewHolderUtil.get(convertView, R.id.tv_label);
            tv_label.setText(labels);
            tv_label.setVisibility(labels.length() > 0 ? View.VISIBLE : View.GONE);
            iv_label.setVisibility(labels.length() > 0 ? View.VISIBLE : View.GONE);
            // The no-label icon and text are the inverse of the label views, so exactly one pair
            // is visible per row.
            ViewHolderUtil.get(convertView, R.id.iv_no_label).setVisibility(labels.length() > 0 ? View.GONE : View.VISIBLE);
            ViewHolderUtil.get(convertView, R.id.tv_no_label).setVisibility(labels.length() > 0 ? View.GONE : View.VISIBLE);
            // The check state comes from the model each time, since a recycled checkbox may still
            // show another customer's state.
            checkBox.setChecked(customer.isCheck());
            // Customers already on the blacklist are always shown as checked, and no click
            // listener is attached to them. Any listener left on a recycled view is cleared.
            if (customer.isCommentBlack()) {
                checkBox.setChecked(true);
                checkBox.setOnClickListener(null);
            } else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The click has already toggled the box, so isChecked is the new state.
                        // Ticking two customers and then unticking one sets the title to
                        // "选择顾客(1人)".
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            customer.setCheck(true);
                            selectedCount++;
                        } else {
                            checkBox.setChecked(false);
                            customer.setCheck(false);
                            selectedCount--;
                        }
                        tvTitle.setText("选择顾客(" + selectedCount + "人)");
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Each touch restarts the one-second hide timer, so the letter overlay stays up while the
     * finger moves along the side bar.
     */
    public void onTouchingLetterChanged(String s) {
        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);
        handler.removeCallbacks(overlayThread);
        handler.postDelayed(overlayThread, 1000);
        if (asList != null) {
            int position = alphaIndexer(s);
            // alphaIndexer returns 0 both for a match at the first row and for no match, so only
            // "#" scrolls to the top.
            if (position > 0) {
                lvShow.setSelection(position);
            } else if (s.equals("#")) {
                lvShow.setSelection(0);
            }
        }
    }

    // 显示一秒后隐藏字母浮层
    private class OverlayHider implements Runnable {
        /**
         * initView hides the overlay with INVISIBLE, while this hide uses GONE.
         */
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Scans asList in order and returns the first index whose initial starts with str, or 0 if
     * none does. For initials A, B, B, D, "B" gives 1 and "C" gives 0.
     */
    public int alphaIndexer(String str) {
        int j = 0;
        for (int i = 0; i < asList.size(); i++) {
            if (asList.get(i).getNamePy().startsWith(str)) {
                j = i;
                return j;
            }
        }
        return j;
    }
}
