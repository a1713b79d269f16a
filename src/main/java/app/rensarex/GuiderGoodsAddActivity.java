/*
 * Lets the user pick products from a paged, searchable server list and returns the chosen set to
 * the caller. initView seeds mySelectedList from the "selectProducts" extra. getData requests the
 * current pageIndex for the current keyword, and the callback either replaces or appends to
 * listData, ticking rows that are already selected. Pull-to-refresh, clearing the search or
 * submitting it resets pageIndex to 1 and reloads; reaching the end of the list loads the next
 * page until total is reached. syncSelection folds the loaded rows' isSelect flags into
 * mySelectedList before a refresh discards them and before the result goes back via Back with
 * result code 2.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.DarenDynamicGoodsAddAdapter;
import com.api.GuiderApi;
import com.common.account.CustomerInfo;
import com.models.ProductInfo;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品添加
 */
public class GuiderGoodsAddActivity extends DaogouBaseActivity {

    private static final String TAG = "DarenDynamicGoodsAddActivity";

    private View dataNone;
    private PullToRefreshListView listView;
    private DarenDynamicGoodsAddAdapter adapter;
    /**
     * Rows per page, used only by the next-page check; it is not sent with the request.
     */
    private static final int pageSize = 20;
    /**
     * 1-based page of the outstanding or last request. Callers set it before calling getData.
     */
    private int pageIndex = 1;
    /**
     * Row count from the last successful response. It stays 0 until then, and while it is 0 the
     * end-of-list handler loads nothing.
     */
    public int total = 0;
    private List<ProductInfo> listData = Collections.synchronizedList(new ArrayList<ProductInfo>());
    /**
     * Chosen products, kept across pages and searches and returned to the caller by Back.
     */
    private List<ProductInfo> mySelectedList=new ArrayList<ProductInfo>();
    /**
     * True when the outstanding request replaces the list, false when it appends a page. The
     * callback reads it.
     */
    private boolean isDrawDown;

    private EditText edtSearch;
    private ImageButton imgbSearchIcon;
    private ImageButton ibtnClear;

    private String selectedProId="";
    /**关键词*/
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        this.mySelectedList.clear();
        List<ProductInfo> shoppingDetels=(List<ProductInfo>) getIntent().getSerializableExtra("selectProducts");
        this.mySelectedList.addAll(shoppingDetels);
        if(shoppingDetels!=null&&shoppingDetels.size()>0){
            for (int i = 0; i < shoppingDetels.size(); i++) {
                ProductInfo productInfo =shoppingDetels.get(i);
                if(productInfo!=null){
                    // Joins the ids with commas: ids 5 then 9 give "5", then "5,9". Null entries
                    // are skipped.
                    if(!StringUtils2.isEmpty(this.selectedProId)){
                        this.selectedProId=this.selectedProId+","+productInfo.getLocalItemId();
                    }else {
                        this.selectedProId=""+productInfo.getLocalItemId();
                    }
                }
            }
        }
        ((LinearLayout)findViewById(R.id.llyt_search)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_title)).setText("添加商品");
        findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
        TextView tvSeclet = (TextView) findViewById(R.id.tv_rightBtn);
        tvSeclet.setText("完成");
        tvSeclet.setVisibility(View.VISIBLE);
        tvSeclet.setOnClickListener(mCKListener);

        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无数据");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        this.imgbSearchIcon = (ImageButton)findViewById(R.id.ibtn_search_icon);
        edtSearch = (EditText)findViewById(R.id.edt_search);
        edtSearch.setHint("搜索商品");
        this.ibtnClear = (ImageButton)findViewById(R.id.ibtn_clear);
    }

    @Override
    public void initData() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The adapter is created only while the network is available. Offline, viewHandler
            // shows the empty view because listData is still empty.
            adapter = new DarenDynamicGoodsAddAdapter(this, listData,total);
            listView.setAdapter(adapter);
            getData(true);
        } else {
            ToastUtil.showNoNetwork(this);
            viewHandler();
        }
        // Listeners are attached in both branches, so a later refresh or search can still run.
        setListener();
    }

    public void setListener() {
        this.ibtnClear.setOnClickListener(mCKListener);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(GuiderGoodsAddActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh always restarts from page 1 and replaces the list.
                pageIndex = 1;
                getData(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if(total > 0){
                    // Example with total 45: on pages 1 and 2 the next page loads (20 < 45, 40 <
                    // 45). On page 3, 60 >= 45, so the end footer is added instead, and
                    // isAddFootView lets that happen only once.
                    if (pageIndex * pageSize < total) {
                        pageIndex++;
                        getData(false);
                    } else {
                        if (isAddFootView == false) {// 添加底部view
                            initBottomView();
                        }
                    }
                }
            }
        });
        this.edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the search icon for the clear button. Typing alone does not
                // start a search.
                if(edtSearch.getText().toString().length()>0){
                    ibtnClear.setVisibility(View.VISIBLE);
                    imgbSearchIcon.setVisibility(View.GONE);

                }else {
                    ibtnClear.setVisibility(View.GONE);
                    imgbSearchIcon.setVisibility(View.VISIBLE);
                    // Emptying the field drops the keyword and reloads the unfiltered first page.
                    keyWord="";
                    pageIndex = 1;
                    getData(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Either the keyboard's send action or a hardware Enter key submits the search.
                if (keyCode == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    edtSearch.setFocusable(true);
                    edtSearch.requestFocus();
                    keyWord = edtSearch.getText().toString().trim();
                    // Blank input still overwrites keyWord with an empty string but starts no
                    // request. In both cases the keyboard is hidden and the action is consumed.
                    if(!StringUtils2.isEmpty(keyWord)){
                        pageIndex = 1;
                        getData(true);
                    }
                    InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mgr.isActive()) {
                        mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;

            }
        });

    }

    public void getData(boolean isDrawDown) {
        // The customer id is sent as a string, together with the current pageIndex and keyWord.
        int customerId = CustomerInfo.getCustomerId();
        this.isDrawDown=isDrawDown;
        // pageIndex is not reset here, so callers must set it first when starting over.
        GuiderApi.getInstance().getNewGuiderProduct("" + customerId, pageIndex, "0", "0", this.keyWord, 0, 0, callback);
    }

    private ApiCallback callback = new ApiCallback(this) {


        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // total is taken from every response, so the paging check follows the latest query.
            total = result.getTotal();
            if (isDrawDown) {
                // The selection state of the rows about to be cleared is saved first. Clearing
                // them before this would lose any ticks made on them since the last load.
                syncSelection();
                listData.clear();
            }
            List<ProductInfo> datas=new ArrayList<ProductInfo>();
            JsonParser<ProductInfo> jsonParser = new JsonParser<ProductInfo>();
            // The rows come from the "localItemListModel" part of the response.
            datas = jsonParser.parseList(result.getResultString("localItemListModel"), ProductInfo.class);
            if (datas.size() != 0) {
                listData.addAll(datas);
                // New rows whose id matches a selected product are ticked, so earlier choices show
                // as selected on any page or search. The cost is the selection size times the
                // number of rows returned.
                for(int j=0;j<mySelectedList.size();j++){
                    ProductInfo productInfo =mySelectedList.get(j);
                    for(int i=0;i<datas.size();i++){
                        ProductInfo productInfo1=datas.get(i);
                        if(productInfo.getLocalItemId()==productInfo1.getLocalItemId()){
                            datas.get(i).setIsSelect(1);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The empty view is updated after the adapter refresh, so it reflects the new listData
            // size.
            viewHandler();
            listView.onRefreshComplete();
        }

        @Override
        public void onRequestFinished(int actionID) {
            // A failed next page is asked for again on the next scroll to the end.
            if (!isDrawDown && pageIndex > 1) {
                pageIndex--;
            }
            listView.onRefreshComplete();
        }

    };


    /** Merges the selection state of the loaded rows into mySelectedList, keeping the others. */
    private void syncSelection() {
        // Walks backward so that removing index j does not shift items still to be visited.
        // Example: with selection {5, 9} and loaded rows 5 (now unticked) and 7 (ticked), 5 is
        // removed, 9 stays because it is not loaded, and 7 is added, giving {9, 7}.
        for (int j = mySelectedList.size() - 1; j >= 0; j--) {
            String id = String.valueOf(mySelectedList.get(j).getLocalItemId());
            for (ProductInfo row : listData) {
                if (id.equals(String.valueOf(row.getLocalItemId()))) {
                    mySelectedList.remove(j);
                    break;
                }
            }
        }
        // Every loaded id was removed above, so each ticked row is added back once per occurrence
        // in listData.
        for (ProductInfo row : listData) {
            if (row.getIsSelect() == 1) {
                mySelectedList.add(row);
            }
        }
    }

    /**
     * Set when the end footer is added so that it is never added twice. Nothing in this class
     * resets it.
     */
    public boolean isAddFootView = false;
    private void initBottomView() {
        isAddFootView=true;
        LayoutInflater inflater = LayoutInflater.from(this);
        View nodataView = inflater.inflate(R.layout.list_nodata, null);
        listView.getRefreshableView().addFooterView(nodataView);
    }
    private View.OnClickListener mCKListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_clear:
                    // setText("") also reaches the text watcher's empty branch, which clears
                    // keyWord before the reload.
                    pageIndex = 1;
                    edtSearch.setText("");
                    getData(true);
                    break;
                case R.id.ibt_back:

                    Back();
                    break;
                case R.id.tv_rightBtn:
                    // The loaded rows' selection state is merged into the result; chosen items
                    // not on any loaded page are kept.
                    syncSelection();
                    // An empty selection is not returned; a toast shows and the screen stays open.
                    if( mySelectedList.size()>0){
                        Back();
                    }else {
                        ToastUtil.show(GuiderGoodsAddActivity.this,"未选择商品");
                    }
                    break;
            }
        }
    };

    public void Back(){
        Intent intent=new Intent();
        // The caller reads the selection under "shoppingdetels" for result code 2.
        intent.putExtra("shoppingdetels", (Serializable)mySelectedList);
        setResult(2, intent);
        finish();
        // The slide-out animation is applied after finish so it plays as this screen closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back closes without calling setResult, unlike the title-bar back, so no
        // selection is sent back. Repeated key events from a held button are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

    /**
     * Switches between the empty placeholder and the list depending only on whether listData holds
     * any rows.
     */
    private void viewHandler() {
        if (listData.size() == 0) {
            dataNone.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            dataNone.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
