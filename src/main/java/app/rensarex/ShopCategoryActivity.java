/*
 * Shows the shop's product categories as a two-level list that stays fully expanded. getData
 * requests the categories from GuiderApi using category numbers held in AppConfig.customerInfo. On
 * success it replaces parentList and childList with the response, sets a new ShopCategoryAdapter
 * and expands every group. Tapping a group opens SearchNewActivity with that group's category
 * model. Tapping a child is consumed and does nothing. Both the back key and the back button
 * finish the screen.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.ShopCategoryAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.ShopCategoryModel;
import com.sydalor.ShopCategoryResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *店铺分类activity的显示
 *
 *
 */
public class ShopCategoryActivity extends DaogouBaseActivity  {

    private ExpandableListView expand_ctv;

    /**
     * Indexed by group position in onGroupClick, and replaced as a whole when a successful
     * response arrives.
     */
    private List<ShopCategoryModel> parentList = new ArrayList<ShopCategoryModel>();
    /**
     * Keyed by string, handed to the adapter together with parentList.
     */
    private Map<String,List<ShopCategoryModel>> childList = new HashMap<String,List<ShopCategoryModel>>();
    private List<String> childItem = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_category,R.layout.title_default);

        expand_ctv = (ExpandableListView) findViewById(R.id.expand_ctv);
        ((TextView) findViewById(R.id.tv_title)).setText("店铺分类");
        findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
        // The request is asynchronous, so this expandAllGroup call runs before any data arrives.
        // The success handler calls expandAllGroup again once the adapter is set.
        getData();
        expandAllGroup();

        //分类不能点击，点击就会打开，下面的商品列表
        expand_ctv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Returning true marks the click as handled, so tapping a child has no effect.
                return true;
            }
        });
        expand_ctv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // The group position indexes parentList directly. This stays aligned because the
                // adapter is built from the same list.
                ShopCategoryModel model = parentList.get(i);
                if(model != null){
                    Intent intent = new Intent();
                    intent.setClass(ShopCategoryActivity.this,SearchNewActivity.class);
                    intent.putExtra("shopCategoryModel",model);
                    startActivity(intent,false);
                }
                // Returning true stops the list from collapsing the group on tap, so every group
                // stays open.
                return true;
            }
        });
        expand_ctv.setSelector(android.R.color.white);

    }

    private View.OnClickListener mCKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                default:
                    break;
            }
        }
    };

    //获取店铺商品分类的数据
    public void getData(){
        int categoryParentNo = AppConfig.customerInfo.getCategoryParentNo();
        // The category number is stored as a string and converted here; the parent number is
        // already an int.
        int categoryNo = NumberUtil.toInt(AppConfig.customerInfo.getCategoryNo());
        GuiderApi.getInstance().getGuiderProductTypeList(categoryParentNo,categoryNo,new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                ShopCategoryResponse responses = new ShopCategoryResponse(response);
                // When the response is unsuccessful, or onFailure fires, nothing is changed, and
                // the list keeps its previous content (empty at first).
                if(responses.isSuccess()){
                    parentList = responses.getCategories();
                    childList = responses.getCategoryMap();

                    //赋值对象
                    ShopCategoryAdapter adapter = new ShopCategoryAdapter(ShopCategoryActivity.this, parentList, childList);
                    expand_ctv.setAdapter(adapter);
                    expandAllGroup();

                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }


    //展开
    public void expandAllGroup() {
        // Expands each position from 0 up to one less than the list's current count.
        int groupCount = expand_ctv.getCount();
        for (int i = 0; i < groupCount; i++) {
            expand_ctv.expandGroup(i);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means holding back finishes the screen only on the first press.
        // The method returns false for every key, so no event is marked as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           finish();
        }
        return false;
    }

}
