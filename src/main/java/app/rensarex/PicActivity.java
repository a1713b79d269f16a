// 相册选图: 从手机图片(MediaStore)中勾选图片, 按 "photo" 参数交给编辑动态、上传相册或群发图片
package app.rensarex;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.ImageItem;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.BitmapCache;
import com.util.BitmapLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图。"photo" 参数:
 * "editing" 编辑动态: 选中的路径追加到 BitmapLoader.pathList, 返回后由编辑页解码;
 * "photo" 上传到导购相册: 解码到 BitmapLoader.cachedBitmaps 后打开 PublishedStateActivity("photopic");
 * "sendAllPhoto" 群发图片: 同上, 以 "sendAllPhoto" 并带上 tagIds、groupId。
 * 上传页的结果直接转给调用方(请求码不变)。
 */
public class PicActivity extends DaogouBaseActivity implements View.OnClickListener {

    /** 一次动态/上传最多的图片数 */
    public static final int MAX_PICS = 9;
    /**
     * The message code the decode thread sends to handler when all bitmaps are ready.
     */
    private static final int MSG_DECODED = 1;

    private TextView titleTv;
    private TextView rightBtnTv;
    private GridView picGv;
    private TextView emptyTv;

    /**
     * Mode switch that decides where the checked images go in done() and toPublish().
     */
    private String photo;
    private String tagIds;
    private String groupId;
    /** 还能选几张 */
    private int maxCount;

    /**
     * Every image found on the device, in grid order, newest first.
     */
    private List<ImageItem> imageList = new ArrayList<ImageItem>();
    /** 已勾选的原图路径, 按勾选顺序 */
    private ArrayList<String> checkedPaths = new ArrayList<String>();
    private PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pic, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("选择图片");
        rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtnTv.setVisibility(View.VISIBLE);
        rightBtnTv.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        picGv = (GridView) findViewById(R.id.gv_pic);
        emptyTv = (TextView) findViewById(R.id.tv_empty);
        picGv.setEmptyView(emptyTv);

        Intent intent = getIntent();
        photo = intent.getStringExtra("photo");
        if (photo == null) {
            // A missing extra falls back to the album-upload mode.
            photo = "photo";
        }
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        if ("editing".equals(photo)) {
            // 编辑页已有的图片(相册路径和拍照的图)也算在九张里
            maxCount = MAX_PICS - BitmapLoader.pathList.size() - BitmapLoader.selectedBitmaps.size();
        } else {
            maxCount = MAX_PICS;
        }
        // Example: in editing mode with 4 paths and 6 camera bitmaps, 9 - 4 - 6 = -1. It is
        // clamped to 0, so no image can be checked.
        if (maxCount < 0) {
            maxCount = 0;
        }

        adapter = new PicAdapter();
        picGv.setAdapter(adapter);
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the image. Unchecking is always allowed; checking is refused once
                // checkedPaths already holds maxCount entries, and then the grid and button are
                // not refreshed.
                String path = imageList.get(position).getImagePath();
                if (checkedPaths.contains(path)) {
                    checkedPaths.remove(path);
                } else if (checkedPaths.size() >= maxCount) {
                    ToastUtil.showToast(PicActivity.this, "最多只能选择" + MAX_PICS + "张图片");
                    return;
                } else {
                    checkedPaths.add(path);
                }
                adapter.notifyDataSetChanged();
                updateRightBtn();
            }
        });
        // Sets the first label, e.g. "完成(0/9)" when nothing is chosen yet.
        updateRightBtn();
    }

    @Override
    public void initData() {
        // The indicator is hidden before the query, which runs synchronously on the UI thread.
        stopLoading();
        imageList.clear();
        imageList.addAll(queryImages());
        adapter.notifyDataSetChanged();
    }

    /**
     * 手机里的全部图片, 新的在前; 没有权限或没有媒体库时为空
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<ImageItem>();
        Cursor cursor = null;
        try {
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            // Only the DATA column is read; DATE_ADDED DESC puts the newest images first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows with no file path are skipped, so the grid can hold fewer items than
                    // the cursor.
                    if (path == null) {
                        continue;
                    }
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    list.add(item);
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws. The user sees this toast and gets the list
            // collected so far, which is empty.
            ToastUtil.showToast(this, "没有读取相册的权限");
        } finally {
            // The cursor is closed on every path out of the try, including the SecurityException
            // one.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void updateRightBtn() {
        // Example: 2 checked with maxCount 7 shows "完成(2/7)".
        rightBtnTv.setText("完成(" + checkedPaths.size() + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // 取消也给调用方一个结果, 让它收起"正在加载图片"的提示
                setResult(RESULT_CANCELED);
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                done();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back sends the same cancelled result as the title-bar back button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void done() {
        if (checkedPaths.isEmpty()) {
            ToastUtil.showToast(this, "请选择图片");
            return;
        }
        // Editing mode does no decoding here. Paths already in pathList are not added twice, and
        // the rest keep their check order.
        if ("editing".equals(photo)) {
            for (String path : checkedPaths) {
                if (!BitmapLoader.pathList.contains(path)) {
                    BitmapLoader.pathList.add(path);
                }
            }
            setResult(RESULT_OK);
            finishAnimation();
            return;
        }
        // Disabled so a second tap cannot start another decode while one is running. Nothing in
        // this class enables it again.
        rightBtnTv.setEnabled(false);
        startLoading();
        // 上传页从 cachedBitmaps 取图, 解码放到后台线程
        final ArrayList<String> paths = new ArrayList<String>(checkedPaths);
        new Thread(new Runnable() {
            public void run() {
                ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (String path : paths) {
                    try {
                        // Images that load as null or throw IOException are left out, so bitmaps
                        // can have fewer entries than paths.
                        Bitmap bitmap = BitmapLoader.loadSampledBitmap(path);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Hands the list back to handler, so cachedBitmaps is filled and the next page
                // opened on handler's thread.
                Message message = handler.obtainMessage(MSG_DECODED, bitmaps);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that creates the activity.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DECODED) {
                stopLoading();
                // Replaces whatever an earlier selection left in cachedBitmaps instead of
                // appending to it.
                BitmapLoader.cachedBitmaps.clear();
                BitmapLoader.cachedBitmaps.addAll((ArrayList<Bitmap>) msg.obj);
                toPublish();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 打开上传页, 本页关闭; 上传页的结果转给打开本页的页面
     */
    private void toPublish() {
        // If the page was closed while decoding, the upload page is not opened, but cachedBitmaps
        // has already been filled.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, PublishedStateActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT makes the upload page's result go to the page that started
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // Any mode other than "sendAllPhoto" ends up here as "photopic", including the default
        // "photo" and unknown values.
        if ("sendAllPhoto".equals(photo)) {
            intent.putExtra("photos", "sendAllPhoto");
            intent.putExtra("tagIds", tagIds);
            intent.putExtra("groupId", groupId);
        } else {
            intent.putExtra("photos", "photopic");
        }
        startActivity(intent, true);
    }

    // 图片格子: 缩略图 + 勾选标记
    private class PicAdapter extends BaseAdapter {

        /**
         * Each adapter has its own BitmapCache, used for every thumbnail in this grid.
         */
        private final BitmapCache cache = new BitmapCache();
        /**
         * Cells are as tall as a third of the screen width, e.g. 360 px on a screen 1080 px wide.
         */
        private final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pic_grid, parent, false);
                // The height is set only when a cell is inflated; recycled cells keep it.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            }
            ImageView image = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_pic);
            ImageView check = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_pic_check);
            String path = getItem(position).getImagePath();
            check.setImageResource(checkedPaths.contains(path)
                    ? R.drawable.checkbox_voucher_checked : R.drawable.checkbox_voucher_normal);
            // The tag records which path the cell shows. The image is cleared and reloaded only
            // when a recycled cell gets a different path, so rebinding after notifyDataSetChanged
            // keeps the bitmap already shown.
            if (!path.equals(image.getTag())) {
                image.setImageBitmap(null);
                image.setTag(path);
                cache.displayBmp(image, null, path, callback);
            }
            return convertView;
        }

        // 复用的格子只接收它当前路径的图
        private final BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
            @Override
            public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
                // The bitmap is applied only when params[0] still matches the view's tag. A load
                // that finishes after the cell was reused for another path is dropped.
                if (imageView != null && bitmap != null && params[0] != null
                        && params[0].equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
    }
}
