/*
 * Checks publishing a dynamic under Robolectric. A PhoneGallery provider holds the MediaStore
 * picture library. takePicture writes a real PNG into the cache and lists it there, and
 * pickFirstPictures ticks pictures on the picker. One test runs the full path: picking photos and
 * a goods, reaching the success screen and returning to the station. It then inspects the newest
 * dynamic record on the stub server. The other test checks the refusals, and the confirm dialog
 * shown when no goods is linked, counting server records before and after.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import app.rensarex.home.waystation.GuiderStationActivity;
import app.txguide.R;
import app.txguide.Screens;

import com.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** 发布动态: 从相册选图、关联商品、写文字，上传图片后发布，回到小站看到新动态 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

    /** the phone's picture library (MediaStore) with the rows a test puts there */
    public static class PhoneGallery extends ContentProvider {
        /**
         * Shared by query and insert: every query hands back this same cursor, so rows inserted
         * earlier in a test are the ones the picker sees.
         */
        private final MatrixCursor rows = new MatrixCursor(
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids run from 1: the first insert adds row id 1 (count 0 + 1), and with the count now
            // 1 it returns the uri ending in /1, so the returned uri names the row just added.
            rows.addRow(new Object[] {rows.getCount() + 1, values.getAsString(MediaStore.Images.Media.DATA)});
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as a PNG, matching the files takePicture writes.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted or updated here; both methods report zero rows changed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Screens s;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        // Registered under the MediaStore authority so the app's MediaStore calls and
        // takePicture's insert reach a fresh, empty PhoneGallery in each test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneGallery());
        s = new Screens();
        s.startLoggedIn();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    /** a 40x30 picture saved on the phone and listed in its picture library */
    private static void takePicture(String name) throws Exception {
        // The file lives in the app cache dir and only its path goes into the library; the 40 by
        // 30 size is what the publish test later expects as the picture's width and height on the
        // server.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before the row is inserted, so the picture is complete on disk when the picker
        // reads it.
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** on the picture picker: ticks the first pictures and taps 完成 */
    private void pickFirstPictures(int count) {
        // Ticks grid children by position, so the first count pictures in the grid's order are
        // chosen; settle after each tick lets the click's work finish before the next, and 完成 is
        // tapped once at the end.
        GridView pictures = (GridView) s.current().findViewById(R.id.gv_pic);
        for (int i = 0; i < count; i++) {
            pictures.performItemClick(pictures.getChildAt(i), i, i);
            s.settle();
        }
        s.click(R.id.tv_rightBtn);
    }

    @Test
    public void publishADynamicWithTwoPhotosAndAGoods() throws Exception {
        // Two different files, so the later check can require two different uploaded urls.
        takePicture("shop_window.png");
        takePicture("fitting_room.png");
        s.click(R.id.llyt_write_dynamic);
        assertTrue(s.click(R.id.dynamic_edit_iv) instanceof EditingCompilerActivity);

        assertTrue(s.click(R.id.iv_showicon) instanceof PicActivity);
        pickFirstPictures(2);
        assertTrue(s.current() instanceof EditingCompilerActivity);

        assertTrue(s.click(R.id.ll_addshop) instanceof GuiderGoodsAddActivity);
        s.click(R.id.my_select_cb_pro); // the first goods: 法式碎花连衣裙
        s.click(R.id.tv_rightBtn);
        assertEquals("1件", ((TextView) s.current().findViewById(R.id.tv_numshopping)).getText().toString());
        // the picker left with the back key keeps the goods
        s.click(R.id.ll_addshop).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // onKeyDown is called directly on the goods picker; settle must then show the editor
        // again.
        assertTrue(s.settle() instanceof EditingCompilerActivity);

        s.type(R.id.et_inputTitle, "春季新款到店，欢迎试穿");
        s.click(R.id.tv_rightBtn); // 发布
        assertTrue(s.current() instanceof PublishSuccessActivity);
        assertTrue(s.texts().contains("发布成功！分享给顾客吧"));

        JSONArray dynamics = StubServer.records("dynamic");
        // The newest dynamic is the last record, so dynamics the server already held don't affect
        // these checks.
        JSONObject published = dynamics.getJSONObject(dynamics.length() - 1);
        assertEquals("春季新款到店，欢迎试穿", published.getString("dynamicTitle"));
        JSONArray pics = published.getJSONArray("picUrlList");
        assertEquals(2, pics.length());
        // Distinct urls show each picture was uploaded on its own rather than one upload being
        // reused.
        assertTrue(pics.toString(), !pics.getJSONObject(0).getString("url").equals(pics.getJSONObject(1).getString("url")));
        // Width and height are stored as strings and equal the 40 by 30 bitmap that takePicture
        // made.
        assertEquals("40", pics.getJSONObject(0).getString("width"));
        assertEquals("30", pics.getJSONObject(0).getString("height"));
        assertEquals(9001, published.getJSONArray("localItemList").getJSONObject(0).getInt("localItemId"));

        // 完成 on the success screen leads to the station, whose list must now show the new title.
        s.click(R.id.tv_rightBtn); // 完成
        assertTrue(s.current() instanceof GuiderStationActivity);
        assertTrue(s.texts().contains("春季新款到店，欢迎试穿"));
    }

    @Test
    public void aDynamicNeedsTextAndAPhotoAndAsksWhenNoGoodsIsLinked() throws Exception {
        takePicture("shop_window.png");
        s.click(R.id.llyt_write_dynamic);
        s.click(R.id.dynamic_edit_iv);
        // Counted before any tap, so the later checks measure only what this test adds, whatever
        // dynamics the server already held.
        int dynamics = StubServer.records("dynamic").length();

        // The checks come in a fixed order: empty text is refused first, and only once text is
        // present is the missing photo reported.
        s.click(R.id.tv_rightBtn);
        assertEquals("动态信息不能为空！", Screens.lastToast());
        s.type(R.id.et_inputTitle, "新品");
        s.click(R.id.tv_rightBtn);
        assertEquals("至少上传一张图片！", Screens.lastToast());

        s.click(R.id.iv_showicon);
        s.click(R.id.tv_rightBtn); // 完成 with nothing ticked
        assertEquals("请选择图片", Screens.lastToast());
        pickFirstPictures(1);
        // With a photo and text but no goods, a dialog asks first instead of publishing, and the
        // server still holds the same count.
        s.click(R.id.tv_rightBtn);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(dynamics, StubServer.records("dynamic").length());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 继续发布
        // The confirm starts the publish; settle lets it reach the success screen and add exactly
        // one record.
        s.settle();
        assertTrue(s.current() instanceof PublishSuccessActivity);
        assertEquals(dynamics + 1, StubServer.records("dynamic").length());
    }
}
