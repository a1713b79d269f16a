/*
 * Drives the remark screen for customer 5001. It checks the two seeded remarks and their screen
 * order, has an empty save refused, then adds a remark, edits one in place and deletes another in
 * delete mode. After each change it compares the texts the stub server holds for that customer
 * with the expected list. remarksOf reads those texts in the server's record order, which is not
 * the order the screen shows.
 */
package app.rensarex;

import static app.rensarex.customer.feature.CustomerViews.dialog;
import static app.rensarex.customer.feature.CustomerViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** A customer's remarks, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRemarkTest {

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
    public void remarksAreAddedEditedAndDeleted() throws Exception {
        s.open(new Intent(s.current(), RemarkMoreActivity.class).putExtra("customerId", "5001"));
        List<String> shown = s.texts();
        // The screen puts 生日在五月 above 喜欢浅色连衣裙，M 码, the opposite of the order remarksOf gives for
        // the same two records.
        assertTrue(shown.toString(), shown.indexOf("生日在五月") >= 0
                && shown.indexOf("生日在五月") < shown.indexOf("喜欢浅色连衣裙，M 码"));

        s.click(R.id.activity_remarkmore_newadd_iv);
        // Confirming with nothing typed must only raise a toast; the dialog is looked up again for
        // the real text.
        dialog().findViewById(R.id.dialog_edit_confirm_btn).performClick();
        assertEquals("请输入内容", Screens.lastToast());
        ((EditText) dialog().findViewById(R.id.dialog_edit_et)).setText("喜欢红色");
        dialog().findViewById(R.id.dialog_edit_confirm_btn).performClick();
        // The toast and the new row are read after settle(), as for every save and delete in this
        // test.
        s.settle();
        assertEquals("保存成功！", Screens.lastToast());
        assertTrue(s.texts().toString(), s.texts().contains("喜欢红色"));
        // The added remark comes last among the server's records, after both seeded ones.
        assertEquals(Arrays.asList("喜欢浅色连衣裙，M 码", "生日在五月", "喜欢红色"), remarksOf(5001));

        // The edit dialog opens filled with the row's current text, and saving keeps the remark in
        // its middle place among the server records.
        row(s.screen(), "生日在五月").findViewById(R.id.item_remarkmore_modification_tv).performClick();
        EditText text = (EditText) dialog().findViewById(R.id.dialog_edit_et);
        assertEquals("生日在五月", text.getText().toString());
        text.setText("生日 5 月 11 日");
        dialog().findViewById(R.id.dialog_edit_confirm_btn).performClick();
        s.settle();
        assertEquals(Arrays.asList("喜欢浅色连衣裙，M 码", "生日 5 月 11 日", "喜欢红色"), remarksOf(5001));

        // mRightTvOp puts the rows in delete mode, where each row's item_remarkmore_newadd_iv
        // deletes that remark.
        s.click(R.id.mRightTvOp);
        row(s.screen(), "喜欢浅色连衣裙，M 码").findViewById(R.id.item_remarkmore_newadd_iv).performClick();
        s.settle();
        assertEquals("删除成功！", Screens.lastToast());
        assertFalse(s.texts().toString(), s.texts().contains("喜欢浅色连衣裙，M 码"));
        assertEquals(Arrays.asList("生日 5 月 11 日", "喜欢红色"), remarksOf(5001));
    }

    /**
     * Keeps the customerRemark of each record whose customerId equals the argument, in record
     * order. A customer with no remarks gives an empty list, and a record missing either field
     * makes getInt or getString throw.
     */
    private static List<String> remarksOf(int customerId) throws Exception {
        JSONArray all = StubServer.records("remark");
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject remark = all.getJSONObject(i);
            if (remark.getInt("customerId") == customerId) {
                texts.add(remark.getString("customerRemark"));
            }
        }
        return texts;
    }
}
