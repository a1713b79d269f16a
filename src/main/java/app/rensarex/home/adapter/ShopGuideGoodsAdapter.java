/*
 * Shows at most four goods in a small strip: getCount caps the list size, and getView fills a
 * rounded image with each product's resized picture. The fourth slot is the exception and shows a
 * fixed more icon instead.
 */
package app.rensarex.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.txguide.R;

import com.models.GoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.ImageUtils;
import com.widget.RoundedImageViewExcircle;

import java.util.List;

public class ShopGuideGoodsAdapter extends U1CityAdapter<GoodsModel> {
    private String TAG = "ShopGuideGoodsAdapter";
    private boolean isHomeFragment = false;

    /**
     * Built once per adapter from the list_loading_goods2 drawable and reused for every image
     * load.
     */
    private DisplayImageOptions imagesOption = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods2);

    public ShopGuideGoodsAdapter() {
    }

    public ShopGuideGoodsAdapter(Context context) {
        super(context);
    }

    public ShopGuideGoodsAdapter(Context context, List<GoodsModel> datas) {
        super(context, datas);
    }

    public boolean isHomeFragment() {
        return isHomeFragment;
    }

    public void setIsHomeFragment(boolean isHomeFragment) {
        this.isHomeFragment = isHomeFragment;
    }

    @Override
    public int getCount() {
        // Caps the rows at four, so 7 goods give 4 and 2 goods give 2. With fewer than four goods,
        // position 3 is never shown, so no more icon appears.
        int count = super.getCount();
        if (count <= 4) {
            return count;
        } else {
            return 4;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_guide_goods, null);
        }
        ImageView goodsImage = ViewHolderUtil.get(view, R.id.item_home_shop_guide_goods_iv);
        // Every call hides the plain image view and shows the rounded one, so a recycled row
        // always ends in the same layout.
        goodsImage.setVisibility(View.GONE);
        RoundedImageViewExcircle roundedImageView = ViewHolderUtil.get(view, R.id.activity_dynamic_share_roundedImageView);
        roundedImageView.setVisibility(View.VISIBLE);

        // position is below 4 because of getCount, so with exactly four goods the fourth product's
        // own picture is never loaded.
        GoodsModel goodsModel = datas.get(position);
        if (goodsModel != null) {
            // the last visible slot shows a "more" icon instead of a product image
            if(position==3){
                roundedImageView.setImageResource(R.drawable.way_stathion_ic_more);
            }else {
                String imgurl = ImageUtils.getResizedImageUrl(goodsModel.getPicUrl(), 100);
                ImageLoader.getInstance().displayImage(imgurl, roundedImageView, imagesOption);
            }
        }
        return view;
    }

}
