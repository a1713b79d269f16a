/*
 * Binds one row per album day, showing the picture count, the date and a grid of that day's
 * pictures. All grids share the list photoListmax. Each new grid adapter overwrites it with its
 * own pictures, and a tap refills it with the tapped grid's list before the viewer opens, so the
 * viewer's pictures and starting index depend on that refill coming first. Delete icons appear
 * only while GuiderStationActivity.isVisible is true, and tapping one posts the picture's album id
 * as an event.
 */
package app.rensarex.home.waystation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.EventPublisher;
import app.rensarex.home.model.AlbumItemModel;
import app.rensarex.home.model.PhotoInfoItemModel;
import app.rensarex.home.waystation.GuiderStationActivity;

import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.util.ImageUtils;
import com.utils.ArrayUtil;
import com.widget.MagnifyImageSaveTool;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds album days; each day holds a grid of pictures, and taps open a viewer over the pictures of
 * the tapped grid.
 */
public class PhotosRecycleAdapter extends RecycleBaseAdapter<PhotoInfoItemModel> {

    /**
     * Holds the pictures of one grid at a time, whichever grid was last constructed or last
     * tapped.
     */
    private List<AlbumItemModel> photoListmax = new ArrayList<>();
    private ArrayList<MyStickyGridAdapter> stickList = new ArrayList<>();
    private DisplayImageOptions adapterOptions = ImageOptionsUtil.createDisplayOptions(R.drawable.list_loading_goods);

    private int idposition = 0;
    /**
     * Reads the AlbumItemModel that getView set as the icon's tag and publishes its album picture
     * id; no deletion happens here.
     */
    View.OnClickListener delListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlbumItemModel current = (AlbumItemModel) v.getTag();
            EventPublisher.postIndexEvent(current.getAlbumPicId());

        }
    };
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlbumItemModel current = (AlbumItemModel) v.getTag();
            // The viewer starts at the tapped picture; it is found in photoListmax, which holds
            // the tapped grid's list.
            idposition = photoListmax.indexOf(current);
            // Each picture's URL is copied into a BaseModel, and the viewer opens over that list
            // at the tapped index; e.g. tapping the third of five pictures passes index 2.
            List<BaseModel> list = new ArrayList<>();
            for (AlbumItemModel info : photoListmax) {
                BaseModel model = new BaseModel();
                model.setPicUrl(info.getUrl());
                list.add(model);
            }
            magnifyImageSaveTool.setDatas(mContext, list, idposition);
            magnifyImageSaveTool.setShowDown(v);
        }
    };

    /**
     * A single viewer tool serves every grid in this adapter.
     */
    private MagnifyImageSaveTool magnifyImageSaveTool = new MagnifyImageSaveTool();

    public PhotosRecycleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, PhotoInfoItemModel item) {
        int position = mDatas.indexOf(item);
        ExactlyGridView gv = (ExactlyGridView) helper.getView(R.id.gv_data);
        TextView date_album = (TextView) helper.getView(R.id.tv_date_newphotos);
        TextView pho_count = (TextView) helper.getView(R.id.tv_num_shopguidenew);
        View grid_top = helper.getView(R.id.shop_guide_pho_interval_v);

        pho_count.setText(item.getTotal() + " 张");
        date_album.setText(item.getAlbumDate());

        // Each bind builds a new grid adapter from the day's album list, which also resets
        // photoListmax to that list.
        MyStickyGridAdapter adapter = new MyStickyGridAdapter(mContext, ArrayUtil.toList(item.getAlbumList()));
        stickList.add(adapter);
        gv.setAdapter(adapter);
        // Every row shows the spacer; only the last row also sets it white, e.g. with 4 rows, the
        // row at position 3.
        if (getItemCount() - 1 != position) {
            grid_top.setVisibility(View.VISIBLE);
        } else {
            grid_top.setBackgroundColor(Color.parseColor("#ffffff"));
            grid_top.setVisibility(View.VISIBLE);
        }
    }

    public class MyStickyGridAdapter extends BaseAdapter {
        private List<AlbumItemModel> list;
        public MyStickyGridAdapter(Context context, List<AlbumItemModel> list) {
            // Replacing rather than appending keeps photoListmax equal to one grid's pictures.
            if (!photoListmax.isEmpty()) {
                photoListmax.clear();
            }
            photoListmax.addAll(list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            AlbumItemModel model = getItem(position);
            String url = model.getUrl();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photos_grida, arg2, false);
            }
            ImageView iv = ViewHolderUtil.findView(convertView, R.id.item_grida_image);
            ImageView deleteIv = ViewHolderUtil.findView(convertView, R.id.iv_deleter);
            deleteIv.setTag(model);
            // The flag is read on each getView, so a change shows only once the grid redraws;
            // while false the icon is hidden but keeps its layout space.
            if (!GuiderStationActivity.isVisible) {
                deleteIv.setVisibility(View.INVISIBLE);
            } else {
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(delListener);
            }

            iv.setTag(model);
            String imageUrl = ImageUtils.getResizedImageUrl(url, 200);
            ImageLoader.getInstance().displayImage(imageUrl, iv, adapterOptions);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refilling here matters because later-built grids may have overwritten
                    // photoListmax; without it the viewer would take its pictures and index from
                    // whichever grid was built last.
                    photoListmax.clear();
                    photoListmax.addAll(list);
                    listener.onClick(v);
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public AlbumItemModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // Position doubles as the id.
            return arg0;
        }
    }
}
