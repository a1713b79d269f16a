/*
 * Lets a guider apply to raise a customer's VIP level. initView prefills the nickname, name and
 * mobile from the launching intent and reads customerId, currentLevel and maxLevel. The level
 * dialog offers the levels above currentLevel up to maxLevel and stores the chosen number. Submit
 * trims and checks the inputs in order, then sends them through the presenter only once. On
 * success the screen returns result code 4 with applySuccess set to true and closes.
 */
package app.rensarex.customer.feature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.PickerView;
import com.remote.RequestParams;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请升级界面
 */

public class CustomerUpgradeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_nick)
    TextView tvNick;//昵称
    @BindView(R.id.et_name)
    EditText edtName;//姓名
    @BindView(R.id.et_mobile)
    EditText edtMobile;//手机号
    @BindView(R.id.rl_apply_update)
    RelativeLayout rlApplyUpdate;//申请等级
    @BindView(R.id.check_level_tv)
    TextView checkLevelView;//选择等级
    @BindView(R.id.et_reason)
    EditText edtReason;//升级理由
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交


    private String nickName;//昵称
    private String customerName;//姓名
    private int customerId;
    private String telphone;
    private int maxLevel;//最大等级
    private int currentLevel;//当前等级
    /**
     * Stays null until a level is picked in the dialog, so the submit check stops with a toast.
     * Holds the level number without the 级 suffix.
     */
    private String ApplyUpdateVIPLevel = null;//申请升级等级
    private String reasonContent;//升级理由
    /**
     * Blocks a second submission while a request is pending. It is reset only on failure, since
     * success closes the screen.
     */
    private boolean isSumit = false;
    private CustomerFeaturePresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_upgrade, R.layout.title_toolbar);
        ButterKnife.bind(this);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        initView();
    }

    public void initView() {
        setTitle("申请升级");
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        // A missing customerId or level extra becomes 0; with maxLevel 0 the level dialog has no
        // entries.
        customerId = intent.getIntExtra("customerId", 0);
        maxLevel = intent.getIntExtra("maxLevel", 0);
        currentLevel = intent.getIntExtra("currentLevel", 0);
        tvSubmit.setOnClickListener(this);
        tvNick.setText("昵称：" + nickName);
        String mobile = intent.getStringExtra("mobile");

        // Name and mobile are prefilled, trimmed, only when their extras are non-blank.
        if (!StringUtils2.isBlank(mobile)) {
            edtMobile.setText(mobile.trim());
        }

        String name = intent.getStringExtra("customerName");
        if (!StringUtils2.isBlank(name)) {
            edtName.setText(name.trim());
        }
        rlApplyUpdate.setOnClickListener(this);
    }

    /**
     * 提交申请升级
     */
    protected void SubmitApplyUpdate() {
        // Reads customerName, telphone and reasonContent, which onClick fills just before calling
        // this method, so those fields must be set first.
        RequestParams mParams = new RequestParams();

        Map<String, String> map = new HashMap<>();

        map.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));// 导购Id
        map.put("CustomerId", String.valueOf(customerId));             // 顾客Id
        map.put("RealName", customerName);                             // 真实姓名
        map.put("Mobile", telphone);                                   // 手机号码
        map.put("Reason", reasonContent);                              // 申请原因
        map.put("ApplyUpdateVIPLevel", ApplyUpdateVIPLevel);           // 申请升级vip等级
        mParams.setParams(map);

        mPresenter.submitApplyUpdate(mParams, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CustomerUpgradeActivity.this, "申请已提交，等待审核！");
                // Submit is disabled before the screen finishes, so no further tap reaches
                // onClick.
                tvSubmit.setEnabled(false);
                Intent intent = new Intent();
                intent.putExtra("applySuccess", true);
                setResult(4, intent);
                finishAnimation();
            }

            @Override
            public void onFail() {
                isSumit = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The inputs are copied into fields before validation so SubmitApplyUpdate can
                // read them. Checks run in the order name, mobile, level, reason; the first blank
                // one shows a toast and stops.
                customerName = edtName.getText().toString().trim();
                telphone = edtMobile.getText().toString().trim();
                reasonContent = edtReason.getText().toString().trim();
                if (StringUtils2.isBlank(customerName)) {
                    ToastUtil.showMessage(this, "请输入顾客姓名！");
                    return;
                }
                if (StringUtils2.isBlank(telphone)) {
                    ToastUtil.showMessage(this, "请输入手机号码！");
                    return;
                }
                if (StringUtils2.isBlank(ApplyUpdateVIPLevel)) {
                    ToastUtil.showMessage(this, "请选择申请等级！");
                    return;
                }
                if (StringUtils2.isBlank(reasonContent)) {
                    ToastUtil.showMessage(this, "请填写申请理由！");
                    return;
                }
                if (!isSumit) {
                    isSumit = true;
                    SubmitApplyUpdate();
                }
                break;
            case R.id.rl_apply_update:
                showLevelDialog();
                break;
        }
    }

    private void showLevelDialog() {
        final Dialog dialog = new Dialog(this, R.style.Achievement_Dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_month_pick, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // The dialog is docked at the bottom, as wide as the screen, with its height fitted to the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final PickerView picker = (PickerView) dialogView.findViewById(R.id.level_picker_view);
        final List<String> levels = new ArrayList<>();
        // Builds labels from currentLevel+1 to maxLevel. For example, currentLevel 2 and maxLevel
        // 5 give 3级, 4级, 5级; a currentLevel at or above maxLevel gives an empty list.
        for (int i = currentLevel; i < maxLevel; i++) {
            levels.add((i + 1) + "级");
        }
        picker.setData(levels);

        Button okBtn = (Button) dialogView.findViewById(R.id.check_level_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the empty check, so OK with no levels only dismisses it
                // and leaves ApplyUpdateVIPLevel unchanged.
                dialog.dismiss();
                if (levels.isEmpty()) {
                    return;
                }
                // The picker's selected index points into levels. The full label, with the suffix,
                // goes to checkLevelView, and only the numeric part is kept for the request.
                checkLevelView.setText(levels.get(picker.getCurrentSelected()));

                String level = levels.get(picker.getCurrentSelected());       // 9级
                ApplyUpdateVIPLevel = level.substring(0, level.length() - 1); //去掉“级” 得到 9
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
