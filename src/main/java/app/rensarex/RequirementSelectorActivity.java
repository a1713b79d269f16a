/*
 * Lets the user view, edit and remove a set of conditions (level, purchase-count range, payment
 * range, and day counts with and without a purchase), then submit them to the server as a new
 * group. A RequirementModel taken from the intent fills five rows. Clicking a row opens a dialog
 * that is built on first use; its confirm handler checks the input, writes the model and redraws
 * that row's label. A row's delete icon hides the row and resets its model fields to -1. At submit
 * time, row visibility decides which model values are sent. A successful submit posts a dismiss
 * event and closes the screen.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.EventPublisher;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.dialog.DoubleEditDialog;
import com.dialog.EditDialog;
import com.dialog.VipLevelDialog;
import com.models.RequirementModel;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * Implementing OnClickListener lets one onClick handle the title buttons, the add button and the
 * five condition rows. The delete icons go through deletionListener instead.
 */
public class RequirementSelectorActivity extends DaogouBaseActivity implements View.OnClickListener{
    /**
     * Each condition has a row (the ...View fields), a delete icon (...Iv) and a label (...Tv).
     * The row's visibility is what addDynamicGroup reads to decide whether that condition is sent.
     */
    private ImageView levelIv;
    private TextView levelTv;
    private View levelView;
    private ImageView timesIv;
    private TextView timesTv;
    private ImageView paymentIv;
    private View timesView;
    private TextView paymentTv;
    private ImageView noTradeIv;
    private TextView noTradeTv;
    private View paymenView;
    private ImageView tradeIv;
    private TextView tradeTv;
    private View noTradeView;
    private View tradeView;
    private TextView confirmTv;

    private LayoutInflater layoutInflater;

    private Button addRequirementBtn;

    /**
     * Holds the current condition values, with -1 marking a condition as unset in every check
     * here. It is replaced by the intent's model when one is passed.
     */
    private RequirementModel requirementModel = new RequirementModel();

    /**
     * Shown only while the model reports that no condition was added; see checkNoticeTvVisibility.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_requirement_selector, R.layout.title_default);
    }

    @Override
    public void initView() {
        // Must run before initContent, which reads requirementModel to set row visibility and
        // labels.
        getIntentValue();
        setFirstLoading(false);
        initTitle();

        emptyView = findViewById(R.id.activity_requirement_selector_emptyview);
        initContent();
    }

    private void getIntentValue(){
        // When the extra is missing, the field keeps its own new RequirementModel, so the screen
        // still opens with that model's values.
        RequirementModel requirementModel_ = getIntent().getParcelableExtra("requirement");
        if (requirementModel_ != null){
            requirementModel = requirementModel_;
        }
    }

    private void initContent(){
        layoutInflater = LayoutInflater.from(this);
        addRequirementBtn = (Button) findViewById(R.id.activity_requirement_selector_add_btn);
        addRequirementBtn.setOnClickListener(this);

        levelView = findViewById(R.id.activity_requirement_selector_level_rl);
        timesView = findViewById(R.id.activity_requirement_selector_times_rl);
        paymenView = findViewById(R.id.activity_requirement_selector_payment_rl);
        noTradeView = findViewById(R.id.activity_requirement_selector_no_trade_rl);
        tradeView = findViewById(R.id.activity_requirement_selector_trade_rl);

        levelView.setOnClickListener(this);
        timesView.setOnClickListener(this);
        paymenView.setOnClickListener(this);
        noTradeView.setOnClickListener(this);
        tradeView.setOnClickListener(this);

        levelIv = (ImageView) findViewById(R.id.activity_requirement_selector_level_iv);
        timesIv = (ImageView) findViewById(R.id.activity_requirement_selector_times_iv);
        paymentIv = (ImageView) findViewById(R.id.activity_requirement_selector_payment_iv);
        noTradeIv = (ImageView) findViewById(R.id.activity_requirement_selector_no_trade_iv);
        tradeIv = (ImageView) findViewById(R.id.activity_requirement_selector_trade_iv);

        // The delete icons get their own listener, separate from the rows' listener, so tapping an
        // icon removes the condition instead of opening its dialog.
        levelIv.setOnClickListener(deletionListener);
        timesIv.setOnClickListener(deletionListener);
        paymentIv.setOnClickListener(deletionListener);
        noTradeIv.setOnClickListener(deletionListener);
        tradeIv.setOnClickListener(deletionListener);

        // Visibility is set from the model before any label is filled. A range row stays visible
        // if either end is set, while its label below is built only when both ends are set.
        setVisible(levelView, requirementModel.getLevel());
        setVisible(timesView, requirementModel.getStartTimes(), requirementModel.getEndTimes());
        setVisible(paymenView, requirementModel.getStartPayment(), requirementModel.getEndPayment());
        setVisible(noTradeView, requirementModel.getNoTradeTimes());
        setVisible(tradeView, requirementModel.getTradeTimes());

        levelTv = (TextView) findViewById(R.id.activity_requirement_selector_level_tv);
        timesTv = (TextView) findViewById(R.id.activity_requirement_selector_times_tv);
        paymentTv = (TextView) findViewById(R.id.activity_requirement_selector_payment_tv);
        noTradeTv = (TextView) findViewById(R.id.activity_requirement_selector_no_trade_tv);
        tradeTv = (TextView) findViewById(R.id.activity_requirement_selector_trade_tv);

        // Labels are built only for set values, so an unset row keeps the layout's text and is
        // hidden anyway.
        if (requirementModel.getLevel() != -1){
            setLevel(requirementModel.getLevel());
        }

        if (requirementModel.getStartTimes() != -1 && requirementModel.getEndTimes() != -1){
            setTimes();
        }

        if (requirementModel.getStartPayment() != -1 && requirementModel.getEndPayment() != -1){
            setPayment();
        }

        if (requirementModel.getNoTradeTimes() != -1){
            setNoTrade();
        }

        if (requirementModel.getTradeTimes() != -1){
            setTrade();
        }

        // Refreshes the add button and the empty notice from the model; deletionListener calls the
        // same pair after each removal.
        checkAddRequireBtnVisibility();
        checkNoticeTvVisibility();
    }

    /**
     * Hides a single-value row when its code is -1 and shows it for any other value, including 0.
     */
    private void setVisible(View view, int code){
        if (code == -1){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    // Limits the input to at most two digits after the decimal point
    private void addTextChangedListener(final EditText editText){
        // The check looks at the text from the first dot onward. If that part is longer than three
        // characters (the dot plus two digits), the last character is dropped. For example,
        // "1.234" gives ".234", length 4, so the text becomes "1.23". setText fires this watcher
        // again, but ".23" has length 3, so it stops there.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int posDot = s.toString().indexOf(".");
                if (posDot != -1){
                    String str_ = s.toString().substring(posDot);
                    if (str_.length() > 3){
                        s = s.subSequence(0, s.length() -1);
                        editText.setText(s.toString());
                        // Puts the cursor back at the end after setText replaces the content.
                        editText.setSelection(s.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Range version: hides the row only when both ends are -1. Int ranges are widened to double
     * when passed here.
     */
    private void setVisible(View view, double code1, double code2){
        if (code1 == -1 && -1 == code2){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle(){
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("已选择条件");

        confirmTv = (TextView) findViewById(R.id.tv_rightBtn);
        confirmTv.setText("完成");
        confirmTv.setOnClickListener(this);
        confirmTv.setVisibility(View.VISIBLE);

        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.activity_requirement_selector_level_rl:
                showVipLevelDialog();
                break;
            case R.id.activity_requirement_selector_times_rl:
                showTimesDialog();
                break;
            case R.id.activity_requirement_selector_payment_rl:
                showPaymentDialog();
                break;
            case R.id.activity_requirement_selector_no_trade_rl:
                showNoTradeDialog();
                break;
            case R.id.activity_requirement_selector_trade_rl:
                showTradeDialog();
                break;
            case R.id.activity_requirement_selector_add_btn:
                // Closes this screen and opens RequirementActivity with the current model, so the
                // conditions edited here, deletions included, travel with it.
                finish();
                overridePendingTransition(R.anim.push_in_style, R.anim.exit_stay);
                Intent intent = new Intent(this, RequirementActivity.class);
                intent.putExtra("requirement", requirementModel);
                startActivity(intent);
                break;
            case R.id.tv_rightBtn:
                // The title's right button submits the conditions to the server.
                addDynamicGroup();
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use and reused after that. Its confirm listener refers back to this field, so
     * the field must stay set once created.
     */
    private VipLevelDialog vipLevelDialog;

    private void showVipLevelDialog(){
        if (vipLevelDialog == null){
            vipLevelDialog = new VipLevelDialog(this, new VipLevelDialog.OnConfirmListener() {
                @Override
                public void onConfirm(int code) {
                    requirementModel.setLevel(code);
                    setLevel(code);
                    vipLevelDialog.dismiss();
                }
            });
            // The max level is passed in only once, when the dialog is first built.
            vipLevelDialog.setMaxLevel(requirementModel.getMaxLevel());
        }
        // The current level is passed in on every show, so the dialog reflects any deletion made
        // since it was last open.
        vipLevelDialog.setSelectedId(requirementModel.getLevel());
        vipLevelDialog.show();
    }

    private void setLevel(int level){
        // Only the digits are highlighted. The prefix plus its space is five characters, so for
        // level 12, firstCount is 2 and the span passed is 5 to 7.
        int firstCount = (level+"").length();
        String levelText = "会员等级 " + level + " 级";
        SpannableStringBuilder spannableStringBuilder = StringUtil.getColoredText(levelText, "#ff9e2a", 5, 5 + firstCount);
        levelTv.setText(spannableStringBuilder);
    }

    private DoubleEditDialog paymentDialog;

    private void showPaymentDialog(){
        if (paymentDialog == null){
            paymentDialog = new DoubleEditDialog(this);
            paymentDialog.setCustomTitle("交易消费金额区间");
            paymentDialog.setStartTextLimit(10);
            paymentDialog.setEndTextLimit(10);
            paymentDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ends are required; an empty field shows a toast and keeps the dialog
                    // open.
                    if (paymentDialog.getEndText().isEmpty() || paymentDialog.getStartText().isEmpty()){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入交易消费金额区间");
                        return;
                    }

                    double startPayment = NumberUtil.parseDouble(paymentDialog.getStartText());
                    double endPayment = NumberUtil.parseDouble(paymentDialog.getEndText());

                    // Only a zero lower end is rejected here; the upper end is checked only
                    // against the start.
                    if (startPayment == 0){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入大于0的最低值");
                        return;
                    }
                    // An upper end below the lower end shows a toast and leaves the dialog open.
                    // Equal ends such as 50 and 50 are accepted.
                    if (endPayment < startPayment){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "最高值不能低于最低值");

                    }else {
                        requirementModel.setStartPayment(NumberUtil.parseDouble(paymentDialog.getStartText()));
                        requirementModel.setEndPayment(NumberUtil.parseDouble(paymentDialog.getEndText()));
                        setPayment();
                        paymentDialog.dismiss();
                    }
                }
            });
            // The decimal input type limits the keyboard to digits and a point, and the watchers
            // added below cap the fraction at two digits.
            paymentDialog.setEditTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            View view = paymentDialog.getCustomView();
            EditText startTextEt = (EditText) view.findViewById(R.id.dialog_double_edit_start_et);
            EditText endTextEt = (EditText) view.findViewById(R.id.dialog_double_edit_end_et);

            addTextChangedListener(startTextEt);
            addTextChangedListener(endTextEt);
        }

        // The fields are refilled from the model on every show, using Java's double-to-string
        // form, so 10 appears as 10.0.
        paymentDialog.setStartText(requirementModel.getStartPayment() + "");
        paymentDialog.setEndText(requirementModel.getEndPayment()+"");

        paymentDialog.show();
    }

    private void setPayment(){
        // The whole range is highlighted. For 10.0 and 20.5 the range text is "10.0-20.5", nine
        // characters, so after the five-character prefix the span is 5 to 14.
        String paymentText = requirementModel.getStartPayment() + "-" + requirementModel.getEndPayment();
        String text = "消费金额 " + paymentText + " 元";
        SpannableStringBuilder spannableStringBuilder = StringUtil.getColoredText(text, "#ff9e2a", 5, 5 + paymentText.length());
        paymentTv.setText(spannableStringBuilder);
    }

    private DoubleEditDialog timesDialog;

    private void showTimesDialog(){
        if (timesDialog == null){
            timesDialog = new DoubleEditDialog(this);
            timesDialog.setCustomTitle("交易次数区间");
            timesDialog.setStartTextLimit(10);
            timesDialog.setEndTextLimit(10);
            timesDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same checks as the payment dialog, but on whole numbers: both ends required,
                    // a zero start rejected, and the end not below the start.
                    if (timesDialog.getEndText().isEmpty() || timesDialog.getStartText().isEmpty()){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入交易次数区间");
                        return;
                    }

                    int startTimes = NumberUtil.parseInt(timesDialog.getStartText());
                    int endTimes = NumberUtil.parseInt(timesDialog.getEndText());
                    if (startTimes == 0){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入大于0的最低值");

                        return;
                    }
                    if (endTimes < startTimes){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "最高值不能低于最低值");

                    }else {
                        requirementModel.setStartTimes(NumberUtil.parseInt(timesDialog.getStartText()));
                        requirementModel.setEndTimes(NumberUtil.parseInt(timesDialog.getEndText()));
                        setTimes();
                        timesDialog.dismiss();
                    }
                }
            });
        }

        // Refilled from the model on every show, so an edit or deletion made since the last open
        // is reflected.
        timesDialog.setStartText(requirementModel.getStartTimes() + "");
        timesDialog.setEndText(requirementModel.getEndTimes()+"");

        timesDialog.show();
    }

    private void setTimes(){
        // For 3 and 10 the range text is "3-10", four characters, so the span passed is 5 to 9.
        String timesText = requirementModel.getStartTimes() + "-" + requirementModel.getEndTimes();
        String text = "购买次数 " + timesText + " 次";
        SpannableStringBuilder spannableStringBuilder = StringUtil.getColoredText(text, "#ff9e2a", 5, 5 + timesText.length());
        timesTv.setText(spannableStringBuilder);
    }

    private EditDialog tradeDialog;

    private void showTradeDialog(){
        if (tradeDialog == null){
            tradeDialog = new EditDialog(this);
            tradeDialog.setCustomTitle("输入这段时间的天数");
            tradeDialog.setTextLimit(5);
            tradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty entry or exactly "0" shows a toast and keeps the dialog open; any
                    // other text is parsed and stored as the day count.
                    if (tradeDialog.getText().isEmpty()){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入这段时间的天数");
                    }else if (tradeDialog.getText().equals("0")){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入大于0的值");
                    }else{
                        requirementModel.setTradeTimes(NumberUtil.parseInt(tradeDialog.getText()));
                        setTrade();
                        tradeDialog.dismiss();
                    }
                }
            });
        }

        // Refilled from the model on every show, like the other dialogs.
        tradeDialog.setText(requirementModel.getTradeTimes() + "");

        tradeDialog.show();
    }

    private void setTrade(){
        // Here the number leads the text, so the highlight starts at 0. For 30 days the span is 0
        // to 2.
        String text = requirementModel.getTradeTimes()+ "";
        String content = text + " 天内有购买";
        SpannableStringBuilder spannableStringBuilder = StringUtil.getColoredText(content, "#ff9e2a", 0, text.length());
        tradeTv.setText(spannableStringBuilder);
    }

    private EditDialog noTradeDialog;

    /**
     * Mirrors showTradeDialog but writes the no-purchase day count and redraws its own label.
     */
    private void showNoTradeDialog(){
        if (noTradeDialog == null){
            noTradeDialog = new EditDialog(this);
            noTradeDialog.setCustomTitle("输入这段时间的天数");
            noTradeDialog.setTextLimit(5);
            noTradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noTradeDialog.getText().isEmpty()){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入这段时间的天数");
                    }else if (noTradeDialog.getText().equals("0")){
                        ToastUtil.showToast(RequirementSelectorActivity.this, "请输入大于0的值");
                    }else {
                        requirementModel.setNoTradeTimes(NumberUtil.parseInt(noTradeDialog.getText()));
                        setNoTrade();
                        noTradeDialog.dismiss();
                    }
                }
            });
        }

        noTradeDialog.setText(requirementModel.getNoTradeTimes() + "");

        noTradeDialog.show();
    }

    private void setNoTrade(){
        // Same layout as setTrade: the day count comes first and is the highlighted part.
        String text = requirementModel.getNoTradeTimes()+ "";
        String content = text + " 天内没购买";
        SpannableStringBuilder spannableStringBuilder = StringUtil.getColoredText(content, "#ff9e2a", 0, text.length());
        noTradeTv.setText(spannableStringBuilder);
    }

    /**
     * Each case hides the row and resets the matching model fields to -1 together. Both changes
     * are needed: addDynamicGroup reads row visibility, while the refresh calls below and
     * RequirementActivity read the model.
     */
    private View.OnClickListener deletionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.activity_requirement_selector_level_iv:
                    levelView.setVisibility(View.GONE);
                    requirementModel.setLevel(-1);
                    break;
                case R.id.activity_requirement_selector_times_iv:
                    timesView.setVisibility(View.GONE);
                    requirementModel.setStartTimes(-1);
                    requirementModel.setEndTimes(-1);
                    break;
                case R.id.activity_requirement_selector_payment_iv:
                    paymenView.setVisibility(View.GONE);
                    requirementModel.setStartPayment(-1.0);
                    requirementModel.setEndPayment(-1.0);
                    break;
                case R.id.activity_requirement_selector_no_trade_iv:
                    noTradeView.setVisibility(View.GONE);
                    requirementModel.setNoTradeTimes(-1);
                    break;
                case R.id.activity_requirement_selector_trade_iv:
                    tradeView.setVisibility(View.GONE);
                    requirementModel.setTradeTimes(-1);
                    break;
                default:
                    break;
            }
            // Runs after every icon click, re-evaluating the add button and the empty notice from
            // the updated model.
            checkAddRequireBtnVisibility();
            checkNoticeTvVisibility();
        }
    };

    private boolean isGone(View view){
        if(view.getVisibility() == View.GONE){
            return true;
        }
        return false;
    }

    /**
     * First checks the network and rejects a submit while every row is hidden. It then sends one
     * request in which each visible row contributes its model values and each hidden row a
     * default.
     */
    private void addDynamicGroup(){
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showNoNetworkToast(this);
            return;
        }
        View level = findViewById(R.id.activity_requirement_selector_level_rl);
        View times = findViewById(R.id.activity_requirement_selector_times_rl);
        View payment = findViewById(R.id.activity_requirement_selector_payment_rl);
        View noTrade = findViewById(R.id.activity_requirement_selector_no_trade_rl);
        View trade = findViewById(R.id.activity_requirement_selector_trade_rl);

        // Defaults for hidden rows: 1 for the level and "0" for the others. Counts and payments go
        // as strings, with payments in Java's double form, e.g. "10.0".
        int maxLevel = 1;
        String startTimes = "0";
        String endTimes = "0";
        String startPayment = "0";
        String endPayment = "0";
        String noTradeTimes = "0";
        String trades = "0";

        if (isGone(level) && isGone(times) && isGone(payment) && isGone(noTrade) && isGone(trade)){
            ToastUtil.showMessage(this, "您还没有添加条件");
            return;
        }
        // Disabled before the request so repeated taps cannot send another one. The callback
        // re-enables it on any failure, while success closes the screen.
        confirmTv.setEnabled(false);

        if (level.getVisibility() == View.VISIBLE){
            maxLevel = requirementModel.getLevel();
        }
        if (times.getVisibility() == View.VISIBLE){
            startTimes = requirementModel.getStartTimes() +"";
            endTimes = requirementModel.getEndTimes()+"";
        }
        if (payment.getVisibility() == View.VISIBLE){
            startPayment = requirementModel.getStartPayment() + "";
            endPayment = requirementModel.getEndPayment()+"";
        }
        if (noTrade.getVisibility() == View.VISIBLE){
            noTradeTimes = requirementModel.getNoTradeTimes()+"";
        }
        if (trade.getVisibility() == View.VISIBLE){
            trades = requirementModel.getTradeTimes()+"";
        }
        startLoading();
        // The guider id comes from app-wide config and the group name from the model this screen
        // received; callBack handles the reply.
        GuiderApi.getInstance().addDynamicGroup(AppConfig.customerInfo.getGuiderId(), requirementModel.getGroupName(), maxLevel, startTimes, endTimes, startPayment, endPayment, noTradeTimes, trades, callBack);
    }

    /**
     * Success is decided by the response body through BaseResponse, not only by the request
     * completing.
     */
    private ResponseHandler callBack = new ResponseHandler(this) {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            LogUtil.debug(BaseActivity.TAG, jsonObject +"");
            BaseResponse response = new BaseResponse(jsonObject);
            if (response.isSuccess()){
                ToastUtil.showToast(RequirementSelectorActivity.this, "添加成功");
                // Posts the dismiss event through EventPublisher before closing this screen.
                EventPublisher.postDismissEvent();
                finishAnimation();
            }else{
                ToastUtil.showToast(RequirementSelectorActivity.this, "添加失败");
                confirmTv.setEnabled(true);
            }
        }

        @Override
        public void onFailure(VolleyError volleyError) {
            // A request error re-enables the confirm button so the user can try again.
            confirmTv.setEnabled(true);
            ToastUtil.showToast(RequirementSelectorActivity.this, "添加失败");
            LogUtil.debug(BaseActivity.TAG, volleyError.getMessage()+"");
        }
    };


    /**
     * The empty notice is shown only while the model's neverAdded() holds, and hidden otherwise.
     */
    private void checkNoticeTvVisibility(){
        if (requirementModel.neverAdded()){
            emptyView.setVisibility(View.VISIBLE);

        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The add button is hidden once the model's allAdded() holds, and shown otherwise.
     */
    private void checkAddRequireBtnVisibility(){
        if (requirementModel.allAdded()){
            addRequirementBtn.setVisibility(View.GONE);

        }else{
            addRequirementBtn.setVisibility(View.VISIBLE);
        }
    }

}
