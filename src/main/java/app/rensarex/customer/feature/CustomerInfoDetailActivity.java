/*
 * Shows one customer's profile, loaded from the server using the customerId intent extra, and lets
 * the guide edit remark, gender, birthday, region and address before saving it back. onCreate
 * binds the views and registers a refresh receiver. initView then reads the extras and wires the
 * listeners, and initData starts the load, whose success callback stores the result in mInfo and
 * fills the views. Saving copies the views into a MyInfoModel and then into request fields, and it
 * only goes out once mInfo is set, because the real name and nickname come from it. The bottom
 * region popup and the click handlers share popupWinDismiss, which also hides the shade overlay.
 */
package app.rensarex.customer.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.App;
import com.models.MyInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.util.PreferencesUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.wheelview.CityChoose;
import com.util.StringFallbackUtil;
import com.widget.DatePickerDialog;
import com.widget.OverLayView;
import com.widget.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.rensarex.customer.model.CustomerAccount;

public class CustomerInfoDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private int customerId;
    /**
     * Customer as last loaded. It stays null until a load succeeds, and updateCustomerInfo refuses
     * to send while it is null.
     */
    private CustomerAccount mInfo;
    private MyInfoModel myInfo = null;
    private int isBelongGuiderCustomer = 1; //0:非导购员的顾客 1:导购员的顾客，默认导购员的顾客
    private CustomerFeaturePresenterImpl mPresenter;
    @BindView(R.id.my_info_name)
    TextView myInfoName;
    @BindView(R.id.customer_info_detail_phone)
    TextView customerInfoDetailPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rtlt_gender)
    RelativeLayout showGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_city)
    TextView tvCity;
    @BindView(R.id.rtlt_city)
    RelativeLayout showCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.my_info_image)
    RoundedImageView ivImage;
    @BindView(R.id.layout_shade)
    OverLayView layoutShade;
    /**
     * The current region popup. popupWinDismiss resets it to null and each open builds a new one,
     * while cityChoose and its view are created once and reused.
     */
    private PopupWindow popup;
    private CityChoose cityChoose;
    InputMethodManager imeManager;
    /**
     * Registered in onCreate, then unregistered and nulled in onDestroy.
     */
    private RefreshBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_info_detail, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        registerRefreshBroadcastReceiver();
        initView();
        initData();
    }

    /**
     * Listens for one fixed action; each matching broadcast makes RefreshBroadcastReceiver reload
     * the page.
     */
    private void registerRefreshBroadcastReceiver() {
        receiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.laidianyi.fragment.MeFragment");
        registerReceiver(receiver, intentFilter);
    }

    public void initView() {
        Intent intent = getIntent();
        // Missing extras give customerId 0 and isBelongGuiderCustomer 1, so the page is editable
        // by default.
        customerId = intent.getIntExtra("customerId", 0);
        isBelongGuiderCustomer = intent.getIntExtra("isBelongGuiderCustomer", 1);

        setTitle("顾客信息");
        TextView mRightTvOp = getRightTvOp();
        mRightTvOp.setText("保存");
        mRightTvOp.setTextSize(16f);
        mRightTvOp.setOnClickListener(this);

        // Registered in both modes; in editable mode a click also opens this menu through
        // showContextMenu in onClick.
        registerForContextMenu(showGender);
        // Only in this branch does the save button become visible and the pickers get click
        // listeners; otherwise the name and address inputs are disabled and the pickers stay
        // unwired.
        if (isBelongGuiderCustomer == 1){
            mRightTvOp.setVisibility(View.VISIBLE);
            etName.setOnClickListener(this);
            showGender.setOnClickListener(this);
            tvBirthday.setOnClickListener(this);
            showCity.setOnClickListener(this);
            etAddress.setOnClickListener(this);
        } else {
            etName.setEnabled(false);
            etAddress.setEnabled(false);
        }
    }

    public void initData() {
        getUserInfoFromNet();
    }


    /**
     * Does nothing while a popup is showing. Confirming writes province, city and district
     * separated by single spaces, which is the format saveUserInfoDetail later splits.
     */
    public void showCityChoosePopWindow() {

        if (popup == null || !popup.isShowing()) {
            if (null == cityChoose) {
                cityChoose = new CityChoose(this);
                cityChoose.setCityChooseListener(new CityChoose.CityChooseListener() {
                    @Override
                    public void onConfirm(String province, String city, String district, String area) {
                        tvCity.setText(province + " " + city + " " + district);
                        popupWinDismiss();
                    }

                    @Override
                    public void onCancel() {
                        popupWinDismiss();
                    }
                });
            }

            popup = new PopupWindow(cityChoose.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popup.setAnimationStyle(R.style.PopupAnimation);
            popup.showAtLocation((View) findViewById(R.id.my_info_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Hands the popup to the shade overlay and shows the overlay behind it.
            layoutShade.setPopupWindow(popup);
            layoutShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从网络获取该顾客的信息，并显示
     */
    public void getUserInfoFromNet() {
        // Sends only CustomerId; the result arrives in the callback below.
        RequestParams params = new RequestParams();
        HashMap<String, String> data = new HashMap<>();
        data.put("CustomerId", String.valueOf(customerId));
        params.setParams(data);
        mPresenter.getGuiderCustomerInfo(params, new BaseCallBack.LoadCallback<CustomerAccount>() {
            @Override
            public void onLoadedFail(CustomerAccount data) {
                handleLoadFailure(data);
            }

            @Override
            public void onLoadedSuccess(CustomerAccount data) {
                fillCustomerInfo(data);
            }

            private void fillCustomerInfo(CustomerAccount data) {
                mInfo = data;
                // The header gets name and then nickname passed to firstNonBlank.
                myInfoName.setText(StringFallbackUtil.firstNonBlank(null, data.getName(), data.getNickName()));
                // This runs after initView has set click listeners, which make the view clickable,
                // so the server's isEditBirthday flag decides whether a tap on the birthday opens
                // the picker.
                if (data.getIsEditBirthday() == 1) {
                    tvBirthday.setClickable(true);
                } else {
                    tvBirthday.setClickable(false);
                }
                // The name input actually holds the remark: it is filled from getRefreshToken here
                // and saved as Remark.
                if (StringUtil.isBlank(data.getRefreshToken())) {
                    etName.setHint("请输入顾客备注");
                } else {
                    etName.setText(data.getRefreshToken());
                }
                // Server gender codes: "Y" means male, "X" means female, compared
                // case-insensitively; any other value, or none, leaves the field blank.
                if ("Y".equalsIgnoreCase(data.getGender())) {
                    tvGender.setText("男");
                } else if ("X".equalsIgnoreCase(data.getGender())) {
                    tvGender.setText("女");
                } else {
                    tvGender.setText("");
                }

                // A blank mobile hides the phone view entirely.
                if (!StringUtil.isBlank(data.getMobile())) {
                    customerInfoDetailPhone.setText(data.getMobile());
                } else {
                    customerInfoDetailPhone.setVisibility(View.GONE);
                    customerInfoDetailPhone.setText("");
                }
                // The literal text "null" counts as missing, just as empty does, and a missing
                // province or city leaves only the hint. With province P, city C and district null
                // the view shows "P C ", which the save trims and splits into two parts.
                if (data.getProvince().equals("null") || data.getCity().equals("null") || data.getProvince().isEmpty() || data.getCity().isEmpty()) {
                    tvCity.setHint("请输入顾客所在的省市");
                } else {
                    tvCity.setText(data.getProvince() + " " + data.getCity() + " " + StringUtil.nullToEmpty(data.getDistrict()));
                }
                if (!StringUtil.isBlank(data.getAddress()) && !data.getAddress().equals("null")) {
                    etAddress.setText(data.getAddress());
                } else {
                    etAddress.setHint("请输入顾客的详细地址");
                }
                ImageLoader.getInstance().displayImage(data.getLogoUrl(), ivImage);
                // Same rule as the region: "null" or empty leaves the hint, so the field text
                // stays empty.
                if ("null".equals(data.getBirthDay()) || StringUtil.isEmpty(data.getBirthDay())) {
                    tvBirthday.setHint("请输入顾客的生日");
                } else {
                    tvBirthday.setText(data.getBirthDay());
                }
            }

            private void handleLoadFailure(CustomerAccount data) {
            }

        });
    }

    /*
     * 重写菜单中的选择事件
     * （non-Javadoc）
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Ids match onCreateContextMenu: 1 writes 女 (female) and 2 writes 男 (male). Any other id
        // changes nothing but is still reported as handled.
        switch (item.getItemId()) {
            case 1:
                tvGender.setText("女");
                break;
            case 2:
                tvGender.setText("男");
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, "女");
        menu.add(0, 2, 0, "男");
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfoDetail() {

        // Built fresh on each save from what the views show now; only the nickname comes from
        // mInfo.
        myInfo = new MyInfoModel();
        myInfo.setUserid(customerId);
        String customerNick = "";
        if(mInfo != null) {
            customerNick = mInfo.getUserNick();
        }
        String customerRemark = etName.getText().toString().trim();
        String customerGender = tvGender.getText().toString().trim();
        String customerBrithday = tvBirthday.getText().toString().trim();
        // Maps display text to lower-case codes: 男 becomes y and any other non-blank text becomes
        // x, while blank stays blank. Loading compares case-insensitively, so y and x read back as
        // male and female.
        if (!StringUtil.isBlank(customerGender)) {
            if (customerGender.equals("男")) {
                customerGender = "y";
            } else {
                customerGender = "x";
            }
        }
        myInfo.setSex(customerGender);
        //根据已有顾客信息修改
        myInfo.setNick(customerNick);

        myInfo.setRemark(customerRemark);

        myInfo.setBirthday(customerBrithday);

        String tvCityText = tvCity.getText().toString().trim();

        // Example: "P C D" splits into three parts, and "P C" leaves the district null. When the
        // field shows only its hint the text is empty, so no region is set on the model.
        if (tvCityText != null && !tvCityText.isEmpty()) {
            //获取并设置省市区
            String temp[] = tvCity.getText().toString().trim().split(" ");
            int len = temp.length;
            myInfo.setProvince(len > 0 ? temp[0] : null);
            myInfo.setCity(len > 1 ? temp[1] : null);
            myInfo.setDistrict(len > 2 ? temp[2] : null);

        }
        String customerAddress = etAddress.getText().toString().trim();
        myInfo.setAddress(customerAddress);
        updateCustomerInfo(myInfo);
    }

    /*修改顾客信息*/

    /**
     * @param userInfoDetails 用户修改过的信息
     */
    public void updateCustomerInfo(MyInfoModel userInfoDetails) {
        // Needs a completed load, since the real name and nickname are copied from mInfo rather
        // than from the form; without it only a failure toast appears.
        if (null != mInfo) {
            RequestParams params = new RequestParams();
            HashMap<String, String> data = new HashMap<>();
            data.put("CustomerId", String.valueOf(userInfoDetails.getUserid()));
            data.put("RealName", mInfo.getName());
            data.put("Sex", userInfoDetails.getSex());
            data.put("Province", userInfoDetails.getProvince());
            data.put("City", userInfoDetails.getCity());
            data.put("Area", userInfoDetails.getDistrict());
            data.put("Mobile", userInfoDetails.getMobilePhone());
            data.put("Address", userInfoDetails.getAddress());
            data.put("BirthDay", userInfoDetails.getBirthday());
            data.put("NickName", mInfo.getNickName());
            data.put("Remark", userInfoDetails.getRemark());

            // The stored currentCity preference is sent as CurrentCity; a blank value or the
            // default 000000 sends an empty string.
            String currentCompany = PreferencesUtil.getString(App.getContext(), "currentCity", "000000");
            if (StringUtil.isBlank(currentCompany) || currentCompany.equalsIgnoreCase("000000")) {
                data.put("CurrentCity", "");
            } else {
                data.put("CurrentCity", currentCompany);
            }
            params.setParams(data);

            // On success the page returns RESULT_OK to its caller and closes.
            mPresenter.updateGuiderCustomerInfo(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast(CustomerInfoDetailActivity.this, "更新顾客信息成功！");
                    CustomerInfoDetailActivity.this.setResult(RESULT_OK);
                    CustomerInfoDetailActivity.this.finishAnimation();
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            ToastUtil.showToast(this, "更新顾客信息失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_name:
                popupWinDismiss();
                break;
            case R.id.rtlt_gender:
                popupWinDismiss();
                softKeyBoardDismiss();
                v.showContextMenu();
                break;
            case R.id.tv_birthday:
                popupWinDismiss();
                showBirthdayDialog();
                break;
            case R.id.rtlt_city:
                // The shade is shown before the popup is requested; if a popup is already showing,
                // showCityChoosePopWindow leaves it as it is.
                layoutShade.setVisibility(View.VISIBLE);
                showCityChoosePopWindow();
                softKeyBoardDismiss();
                break;
            case R.id.et_address:
                popupWinDismiss();
                break;
            case R.id.mRightTvOp:
                saveUserInfoDetail();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void showBirthdayDialog() {

        // Only the OK button is handled, and the date it reports is checked by compareDate before
        // it reaches the birthday field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.DatePickerDialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        compareDate(DatePickerDialog.getDate());
                        break;
                }
            }
        });
        datePickerDialog.show();

    }

    /**
     * Parses yyyy-MM-dd and refuses dates later than now with a toast. Today's date parses to
     * midnight, which is before now, so it is accepted, while tomorrow compares as -1 and is
     * refused. Unparsable text leaves the field unchanged.
     */
    private void compareDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date bTime = simpleDateFormat.parse(date);
            Date nTime = new Date();
            if (nTime.compareTo(bTime) == -1) {
                ToastUtil.showLongToast(this, "生日不能大于当前时间！");
            } else {
                tvBirthday.setText(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回键：有弹框时先关闭弹框，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open popup first and hides the shade; otherwise it leaves the page. The
        // method returns true for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
                layoutShade.setVisibility(View.GONE);
            } else {
                finishAnimation();
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; lifting the finger closes the popup
        // and the keyboard.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                popupWinDismiss();
                softKeyBoardDismiss();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    private void softKeyBoardDismiss() {
        // The manager is fetched on first use and kept.
        if (null == imeManager) {
            imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imeManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*
     * 隐藏弹框
     */
    public void popupWinDismiss() {
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
            // Nulling lets the next region tap build a new window.
            popup = null;
            layoutShade.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 reruns the same setup and reload as a refresh broadcast.
        switch (resultCode) {
            case 1:
                initView();
                initData();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerRefreshBroadcastReceiver; the null check and reset keep it from being
        // unregistered twice.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 通知刷新我的个人信息
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads the launch extras, rewires the listeners and reloads the customer from the
            // server.
            initView();
            initData();
        }

    }

}
