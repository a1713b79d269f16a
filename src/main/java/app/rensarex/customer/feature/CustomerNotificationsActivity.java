/*
 * Lists a guide's customer reminders page by page, lets the guide delete one reminder by swiping
 * or clear all of them from the title bar, and opens a chat with the reminder's customer on tap.
 * onCreate creates the presenter and binds views before initView and getData run, because those
 * steps use the presenter and mIRecyclerView. Loads and deletions go through
 * CustomerFeaturePresenterImpl. A successful deletion, or a return from any started activity,
 * resets pageIndex to 1 and reloads, so the list always restarts from the first page. mList holds
 * the most recently loaded page and decides whether clearing is offered.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.account.GuiderAccount;
import com.common.im.IMHelper;
import com.models.MySysmessageInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.StringUtils2;
import com.widget.RoundedImageView;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerNotificationsActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {
    /**
     * Created in onCreate before getData runs, because every load and delete goes through it.
     */
    private CustomerFeaturePresenterImpl mPresenter;

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    private TextView clearUp;

    private List<MySysmessageInfoModel> mList = new ArrayList<>();
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_customer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_recyclerview, R.layout.title_toolbar);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    public void initView() {
        setTitle("顾客提醒");
        // The right title-bar view becomes the clear button; its clicks arrive in onClick under
        // the mRightTvOp id.
        clearUp = getRightTvOp();
        clearUp.setText("清空");
        clearUp.setTextSize(15);
        clearUp.setTextColor(Color.parseColor("#FFFFFF"));
        clearUp.setVisibility(View.VISIBLE);
        clearUp.setOnClickListener(this);
        // The base initView is called only after the clear button is configured.
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Gives the base class the bound IRecyclerView to drive as its list.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new Adapter(this, R.layout.item_customer_notifications, mIRecyclerView);
        mAdapter.setSlideCallBack(new RecycleBaseAdapter.SlideCallBack() {
            @Override
            public void onSlideClick(int position) {
                // A swipe action on a row asks to delete that row's reminder by its recordId.
                MySysmessageInfoModel model = (MySysmessageInfoModel) mAdapter.get(position);
                if (model != null) {
                    showConfirmationDialog(model.getRecordId());
                }
            }
        }, null);

        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setEmptyView() {
        // The empty view is inflated against the content root without being attached, and is then
        // handed to the recycler view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_none, (ViewGroup) findViewById(android.R.id.content), false);
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderAccount.getGuiderId() + "");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        params.setParams(map);

        // The loading indicator shown here is hidden only in onLoadedList.
        showLoading();
        mPresenter.getGuiderTips(params, new BaseCallBack.LoadListCallback<MySysmessageInfoModel>() {
            @Override
            public void onLoadedList(List<MySysmessageInfoModel> datas, int total) {
                hideLoding();
                // mList is replaced with the latest page so that the clear check matches what is
                // on screen.
                mList = datas;
                executeOnLoadDataSuccess(datas, total);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Returns RESULT_OK with an empty intent so the caller can tell that it should
                // refresh.
                setResult(RESULT_OK, new Intent());
                finishAnimation();
                break;
            case R.id.mRightTvOp:
                if (mList.size() > 0) {
                    // Clearing reuses the delete dialog and sends RecordId 0 instead of a real
                    // record id.
                    showConfirmationDialog(0);
                } else {
                    ToastUtil.show(CustomerNotificationsActivity.this, "暂无数据！");
                }
                break;
        }
    }

    /**
     * recordId is sent unchanged as RecordId. A swiped row passes its own id and the clear button
     * passes 0.
     */
    private void showConfirmationDialog(final int recordId) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set. Clearing FLAG_ALT_FOCUSABLE_IM
        // lets the window interact with the soft keyboard.
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(R.layout.dialog_modify_confirm);
        dialog.getWindow().findViewById(R.id.confirmBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams params = new RequestParams();
                        Map<String, String> map = new HashMap<>();
                        map.put("GuiderId", GuiderAccount.getGuiderId() + "");
                        map.put("RecordId", recordId + "");
                        params.setParams(map);
                        mPresenter.delGuiderTips(params, new BaseCallBack.SubmitCallback() {
                            @Override
                            public void onSuccess() {
                                // After a successful delete, the list reloads from page 1 so
                                // removed reminders disappear. On failure nothing happens and the
                                // dialog stays open.
                                dialog.dismiss();
                                pageIndex = 1;
                                getData();
                            }
                            @Override
                            public void onFail() {
                            }
                        });
                    }
                });
        dialog.getWindow().findViewById(R.id.keepBtn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Binds one reminder row: avatar, display name, summary, type icon, member level and time. A
     * tap on the row opens a chat.
     */
    class Adapter extends RecycleBaseAdapter<MySysmessageInfoModel> {

        public Adapter(Context context, int layoutId, IRecyclerView recyclerView) {
            super(context, layoutId, recyclerView);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, final MySysmessageInfoModel model) {
            RoundedImageView ivPic = (RoundedImageView) holder.getView(R.id.iv_pic);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            TextView tvMessage = (TextView) holder.getView(R.id.tv_message);
            ImageView iv_type = (ImageView) holder.getView(R.id.iv_type);
            TextView tv_level = (TextView) holder.getView(R.id.tv_level);

            ImageLoader.getInstance().displayImage(model.getLogo(), ivPic, options);
            // The name falls back from remark to nickname to title, so a reminder with neither
            // remark nor nickname shows its title.
            if (!StringUtils2.isEmpty(model.getRemark())) {
                tvName.setText(model.getRemark());
            } else if (!StringUtils2.isEmpty(model.getNick())) {
                tvName.setText(model.getNick());
            } else {
                tvName.setText(model.getTitle());
            }
            tvMessage.setText(model.getSummary());

            /*
            * 顾客提醒 tipsType 		= 0:顾客生日 ； 1:顾客交易； 2:新顾客 ； 3:顾客升级 ； 其他:联系顾客
			 * */
            if (model.getTipsType() == 0) {
                iv_type.setImageResource(R.drawable.ic_notifications_birthday);
            } else if (1 == model.getTipsType()) {
                iv_type.setImageResource(R.drawable.ic_notifications_trading);
            } else if (2 == model.getTipsType()) {
                iv_type.setImageResource(R.drawable.ic_notifications_new);
            } else if (3 == model.getTipsType()) {
                iv_type.setImageResource(R.drawable.ic_notifications_upgrade);
            } else {
                iv_type.setImageResource(R.drawable.ic_notifications_contact);
            }

            // Shows the member type number after "Lv.", for example member type 3 shows "Lv.3".
            tv_level.setText("Lv." + model.getMemberType());
            String time = model.getTime();
            // The time is formatted only when it is longer than 10 characters; otherwise tvTime is
            // left unchanged.
            if (!StringUtils2.isEmpty(time) && time.length() > 10) {
                StringUtil.showTime(time, tvTime);
            }

            holder.setOnClickListener(R.id.mLlItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击聊天,跳转到聊天窗
                    Customer customer = new Customer();
                    // Builds a Customer from the reminder's fields so IMHelper.openChat can be
                    // used the same way as on the customer lists.
                    customer.setId(model.getCustomerId());
                    customer.setPortrait(model.getLogo());
                    // The nickname comes from nick or, failing that, messageFrom; if both are
                    // empty it is not set.
                    if (!StringUtils2.isEmpty(model.getNick())) {
                        customer.setNickName(model.getNick());
                    } else if (!StringUtils2.isEmpty(model.getMessageFrom())) {
                        customer.setNickName(model.getMessageFrom());
                    }
                    customer.setDistance(model.getDistance());
                    customer.setMobile(model.getMobile());
                    IMHelper.openChat(customer, CustomerNotificationsActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from a started activity reloads from page 1, whatever the request or result
        // code.
        pageIndex = 1;
        getData();
    }
}
