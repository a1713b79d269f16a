/*
 * Shows photo albums grouped by date: each outer row is one date with its photo count and a grid
 * of thumbnails built by an inner adapter. photoListmax is a flat list of every photo across all
 * dates. It is rebuilt each time a grid adapter is created and is shared by the tap handlers: a
 * thumbnail tap opens the magnifier at that photo's flat index, and a delete tap maps its flat
 * index back to a photo id and asks the server to delete it. On success the photo is removed from
 * its date's list, every grid adapter created so far is refreshed, and the data loader reloads.
 * The context must be a WayStationActivity, because the delete callback casts it to one.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.waystation.WayStationActivity;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.Newphotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.model.BaseModel;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.sylarix.module.widget.MagnifyImageSaveTool;
import com.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends U1CityAdapter<Newphotos> implements
        ViewPager.OnPageChangeListener {
    private final static String TAG = "PhotoAdapter";
    private Context context;
    private LayoutInflater inflaters;
    private ArrayList<Newphotos> newPhotosList;
    /**
     * All photos of all dates in outer-list order; delete-icon tags and magnifier positions are
     * indexes into this list.
     */
    private List<BaseModel> photoListmax = new ArrayList<>();
    private DataLoader photoDataLoader;
    private  TextView numTv;
    /**
     * Every grid adapter created by getView, kept so a deletion can refresh them all; it grows by
     * one on each bind.
     */
    private ArrayList<StickyGridAdapter> stickList = new ArrayList<>();
    private  DisplayImageOptions adapterOptions = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods);
    private ViewPager viewPager;
    private int idposition = 0;
    private MagnifyImageSaveTool magnifyImageSaveTool;
    private ArrayList<View> views = new ArrayList<>();
    private View viewlayout;

    public PhotoAdapter(Context context,DataLoader photoDataLoader) {
        this.context = context;
        this.photoDataLoader = photoDataLoader;
        inflaters = LayoutInflater.from(context);
        // Kept so that each grid adapter can scan every date when rebuilding photoListmax.
        newPhotosList = (ArrayList<Newphotos>) getData();
        magnifyImageSaveTool = new MagnifyImageSaveTool();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Newphotos newPhotos = getItem(position);
        if (convertView == null) {
            view = inflaters.inflate(R.layout.item_newphotos_myphotos, null);
        } else {
            view = convertView;
        }
        ExactlyGridView HGridView = (ExactlyGridView) ViewHolderUtil.get(
                view, R.id.gv_data);
        TextView tv_date = (TextView) ViewHolderUtil.get(view,
                R.id.tv_date_newphotos);
        TextView tv_num = (TextView) ViewHolderUtil.get(view,
                R.id.tv_num_shopguidenew);
        View interval_v = ViewHolderUtil.get(view,R.id.shop_guide_pho_interval_v);
        tv_num.setText(newPhotos.getTotal() + " 张");
        tv_date.setText(newPhotos.getAlbumDate());
        // A new grid adapter is built on every bind, even when the row view is reused, so
        // photoListmax is rebuilt on every bind too.
        StickyGridAdapter stickyGridAdapter = new StickyGridAdapter(context,
                newPhotos.getAlbumList(), newPhotosList);
        stickList.add(stickyGridAdapter);
        HGridView.setAdapter(stickyGridAdapter);

        // The last row gets a white spacer; the other rows keep the spacer's layout background,
        // and the spacer stays visible in both cases.
        if (getCount() - 1 == position) {//最后一个数据
            interval_v.setBackgroundColor(Color.parseColor("#ffffff"));
            interval_v.setVisibility(View.VISIBLE);
        } else {
            interval_v.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * 适配器
     */
    public class StickyGridAdapter extends BaseAdapter {


        private List<BaseModel> list;

        /**
         * Clears photoListmax and refills it from every date in order, e.g. dates with 3 and 2
         * photos give 5 entries, with the second date's first photo at index 3; ll backs only this
         * grid.
         */
        public StickyGridAdapter(Context context, List<BaseModel> ll,
                                 ArrayList<Newphotos> newPhotosList) {
            if (!photoListmax.isEmpty()) {
                photoListmax.clear();
            }
            for (Newphotos newphotos : newPhotosList) {
                photoListmax.addAll(newphotos.getAlbumList());
            }
            list = ll;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BaseModel getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseModel item = getItem(position);
            String url = item.getPicUrl();
            View view;
            if (convertView == null) {
                view = inflaters.inflate(R.layout.item_photos_grida, parent,
                        false);
            } else {
                view = convertView;
            }
            ImageView iv_image = (ImageView) ViewHolderUtil.get(view,
                    R.id.item_grida_image);
            ImageView deleteIv = (ImageView) ViewHolderUtil.get(view,R.id.iv_deleter);
            // index into photoListmax, which holds the photos of all dates
            deleteIv.setTag(photoListmax.indexOf(item));
            // The static flag is read at bind time, so a change only shows once the grid is drawn
            // again.
            if(!WayStationActivity.isVisible){
                deleteIv.setVisibility(View.INVISIBLE);
            }else {
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(delListener);
            }

            // The tag carries the model so the tap handler can find its position in photoListmax.
            iv_image.setTag(item);
            // A 200-size variant of the picture is requested, with a loading placeholder from
            // adapterOptions.
            url = ImageUtils.getResizedImageUrl(url, 200);
            ImageLoader.getInstance().displayImage(url, iv_image, adapterOptions);
            iv_image.setOnClickListener(listener);
            return view;
        }
    }

    //删除
    View.OnClickListener delListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the flat index recorded when the icon was bound; the photo id at that
            // index is sent as a string.
            int id = (int) v.getTag();
            delGuiderAlbumPic(""+photoListmax.get(id).getId());
        }
    };

    /**
     * 图片放大查看
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BaseModel baseModel = (BaseModel) v.getTag();
            // The magnifier is given every photo of every date, so swiping there crosses date
            // boundaries.
            idposition = photoListmax.indexOf(baseModel);
            magnifyImageSaveTool.setDatas(context, photoListmax, idposition);
            magnifyImageSaveTool.setShowDown(v);


        }
    };



    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Shows a one-based page number over the total, e.g. page index 0 of 12 photos reads
        // "1/12".
        numTv.setText((i + 1) + "/" + photoListmax.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 删除网络照片
     */
    private void delGuiderAlbumPic(String versionId) {
        GuiderApi.getInstance().deleteGuiderAlbumPic(
                AppConfig.GuiderSession.getGuiderId(), versionId,
                new ApiCallback((WayStationActivity)context) {

                    @Override
                    public void onRequestFinished(int mark) {

                    }


                    @Override
                    public void onSuccess(JsonResult t) throws Exception {
                        // Local data changes only when the server reports success.
                        if (t.isSuccess()) {
                            ToastUtil.show(context, "删除成功！");
                            ArrayList<Newphotos>list = (ArrayList<Newphotos>) getData();
                            // Ids are compared as strings; each match removes the photo from its
                            // date's list, notifies every saved grid adapter and refreshes the
                            // loader.
                            for(int i = 0;i < list.size();i++){
                                for(int j = 0 ;j< list.get(i).getAlbumList().size();j++){
                                    String id = list.get(i).getAlbumList().get(j).getId()+"";
                                    if(versionId.equals(id)){
                                        list.get(i).getAlbumList().remove(j);
                                        for (StickyGridAdapter adapter : stickList) {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        photoDataLoader.refresh();
                                    }
                                }
                            }


                        }

                    }
                });
    }
}
