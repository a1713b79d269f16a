/*
 * Shows the guide's customers as a paged list with a header of shortcut entries and a title bar
 * holding a notifications button, an unread badge and an invite button. onViewCreated creates the
 * presenter, runs initView (base setup, title, first load) and registers for events. getData asks
 * the presenter for one page, and the success handler updates the badge, shows or hides the header
 * parts by total and search state, then hands the page and total to executeOnLoadDataSuccess. Rows
 * are filled by the adapter: a portrait tap or a swipe opens customer details, and a row tap opens
 * chat. A RefreshEvent reloads the data.
 */
package app.rensarex.customer.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.invite.DownShareActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.event.RefreshEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.common.im.IMHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.CustomerTagUtils;
import com.util.PrefsUtils;
import com.util.StringFallbackUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的顾客
 */

public class MyCustomerFragment extends BaseRecycleFragment<IRecyclerView> implements View.OnClickListener {
    /**
     * The title bar's back slot is reused as the notifications entry: initTitle swaps its icon,
     * and onClick opens the notifications screen for it.
     */
    @BindView(R.id.ibt_back)
    ImageButton mIbBack;//顾客通知
    @BindView(R.id.tv_title)
    TextView mTvTitle;//标题
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    /**
     * Unread badge, set from getUnreadMessageTips on each successful load.
     */
    @BindView(R.id.tv_notifications_count)
    TextView mTvNotiNum;

    /**
     * Invite button; getData's handler hides it when there are no customers and no search filter.
     */
    @BindView(R.id.iv_share)
    ImageView mIvRight;
    /**
     * These header views are found in initHeadView from the inflated header, not bound by
     * ButterKnife, because they are not part of the fragment layout.
     */
    LinearLayout mLlCoupon, mLlfeature, mLlGrop;
    LinearLayout searchLl;

    /**
     * Header divider, visible only when the last load reported a total above zero.
     */
    private View borderView;
    private Context mContext;
    /**
     * Bound flag from the last successful load, passed to the invite screen as "haveWX"; it stays
     * 0 until a load succeeds.
     */
    private int isBindWechatPulic;
    private RequestParams mParams;
    private CustomerFeaturePresenterImpl mPresenter;
    /**
     * Sent as CustomerType; when non-empty, getData treats the load as a search.
     */
    private String seachText;
    private Boolean isSearch = false;//是否搜索
    /**
     * Only the first row bound after creation defers its message preview; the flag is then
     * cleared, so later rows fill it at once.
     */
    private Boolean isFirstIn = true;//是否首次加载
    /**
     * IM login state read in getData; 0 triggers a relogin.
     */
    private int isLogin = 0;
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);
    /**
     * Customers of the most recent page only; the adapter holds all pages loaded.
     */
    private List<Customer> mList = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_customer, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Must exist before initView, because initView calls getData, which goes through
        // mPresenter.
        mPresenter = new CustomerFeaturePresenterImpl(mContext);
        initView();
        // Lets refreshCustomerEvent receive RefreshEvent posts.
        registerEventBus();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // First page load, run after the title views are set up.
        getData();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    //adapter
    @Override
    protected void initAdapter() {

        // Binds one Customer to item_customer; holders are recycled, so each call resets every
        // view it uses.
        mAdapter = new RecycleBaseAdapter<Customer>(mContext, R.layout.item_customer, mIRecyclerView) {
            @Override
            public void convertViewHolder(BaseViewHolder viewHolder, final Customer customer) {
                ImageView iv_portrait = (ImageView) viewHolder.getView(R.id.iv_portrait);
                final TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                final TextView tv_time = (TextView) viewHolder.getView(R.id.tv_time);
                final TextView tv_label = (TextView) viewHolder.getView(R.id.tv_label);
                final TextView tv_msg_tag = (TextView) viewHolder.getView(R.id.tv_msg_tag);
                // Clears text a reused holder may still carry from an earlier row.
                tv_msg_tag.setText("");
                final TextView tv_no_label = (TextView) viewHolder.getView(R.id.tv_no_label);
                final TextView tv_message = (TextView) viewHolder.getView(R.id.tv_message);

                iv_portrait.setTag(customer.getPicUrl());
                ImageLoader.getInstance().displayImage(customer.getPicUrl(), iv_portrait, options);
                //姓名
                tv_name.setText(StringFallbackUtil.firstNonBlank(customer.getRemark(), customer.getCustomerName(), customer.getNickName()));
                //时间
                String timeString = customer.getLastMesTime();
                // Keeps the month and day: for input shaped like "YYYY-MM-DD hh:mm", chars 5–6 and
                // 8–9 give "MM-DD"; shorter or null input gives "".
                timeString = formatTime(timeString);
                tv_time.setText(timeString);
                //消息
                if (isFirstIn) {
                    // The Handler uses the main looper here, since binding runs on the UI thread;
                    // the preview fills in 5 seconds later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMsg(tv_msg_tag, tv_message, customer);
                        }
                    }, 5 * 1000); // 延时5秒
                    isFirstIn = false;
                } else getMsg(tv_msg_tag, tv_message, customer);

                // A null or empty tag list shows the no-label placeholder instead of the joined
                // names.
                if (customer.getTagList() == null || customer.getTagList().size() == 0) {
                    tv_no_label.setVisibility(View.VISIBLE);
                    tv_label.setVisibility(View.GONE);
                } else {
                    String list = CustomerTagUtils.joinTagNames(customer.getTagList());
                    tv_label.setText(list);
                    tv_no_label.setVisibility(View.GONE);
                    tv_label.setVisibility(View.VISIBLE);
                }

                // Opens customer details with request code 1, the same as the swipe callback does.
                iv_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                        intent.putExtra("nickName", customer.getNickName());
                        intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
                        startActivityForResult(intent, 1);
                    }
                });
                // The message view is hidden after getMsg has set its text, so only the tag and
                // name lines show.
                tv_message.setVisibility(View.GONE);

                viewHolder.setOnClickListener(R.id.mRlList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps, as opposed to portrait taps, go to the chat with this
                        // customer.
                        IMHelper.openChat(customer, getActivity());
                    }
                });
            }
        };
        mAdapter.setSlideCallBack(mCallBack, null);
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Swiping a row opens the same detail screen as tapping the portrait. The index is the row's
     * place in the adapter, which holds every page loaded.
     */
    RecycleBaseAdapter.SlideCallBack mCallBack = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int index) {
            // Indexing the adapter, not mList, because mList holds only the latest page.
            Customer customer = (Customer) mAdapter.get(index);
            Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
            intent.putExtra("nickName", customer.getNickName());
            intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void initHeader() {
        initHeadView();
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the content view for layout params but not attached; the recycler shows
        // it when the list is empty.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_my_customer, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        final Button btn_goto = (Button) mEmptyView.findViewById(R.id.btn_goto);
        btn_goto.setText("邀请顾客");
        // Taps reach onClick's btn_goto case, which logs an analytics event and opens the invite
        // screen.
        btn_goto.setOnClickListener(this);
        mIRecyclerView.setEmptyView(mEmptyView);

    }

    //加载数据
    @Override
    protected void getData() {
        // Search state is fixed when the request starts, and the response handler reads it.
        isSearch = !StringUtil.isEmpty(seachText);
        // Both callback paths call hideLoding, so the indicator clears on success and on failure.
        showLoading();
        mPresenter.getGuiderCustomerList(getParams(), new BaseCallBack.LoadCallback<GuiderCustomerList>() {
            @Override
            public void onLoadedFail(GuiderCustomerList guiderCustomerList) {
                handleLoadFail(guiderCustomerList);
            }

            @Override
            public void onLoadedSuccess(GuiderCustomerList guiderCustomerList) {
                handleCustomerList(guiderCustomerList);
            }

            public void handleLoadFail(GuiderCustomerList guiderCustomerList) {
                hideLoding();
            }

            public void handleCustomerList(GuiderCustomerList guiderCustomerList) {
                hideLoding();
                isBindWechatPulic = guiderCustomerList.getWechatPublicBound();
                int size = guiderCustomerList.getUnreadMessageTips();
                int count = guiderCustomerList.getTotal();
                // Badge example: 3 shows "3", 12 shows "9+", 0 hides the badge.
                if (size > 0) {
                    mTvNotiNum.setVisibility(View.VISIBLE);
                    if (size > 9) {
                        mTvNotiNum.setText("9+");
                    } else {
                        mTvNotiNum.setText(size + "");
                    }

                } else {
                    mTvNotiNum.setVisibility(View.GONE);
                }
                mList = guiderCustomerList.getCustomers();
                // Three cases: no search and no customers hides invite, search and divider; a
                // search with no results keeps invite and search but hides the divider; any
                // positive total shows all three.
                if (!isSearch && count <= 0) {
                    borderView.setVisibility(View.GONE);
                    mIvRight.setVisibility(View.GONE);
                    searchLl.setVisibility(View.GONE);
                } else if (isSearch && count <= 0) {
                    mIvRight.setVisibility(View.VISIBLE);
                    searchLl.setVisibility(View.VISIBLE);
                    borderView.setVisibility(View.GONE);
                } else {
                    mIvRight.setVisibility(View.VISIBLE);
                    searchLl.setVisibility(View.VISIBLE);
                    borderView.setVisibility(View.VISIBLE);
                }
                executeOnLoadDataSuccess(mList, count);
            }
        });
        // Runs right after the request is sent, without waiting for it; a stored IM login state of
        // 0 makes IMHelper log in again.
        isLogin = NumberUtil.toInt(PrefsUtils.isLoginIM(getActivity()));

        if (isLogin == 0) {
            IMHelper.reLogin(getActivity());
        }

    }

    private RequestParams getParams() {
        // A fresh params object is built on each call, so every request carries the current
        // pageIndex and pageSize.
        mParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("GuiderId", GuiderSession.getGuiderId() + "");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        // HashMap accepts a null value, so an unset filter is put as null.
        params.put("CustomerType", seachText);//顾客类型
        params.put("Keyword", "");//关键字
        mParams.setParams(params);
        return mParams;
    }

    //init头布局
    private void initHeadView() {
        // Inflated with no parent, then added to the recycler as a header, not to the fragment
        // layout.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_customer, null);
        mLlCoupon = (LinearLayout) headView.findViewById(R.id.fragment_my_customer_customer_coupon_ll);
        mLlfeature = (LinearLayout) headView.findViewById(R.id.fragment_my_customer_customer_feature_ll);
        mLlGrop = (LinearLayout) headView.findViewById(R.id.fragment_my_customer_customer_group_ll);
        searchLl = (LinearLayout) headView.findViewById(R.id.ll_search);
        borderView = headView.findViewById(R.id.fragment_my_customer_border_view);

        mLlCoupon.setOnClickListener(this);
        mLlfeature.setOnClickListener(this);
        mLlGrop.setOnClickListener(this);
        // 启动搜索界面
        searchLl.setOnClickListener(this);

        mIRecyclerView.addHeaderView(headView);

    }

    // 设置标题栏
    private void initTitle() {
        mTvTitle.setText("我的顾客");
        mIbBack.setImageResource(R.drawable.customer_notifications);
        mIbBack.setOnClickListener(this);
        // Shown by default; a load with no customers and no search hides it again.
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.invite_customer);
        mIvRight.setOnClickListener(this);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // Both iv_share and btn_goto open the invite screen with the same extra; only btn_goto
        // logs an analytics event.
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mContext, CustomerSearchActivity.class), false);// 启动搜索界面
                break;
            case R.id.ibt_back:
                // Request code 1, as for the customer detail screens.
                startActivityForResult(new Intent(getActivity(), CustomerNotificationsActivity.class), 1, false);
                break;

            case R.id.iv_share://邀请顾客
                startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", isBindWechatPulic), false);
                break;
            case R.id.btn_goto://邀请顾客
                MobclickAgent.onEvent(this.getActivity(), "MyCustomersInviteCustomerEvent");
                startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", isBindWechatPulic), false);
                break;
            case R.id.fragment_my_customer_customer_group_ll://顾客分组
                MobclickAgent.onEvent(this.getActivity(), "MyCustomersGroupEvent");
                startActivity(new Intent(getActivity(), CustomerGroupActivity.class), false);
                break;
            case R.id.fragment_my_customer_customer_feature_ll://分析顾客特征
                MobclickAgent.onEvent(this.getActivity(), "MyCustomersCustomerCharacteristicsEvent");
                startActivity(new Intent(getActivity(), CustomerFeatureAnalysisActivity.class), false);
                break;
            case R.id.fragment_my_customer_customer_coupon_ll://赠送优惠券
                MobclickAgent.onEvent(this.getActivity(), "MyCustomersSendCouponsEvent");
                startActivity(new Intent(getActivity(), VouchersActivity.class), false);
                break;
            default:
                break;
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the tag and fills the preview with the latest IM content for this customer, or with a
     * prompt to contact a new customer when it is empty.
     */
    private void getMsg(final TextView tv_msg_tag, final TextView tv_message, final Customer customer) {

        tv_msg_tag.setVisibility(View.GONE);
        String msg = IMHelper.getLatestContent(customer.getCustomerId());
        if (!StringUtil.isEmpty(msg)) {
            tv_message.setText(msg);
        } else {
            tv_message.setText("新增顾客，试着联系下他吧");
        }
    }

    private String formatTime(String contactInfo) {
        if (contactInfo != null && contactInfo.length() >= 10) {
            return contactInfo.substring(5, 7) + "-" + contactInfo.substring(8, 10);
        }
        return "";
    }

    /**
     * Delivered on the main thread because getData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomerEvent(RefreshEvent event) {
        getData();
    }

}
