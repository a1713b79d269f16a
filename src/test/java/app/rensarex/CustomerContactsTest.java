/*
 * Drives the app's screens through a Screens helper: before each test a server is started and a
 * session logged in, and after it the server is stopped. Each test clicks, types and scrolls
 * through the black list, customer picking and contact picking screens. It then checks shown
 * texts, toasts and the records held by StubServer. Helpers at the bottom find the black list's
 * visible operation cells, read customer names from a list adapter and look up a server customer
 * record by id. PhoneContacts answers contact queries with five fixed rows.
 */
package app.rensarex;

import static app.rensarex.customer.feature.CustomerViews.row;
import static app.rensarex.customer.feature.CustomerViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.rensarex.customer.feature.invite.CustomerInvitationActivity;
import app.rensarex.customer.model.Customer;
import app.txguide.R;
import app.txguide.Screens;

import com.models.CashCouponModel;
import com.stubserver.StubServer;
import com.sylarix.module.api.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment black list, the phone's contacts in pinyin order, picking customers for a coupon. */
@RunWith(RobolectricTestRunner.class)
public class CustomerContactsTest {

    /**
     * Built anew in startServer for every test; every click, type and settle goes through it.
     */
    private Screens s;

    @Before
    public void startServer() throws Exception {
        // The server starts before the Screens is built and the login runs.
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void stopServer() {
        // JUnit runs this after a failed test as well, so the next test can start its own server.
        Screens.stopServer();
    }

    @Test
    public void blackListGetsACustomerAddedAndOneRemoved() throws Exception {
        s.click(R.id.main_tab_me);
        s.click(R.id.iv_set);
        Activity blackList = s.click(R.id.rl_my_setting_blacklist);
        assertEquals(CommentBlackListActivity.class, blackList.getClass());
        assertTrue(s.texts().toString(), s.texts().contains("赵丽"));

        // the cells after the customers: add, then remove
        operations().get(0).performClick();
        Activity add = s.settle();
        assertEquals(BlackListCustomerAddActivity.class, add.getClass());
        // Order-sensitive: the add screen must list all five customers in exactly this order.
        assertEquals(Arrays.asList("陈静", "李娜", "刘洋", "张敏", "赵丽"), names((ListView) add.findViewById(R.id.lv_customers)));
        // Confirming with nothing selected only shows a toast and leaves the add screen open.
        s.click(R.id.tv_rightBtn);
        assertEquals("请选择一个顾客！", Screens.lastToast());
        s.type(R.id.et_search, "李");
        // Settling lets the typed filter apply, so the list shrinks to the one matching name.
        s.settle();
        assertEquals(Arrays.asList("李娜"), names((ListView) add.findViewById(R.id.lv_customers)));
        // Ticking the row's check box updates the count in the title to one.
        row(s.screen(), "李娜").findViewById(R.id.my_select_cb_pro).performClick();
        assertTrue(s.texts().toString(), s.texts().contains("选择顾客(1人)"));
        // a moment later (a second tap at once counts as a double tap)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        s.click(R.id.tv_rightBtn);
        assertEquals("添加成功", Screens.lastToast());
        // Only the server record proves the add reached the server, so customer 5001 must now
        // carry the flag.
        assertTrue(customer(5001).getBoolean("isCommentBlack"));

        // opened again, the list holds both; 赵丽 is taken off
        s.current().finish();
        s.settle();
        s.click(R.id.rl_my_setting_blacklist);
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("赵丽", "李娜")));
        // Index 1 is the second visible operation cell; clicking it makes the rows' delete icons
        // usable.
        operations().get(1).performClick();
        s.settle();
        row(s.screen(), "赵丽").findViewById(R.id.iv_blacklist_item_delete).performClick();
        s.settle();
        assertFalse(s.texts().toString(), s.texts().contains("赵丽"));
        // The removal only reaches the server on saving: customer 5005 loses the flag while 5001
        // keeps it.
        s.click(R.id.mRightTvOp);
        assertEquals("已保存", Screens.lastToast());
        assertFalse(customer(5005).getBoolean("isCommentBlack"));
        assertTrue(customer(5001).getBoolean("isCommentBlack"));
    }

    @Test
    public void blackListAddShowsEachCustomersLabels() {
        s.click(R.id.main_tab_me);
        s.click(R.id.iv_set);
        s.click(R.id.rl_my_setting_blacklist);
        operations().get(0).performClick();
        s.settle();
        // A row's texts are the index letter, the name and the labels joined by 、; the second row
        // under the same letter has no letter, and a customer without labels shows a fixed text
        // instead.
        assertEquals(Arrays.asList("L", "李娜", "爱美、上班族"), texts(row(s.screen(), "李娜")));
        assertEquals(Arrays.asList("刘洋", "暂无标签"), texts(row(s.screen(), "刘洋")));
    }

    @Test
    public void contactsArePickedInPinyinOrderForTheSmsInvitation() {
        // Registering under the contacts authority routes the contact screen's queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        s.click(R.id.main_tab_customer);
        s.click(R.id.iv_share);
        s.clickText("发送短信邀请");
        Activity contacts = s.click(R.id.tv_invitation_contacts);
        assertEquals(ContactAddActivity.class, contacts.getClass());

        ListView list = (ListView) contacts.findViewById(R.id.activity_add_contact_lv);
        List<String> order = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            order.add(((Customer) list.getAdapter().getItem(i)).getNickName());
        }
        // The provider returns rows unsorted; the list orders them by first letter, so the Latin
        // name comes before the Chinese names sorted by pinyin initial: A, C, L, W, Z.
        assertEquals(Arrays.asList("Amy", "陈静", "李四", "王五", "张三"), order);
        // Only the first two texts are checked: the index letter, then the name.
        assertEquals(Arrays.asList("L", "李四"), texts(row(s.screen(), "李四")).subList(0, 2));
        // a number that is already a customer's cannot be picked
        assertTrue(texts(row(s.screen(), "陈静")).toString(), texts(row(s.screen(), "陈静")).contains("已注册"));

        row(s.screen(), "李四").findViewById(R.id.item_choose_contact_select_cb).performClick();
        // Scrolls to the fifth and last row so that row has a view before it is clicked.
        list.setSelection(4);
        s.settle();
        row(s.screen(), "张三").findViewById(R.id.item_choose_contact_select_cb).performClick();
        assertTrue(s.texts().toString(), s.texts().contains("添加通讯录号码（2人）"));
        Activity back = s.click(R.id.tv_rightBtn);
        assertEquals(CustomerInvitationActivity.class, back.getClass());
        // The picked numbers come back with the name in brackets; the provider's spaced number
        // arrives without its spaces, so 137 0000 0004 shows as 13700000004.
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("13700000002（李四）", "13700000004（张三）")));
    }

    @Test
    public void customersArePickedForACoupon() throws Exception {
        JSONObject coupon = StubServer.records("coupon").getJSONObject(0);
        // The screen takes the coupon as a parsed model in its CashCouponModel extra.
        CashCouponModel model = new JsonParser<CashCouponModel>().parse(coupon.toString(), CashCouponModel.class);
        Activity choose = s.open(new Intent(s.current(), ChooseCustomerActivity.class).putExtra("CashCouponModel", model));
        assertTrue(s.texts().toString(), s.texts().contains("剩余48张代金券，已选择0位顾客"));
        s.click(R.id.tv_determine_issuer);
        assertEquals("您还没有选择顾客", Screens.lastToast());

        // Clicking a name selects that customer, and the counter in the summary text follows.
        s.clickText("李娜");
        s.clickText("陈静");
        assertTrue(s.texts().toString(), s.texts().contains("剩余48张代金券，已选择2位顾客"));
        s.click(R.id.tv_determine_issuer);
        assertEquals("发放成功！\n已给2位顾客发放了代金券", Screens.lastToast());
        assertTrue(choose.isFinishing());
        JSONArray sent = StubServer.records("couponSend");
        assertEquals(3, sent.length());
        // Two coupons were handed out, so the remaining count drops from 48 to 46.
        assertEquals(46, StubServer.records("coupon").getJSONObject(0).getInt("remainNum"));
    }

    /** the remove and add cells of the black list grid that are shown */
    private List<View> operations() {
        List<View> found = new ArrayList<View>();
        collect(s.current().findViewById(R.id.mIRecyclerView), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        if (view.getId() == R.id.comment_black_operation_iv && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Reads names from the adapter rather than from row views, so rows scrolled off screen are
     * counted too.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Customer) list.getAdapter().getItem(i)).getCustomerName());
        }
        return names;
    }

    /**
     * Searches the server's customer records one by one; an unknown id fails the test.
     */
    private static JSONObject customer(int id) throws Exception {
        JSONArray all = StubServer.records("customer");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("customerId") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no customer " + id);
    }

    /** The phone's address book: a few contacts, one of them a customer's number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns are named as the caller asks; each row holds three values, so the query must
            // ask for exactly three columns, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"张三", "137 0000 0004", 4});
            cursor.addRow(new Object[] {"李四", "13700000002", 2});
            cursor.addRow(new Object[] {"Amy", "13700000001", 1});
            cursor.addRow(new Object[] {"王五", "13700000003", 3});
            // This number matches a customer's, which the contact screen shows as already
            // registered.
            cursor.addRow(new Object[] {"陈静", "13900000003", 5});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
