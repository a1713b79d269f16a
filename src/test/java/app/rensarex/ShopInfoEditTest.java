/*
 * Drives the shop-decoration and guide-station edit screens through a logged-in session. It checks
 * what the screens show after each save and what the stub server's guider record then holds. Each
 * test starts the stub server in setUp and stops it in tearDown. The shop name and notice are
 * edited from the shop screens, and the nickname and signature from the guide's station. The tests
 * check that saving one kind leaves the other kind's fields as seeded.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 装修小店(店铺名称、公告) 与 装修小站(导购昵称、签名): 改后服务器上存的 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoEditTest {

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

    /**
     * Reads a TextView on whichever activity is current when called, so it must follow the
     * navigation that brings the expected screen forward.
     */
    private String text(int id) {
        return ((TextView) s.current().findViewById(id)).getText().toString();
    }

    @Test
    public void renameTheShopAndChangeItsNotice() throws Exception {
        s.click(R.id.llyt_shop_manage);
        assertTrue(s.click(R.id.rlDecorationShop) instanceof GuiderShopEditActivity);
        assertEquals("小美的衣橱", text(R.id.edt_shopname_dsedit));

        assertTrue(s.click(R.id.ll_shopname_dsedit) instanceof GuiderShopNameEditActivity);
        s.type(R.id.shop_name_cet, "小美的新衣橱");
        s.click(R.id.tv_rightBtn);
        assertEquals("保存成功", Screens.lastToast());
        assertEquals("小美的新衣橱", text(R.id.edt_shopname_dsedit));
        // Reading the guider record shows that the new name reached the stub server, not only the
        // screen that was returned to.
        assertEquals("小美的新衣橱", StubServer.guider().getString("guiderShopName"));

        assertTrue(s.click(R.id.ll_shopdynamic_dsedit) instanceof GuiderShopDymicEditActivity);
        s.type(R.id.shop_dymic_et, "本周全场九折");
        assertEquals("24", text(R.id.shop_dymic_length_tv));
        s.click(R.id.tv_rightBtn);
        assertEquals("本周全场九折", text(R.id.edt_shopdynamic_dsedit));
        JSONObject guider = StubServer.guider();
        assertEquals("本周全场九折", guider.getString("guiderShopNotice"));
        // After the notice is saved, the name from the earlier save and the seeded logo must still
        // be on the record. A notice save that cleared or reset them fails here.
        assertEquals("小美的新衣橱", guider.getString("guiderShopName"));
        assertEquals("http://127.0.0.1:18080/images/shop_logo.png", guider.getString("guiderShopLogo"));

        // back on the shop page its title is the new name
        s.click(R.id.mLlytBack);
        assertTrue(s.current() instanceof ManageStoreNewActivity);
        assertTrue(s.texts().contains("小美的新衣橱"));
    }

    @Test
    public void changeTheGuidesNicknameAndSignature() throws Exception {
        s.click(R.id.llyt_write_dynamic);
        assertTrue(s.click(R.id.head_shop_guide_setings_iv) instanceof EditingWayStationActivity);
        assertEquals("用心为您挑好货", text(R.id.et_signature));

        assertTrue(s.click(R.id.et_signature) instanceof InfoEditActivity);
        s.type(R.id.signature_edit_et, "穿搭问题随时问我");
        s.click(R.id.tv_rightBtn);
        assertEquals("穿搭问题随时问我", text(R.id.et_signature));
        JSONObject guider = StubServer.guider();
        assertEquals("穿搭问题随时问我", guider.getString("guiderSignature"));
        // the shop's own name and notice are not touched by the guide's station
        assertEquals("小美的衣橱", guider.getString("guiderShopName"));
        assertEquals("新品每周上架，欢迎常来逛逛", guider.getString("guiderShopNotice"));

        assertTrue(s.click(R.id.et_nickname) instanceof InfoEditActivity);
        s.type(R.id.et_name, "小美姐");
        s.click(R.id.tv_rightBtn);
        assertEquals("小美姐", text(R.id.et_nickname));
        assertEquals("小美姐", StubServer.guider().getString("guiderNick"));
    }

    @Test
    public void emptyOrUnsupportedNamesAreRefusedOnTheSpot() throws Exception {
        s.click(R.id.llyt_shop_manage);
        s.click(R.id.rlDecorationShop);
        s.click(R.id.ll_shopname_dsedit);
        // An empty name is refused on the spot: the toast shows, the name screen stays current and
        // the record keeps the seeded name.
        s.type(R.id.shop_name_cet, "");
        s.click(R.id.tv_rightBtn);
        assertEquals("店铺名不能为空~", Screens.lastToast());
        assertTrue(s.current() instanceof GuiderShopNameEditActivity);
        // A character outside the allowed set is refused as it is typed. The "!" is dropped and
        // the rest of the input stays in the field, while the server record is left unchanged.
        s.type(R.id.shop_name_cet, "小美的店!");
        assertEquals("名称仅支持中文、数字、字母", Screens.lastToast());
        assertEquals("小美的店", text(R.id.shop_name_cet));
        assertEquals("小美的衣橱", StubServer.guider().getString("guiderShopName"));
    }
}
