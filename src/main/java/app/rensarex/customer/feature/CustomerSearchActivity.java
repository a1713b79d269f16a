/*
 * Searches the current guider's customers by keyword and lists the matches. While the search field
 * has focus the list is hidden. Pressing send or enter resets to the first page and calls getData,
 * which builds request parameters from the field text and passes the loaded page to the base class
 * through executeOnLoadDataSuccess. Each row shows the avatar, a display name, a shortened
 * last-message time and the tags, and it reads the latest chat content. Tapping the avatar or the
 * slide action opens CustomerInfoActivity with request code 1, and tapping the row opens a chat.
 */
package app.rensarex.customer.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.common.im.IMHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.ClearEditText;
import com.util.CustomerTagUtils;
import com.util.StringFallbackUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索联系人 界面
 */
public class CustomerSearchActivity extends BaseRecyclerActivity<IRecyclerView> {

    @BindView(R.id.mCetSearch)
    ClearEditText mCetSearch;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private RequestParams mParams;
    private List<Customer> mList;
    private CustomerFeaturePresenterImpl mPresenter;

    /**
     * Text of the search field as read for the last request; getParams_2 overwrites it before
     * every load.
     */
    private String mSeachText;
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_customer);

    /**
     * Belongs to the activity, not to a row, so only the first row bound after creation has its
     * message lookup deferred.
     */
    private Boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_search, 0);
        ButterKnife.bind(this);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        initView();
    }

    @Override
    protected void initView() {
        mCetSearch.requestFocus();
        mCetSearch.setFocusable(true);
        mCetSearch.setOnEditorActionListener(onEditorActionListener);
        // The list is hidden while the search field is being edited and shown again once focus
        // leaves the field.
        mCetSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIRecyclerView.setVisibility(View.GONE);
                } else {
                    mIRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Hands the bound view to the base class field so the base list code works on this
        // recycler.
        mRecyclerView = mIRecyclerView;
    }


    @Override
    protected void initHeader() {
    }

    @Override
    protected void initAdapter() {
        // Rows use the item_customer layout; c is final so the click listeners and the delayed
        // runnable each keep this row's customer.
        mAdapter = new RecycleBaseAdapter<Customer>(mContext, R.layout.item_customer, mIRecyclerView) {
            @Override
            public void convertViewHolder(BaseViewHolder baseViewHolder, final Customer c) {

                ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_portrait);
                TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
                TextView tv_time = (TextView) baseViewHolder.getView(R.id.tv_time);
                TextView tv_label = (TextView) baseViewHolder.getView(R.id.tv_label);
                final TextView tv_message_tag = (TextView) baseViewHolder.getView(R.id.tv_msg_tag);
                tv_message_tag.setText("");
                final TextView tv_no_label = (TextView) baseViewHolder.getView(R.id.tv_no_label);
                final TextView tv_message = (TextView) baseViewHolder.getView(R.id.tv_message);
                String imgURL = c.getPicUrl();
                imageView.setTag(imgURL);
                ImageLoader.getInstance().displayImage(imgURL, imageView, options);

                // The display name is the first non-blank value in order: remark, then customer
                // name, then nickname.
                String content = StringFallbackUtil.firstNonBlank(c.getRemark(), c.getCustomerName(), c.getNickName());
                tv_name.setText(content);
                String time = formatTime(c.getLastMesTime());
                tv_time.setText(time);

                // Later rows, and any rebinding of the first row, call getMsg at once. The
                // runnable keeps this holder's views and customer, and it runs on the thread that
                // created the Handler.
                if (isFirstIn) {//首次进入时延时5秒再读取消息
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            getMsg(tv_message_tag, tv_message, c);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                    isFirstIn = false;
                } else {
                    getMsg(tv_message_tag, tv_message, c);
                }
                // A null or empty tag list shows the no-label view; otherwise the joined tag names
                // fill the label view. Both visibilities are set in each branch because holders
                // are reused.
                if (c.getTagList() == null || c.getTagList().size() == 0) {
                    tv_no_label.setVisibility(View.VISIBLE);
                    tv_label.setVisibility(View.GONE);
                } else {
                    tv_label.setText(CustomerTagUtils.joinTagNames(c.getTagList()));
                    tv_no_label.setVisibility(View.GONE);
                    tv_label.setVisibility(View.VISIBLE);
                }
                // An avatar tap opens the same customer detail screen, with request code 1, as the
                // slide action.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CustomerSearchActivity.this, CustomerInfoActivity.class);
                        intent.putExtra("nickName", c.getNickName());
                        intent.putExtra("customerId", Integer.valueOf(c.getCustomerId()));
                        startActivityForResult(intent, 1);
                    }
                });
                tv_message.setVisibility(View.GONE);
                // Tapping the whole row (mRlList) opens the chat with this customer through
                // IMHelper.
                baseViewHolder.setOnClickListener(R.id.mRlList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMHelper.openChat(c, CustomerSearchActivity.this);
                    }

                });
            }
        };

        // mCallBack is a field initialiser, so it is assigned when the activity is constructed,
        // before onCreate and before this method runs.
        mAdapter.setSlideCallBack(mCallBack, null);
        mIRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Hides the tag view. It fills tv_message with the latest chat content for the customer, or
     * with a prompt to contact a new customer when that content is empty.
     */
    private void getMsg(TextView tv_message_tag, TextView tv_message, Customer c) {
        tv_message_tag.setVisibility(View.GONE);
        String msgHead = IMHelper.getLatestContent(c.getCustomerId());
        if (!StringUtil.isEmpty(msgHead)) {
            tv_message.setText(msgHead);
        } else {
            tv_message.setText("新增顾客，试着联系下他吧");
        }
    }

    /**
     * Slide action: reads the customer at the given adapter position and opens the same detail
     * screen as the avatar tap, with request code 1.
     */
    RecycleBaseAdapter.SlideCallBack mCallBack = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int position) {
            Customer customer = (Customer) mAdapter.get(position);
            Intent intent = new Intent(CustomerSearchActivity.this, CustomerInfoActivity.class);
            intent.putExtra("nickName", customer.getNickName());
            intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void setEmptyView() {
    }

    @Override
    protected void getData() {
        // Requests one page of the guider's customers for the current search text; a failed load
        // leaves the screen unchanged.
        mPresenter.getGuiderCustomerList(getParams_2(), new BaseCallBack.LoadCallback<GuiderCustomerList>() {
            @Override
            public void onLoadedSuccess(GuiderCustomerList result) {
                handleLoadSuccess(result);
            }

            @Override
            public void onLoadedFail(GuiderCustomerList result) {
                handleLoadFail(result);
            }

            public void handleLoadSuccess(GuiderCustomerList result) {
                // mList is replaced by each loaded page.
                mList = result.getCustomers();
                executeOnLoadDataSuccess(mList, result.getTotal());
            }

            public void handleLoadFail(GuiderCustomerList result) {

            }
        });
    }

    /**
     * 获取加载数据的参数
     */
    private RequestParams getParams_2() {
        // Builds a new parameter set on each call from the session guider id, the base class
        // pageIndex and pageSize, customer type 0 and the search text.
        mSeachText = mCetSearch.getText().toString();
        mParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderSession.getGuiderId() + "");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        map.put("CustomerType", "0");
        // An empty field sends the keyword "0" instead of an empty string; any other text is sent
        // as typed, without trimming.
        map.put("Keyword", TextUtils.isEmpty(mSeachText) ? "0" : mSeachText);
        mParams.setParams(map);
        return mParams;
    }

    /**
     * Cancel closes the screen with the base finish animation. Tapping the field requests focus
     * again, which hides the list through the focus listener.
     */
    @OnClick({R.id.mCetSearch, R.id.mTvCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvCancel:
                finishAnimation();
                break;
            case R.id.mCetSearch:
                mCetSearch.requestFocus();
                break;
            default:
                break;
        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Searches on the IME send action or on any event carrying the enter key code.
            // pageIndex is reset to 1 first, so getParams_2 asks for the first page.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                pageIndex = 1;
                getData();
                //隐藏键盘
                hideSoftInputFromWindow();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) mCetSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method reports itself active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mCetSearch.getApplicationWindowToken(), 0);
        }
    }

    /**
     * For a timestamp shaped like "yyyy-MM-dd ...", returns "MM-DD" built from characters 5-6 and
     * 8-9. A null value or one shorter than 10 characters gives an empty string.
     */
    private String formatTime(String lastMesTime) {
        if (lastMesTime == null || lastMesTime.length() < 10) {
            return "";
        } else {
            return lastMesTime.substring(5, 7) + "-" + lastMesTime.substring(8, 10);
        }
    }

}
