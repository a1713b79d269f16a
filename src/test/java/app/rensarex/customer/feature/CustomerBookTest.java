/*
 * Walks the customer tab of a logged-in session through the stub server: the customer list and its
 * search, a customer's page and detail edit, labels, label feature analysis, and a level-upgrade
 * application. Screen texts are checked against figures the stub derives from its seeded customers
 * and orders. Saved changes are read back from the stub's customer, label and upgradeApply
 * records. The package-level helpers drag, customer and count are also used by the group tests.
 */
package app.rensarex.customer.feature;

import static app.rensarex.customer.feature.CustomerViews.dialog;
import static app.rensarex.customer.feature.CustomerViews.popup;
import static app.rensarex.customer.feature.CustomerViews.row;
import static app.rensarex.customer.feature.CustomerViews.tap;
import static app.rensarex.customer.feature.CustomerViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.rensarex.customer.model.Customer;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer book, its search, a customer's detail, labels, feature analysis and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBookTest {

    private Screens s;

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void bookListsCustomersAndSearchFindsOne() {
        s.click(R.id.main_tab_customer);
        List<String> book = s.texts();
        assertTrue(book.toString(), book.containsAll(java.util.Arrays.asList("我的顾客", "李娜", "爱美、上班族", "刘洋", "暂无标签")));
        // two unread customer reminders on the notifications button
        assertEquals("2", ((TextView) s.current().findViewById(R.id.tv_notifications_count)).getText().toString());

        Activity search = s.click(R.id.ll_search);
        assertEquals(CustomerSearchActivity.class, search.getClass());
        s.type(R.id.mCetSearch, "张");
        ((EditText) search.findViewById(R.id.mCetSearch)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The keyboard send action above starts the search, and settle() lets the result load
        // before the adapter is read.
        s.settle();
        RecycleBaseAdapter<?> found = (RecycleBaseAdapter<?>) ((IRecyclerView) search.findViewById(R.id.mIRecyclerView)).getAdapter();
        // Exactly one seeded customer matches the typed character, and it is the adapter's first
        // item.
        assertEquals(1, found.getItemCount());
        assertEquals("张敏", ((Customer) found.get(0)).getCustomerName());
    }

    @Test
    public void customerPageShowsServerFiguresAndReloadsAfterAnEdit() throws Exception {
        s.click(R.id.main_tab_customer);
        // Tapping the portrait in a customer's row opens the customer page, and settle() returns
        // the activity that ends up current.
        row(s.screen(), "李娜").findViewById(R.id.iv_portrait).performClick();
        Activity page = s.settle();
        assertEquals(CustomerInfoActivity.class, page.getClass());
        // spending and orders from 李娜's orders: 299 and 398 online, 680 in store
        assertTrue(s.texts().toString(), s.texts().containsAll(java.util.Arrays.asList(
                "李娜", "昵称：娜娜", "手机：13900000001", "爱美、上班族", "累计消费\n1377.00", "订单数\n3")));

        Activity detail = s.click(R.id.tv_customer_detail);
        assertEquals(CustomerInfoDetailActivity.class, detail.getClass());
        assertTrue(s.texts().toString(), s.texts().containsAll(java.util.Arrays.asList(
                "李娜", "13900000001", "女", "1990-05-11", "浙江省 杭州市 西湖区", "某小区 1 幢")));

        s.type(R.id.et_name, "老客户李娜");
        s.type(R.id.et_address, "文一路 9 号");
        s.click(R.id.mRightTvOp);
        assertEquals("更新顾客信息成功！", Screens.lastToast());
        // Saving closes the detail screen, and the customer page that opened it is current again,
        // showing the edited name.
        assertEquals(page, s.current());
        assertEquals("老客户李娜", text(R.id.tv_name));
        JSONObject saved = customer(5001);
        // The edited name is stored as remark and the address as typed. Sex and district, which
        // were not edited, come back as they were loaded.
        assertEquals("老客户李娜", saved.getString("remark"));
        assertEquals("文一路 9 号", saved.getString("address"));
        assertEquals("x", saved.getString("sex"));
        assertEquals("西湖区", saved.getString("district"));
        // the real name is not on the form: it is sent back as it was loaded
        assertEquals("李娜", saved.getString("fullName"));
    }

    @Test
    public void labelsMoveToTheCustomerAndNewOnesAreAdded() throws Exception {
        s.open(new Intent(s.current(), CustomerLabelActivity.class).putExtra("customerId", 5001).putExtra("nickName", "娜娜"));
        assertTrue(s.texts().toString(), s.texts().containsAll(java.util.Arrays.asList("娜娜", "爱美", "上班族", "学生", "高消费")));

        // Tapping an existing label moves it to the customer. The add dialog then refuses a label
        // that already exists before accepting a new one, which the stub records exactly once.
        s.clickText("学生");
        s.click(R.id.iv_share);
        ((EditText) dialog().findViewById(R.id.et_label)).setText("爱美");
        dialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("顾客标签已经存在", Screens.lastToast());
        ((EditText) dialog().findViewById(R.id.et_label)).setText("孕妈");
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        assertTrue(s.texts().toString(), s.texts().contains("孕妈"));
        assertEquals(1, count(StubServer.records("label"), "tagName", "孕妈"));

        // The tag ids are compared as a JSON string, so both which ids are present and their order
        // are fixed by this check.
        s.click(R.id.ibt_back);
        JSONArray tags = customer(5001).getJSONArray("tagIds");
        assertEquals("[7001,7003,7002]", tags.toString());
    }

    @Test
    public void featureAnalysisOfALabelListsItsCustomers() {
        s.click(R.id.main_tab_customer);
        s.click(R.id.fragment_my_customer_customer_feature_ll);
        s.click(R.id.iv_add_label);
        // The popup lists each label with its number of customers. Tapping one and confirming
        // loads that label's analysis.
        assertTrue(texts(popup()).toString(), texts(popup()).containsAll(java.util.Arrays.asList("爱美", "2人", "学生", "1人")));
        tap(popup(), "爱美");
        popup().findViewById(R.id.btn_ok).performClick();
        s.settle();
        // 李娜 and 陈静 of the 5 customers; their spending 1377 + 1979 of all 3834
        assertEquals("2", text(R.id.tv_label_num));
        // 2 of 5 customers gives 40%. Their spending, 1377 + 1979 = 3356 out of 3834, is about
        // 87.5% and is shown rounded as 88%.
        assertEquals("40%", text(R.id.tv_people_num_percent));
        assertEquals("3356.00", text(R.id.tv_customer_expenditure));
        assertEquals("88%", text(R.id.tv_expenditure_percent));

        // The customer button lists only the label's customers, headed by their count.
        Activity names = s.click(R.id.btn_customer);
        assertEquals(CustomerNameListActivity.class, names.getClass());
        List<String> shown = s.texts();
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("当前顾客数:2", "李娜", "陈静")));
        assertTrue(shown.toString(), !shown.contains("张敏"));
    }

    @Test
    public void upgradeApplicationNeedsALevelAndIsSent() throws Exception {
        s.click(R.id.main_tab_customer);
        row(s.screen(), "张敏").findViewById(R.id.iv_portrait).performClick();
        Activity page = s.settle();
        s.click(R.id.tv_customer_upgrade);
        s.type(R.id.et_reason, "本月消费满 3000 元");
        s.click(R.id.tv_submit);
        assertEquals("请选择申请等级！", Screens.lastToast());

        // Submitting before a level is picked is refused on the spot, even though a reason is
        // already typed.
        s.click(R.id.rl_apply_update);
        // levels above the current one: 3级 4级 5级; drag one row up to 4级
        View picker = dialog().findViewById(R.id.level_picker_view);
        // The drag offset is a fifth of the picker's height, upward. After confirming, the chosen
        // level shows as 4级 and is later sent as "4".
        drag(picker, -picker.getHeight() / 5f);
        dialog().findViewById(R.id.check_level_ok_btn).performClick();
        assertEquals("4级", text(R.id.check_level_tv));
        s.click(R.id.tv_submit);
        assertEquals("申请已提交，等待审核！", Screens.lastToast());
        // After the application is sent, the customer page is current again. The first
        // upgradeApply record holds the customer id, the level and the reason.
        assertEquals(page, s.current());
        JSONObject apply = StubServer.records("upgradeApply").getJSONObject(0);
        assertEquals(5002, apply.getInt("customerId"));
        assertEquals("4", apply.getString("applyUpdateVIPLevel"));
        assertEquals("本月消费满 3000 元", apply.getString("reason"));
    }

    /**
     * Reads a TextView on the current activity, so callers must have the expected screen in front.
     */
    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    /** a finger drawn over the picker by dy pixels and lifted */
    static void drag(View picker, float dy) {
        // Down, move and up are dispatched at event times 0, 10 and 20 ms, all at the same x,
        // starting at the centre and ending dy lower. For a picker 500 px high and dy of -100, the
        // finger ends 100 px above where it started.
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Finds a customer record by customerId with a linear scan, and fails with an AssertionError
     * naming the id when it is absent.
     */
    static JSONObject customer(int id) throws Exception {
        JSONArray all = StubServer.records("customer");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("customerId") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no customer " + id);
    }

    /**
     * Counts the records whose field equals value. optString keeps a record that lacks the field
     * from throwing.
     */
    static int count(JSONArray records, String field, String value) throws Exception {
        int n = 0;
        for (int i = 0; i < records.length(); i++) {
            if (value.equals(records.getJSONObject(i).optString(field))) {
                n++;
            }
        }
        return n;
    }
}
