// 点图片看大图：记下一组图片和点中的位置，再全屏打开(可翻页、长按保存)
package com.sylarix.module.widget;

import android.content.Context;
import android.view.View;

import com.sylarix.module.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * setDatas must be called before setShowDown. The tapped view is used only as a fallback context.
 */
public class MagnifyImageSaveTool {

    /** 长按保存时的目录 */
    public static final String SAVE_DIR = "/DAOGOU";

    private Context context;
    /**
     * Holds one entry per model, in the order given, with null for each null model.
     */
    private final List<String> urls = new ArrayList<String>();
    private int position;

    /** 要看的一组图片(取各项的 picUrl)和从第几张开始 */
    public void setDatas(Context context, List<? extends BaseModel> datas, int position) {
        this.context = context;
        this.position = position;
        // Each call replaces the previous list. A null datas leaves the list empty.
        urls.clear();
        if (datas != null) {
            for (BaseModel model : datas) {
                urls.add(model != null ? model.getPicUrl() : null);
            }
        }
    }

    /** 从被点的图片打开大图 */
    public void setShowDown(View view) {
        Context ctx = context != null ? context : view.getContext();
        if (urls.isEmpty()) {
            return;
        }
        // An out-of-range position falls back to the first image. For example, position 5 with 3
        // URLs opens image 0.
        int start = position >= 0 && position < urls.size() ? position : 0;
        // Each call builds a new dialog and passes it a copy of the list.
        new RealImageDialog(ctx, SAVE_DIR).show(new ArrayList<String>(urls), start);
    }
}
