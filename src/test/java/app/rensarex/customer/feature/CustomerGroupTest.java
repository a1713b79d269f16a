/*
 * Covers the customer group screens of a logged-in session: creating custom and smart groups,
 * adding and removing members, renaming and deleting groups, and showing smart-group conditions.
 * setUp brings each test to the group list through the customer tab. Screen texts are checked
 * against the stub server's group and customer records. Members of a custom group are picked from
 * a list sorted by pinyin initial. A smart group takes its conditions from picker and number
 * dialogs, and the test checks that the group then lists the customers those conditions fit.
 */
package app.rensarex.customer.feature;

import static app.rensarex.customer.feature.CustomerBookTest.count;
import static app.rensarex.customer.feature.CustomerBookTest.customer;
import static app.rensarex.customer.feature.CustomerBookTest.drag;
import static app.rensarex.customer.feature.CustomerViews.dialog;
import static app.rensarex.customer.feature.CustomerViews.popup;
import static app.rensarex.customer.feature.CustomerViews.row;
import static app.rensarex.customer.feature.CustomerViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import app.rensarex.RequirementActivity;
import app.rensarex.RequirementSelectorActivity;
import app.rensarex.customer.model.Customer;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Customer groups (custom and smart), their members and the pinyin-sorted add list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerGroupTest {

    private Screens s;

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
        s = new Screens();
        s.startLoggedIn();
        s.click(R.id.main_tab_customer);
        s.click(R.id.fragment_my_customer_customer_group_ll);
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void customGroupIsCreatedWithCustomersPickedFromThePinyinList() throws Exception {
        // The seeded list holds the custom group 老顾客, shown with its customer count, and the smart
        // group 高消费.
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("老顾客", "2位顾客", "高消费", "智能分组")));
        s.click(R.id.mRightIvOp);
        popup().findViewById(R.id.rl_static_group).performClick();
        Activity name = s.settle();
        assertEquals(SetCustomerGroupNameActivity.class, name.getClass());
        // A name already used by a group is refused on the name screen before it moves on.
        s.type(R.id.et_groupName, "老顾客");
        s.click(R.id.mRightTvOp);
        assertEquals("分组名已经存在！", Screens.lastToast());

        s.type(R.id.et_groupName, "周末客");
        Activity add = s.click(R.id.mRightTvOp);
        assertEquals(CustomersAddActivity.class, add.getClass());
        // sorted by the pinyin initial of the name, each initial heading its run of customers
        ListView list = (ListView) add.findViewById(R.id.lv_customers);
        // Names are read from the adapter rather than from the screen, so every customer in the
        // list counts, even if it is not visible.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Customer) list.getAdapter().getItem(i)).getCustomerName());
        }
        assertEquals(Arrays.asList("陈静", "李娜", "刘洋", "张敏", "赵丽"), names);
        // Only the first customer in each initial's run shows the letter, so the first L
        // customer's row begins with "L" and the second begins with the name. A customer's labels
        // are joined with "、".
        assertEquals(Arrays.asList("C", "陈静", "爱美、高消费"), texts(row(s.screen(), "陈静")));
        assertEquals("L", texts(row(s.screen(), "李娜")).get(0));
        assertEquals("刘洋", texts(row(s.screen(), "刘洋")).get(0));

        // Ticking two boxes and confirming adds both. The new group's row then shows its name, its
        // kind and a count of 2.
        row(s.screen(), "陈静").findViewById(R.id.my_select_cb_pro).performClick();
        row(s.screen(), "刘洋").findViewById(R.id.my_select_cb_pro).performClick();
        s.click(R.id.tv_rightBtn);
        assertEquals("添加成功", Screens.lastToast());
        assertEquals(CustomerGroupActivity.class, s.current().getClass());
        assertTrue(s.texts().toString(), s.texts().contains("周末客"));
        assertEquals(Arrays.asList("周末客", "自定义分组", "2位顾客"), texts(row(s.screen(), "周末客")).subList(0, 3));

        JSONArray groups = StubServer.records("group");
        assertEquals(1, count(groups, "groupName", "周末客"));
        // The new group is the last group record. Its id must appear in the groupIds of both
        // picked customers, 5003 and 5004, and not in those of the unpicked 5001.
        int id = groups.getJSONObject(groups.length() - 1).getInt("groupId");
        assertTrue(customer(5003).getJSONArray("groupIds").toString().contains(String.valueOf(id)));
        assertTrue(customer(5004).getJSONArray("groupIds").toString().contains(String.valueOf(id)));
        assertFalse(customer(5001).getJSONArray("groupIds").toString().contains(String.valueOf(id)));
    }

    @Test
    public void groupMembersAreAddedAndRemoved() throws Exception {
        s.clickText("老顾客");
        assertEquals(CustomerListByGroupActivity.class, s.current().getClass());
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("李娜", "张敏")));

        // only customers outside the group are offered
        Activity add = s.click(R.id.ll_addcustomer);
        assertEquals(CustomersAddActivity.class, add.getClass());
        // Of the 5 customers, the 2 already in the group are left out, so 3 are offered.
        assertEquals(3, ((ListView) add.findViewById(R.id.lv_customers)).getAdapter().getCount());
        row(s.screen(), "刘洋").findViewById(R.id.my_select_cb_pro).performClick();
        s.click(R.id.tv_rightBtn);
        assertEquals("添加成功", Screens.lastToast());
        // with a customer picked, the guide is not asked to pick one
        assertFalse(ShadowToast.showedToast("请选择要添加的顾客"));
        assertEquals(CustomerListByGroupActivity.class, s.current().getClass());
        assertTrue(s.texts().toString(), s.texts().contains("刘洋"));

        // Removing with nothing ticked shows a dialog and sends nothing, and the dialog's ok
        // button closes it.
        s.click(R.id.mRightTvOp);
        s.click(R.id.ll_removecustomer);
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("您还没有选择顾客"));
        dialog().findViewById(R.id.ok).performClick();
        // a row tap ticks its box, a second one clears it
        CheckBox zhang = (CheckBox) row(s.screen(), "张敏").findViewById(R.id.my_select_cb_pro);
        row(s.screen(), "张敏").findViewById(R.id.mRlItem).performClick();
        assertTrue(zhang.isChecked());
        row(s.screen(), "张敏").findViewById(R.id.mRlItem).performClick();
        assertFalse(zhang.isChecked());
        // Only the ticked customer is removed after the delete confirmation. 5001 ends with no
        // groups, and 5004, added above, holds only group 6001.
        row(s.screen(), "李娜").findViewById(R.id.my_select_cb_pro).performClick();
        s.click(R.id.ll_removecustomer);
        dialog().findViewById(R.id.tv_del_del).performClick();
        s.settle();
        assertEquals("删除成功", Screens.lastToast());
        assertFalse(s.texts().toString(), s.texts().contains("李娜"));
        assertEquals("[]", customer(5001).getJSONArray("groupIds").toString());
        assertEquals("[6001]", customer(5004).getJSONArray("groupIds").toString());
    }

    @Test
    public void customerWithoutLabelsShowsNoneWhenAddedToAGroup() {
        s.clickText("老顾客");
        s.click(R.id.ll_addcustomer);
        // With the other L customer already in the group and so left out of this list, this
        // customer starts the L run and its row shows the letter, followed by the no-label
        // placeholder.
        assertEquals(Arrays.asList("L", "刘洋", "暂无标签"), texts(row(s.screen(), "刘洋")));
    }

    @Test
    public void groupsAreRenamedDeletedAndSmartConditionsShown() throws Exception {
        row(s.screen(), "高消费").findViewById(R.id.iv_dynamic_dialog).performClick();
        s.settle();
        // The smart group's conditions are the last two texts in the dialog, so they are read from
        // its end.
        assertEquals(Arrays.asList("VIP等级≥2", "累计消费≥1000元"), texts(dialog()).subList(texts(dialog()).size() - 2, texts(dialog()).size()));
        dialog().findViewById(R.id.img_back_group_customers).performClick();

        // The first slide action opens the rename dialog, filled with the group's current name.
        row(s.screen(), "VIP 顾客").findViewById(R.id.widget_slide_one).performClick();
        EditText newName = (EditText) dialog().findViewById(R.id.et_new_group_name);
        assertEquals("VIP 顾客", newName.getText().toString());
        dialog().findViewById(R.id.btn_ok).performClick();
        // Keeping the same name is refused on the spot. A name used by another group passes that
        // check but is refused with a different message once settle() lets the reply arrive. A new
        // name is then saved.
        assertEquals("分组名已经存在！", Screens.lastToast());
        newName.setText("老顾客");
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        assertEquals("名称已存在", Screens.lastToast());
        newName.setText("贵宾");
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        assertEquals("操作成功！", Screens.lastToast());
        assertTrue(s.texts().toString(), s.texts().contains("贵宾"));

        // The second slide action deletes the group after confirmation. The stub then has no group
        // of that name and exactly one of the new name.
        row(s.screen(), "老顾客").findViewById(R.id.widget_slide_two).performClick();
        dialog().findViewById(R.id.btn_ok).performClick();
        s.settle();
        assertFalse(s.texts().toString(), s.texts().contains("老顾客"));
        JSONArray groups = StubServer.records("group");
        assertEquals(0, count(groups, "groupName", "老顾客"));
        assertEquals(1, count(groups, "groupName", "贵宾"));
    }

    @Test
    public void smartGroupIsCreatedFromConditions() throws Exception {
        s.click(R.id.mRightIvOp);
        popup().findViewById(R.id.rl_dynamic_group).performClick();
        s.settle();
        s.type(R.id.et_groupName, "常买客");
        Activity conditions = s.click(R.id.mRightTvOp);
        assertEquals(RequirementActivity.class, conditions.getClass());

        // VIP level: levels 1 to the business's highest; drag one row to 2级
        s.click(R.id.activity_requirement_level_rl);
        // The drag offset is a fifth of the picker's height, upward. Confirming moves on to the
        // selector screen, which lists the chosen level condition.
        drag(dialog().findViewById(R.id.level_picker_view), -dialog().findViewById(R.id.level_picker_view).getHeight() / 5f);
        dialog().findViewById(R.id.dialog_vip_level_confirm_tv).performClick();
        Activity chosen = s.settle();
        assertEquals(RequirementSelectorActivity.class, chosen.getClass());
        assertTrue(s.texts().toString(), s.texts().contains("会员等级 2 级"));

        s.click(R.id.activity_requirement_selector_add_btn);
        s.click(R.id.activity_requirement_times_rl);
        ((EditText) dialog().findViewById(R.id.dialog_double_edit_start_et)).setText("5");
        ((EditText) dialog().findViewById(R.id.dialog_double_edit_end_et)).setText("2");
        // A range whose top is below its bottom, 5 to 2, is refused. Set again as 2 to 5, it is
        // accepted and listed.
        dialog().findViewById(R.id.dialog_double_edit_confirm_btn).performClick();
        assertEquals("最高值不能低于最低值", Screens.lastToast());
        ((EditText) dialog().findViewById(R.id.dialog_double_edit_start_et)).setText("2");
        ((EditText) dialog().findViewById(R.id.dialog_double_edit_end_et)).setText("5");
        dialog().findViewById(R.id.dialog_double_edit_confirm_btn).performClick();
        s.settle();
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("会员等级 2 级", "购买次数 2-5 次")));

        s.click(R.id.tv_rightBtn);
        assertEquals("添加成功", Screens.lastToast());
        // back from the name screen to the groups, which have reloaded
        s.current().onBackPressed();
        s.settle();
        assertEquals(CustomerGroupActivity.class, s.current().getClass());
        assertTrue(s.texts().toString(), s.texts().contains("常买客"));
        JSONArray groups = StubServer.records("group");
        JSONObject made = groups.getJSONObject(groups.length() - 1);
        assertEquals("常买客", made.getString("groupName"));
        // groupType is 1 for this smart group. The level is stored as a number, while the purchase
        // range is stored as strings.
        assertEquals(1, made.getInt("groupType"));
        assertEquals(2, made.getInt("vipLevel"));
        assertEquals("2", made.getString("orderNum"));
        assertEquals("5", made.getString("orderMaxNum"));
        // its conditions' wording, as the seeded smart group has it
        row(s.screen(), "常买客").findViewById(R.id.iv_dynamic_dialog).performClick();
        s.settle();
        // The new group's conditions use the same wording as the seeded group's: "≥" for the level
        // and "2-5次" for the range.
        assertEquals(Arrays.asList("VIP等级≥2", "购买次数2-5次"), texts(dialog()).subList(texts(dialog()).size() - 2, texts(dialog()).size()));
        dialog().findViewById(R.id.img_back_group_customers).performClick();

        // its customers are those the conditions hold for: 陈静 (level 3, 2 orders), not 张敏 (1 order)
        assertEquals(Arrays.asList("常买客", "智能分组", "1位顾客"), texts(row(s.screen(), "常买客")).subList(0, 3));
        assertEquals(CustomerListByGroupActivity.class, s.clickText("常买客").getClass());
        assertTrue(s.texts().toString(), s.texts().contains("陈静"));
        assertFalse(s.texts().toString(), s.texts().contains("张敏"));
    }

    @Test
    public void smartGroupWithTheShownLevelAndDaysWithoutPurchase() throws Exception {
        s.click(R.id.mRightIvOp);
        popup().findViewById(R.id.rl_dynamic_group).performClick();
        s.settle();
        s.type(R.id.et_groupName, "久未购");
        s.click(R.id.mRightTvOp);
        // the level the picker shows (1级) confirmed as it is
        s.click(R.id.activity_requirement_level_rl);
        // Confirming without a drag keeps the level the picker opened on, so the condition reads
        // level 1 and is stored as 1.
        dialog().findViewById(R.id.dialog_vip_level_confirm_tv).performClick();
        s.settle();
        s.click(R.id.activity_requirement_selector_add_btn);
        s.click(R.id.activity_requirement_no_trade_rl);
        ((EditText) dialog().findViewById(R.id.dialog_edit_et)).setText("30");
        // The days-without-purchase dialog takes a single number, which is stored as the string
        // "30" in noOrderDay.
        dialog().findViewById(R.id.dialog_edit_confirm_btn).performClick();
        s.settle();
        assertTrue(s.texts().toString(), s.texts().containsAll(Arrays.asList("会员等级 1 级", "30 天内没购买")));

        s.click(R.id.tv_rightBtn);
        assertEquals("添加成功", Screens.lastToast());
        JSONArray groups = StubServer.records("group");
        JSONObject made = groups.getJSONObject(groups.length() - 1);
        assertEquals(1, made.getInt("vipLevel"));
        assertEquals("30", made.getString("noOrderDay"));
    }
}
