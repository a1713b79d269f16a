/*
 * Exercises the commission, withdrawal and bank card screens against the stub server. Figures are
 * read off the screens, and the stub's "withdraw" records are counted to tell whether a request
 * was sent. Two withdrawal screens are covered. The one reached from the commission page checks
 * the amount as it is typed. The immediate one, opened directly with a commission model, checks
 * the amount on submit. Binding a card goes through bank and address pickers before the stub's
 * single bankInfo record is read.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.rensarex.guideInfo.commission.MyCommissionActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.models.PerformanceAndCommissionModel;
import com.stubserver.StubServer;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.widget.wheelview.WheelView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawals and the bank card: apply, the limits, the record, binding another card */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private Screens s;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    /**
     * Counts the withdrawal requests the stub has recorded. Tests compare the count before and
     * after to show that a refused amount sent nothing.
     */
    private int withdrawals() {
        return StubServer.records("withdraw").length();
    }

    @Test
    public void withdrawalMovesCommissionAndIsLogged() throws Exception {
        assertTrue(s.click(R.id.llyt_my_income) instanceof MyCommissionActivity);
        assertTrue(s.click(R.id.mBtnApplyWithdraw) instanceof WithdrawalsActivity);
        assertEquals("中国工商银行(1234)", text(R.id.bankcard_info_tv));
        // The seeded commission leaves 214.60 available, which is the upper limit for the amounts
        // typed in these tests.
        assertEquals("可提现金额￥214.60,", text(R.id.total_withdraw_monty_tv));

        s.type(R.id.cash_money_et, "150");
        // 150 lies between the 100.00 minimum and the 214.60 available, so the button is enabled.
        assertTrue(s.current().findViewById(R.id.withdrawals_btn).isEnabled());
        s.click(R.id.withdrawals_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the success dialog closes the page; the withdrawal record moves the figures, 待结算 (order
        // commission not yet settled) stays
        assertTrue(s.clickInDialog(R.id.dialog_withdraw_submit_btn) instanceof MyCommissionActivity);
        // The commission page reached through the dialog is finished and opened again from the
        // previous screen, so it loads its figures anew after the withdrawal.
        s.current().finish();
        s.settle();
        assertTrue(s.click(R.id.llyt_my_income) instanceof MyCommissionActivity);
        // Available is 214.60 - 150 = 64.60. The 450.00 total and the 97.60 still to settle are
        // not changed by a withdrawal.
        assertEquals("64.60", text(R.id.mTvCanWithdrawCommission));
        assertEquals("450.00", text(R.id.mTvTotalCommission));
        assertEquals("97.60", text(R.id.mTvWaitSettleCommission));
        assertTrue(s.click(R.id.mLlytTotalWithdraw) instanceof WithdrawDepositLogActivity);
        List<String> texts = s.texts();
        assertTrue(texts.toString(), texts.contains("提现金额：￥150"));
        assertTrue(texts.contains("提现账户：中国工商银行 尾号01234 王小美"));
        assertTrue(texts.contains("款项将在3个工作日内汇入您的银行卡账户中"));
    }

    @Test
    public void amountsOutsideTheLimitsAreNotSubmitted() {
        s.click(R.id.llyt_my_income);
        s.click(R.id.mBtnApplyWithdraw);
        int before = withdrawals();
        View button = s.current().findViewById(R.id.withdrawals_btn);

        // 300 exceeds the 214.60 available and 50 is under the 100.00 minimum. Each shows its own
        // tip and disables the button.
        s.type(R.id.cash_money_et, "300");
        assertEquals("输入金额超过可提现余额", text(R.id.tips_tv));
        assertFalse(button.isEnabled());
        s.type(R.id.cash_money_et, "50");
        assertEquals("单次提现不能少于￥100.00", text(R.id.tips_tv));
        assertFalse(button.isEnabled());
        // A lone "." has no number to check, so the button stays disabled and the screen stays
        // open.
        s.type(R.id.cash_money_et, "."); // no number yet
        assertTrue(s.current() instanceof WithdrawalsActivity);
        assertFalse(button.isEnabled());
        assertEquals(before, withdrawals());
    }

    @Test
    public void immediateWithdrawRefusesTooLargeAnAmount() throws Exception {
        // The stub's commission record is parsed into the model this screen reads from its "model"
        // extra, so its figures match those on the other withdrawal screen.
        PerformanceAndCommissionModel model = new JsonParser<PerformanceAndCommissionModel>()
                .parse(StubServer.single("commission").toString(), PerformanceAndCommissionModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmediatelyWithdrawActivity.class);
        intent.putExtra("model", model);
        s.open(intent);
        assertEquals("中国工商银行 (1234) 王小美", text(R.id.tv_bank_info));
        assertEquals("￥214.60", text(R.id.tv_enableWithdrawCommission));
        int before = withdrawals();

        // 12000 is refused by the 10000 cap. 300 is under the cap but above the 214.60 available,
        // so it fails the second check. Neither is sent.
        s.type(R.id.tv_withdraw_money, "12000");
        s.click(R.id.btn_withdraw);
        assertEquals("提现金额不能大于10000", Screens.lastToast());
        s.type(R.id.tv_withdraw_money, "300");
        s.click(R.id.btn_withdraw);
        assertEquals("您提现的金额有误", Screens.lastToast());
        assertEquals(before, withdrawals());

        // The field keeps at most two decimals, so 100.505 becomes 100.50, which is then sent and
        // recorded as 100.5.
        s.type(R.id.tv_withdraw_money, "100.505");
        assertEquals("100.50", text(R.id.tv_withdraw_money));
        s.click(R.id.btn_withdraw);
        assertEquals(before + 1, withdrawals());
        JSONArray all = StubServer.records("withdraw");
        assertEquals(100.5, all.getJSONObject(all.length() - 1).getDouble("withDrawMoney"), 0.001);
    }

    @Test
    public void anotherBankCardIsBound() throws Exception {
        assertTrue(s.click(R.id.rlytCustomersBankList) instanceof MyBindBankActivity);
        assertTrue(s.texts().contains("**** **** **** 1234"));
        assertTrue(s.click(R.id.change_bank_card_btn) instanceof BindBankCardActivity);

        s.click(R.id.tv_rightBtn);
        assertEquals("请选择开户银行", Screens.lastToast());

        // The bank field opens a wheel dialog. setCurrentItem(2) picks the wheel's third entry,
        // and the screen shows that entry as the chosen bank once the dialog is confirmed.
        s.click(R.id.check_bank_rl);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_wlv)).setCurrentItem(2);
        s.clickInDialog(R.id.dialog_confirm_select_tv);
        assertEquals("招商银行", text(R.id.bank_name_tv));
        s.type(R.id.bank_card_no_et, "6225880000005678");
        // The card number is shown in groups of four. The stored number has its spaces stripped
        // before comparing, so the check passes whether the server received it grouped or not.
        assertEquals("6225 8800 0000 5678", text(R.id.bank_card_no_et));
        s.type(R.id.bank_card_username_et, "王小美");
        s.click(R.id.bank_card_address_tv);
        // The address dialog is confirmed with its default choice, which gives both the province
        // and city shown and the cityCode stored.
        s.clickInDialog(R.id.dialog_bank_address_btn);
        assertEquals("浙江省 杭州市", text(R.id.bank_card_address_tv));
        s.click(R.id.tv_rightBtn);

        JSONObject bank = StubServer.single("bankInfo");
        assertEquals("招商银行", bank.getString("bankName"));
        assertEquals("6225880000005678", bank.getString("bankCardNo").replace(" ", ""));
        assertEquals("3301", bank.getString("cityCode"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
