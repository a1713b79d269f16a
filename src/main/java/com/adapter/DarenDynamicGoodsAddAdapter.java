/*
 * Shows products to add, each row with image, title, promotion price rounded to two places,
 * commission and a checkbox bound to the product's isSelect flag (1 selected, 0 not). Toggling a
 * checkbox writes the flag into the ProductInfo and redraws the list, and tapping the image or
 * body opens the product page through IntentNavigator. SetTotal builds a position-to-checked map
 * once, and setSelectCb replaces it. ContentsDeleteListener declares callbacks for deleting or
 * selecting a row by position.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.GuiderGoodsAddActivity;

import com.models.ProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DarenDynamicGoodsAddAdapter extends BaseAdapter {

    /**
     * Callbacks keyed by row position, for deleting a row and for a change in a row's selection.
     */
    public interface ContentsDeleteListener {
        void contentDelete(int position);
        /**
         * @param isChecked
         *            是否选中
         * @param position
         */
        void contentsDeleteSelect(int position, boolean isChecked);
    }

    /**
     * Maps position to checked state; filled by SetTotal or replaced by setSelectCb.
     */
    private Map<Integer, Boolean> selectCb;
    /**
     * Limit that SetTotal compares with the product list size.
     */
    private int total;
    private LayoutInflater inflater;
    private GuiderGoodsAddActivity context;
    private List<ProductInfo> datas;
    /**
     * Becomes true after the first SetTotal call with a positive total; later calls then update
     * only total.
     */
    private boolean isLoad = false;
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(
            R.drawable.list_loading_rectangle);

    public DarenDynamicGoodsAddAdapter(GuiderGoodsAddActivity context,
                                       List<ProductInfo> datas, int total) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        // Takes total from the activity's field, not from the total argument.
        this.total = context.total;
    }

    CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // The tag is the row's ProductInfo, set in getView.
            ProductInfo pInfo = (ProductInfo) buttonView.getTag();
            buttonView.setChecked(isChecked);
            if (isChecked) {
                pInfo.setIsSelect(1);
            } else {
                pInfo.setIsSelect(0);
            }
            // Redraws so the checkbox background matches the new flag.
            DarenDynamicGoodsAddAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * datas must not be null.
     */
    public int getCount() {
        return datas.size();
    }

    public ProductInfo getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductInfo pInfo = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_insertshopping, null);
        }
        View layout_logo = ViewHolderUtil.getView(convertView, R.id.layout_logo);
        layout_logo.setOnClickListener(itemListener);
        // Logo and body both carry the product, so tapping either opens the same page.
        layout_logo.setTag(pInfo);
        View layout_body = ViewHolderUtil.getView(convertView, R.id.layout_item);
        layout_body.setTag(pInfo);
        layout_body.setOnClickListener(itemListener);
        // 获取控件实例对象
        ImageView iv_logo = (ImageView) ViewHolderUtil.getView(convertView,
                R.id.iv_logo);
        TextView tv_title = (TextView) ViewHolderUtil.getView(convertView,
                R.id.tv_title);
        TextView tv_promotion_price = (TextView) ViewHolderUtil.getView(
                convertView, R.id.tv_promotion_price);
        TextView tv_retail_price = (TextView) ViewHolderUtil.getView(
                convertView, R.id.tv_retail_price);
        tv_retail_price.setVisibility(View.GONE);
        TextView tv_income = (TextView) ViewHolderUtil.getView(convertView,
                R.id.tv_income);
        CheckBox mCheckBox = (CheckBox) ViewHolderUtil.getView(convertView,
                R.id.my_select_cb_pro);

        ImageView offIcon = (ImageView) ViewHolderUtil.getView(convertView,
                R.id.iv_offline);

        // 为控件赋值
        // 图片处理
        String url = pInfo.getPicUrl();
        iv_logo.setTag(url);
        ImageLoader.getInstance().displayImage(url, iv_logo, options);
        tv_title.setText(pInfo.getTitle());
        // Rounds half up to two places, for example 3.125 shows as ￥3.13.
        BigDecimal promotionPrice = new BigDecimal(pInfo.getPromotionPrice())
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_promotion_price.setText("￥" + promotionPrice);
        promotionPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        // Always shows two decimals, for example 5 becomes "5.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        tv_income.setText("佣金：￥" + df.format(pInfo.getCommission()));

        mCheckBox.setTag(pInfo);
        // The listener is detached first so that setting a recycled checkbox to this row's state
        // does not run the listener and redraw.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(pInfo.getIsSelect() == 1);
        if (pInfo.getIsSelect() == 1) {
            mCheckBox.setBackgroundResource(R.drawable.comment_del);
        } else {
            mCheckBox.setBackgroundResource(R.drawable.comment_cancel);
        }

        mCheckBox.setOnCheckedChangeListener(OnCheckedChangeListener);

        // Presale products show the offline icon; commission is visible either way.
        if (pInfo.getIsPreSale() == 1) {
            offIcon.setVisibility(View.VISIBLE);
            tv_income.setVisibility(View.VISIBLE);
        } else {
            offIcon.setVisibility(View.GONE);
            tv_income.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @SuppressLint("UseSparseArrays")
    public void SetTotal(int total, List<ProductInfo> _pInfos) {
        this.total = total;
        if (!isLoad) {
            if (this.total > 0) {
                selectCb = new HashMap<Integer, Boolean>();
                for (int i = 0; i < _pInfos.size(); i++) {
                    if (_pInfos.size() <= this.total) {
                        ProductInfo pInfo = _pInfos.get(i);
                        // Null products within the limit get no entry.
                        if (pInfo != null) {
                            if (pInfo.getIsSelect() == 1) {
                                selectCb.put(i, true);
                            } else {
                                selectCb.put(i, false);
                            }
                        }
                    } else {
                        selectCb.put(i, false);
                    }
                }
                isLoad = true;
            }
        }
    }

    public void setSelectCb(Map<Integer, Boolean> selectCb) {
        // Replaces the map whether or not SetTotal has already run.
        this.selectCb = selectCb;
    }

    View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ProductInfo pInfo = (ProductInfo) v.getTag();
            // Views with no product tag are ignored.
            if (pInfo != null) {
                IntentNavigator.openWebView(context,
                        pInfo.getLocalItemId(), false, false,
                        pInfo.getItemType());
            }

        }
    };

}
