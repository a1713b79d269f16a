// 全屏看大图：可左右翻页，点一下关闭，长按可把当前图片存到手机
package com.sylarix.module.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.txguide.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fullscreen pager over a list of image URLs. Each call to show(list, position) copies the list
 * and sets a new adapter. Every page loads its image through ImageLoader. A tap dismisses the
 * dialog, and a long press offers to write that page's bitmap to external storage.
 */
public class RealImageDialog extends Dialog {

    private final Context context;
    /** 保存目录，相对外部存储根目录，如 "/DAOGOU" */
    private final String saveDir;
    private final ViewPager pager;
    private final List<String> urls = new ArrayList<String>();

    public RealImageDialog(Context context, String saveDir) {
        super(context, R.style.module_dialog_fullscreen);
        this.context = context;
        this.saveDir = saveDir;
        // The pager is created in code and is the dialog's entire content.
        pager = new ViewPager(context);
        pager.setBackgroundColor(0xff000000);
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The window is stretched to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A touch outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    /** 显示一张图 */
    public void show(String url) {
        // Wraps a single URL in a one-item list and opens it at that item.
        List<String> one = new ArrayList<String>();
        one.add(url);
        show(one, 0);
    }

    /** 显示一组图，从第 position 张开始 */
    public void show(List<String> imageUrls, int position) {
        // The caller's list is copied into urls, so later changes to that list do not reach the
        // pager.
        urls.clear();
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        // A new adapter each time makes the pager build its pages for the new list.
        pager.setAdapter(new ImagePagerAdapter());
        // An out-of-range position does not change the current item.
        if (position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position);
        }
        show();
    }

    public String getSaveDir() {
        return saveDir;
    }

    /** 当前显示的图片地址 */
    public String getCurrentUrl() {
        int index = pager.getCurrentItem();
        // Returns null when the current index falls outside urls, for example when the list is
        // empty.
        return index >= 0 && index < urls.size() ? urls.get(index) : null;
    }

    /**
     * Offers a one-item menu. Choosing it saves the drawable the page holds at that moment and
     * reports the path, or a failure, in a toast.
     */
    private void askSave(final ImageView imageView) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.module_image_save)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file = saveImage(imageView.getDrawable());
                                Toast.makeText(context, file != null
                                        ? context.getString(R.string.module_image_saved, file.getAbsolutePath())
                                        : context.getString(R.string.module_image_save_failed), Toast.LENGTH_SHORT).show();
                            }
                        }).show();
    }

    /** 把图片存成 jpg，返回文件；还没加载出来或写失败返回 null */
    public File saveImage(Drawable drawable) {
        // Returns null while the image has not finished loading, or when the drawable is not
        // backed by a bitmap.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File dir = new File(Environment.getExternalStorageDirectory(), saveDir == null ? "" : saveDir);
        // An existing directory is reused. If mkdirs fails, the save returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Names use the current time in milliseconds, so saves made in different milliseconds get
        // different files.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A failure to open or write returns null, and the finally block still closes the
            // stream.
            return null;
        } finally {
            if (out != null) {
                try {
                    // Errors on close are ignored, and the file is still returned.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // 让相册看到新图片
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // askSave shows the absolute path of the returned file.
        return file;
    }

    /**
     * Each page is a plain ImageView added directly to the container. The view itself is the
     * page's key, which is why isViewFromObject compares identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own view, with tap and long-press handlers bound to it.
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    askSave(imageView);
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Loading is asynchronous. A long press before the image arrives finds no bitmap, and
            // the save reports failure.
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager discards that page.
            container.removeView((View) object);
        }
    }
}
