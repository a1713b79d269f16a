/*
 * Lets a guide pick customer labels and shows totals for the chosen set. Tapping the animated add
 * icon, the add button or a label shown on the page opens a full-screen popup. Its upper grid
 * lists the labels, fetched once through the presenter, and its lower grid lists the picks;
 * tapping a label moves it between the two shared lists. Closing the popup or pressing OK calls
 * showSelectedLabel, which either resets the totals to zero or joins the tag ids and requests the
 * analysis, writing the returned JSON fields into four text views. The customer button passes the
 * same joined ids to the name-list screen.
 */
package app.rensarex.customer.feature;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.models.LabelModel;
import com.remote.RequestParams;
import com.sylarix.module.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾客特征分析
 */

public class CustomerFeatureAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.layout_shade)
    View mLayoutShade;
    @BindView(R.id.rl_select_label)
    RelativeLayout rlSelectLabel;
    @BindView(R.id.rl_selected_label)
    RelativeLayout rlSelectedLabel;
    @BindView(R.id.rl_show_pop_window_flag)
    RelativeLayout mRlShowPopWindowFlag;
    @BindView(R.id.iv_add_label)
    ImageView mIvAddLabel;
    @BindView(R.id.btn_customer)
    Button mBtnCustomer;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.tv_label_num)
    TextView tvLabelNum;
    @BindView(R.id.tv_people_num_percent)
    TextView tvPeopleNumPercent;
    @BindView(R.id.tv_customer_expenditure)
    TextView tvCustomerExpenditure;
    @BindView(R.id.tv_expenditure_percent)
    TextView tvExpenditurePercent;

    /**
     * Frame animation taken from the add-label icon's drawable and started once in initView.
     */
    private AnimationDrawable animationDrawable;
    /**
     * The popup currently shown; each showLabelPopWindow call replaces it and its close icon sets
     * it to null.
     */
    private PopupWindow popup;
    /**
     * Adapter over labels for the popup's upper grid; it is kept across popups and reattached to
     * each newly inflated grid.
     */
    private Adapter labelAdapter;
    /**
     * Adapter over selectedLebels for the grid on the page itself, created on the first refresh
     * that has a selection.
     */
    private Adapter adapterForSelected;
    /**
     * Adapter over the same selectedLebels list for the popup's lower grid, so the page and the
     * popup show one shared selection.
     */
    private Adapter adapterForSelectedInPop;
    /**
     * 所有的标签
     */
    private GridView labelGv;
    /**
     * 获取选择的标签
     */
    private GridView gvSelectedLabel;



    /**
     * 选择的标签
     */
    private List<LabelModel> selectedLebels = new ArrayList<>();
    /**
     * 所有的标签
     */
    private List<LabelModel> labels = new ArrayList<>();

    private CustomerFeaturePresenterImpl mPresenter;
    /**
     * Set only after the label request succeeds; until then each popup opening fetches again, and
     * afterwards the in-memory labels list, minus picked labels, is reused.
     */
    private boolean initLabel = false;//标记标签是否正常初始化


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_feature_analysis, R.layout.title_toolbar);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        ButterKnife.bind(this);
        // initView reads bound views, so it must run after ButterKnife.bind.
        initView();
    }

    /**
     * title_toolbar初始化，画面元素定义
     */
    public void initView() {
        setTitle("顾客特征分析");
        mIvAddLabel.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnCustomer.setOnClickListener(this);
        // The cast requires the icon's drawable to be an AnimationDrawable, otherwise it throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) mIvAddLabel.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void onClick(View v) {
        // btn_ok belongs to the popup layout and reaches this switch because the popup's OK button
        // uses this activity as its listener.
        switch (v.getId()) {
            case R.id.iv_add_label:
                showLabelPopWindow();
                break;
            case R.id.btn_add:
                showLabelPopWindow();
                break;
            case R.id.btn_ok:
                popup.dismiss();
                showSelectedLabel();
                break;

            // Sends the comma-joined tag ids of the current selection, e.g. "3,7", to the name
            // list.
            case R.id.btn_customer:
                Intent intent = new Intent(this, CustomerNameListActivity.class);
                intent.putExtra("tagIds", formatLabelIds());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 将选中的标签显示
     */
    public void showSelectedLabel() {
        // With nothing selected no request is made: the placeholder section comes back and all
        // four totals are reset to zero values.
        if (selectedLebels.isEmpty()) {

            rlSelectLabel.setVisibility(View.VISIBLE);
            rlSelectedLabel.setVisibility(View.GONE);
            tvLabelNum.setText("0");
            tvPeopleNumPercent.setText("0%");
            tvCustomerExpenditure.setText("0.00");
            tvExpenditurePercent.setText("0%");

        } else {
            rlSelectLabel.setVisibility(View.GONE);
            rlSelectedLabel.setVisibility(View.VISIBLE);
            // Looked up in the activity layout each time, because initLabelValue also points this
            // field at the popup's grid.
            gvSelectedLabel = (GridView) findViewById(R.id.gv_selected_label);
            gvSelectedLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // The adapter wraps selectedLebels itself, so later calls only need to notify it of
            // changes made in the popup.
            if (adapterForSelected == null) {
                adapterForSelected = new Adapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLebels, 2);
                gvSelectedLabel.setAdapter(adapterForSelected);
            } else {
                adapterForSelected.notifyDataSetChanged();
            }
            // Each refresh with a selection sends a fresh analysis request for the current ids.
            customerCharacterAnalysis(formatLabelIds());

        }
    }

    /**
     * 格式化标签ID
     */
    private String formatLabelIds() {
        // Joins ids with commas and no trailing comma: tags 3, 7 and 9 give "3,7,9", and a single
        // tag 5 gives "5".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedLebels.size(); i++) {
            if (i + 1 == selectedLebels.size()) {
                sb.append(selectedLebels.get(i).getTagId() + "");
            } else {
                sb.append(selectedLebels.get(i).getTagId() + ",");
            }
        }
        return sb.toString();
    }

    /**
     * 顾客特征明细分析
     */
    private void customerCharacterAnalysis(String tagIds) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> mapParam = new HashMap<>();
        // The guider id comes from the shared app config and is sent as a string together with the
        // chosen tag ids.
        mapParam.put("GuiderId", "" + AppConfig.customerInfo.getGuiderId());
        mapParam.put("TagIds", tagIds);

        requestParams.addParams(mapParam);
        mPresenter.getCustomerCharacterAnalysis(requestParams, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object o) {
                // Failure results are cast to JSONObject and then dropped, so the totals keep
                // whatever they last showed.
                ignoreFailure((JSONObject) o);
            }

            public void ignoreFailure(JSONObject o) {

            }

            @Override
            public void onLoadedSuccess(Object o) {

                showAnalysisResult((JSONObject) o);
            }


            public void showAnalysisResult(JSONObject jsonObject) {
                String consumeMoney = null;
                try {
                    // All four keys are read as strings; if any is missing, JSONException is
                    // thrown before any view is updated, and it is only printed.
                    consumeMoney = jsonObject.getString("consumeMoney");
                    String consumePercent = jsonObject.getString("consumePercent");
                    String custNumPercent = jsonObject.getString("custNumPercent");
                    String tagNum = jsonObject.getString("tagNum");

                    tvLabelNum.setText(tagNum);
                    // Percent values are shown as received with a sign appended, e.g.
                    // custNumPercent "12.5" becomes "12.5%".
                    tvPeopleNumPercent.setText(custNumPercent + "%");
                    tvCustomerExpenditure.setText(consumeMoney);
                    tvExpenditurePercent.setText(consumePercent + "%");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 显示标签筛选的弹出框
     */
    public void showLabelPopWindow() {

        // 一个自定义的布局，作为显示的内容
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.item_popupwindow_choose_label, null);
        final Button okButton = (Button) contentView.findViewById(R.id.btn_ok);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("选择标签");
        ImageView close = (ImageView) contentView.findViewById(R.id.ibt_back);
        close.setImageResource(R.drawable.ic_choose_label_close);
        // Closing drops the popup reference and refreshes the page from whatever is now selected.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                popup = null;
                showSelectedLabel();
            }
        });
        // OK is routed to this activity's onClick, which dismisses the popup and refreshes the
        // page.
        okButton.setOnClickListener(this);
        popup = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置好参数之后再show
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.PopupAnimation);
        // These setters override the sizes given to the constructor, so the popup fills the screen
        // instead of wrapping its content.
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Anchored to the flag layout's window at bottom centre; the label grids are filled only
        // after the popup is shown.
        popup.showAtLocation((View) findViewById(R.id.rl_show_pop_window_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        initLabelValue(contentView, okButton);
    }

    private void initLabelValue(final ViewGroup contentView, final Button okButton) {
        com.umeng.analytics.c.a(this, "MyCustomerFeatureSelectTagSureEvent");
        // Each popup inflates a new layout, so the grid lookups must be redone every time.
        labelGv = (GridView) contentView.findViewById(R.id.gv_label);
        if (!initLabel) {
            // OK stays disabled until a non-empty label list arrives.
            okButton.setEnabled(false);
            RequestParams requestParams = new RequestParams();
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("GuiderId", "" + AppConfig.customerInfo.getGuiderId());
            requestParams.addParams(mapParam);
            mPresenter.getCustomerTagInfo(requestParams, new BaseCallBack.LoadListCallback<LabelModel>() {
                @Override
                public void onLoadedList(List<LabelModel> list, int totalNum) {
                    // When the adapter is created below, it wraps this fetched list, so later
                    // moves edit it directly.
                    labels = list;
                    if (!labels.isEmpty()) {
                        okButton.setEnabled(true);
                    }
                    if (labelAdapter == null) {//初始化
                        labelAdapter = new Adapter(CustomerFeatureAnalysisActivity.this, R.layout.item_customer_feature_analysis_label, labels, 0);
                        labelGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        labelGv.setAdapter(labelAdapter);
                    } else {
                        labelAdapter.notifyDataSetChanged();
                        labelGv.setAdapter(labelAdapter);
                    }

                    //请求成功，则标示已经初始化过了
                    initLabel = true;
                }
            });
        } else {//非初始化
            // No request on this path; the existing adapter is attached to the fresh grid, so
            // earlier picks stay out of the list.
            if (labelAdapter == null) {
                labelAdapter = new Adapter(CustomerFeatureAnalysisActivity.this, R.layout.item_customer_feature_analysis_label, labels, 0);
                labelGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                labelGv.setAdapter(labelAdapter);
            } else {
                labelAdapter.notifyDataSetChanged();
                labelGv.setAdapter(labelAdapter);
            }
        }

        //已选标签
        gvSelectedLabel = (GridView) contentView.findViewById(R.id.gv_selected_label);
        // The field now points at the popup's grid, not the page's grid.
        gvSelectedLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (adapterForSelectedInPop == null) {
            adapterForSelectedInPop = new Adapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLebels, 1);
            gvSelectedLabel.setAdapter(adapterForSelectedInPop);
        } else {
            adapterForSelectedInPop.notifyDataSetChanged();
            gvSelectedLabel.setAdapter(adapterForSelectedInPop);
        }
    }


    /**
     * ArrayAdapter that inflates a cell per position from the given layout and attaches one of
     * three click listeners chosen by type.
     */
    class Adapter extends ArrayAdapter<LabelModel> {

        private int resourceId;
        private int type;

        public Adapter(Context context, int textViewResourceId,
                       List<LabelModel> objects, int type) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not reused; every call inflates a new cell.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            LabelModel model = getItem(position);
            ((TextView) view.findViewById(R.id.tv_label)).setText(model.getTagName());
            // The model is stored as the view tag so the shared listeners can tell which label was
            // tapped.
            view.setTag(model);
            //0 全部标签；1 弹出框中的已选标签；2 页面上展示的已选标签
            if (type == 0) {
                ((TextView) view.findViewById(R.id.tv_pepole_num)).setText(model.getTagCustNum() + "人");
                // Labels with zero customers get a separate background, and onClickListener1
                // refuses to select them.
                if (model.getTagCustNum() == 0) {
                    ((LinearLayout) view.findViewById(R.id.ll_label)).setBackgroundResource(R.drawable.customer_feature_analysis_imaginary_style);
                }
                view.setOnClickListener(onClickListener1);
            } else if (type == 1) {
                view.setOnClickListener(onClickListener2);
            } else if (type == 2) {
                view.setOnClickListener(onClickListener3);
            }

            return view;
        }

    }

    private View.OnClickListener onClickListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Moves a label from the full list to the front of the selection, e.g. picking A and
            // then B shows B, A.
            LabelModel labelModel = (LabelModel) v.getTag();
            if (labelModel.getTagCustNum() > 0) {
                labels.remove(labelModel);
                labelAdapter.notifyDataSetChanged();
                selectedLebels.add(0, labelModel);
                adapterForSelectedInPop.notifyDataSetChanged();
            } else {
                ToastUtil.show(CustomerFeatureAnalysisActivity.this, "无法添加人数为0的标签!");
            }
        }
    };

    private View.OnClickListener onClickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tapped cell is disabled first so it cannot fire again before the grid is
            // redrawn; the label then goes back to the front of labels.
            v.setEnabled(false);
            LabelModel labelModel = (LabelModel) v.getTag();
            labels.add(0, labelModel);
            labelAdapter.notifyDataSetChanged();
            selectedLebels.remove(labelModel);
            adapterForSelectedInPop.notifyDataSetChanged();
        }
    };

    private View.OnClickListener onClickListener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping a label shown on the page reopens the popup so the selection can be edited.
            showLabelPopWindow();
        }
    };

    private String formatCustomerIds(List<Customer> customers) {
        // Same comma join as formatLabelIds, applied to customer ids.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < customers.size(); i++) {
            if (i + 1 == customers.size()) {
                sb.append(customers.get(i).getCustomerId() + "");
            } else {
                sb.append(customers.get(i).getCustomerId() + ",");
            }
        }
        return sb.toString();
    }

}
