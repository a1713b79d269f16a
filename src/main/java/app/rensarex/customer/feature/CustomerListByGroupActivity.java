/*
 * Shows the customers of one group in a paged list and lets the user add customers, remove them,
 * message all of them, or open one customer. onCreate creates the presenter, binds the views and
 * sets up the title. initView then reads the group and its type from the intent, and getData asks
 * the presenter for one page. Each loaded page is appended to newMessageList and passed to the
 * base class together with the server total. The adapter, the slide callbacks and the removal flow
 * all share newMessageList and the isRemove flag. Any returned activity result and any successful
 * deletion reset pageIndex to 1 and reload.
 */
package app.rensarex.customer.feature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.SendAllMessageActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.customer.model.CustomerTagModel;
import app.rensarex.event.EventPublisher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.Logger;
import com.common.GuiderSession;
import com.common.im.IMHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顾客列表
 */
public class CustomerListByGroupActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener{

    private ImageView mIvBack;
    private TextView mTvOnRight;
    /**
     * Request code for the add and detail screens. onActivityResult does not check it and reloads
     * for any code.
     */
    protected static final int CALLBACK = 1;
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.ll_addcustomer)
    LinearLayout mLlAddcustomer;
    @BindView(R.id.ll_removecustomer)
    LinearLayout mLlRemovecustomer;
    @BindView(R.id.iv_send_all)
    ImageView mIvSendAll;
    private CustomerGroupModel groupModel;
    private int groupType;
    private CustomerFeaturePresenterImpl mPresenter;
    /**
     * Holds every customer loaded so far, in list order and across pages, and is cleared when page
     * 1 loads. Slide callbacks use their positions as indexes into this list. Its Customer objects
     * also carry the check flags that removeCunstomers reads.
     */
    private ArrayList<Customer> newMessageList = new ArrayList<>();
    /**
     * Edit mode. When true, rows show checkboxes and the remove bar is visible. editCunstomers
     * toggles it and setEmptyView resets it to false.
     */
    private boolean isRemove = false;
    /**
     * The group's customer count as reported by the last successful load. It is sent to the
     * send-all screen and is not the size of newMessageList.
     */
    private int total;
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class inflates both the content layout and the toolbar layout, so views can
        // only be bound and the title set up after this call.
        super.onCreate(savedInstanceState, R.layout.activity_customer_list_group, R.layout.title_toolbar);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        // Binding has to happen before initView, which uses the bound bars and the send-all icon.
        ButterKnife.bind(this);
        initTitle();
        initView();
        getData();
    }

    @Override
    public void initView() {
        // groupModel must be set before getData and the click handlers run, because they all read
        // its group id. If the extra is missing, groupModel stays null.
        groupModel = (CustomerGroupModel) getIntent().getSerializableExtra("CustomerGroupModel");
        // When the extra is absent the type defaults to 0, which is the only type that allows
        // editing and adding.
        groupType = getIntent().getIntExtra("GroupType", 0 );

        mLlAddcustomer.setVisibility(View.VISIBLE);
        mLlAddcustomer.setOnClickListener(this);
        mLlRemovecustomer.setOnClickListener(this);
        mIvSendAll.setOnClickListener(this);

        // Only type 0 gets the right-hand edit action and keeps the add bar. Every other type
        // hides the add bar.
        if (groupType == 0) {
            mTvOnRight.setText("编辑");
            mTvOnRight.setOnClickListener(this);
        } else {
            mLlAddcustomer.setVisibility(View.GONE);
        }

        super.initView();
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        setTitle("顾客管理");
        // The right-hand text view comes from the toolbar. initView sets its text, so initTitle
        // has to run first.
        mTvOnRight=getRightTvOp();
        mLlytBack.setOnClickListener(this);
    }

    @Override
    protected void setRecyclerView() {
        // The base class works through mRecyclerView, so it is pointed at the bound list view.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MyAdapter(this, R.layout.item_choose_customer, mIRecyclerView);
        // The two slide callbacks handle the buttons revealed by swiping a row, and both receive
        // the row position.
        mAdapter.setSlideCallBack(mCallBackOne, mCallBackTwo);
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
        // The empty view also leaves edit mode: it hides send-all, clears isRemove, resets the
        // label and hides the remove bar, so an emptied group does not stay in removal mode.
        mIvSendAll.setVisibility(View.GONE);
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.list_none, (ViewGroup) findViewById(android.R.id.content), false);
        ImageView imageNone = (ImageView) mEmptyView.findViewById(R.id.image_nogoods);
        TextView textNone = (TextView) mEmptyView.findViewById(R.id.textNoneData);
        Button bt_goto = (Button) mEmptyView.findViewById(R.id.btn_goto);
        // The add button is shown for every group type, although only the type 0 text invites the
        // user to add.
        bt_goto.setVisibility(View.VISIBLE);
        if (groupType == 0) {
            textNone.setText("分组还没有任何顾客\n赶紧去添加吧~");
        } else {
            textNone.setText("分组还没有任何顾客~");
        }
        bt_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CustomerListByGroupActivity.this, CustomersAddActivity.class);
                intent.putExtra("groupId", groupModel.getGroupId());
                intent.putExtra("finishType", CustomersAddActivity.BACK_CUSTOMERLIST);
                // Same target as the add bar, but the current members are not passed.
                startActivityForResult(intent, CALLBACK, false);
            }
        });
        imageNone.setImageResource(R.drawable.none_customer);
        isRemove = false;
        mTvOnRight.setText("编辑");
        mLlRemovecustomer.setVisibility(View.GONE);
        mIRecyclerView.setEmptyView(mEmptyView);
    }



    @Override
    protected void getData() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // pageIndex and pageSize belong to the base class and decide which slice the server
        // returns.
        map.put("GuiderId", GuiderSession.getGuiderId() + "");
        map.put("GroupId", groupModel.getGroupId());
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        params.setParams(map);
        mPresenter.getCustomerListWithGroupId(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object result) {
                loadFail((GuiderCustomerList) result);
            }

            @Override
            public void onLoadedSuccess(Object result) {
                loadSuccess((GuiderCustomerList) result);
            }

            public void loadSuccess(GuiderCustomerList result) {
                // Page 1 replaces the list and later pages append to it. For example, after a
                // delete, pageIndex is 1, so both the list and the adapter are emptied before the
                // fresh first page is added.
                if (pageIndex == 1) {
                    newMessageList.clear();
                    mAdapter.clear();
                }
                newMessageList.addAll(result.getCustomers());
                // The send-all icon appears for types 0 and 1, and the edit action appears only
                // for type 0, once a load succeeds.
                if (groupType != 2) {
                    mIvSendAll.setVisibility(View.VISIBLE);
                }
                if (groupType == 0) {
                    mTvOnRight.setVisibility(View.VISIBLE);
                }
                total = result.getTotal();
                executeOnLoadDataSuccess(null == result.getCustomers() ? null : result.getCustomers(), total);
            }

            public void loadFail(GuiderCustomerList result) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_addcustomer:
                Intent intent = new Intent();
                intent.setClass(this, CustomersAddActivity.class);
                intent.putExtra("groupId",groupModel.getGroupId());
                intent.putExtra("finishType",CustomersAddActivity.BACK_CUSTOMERLIST);
                Bundle bundle=new Bundle();
                // The current members go to the add screen under isAddCustomers. Only customers
                // from pages already loaded are included.
                bundle.putSerializable("isAddCustomers", newMessageList);
                Logger.logError(TAG,"ll_addcustomer:"+newMessageList.toString());
                intent.putExtras(bundle);
                startActivityForResult(intent,CALLBACK,false);
                break;
            case R.id.ll_removecustomer:
                removeCunstomers();
                break;
            case R.id.iv_send_all:
                Intent intent2 = new Intent(this, SendAllMessageActivity.class);
                intent2.putExtra("groupId",groupModel.getGroupId());
                // Uses the server total rather than the number of loaded customers.
                intent2.putExtra("customerNum", total);
                startActivity(intent2);
                break;
            case R.id.mLlytBack:
                // A result code of 0 equals Activity.RESULT_CANCELED.
                this.setResult(0);
                this.finishAnimation();
                break;
            case R.id.mRightTvOp:
                editCunstomers();
                break;
            default:
                break;
        }
    }
    /**
     * Toggles edit mode, and only when at least one customer is loaded. notifyDataSetChanged
     * rebinds the rows so convertViewHolder can show or hide checkboxes. Leaving edit mode also
     * clears the check flag of every row that is rebound.
     */
    private void editCunstomers() {
        if (newMessageList == null) {
            ToastUtil.showToast(this,"分组没有顾客");
        } else {
            if (newMessageList.size() == 0) {
                ToastUtil.showToast(this,"分组没有顾客,赶紧去添加吧");
            } else {
                if (isRemove) {
                    isRemove = false;
                    mTvOnRight.setText("编辑");
                    mLlRemovecustomer.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    mIvSendAll.setVisibility(View.VISIBLE);
                } else {
                    isRemove = true;
                    mTvOnRight.setText("完成");
                    mIvSendAll.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    mLlRemovecustomer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Collects the checked customers in list order and joins their IDs with commas, so IDs 12 and
     * 34 become "12,34". It then asks for confirmation before sending one delete request covering
     * all of them.
     */
    private void removeCunstomers() {
        List<Customer> list = new ArrayList<>();
        if (newMessageList != null) {
            for (int i = 0; i < newMessageList.size(); i++) {
                Customer customer = newMessageList.get(i);
                if (customer.isCheck()) {
                    list.add(newMessageList.get(i));
                }
            }
            if (list.size() > 0) {
                // A group id is required. Without one, a hint is shown and nothing is sent.
                if (!StringUtils2.isEmpty(groupModel.getGroupId())) {
                    StringBuffer temp = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        // The last ID gets no trailing comma.
                        if (i == (list.size() - 1)) {
                            temp.append(list.get(i).getCustomerId());
                        } else {
                            temp.append(list.get(i).getCustomerId() + ",");
                        }
                    }
                    dialogShow(temp.toString());
                } else {
                    ToastUtil.showHint(this,"你还没有选择顾客哦");
                }
            } else {
                // When nothing is checked, an information dialog is shown instead of a delete
                // confirmation.
                showNoChooseDialog();
            }

        } else {
            ToastUtil.showHint(this,"你还没有顾客哦");
        }
    }

    private void showNoChooseDialog() {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout. The OK text dismisses it, and so does a touch outside.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_choose, null);
        TextView mOk = (TextView) view.findViewById(R.id.ok);
        mOk.setTextColor(Color.parseColor("#0072FE"));
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }




    /**
     * Binds each Customer to an item_choose_customer row. It reads the activity's groupType,
     * isRemove and image options, and writes check flags back into the shared Customer objects.
     */
    class MyAdapter extends RecycleBaseAdapter<Customer> {

        public MyAdapter(Context context, int resId, IRecyclerView mRecyclerView) {
            super(context, resId, mRecyclerView);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, final Customer info) {
            // Type 1 hides the delete item, type 2 hides the detail item, and type 0 keeps both.
            switch (groupType) {
                case 1:
                    holder.getView(R.id.mLlDelete).setVisibility(View.GONE);
                    break;
                case 2:
                    holder.getView(R.id.mLlDetail).setVisibility(View.GONE);
                    break;
            }
            final ImageView iv_portrait = (ImageView) holder.getView(R.id.iv_portrait);
            final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            final TextView tv_message = (TextView) holder.getView(R.id.tv_message);
            final TextView tv_label = (TextView) holder.getView(R.id.tv_label);
            final ImageView iv_no_label=(ImageView) holder.getView(R.id.iv_no_label);
            final ImageView iv_label = (ImageView) holder.getView(R.id.iv_label);
            final TextView tv_no_label=(TextView) holder.getView(R.id.tv_no_label);
            final CheckBox my_select_cb_pro = (CheckBox) holder.getView(R.id.my_select_cb_pro);
            tv_message.setVisibility(View.GONE);
            my_select_cb_pro.setClickable(true);
            ImageLoader.getInstance().displayImage(info.getPicUrl(), iv_portrait, options);
            // A non-blank remark is shown in place of the customer name.
            if (!StringUtils2.isBlank(info.getRemark())) {
                tv_name.setText(info.getRemark());
            } else {
                tv_name.setText(info.getCustomerName());
            }
            if (isRemove) {
                my_select_cb_pro.setVisibility(View.VISIBLE);
            } else {
                // Outside edit mode, each bound customer's check flag is cleared, so entering edit
                // mode starts with the rebound rows unselected.
                info.setIsCheck(false);
                my_select_cb_pro.setVisibility(View.GONE);
            }
            // A non-null but empty tag list also takes this branch, and formatLabels returns an
            // empty label for it.
            if (info.getTagList() != null) {
                tv_label.setText(formatLabels(info.getTagList()).toString());
                tv_label.setTextColor(Color.parseColor("#f25d56"));
                iv_no_label.setVisibility(View.GONE);
                tv_no_label.setVisibility(View.GONE);
                iv_label.setVisibility(View.VISIBLE);
                tv_label.setVisibility(View.VISIBLE);

            } else {
                iv_no_label.setVisibility(View.VISIBLE);
                tv_no_label.setVisibility(View.VISIBLE);
                tv_no_label.setText("暂无标签");
                tv_no_label.setTextColor(Color.parseColor("#9B9B9B"));
                iv_label.setVisibility(View.GONE);
                tv_label.setVisibility(View.GONE);
            }
            // The old listener is detached before setChecked. Otherwise restoring the state of a
            // recycled view would fire the previous row's listener and change another customer's
            // flag.
            my_select_cb_pro.setOnCheckedChangeListener(null);
            my_select_cb_pro.setChecked(info.isCheck());
            my_select_cb_pro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        info.setCheck(true);
                    } else {
                        info.setCheck(false);

                    }
                }
            });
            // The text is set even though tv_message was hidden above.
            tv_message.setText(IMHelper.getLatestContent(info.getCustomerId()));
            // The tag lets the click handler read the customer for the current binding.
            iv_portrait.setTag(info);
            iv_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Customer customer = (Customer) v.getTag();
                    // Rows in type 2 groups do not open a chat.
                    if (customer != null && groupType != 2) {
                        IMHelper.openChat(customer, CustomerListByGroupActivity.this);
                    }
                }
            });
            holder.setOnClickListener(R.id.mRlItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap toggles selection only in edit mode. It changes the model and
                    // redraws the checkbox.
                    if (isRemove) {
                        if (info.isCheck()) {
                            info.setIsCheck(false);
                        } else {
                            info.setIsCheck(true);
                        }
                        // setChecked fires the checkbox listener, which writes the same value back
                        // to the customer.
                        my_select_cb_pro.setChecked(info.isCheck());
                    }
                }
            });
        }
        /**
         * Joins the tag names, each followed by the separator, and then drops the last character.
         * A null or empty list returns "".
         */
        private String formatLabels(List<CustomerTagModel> list) {
            StringBuffer sb = new StringBuffer();
            if (list == null || list.size() == 0) {
                return "";
            }
            for (CustomerTagModel label : list) {
                sb.append(label.getTagName());
                sb.append("、");
            }
            // Example: tags A and B build "A、B、" with length 4, and subSequence(0, 3) gives "A、B".
            String labels = sb.subSequence(0, sb.toString().trim().length() - 1).toString();
            return labels;
        }
    }

    /**
     * First slide item. pos indexes newMessageList, so it relies on the adapter holding the same
     * order. For type 2 it asks to delete the customer; for other types it opens the customer's
     * detail screen for a result.
     */
    RecycleBaseAdapter.SlideCallBack mCallBackOne = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int pos) {
            if (groupType == 2) {
                final Customer customer = newMessageList.get(pos);
                dialogShow(customer);
            } else {
                Customer customer = newMessageList.get(pos);
                Intent intent = new Intent(CustomerListByGroupActivity.this, CustomerInfoActivity.class);
                intent.putExtra("nickName", customer.getNickName());
                intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
                startActivityForResult(intent, CALLBACK, false);
            }
        }
    };
    /**
     * Second slide item. It always asks to delete the swiped customer from the group.
     */
    RecycleBaseAdapter.SlideCallBack mCallBackTwo = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int pos) {
            final Customer customer = newMessageList.get(pos);
            dialogShow(customer);

        }

    };
    /**
     * Every return, whatever its request code, result code or data, reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageIndex = 1;
        getData();
    }

    /**
     * Confirms removing one customer from the group. Confirming sends the request and then
     * dismisses; cancelling only dismisses.
     */
    public void dialogShow(final Customer customer) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_del, null);
        View cancle_del = view.findViewById(R.id.tv_cancle_del);
        View del_del = view.findViewById(R.id.tv_del_del);
        cancle_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        del_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCustomerToStaticGroup(groupModel.getGroupId(), customer.getCustomerId() + "");
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(view);
    }

    /**
     * One request removes one or more customers, because customerId may hold a single ID or a
     * comma-joined list. On success it shows a toast, reloads from page 1 and posts the dismiss
     * event.
     */
    public void delCustomerToStaticGroup(String groupId, String customerId) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderSession.getGuiderId() + "");
        map.put("GroupId", groupId);
        map.put("CustomerIds", customerId);
        params.setParams(map);
        mPresenter.delGoupCustomer(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(CustomerListByGroupActivity.this,"删除成功");
                if (newMessageList != null) {
                    // Cleared before the reload. The reload restarts at page 1 and refills it.
                    newMessageList.clear();
                }
                pageIndex = 1;
                getData();
                EventPublisher.postDismissEvent();
            }

            @Override
            public void onFail() {
                // On failure the list is left unchanged and no reload happens.
                ToastUtil.showToast(CustomerListByGroupActivity.this,"删除失败");
            }
        });
    }

    /**
     * Same confirmation as above, but for the comma-joined IDs built by removeCunstomers.
     */
    public void dialogShow(final String customerId) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = getLayoutInflater().inflate(R.layout.dialog_del, null);
        View cancle_del = view.findViewById(R.id.tv_cancle_del);
        View del_del = view.findViewById(R.id.tv_del_del);
        cancle_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        del_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCustomerToStaticGroup(groupModel.getGroupId(), customerId);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(view);
    }
}
