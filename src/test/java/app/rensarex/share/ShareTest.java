/*
 * Follows each sharing entry of the app to its end. A share dialog lists platforms in a grid, and
 * pick taps one by its name. The test then reads what the Umeng social service was handed (the
 * last platform, the share content and the target URL) and counts the share records the server got
 * for the platform id seen in that URL. platforms, pick and grid read the latest dialog, so they
 * must be called while the dialog in question is the newest one.
 */
package app.rensarex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.rensarex.DynamicDetailActivity;
import app.rensarex.ManageStoreNewActivity;
import app.rensarex.PublishSuccessActivity;
import app.rensarex.U1CityWebViewNewActivity;
import app.rensarex.customer.feature.invite.DownShareActivity;
import app.rensarex.home.waystation.GuiderStationActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.models.CourseBean;
import com.stubserver.StubServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing through the social SDK stand-ins: each keeps what it is handed and reports to the app's
 * listener, which records the share on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Screens s;
    private Activity main;
    /**
     * The service is fetched under the descriptor com.umeng.share; the assertions read
     * getSharedPlatforms and getShareMedia from it.
     */
    private final UMSocialService umeng = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        s = new Screens();
        main = s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void articlePageSharedToWeChatAndCopied() throws Exception {
        s.click(R.id.main_tab_information);
        Activity page = s.clickText("春装新品到店");
        assertTrue(page instanceof U1CityWebViewNewActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // onPageFinished is fired by hand so the page's share icon is set up before it is clicked.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        s.click(R.id.iv_head_share);
        // The article page's dialog offers six platforms, in this order.
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 新浪微博, 复制链接]", platforms().toString());
        pick("微信");
        s.settle();
        // The last entry of the shared platforms is the one from this share.
        assertEquals(SHARE_MEDIA.WEIXIN, last(umeng.getSharedPlatforms()));
        WeiXinShareContent wx = (WeiXinShareContent) umeng.getShareMedia();
        assertEquals("专题详情", wx.getTitle());
        assertEquals("20 款新品本周上架", wx.getShareContent());
        // Picking 微信 puts platformId=3 on the link, and assertRecorded(3) expects both server
        // records for it.
        assertEquals("http://127.0.0.1:18080/h5/ldy/articleDetail?id=13004&guideId=1001&storeId=501&platformId=3", wx.getTargetUrl());
        assertRecorded(3);

        s.click(R.id.iv_head_share);
        pick("复制链接");
        assertEquals("链接已复制", Screens.lastToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts platformId=7 on the clipboard link; no server record is counted for it
        // here.
        assertEquals("http://127.0.0.1:18080/h5/ldy/articleDetail?id=13004&guideId=1001&storeId=501&platformId=7",
                clipboard.getText().toString());
    }

    @Test
    public void stationDynamicSharedAsLinkToMoments() throws Exception {
        Activity station = s.click(R.id.llyt_write_dynamic);
        assertTrue(station instanceof GuiderStationActivity);
        station.findViewById(R.id.tv_current_share).performClick(); // the top dynamic's 分享
        s.settle();
        // A station dynamic's dialog offers only three platforms.
        assertEquals("[微信, 朋友圈, 复制链接]", platforms().toString());
        pick("朋友圈");
        // a dynamic is shared as a poster or as a link
        s.clickInDialog(R.id.dialog_bottom_dynamic_link_ll);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, last(umeng.getSharedPlatforms()));
        CircleShareContent circle = (CircleShareContent) umeng.getShareMedia();
        assertEquals("快来看看专属导购的推荐吧~", circle.getTitle());
        assertEquals("新到的碎花裙，春天就要穿得美美的", circle.getShareContent());
        assertEquals("http://127.0.0.1:18080/h5/ldy/dynamicDetail?id=14001&guideId=1001&storeId=501&platformId=4", circle.getTargetUrl());
        // Moments is platform 4, both in the link and in the records counted.
        assertRecorded(4);
    }

    @Test
    public void shopSharedFromStoreManagement() throws Exception {
        Activity store = s.click(R.id.llyt_shop_manage);
        assertTrue(store instanceof ManageStoreNewActivity);
        s.click(R.id.rlShareShop);
        // Store sharing adds 二维码 and 短信 to the WeChat platforms.
        assertEquals("[微信, 朋友圈, 二维码, 短信, 复制链接]", platforms().toString());
        pick("微信");
        s.settle();
        assertEquals(SHARE_MEDIA.WEIXIN, last(umeng.getSharedPlatforms()));
        WeiXinShareContent wx = (WeiXinShareContent) umeng.getShareMedia();
        assertEquals("小美的衣橱", wx.getTitle());
        assertEquals("欢迎来到我的小店", wx.getShareContent());
        assertEquals("http://127.0.0.1:18080/h5/ldy/dynamicList?guideId=1001&microShop=1&storeId=501&platformId=3", wx.getTargetUrl());
        assertRecorded(3);
    }

    @Test
    public void inviteSharedBySmsAndToWeibo() throws Exception {
        Activity invite = s.click(R.id.llyt_invite_customer);
        assertTrue(invite instanceof DownShareActivity);
        s.click(R.id.mRightIvOp);
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 新浪微博, 二维码, 短信, 复制链接]", platforms().toString());

        // 短信: the messaging app gets the link
        pick("短信");
        // Picking 短信 starts an activity at once; getNextStartedActivity takes that intent from
        // Robolectric's queue. Its type and sms_body carry the text with the link, tagged
        // platformId=8.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("我刚发现一个很棒的东东，你可以看看。链接地址:http://127.0.0.1:18080/h5/dg/downShare?guideId=1001&storeId=501&platformId=8",
                sms.getStringExtra("sms_body"));
        s.settle();

        // 新浪微博 with the Weibo app installed: the request goes out and the share is recorded
        PackageInfo weibo = new PackageInfo();
        // com.sina.weibo is registered in Robolectric's package manager with a versionCode, so a
        // lookup of the Weibo app finds it installed.
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 10352;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        s.click(R.id.mRightIvOp);
        pick("新浪微博");
        // The Weibo records do not arrive within a single settle. The loop keeps settling for up
        // to 10000 ms until a platform 5 record appears, and then assertRecorded requires exactly
        // two.
        long until = System.currentTimeMillis() + 10000;
        while (records(5) == 0 && System.currentTimeMillis() < until) {
            s.settle();
        }
        assertRecorded(5);
    }

    @Test
    public void publishedDynamicSharedToMoments() throws Exception {
        // as PublishedStateActivity opens it once the server has the new dynamic
        Intent published = new Intent(main, PublishSuccessActivity.class).putExtra("id", "14002")
                .putExtra("summary", "通勤包推荐，能装电脑").putExtra("picurl", "http://127.0.0.1:18080/images/d14002a.png");
        // The intent carries the dynamic id, summary and picture URL in the extras named there;
        // the screen reads its share content from them.
        Activity done = s.open(published);
        assertTrue(s.texts().contains("发布成功"));
        GridView grid = (GridView) done.findViewById(R.id.gv_grid);
        // This screen's own grid holds seven platforms and is tapped by position: index 3 is 朋友圈,
        // which the platformId=4 in the URL confirms.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3); // 朋友圈
        s.settle();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, last(umeng.getSharedPlatforms()));
        CircleShareContent circle = (CircleShareContent) umeng.getShareMedia();
        assertEquals("通勤包推荐，能装电脑", circle.getTitle());
        assertEquals("小美的衣橱", circle.getShareContent());
        // The dynamic id comes from the id extra; unlike the station share's URL, this one carries
        // no storeId.
        assertEquals("http://127.0.0.1:18080/h5/ldy/dynamicDetail?id=14002&guideId=1001&platformId=4", circle.getTargetUrl());
        assertRecorded(4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the poster is read back through BitmapFactory.decodeFile
    public void dynamicDetailSharedAsPosterToWeChat() throws Exception {
        s.click(R.id.llyt_write_dynamic);
        assertTrue(s.click(R.id.tv_reviewCount) instanceof DynamicDetailActivity);
        s.click(R.id.iv_share);
        pick("微信");
        s.clickInDialog(R.id.dialog_bottom_dynamic_icon_ll); // 海报分享: the page drawn as a picture
        assertEquals(SHARE_MEDIA.WEIXIN, last(umeng.getSharedPlatforms()));
        WeiXinShareContent wx = (WeiXinShareContent) umeng.getShareMedia();
        // Only checks that the shared image has a height above zero; no server record is counted
        // for this share.
        assertTrue(((UMImage) wx.getShareMedia()).getBitmap().getHeight() > 0);
    }

    /** the platforms the share dialog shown last offers */
    private static List<String> platforms() {
        // Names are read from the adapter's CourseBean items rather than from views, so every
        // entry is listed, including those not yet laid out.
        ListAdapter adapter = grid().getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CourseBean) adapter.getItem(i)).getFunctionName());
        }
        return names;
    }

    /** taps a platform of the share dialog */
    private static void pick(String name) {
        GridView grid = grid();
        // The name must be present first, so an unknown platform fails with its name instead of
        // clicking position -1.
        int at = platforms().indexOf(name);
        assertTrue(name, at >= 0);
        // performItemClick with a null view and an id equal to the position calls the grid's item
        // listener as a tap on that cell would.
        grid.performItemClick(null, at, at);
    }

    private static GridView grid() {
        // It is always the newest dialog, so after a share opens a second dialog (poster or link),
        // the helpers read that one instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (GridView) dialog.findViewById(R.id.gv_view);
    }

    private static <T> T last(List<T> list) {
        // With an empty list, this throws IndexOutOfBoundsException rather than failing an
        // assertion.
        return list.get(list.size() - 1);
    }

    /** the share is told to the server twice: the coin request and the share record */
    private static void assertRecorded(int platformId) throws Exception {
        assertEquals(2, records(platformId));
    }

    private static int records(int platformId) throws Exception {
        // platformId is compared through toString, so a number 3 and a string "3" both count for
        // platform 3.
        JSONArray shares = StubServer.records("share");
        int n = 0;
        for (int i = 0; i < shares.length(); i++) {
            JSONObject share = shares.getJSONObject(i);
            if (String.valueOf(platformId).equals(share.opt("platformId").toString())) {
                n++;
            }
        }
        return n;
    }
}
