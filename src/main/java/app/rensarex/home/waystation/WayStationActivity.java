/*
 * Runs a guider's station screen for the guider held in AppConfig.customerInfo: one shared header
 * view (avatar, background image, unread-message badge and two tab switches) sits above two
 * pull-to-refresh lists, one of dynamic posts and one of photos, and only the list for the current
 * tab is shown. Each list is driven by a DataLoader paired with an adapter and a server callback;
 * this activity supplies the page requests through data sources and sets the footer state in
 * handledView. Tapping a list item stores that post in a field, and the later menu, share, pin,
 * delete and praise actions read it. Child screens report back through onActivityResult, which
 * re-fetches guider info or reloads the current list by request code, and list scrolling switches
 * the title bar between transparent and opaque.
 */
package app.rensarex.home.waystation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.CommentMessageActivity;
import app.rensarex.CustomerCameraActivity;
import app.rensarex.DynamicDetailActivity;
import app.rensarex.EditingCompilerActivity;
import app.rensarex.EditingWayStationActivity;
import app.rensarex.PicActivity;
import app.rensarex.PraiseListActivity;
import app.rensarex.ViewToBitmapActivity;
import app.rensarex.home.model.GuiderDynamicInfo;

import com.adapter.DynamicAdapter;
import com.adapter.PhotoAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.GuiderDynamicListLoader;
import com.common.NewPhotosLoader;
import com.dialog.BottomDynamicMenu;
import com.dialog.DaoGouDailog;
import com.dialog.DaoGouWayGuide;
import com.dialog.VoucherDialog;
import com.models.RequestParamsModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.pulltorefresh.DataLoader;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageUtils;
import com.util.IntentNavigator;
import com.widget.RoundedImageView;

import org.json.JSONObject;

public class WayStationActivity extends ViewToBitmapActivity implements
        View.OnClickListener, BottomDynamicMenu.MenuClickCallback,
        VoucherDialog.OnVoucherDialogClick, DataLoader.ViewHandler,
        PullToRefreshAdapterViewBase.ScrllPosition, PullToRefreshListView.OnScrollListener {

    /**
     * Log tag passed to LogUtil when tab switches are traced.
     */
    public static final String TAG = "WayStationActivity";
    private TextView titleTv;
    private TextView messageTv;
    private ImageView photEdiIv;
    private PullToRefreshListView dynamicListView;
    private PullToRefreshListView photosListView;
    private RoundedImageView photoIv;
    private ImageView headBackgroundIv;
    private View headView;
    /**
     * Adapter for the dynamic list; its item click listener is onClickListener1, so each item tap
     * goes through that listener.
     */
    private DynamicAdapter dynaimicAdapter;
    private PhotoAdapter photoAdapter;
    private DataLoader dynamicDataLoader;
    private DataLoader photoDataLoader;
    private NewPhotosLoader photosCallback;
    private LayoutInflater inflater;
    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_PHOTOS = 1;
    /**
     * Placeholder options for images loaded through ImageLoader; both the avatar and the header
     * background use them.
     */
    private DisplayImageOptions options = ImageOptionsUtil.getImageOptions(R.drawable.ic_default_avatar_guider); // 头像显示默认加载图片
    /**
     * Current tab, either TAB_DYNAMIC or TAB_PHOTOS; setPage, toggleIndicator, onActivityResult
     * and handledView all branch on it, so it must be updated before setPage is called.
     */
    private int tabTag = TAB_DYNAMIC;

    private int displayHeight;// 屏幕高度
    private RelativeLayout titleRl;
    /**
     * Filled from the guider info response and copied into each post before it is shared; it stays
     * null until that request succeeds.
     */
    private String guiderSignature;// 导购签名

    private GuiderDynamicListLoader dynamicCallback;
    /**
     * The post most recently tapped in the dynamic list, taken from the view tag; the menu
     * callbacks, the delete confirmation, the share and the praise handlers all act on this one
     * value.
     */
    private GuiderDynamicInfo info = null;
    /**
     * Photo edit mode flag toggled by editing(); being static, its value belongs to the class and
     * outlives any single instance of this screen.
     */
    public static boolean isVisible = false;
    /**
     * Set only by getIdel when it receives 0; getState then uses it to decide whether an idle
     * scroll resets the title bar.
     */
    private int isState = -1;
    private ImageView photEditTv;
    private ImageView dynamicEditIv;
    private boolean isTran = true;
    /**
     * A single bottom menu reused for both the per-post menu and the title share menu; each caller
     * resets its labels and listener before showing it.
     */
    private BottomDynamicMenu menuDialog = null;


    /**
     * Request code for the photo-picking and camera screens; a result with this code reloads the
     * photo list.
     */
    public static final int SUCSSER = 0x8;
    /**
     * Created on first use by menu item 5 and reused for later taps.
     */
    private DaoGouWayGuide wayDialog;

    /**
     * Passes the layout to the base class together with a second argument of 0; the base class
     * handles the rest of the setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_waystation, 0);
    }

    
    /**
     * The order matters: the title bar, the edit icons, both list views, the adapters, the loaders
     * and dynamicCallback must all exist before initHeadView, because that method ends in setPage,
     * which reads all of them.
     */
    @Override
    public void initView() {
        super.initView();
        inflater = LayoutInflater.from(this);
        initTitle();
        initEditing();
        dynamicListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_adapter_view);
        photosListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_adapter_view2);
        dynamicListView.setmScrollListener(this);
       
        dynamicListView.setOnCustomScrllLisenter(this);
        // Pull-to-refresh is turned off for the photo list only; the dynamic list keeps its
        // default mode.
        photosListView.setMode(PullToRefreshBase.Mode.DISABLED);
        photosListView.setmScrollListener(this);
        photosListView.setOnCustomScrllLisenter(this);

        // The adapter gets onClickListener1, so every clickable part of a post item reports to
        // that one listener.
        dynaimicAdapter = new DynamicAdapter(this, onClickListener1);
        dynamicDataLoader = new DataLoader(this, dynamicListView);
        dynamicDataLoader.setAdapter(dynaimicAdapter);
        dynamicCallback = new GuiderDynamicListLoader(this);
        dynamicCallback.setDataLoader(dynamicDataLoader);

        photoDataLoader = new DataLoader(this, photosListView);
        photoAdapter = new PhotoAdapter(this, photoDataLoader);
        photoDataLoader.setAdapter(photoAdapter);
        photosCallback = new NewPhotosLoader(this);
        photosCallback.setDataLoader(photoDataLoader);
        // Both loaders report back to this activity, so handledView must check tabTag to know
        // which list it is handling.
        dynamicDataLoader.setViewHandler(this);
        photoDataLoader.setViewHandler(this);

        // headView has to be inflated before it can be attached as a header, so this call comes
        // before the two addHeaderView calls.
        initHeadView();
        // The same inflated header is added to both lists; toggleIndicator hides one of the two
        // lists, so only one copy of the header is visible.
        dynamicListView.getRefreshableView().addHeaderView(headView);
        photosListView.getRefreshableView().addHeaderView(headView);
    }

    private void initTitle() {

        // Stored here but not read anywhere else in this class.
        displayHeight = DisplayUtil.getScreenHeight(this);

        titleRl = (RelativeLayout) findViewById(R.id.waystation_title_rl);
        ImageView daogouIv = (ImageView) findViewById(R.id.iv_setting);
        daogouIv.setOnClickListener(this);

        ImageView shareIv = (ImageView) findViewById(R.id.iv_share);
        shareIv.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("");

        TextView titleRightTv = (TextView) findViewById(R.id.tv_rightBtn);
        titleRightTv.setOnClickListener(this);

        // The title bar starts fully transparent; onScroll and getState change it later.
        setTitleAlpha(0);
    }

    /**
     * Inflates the header, wires its click targets, starts the guider info request, and opens the
     * first tab.
     */
    private void initHeadView() {
        headView = inflater.inflate(R.layout.head_way_station, null);

        photoIv = (RoundedImageView) headView
                .findViewById(R.id.head_shop_guide_photo_riv);

        headBackgroundIv = (ImageView) headView
                .findViewById(R.id.head_shop_guide_background_iv);

        View tagsIv = headView
                .findViewById(R.id.head_shop_guide_setings_iv);
        tagsIv.setOnClickListener(this);

        View customerIv = headView
                .findViewById(R.id.head_shop_guide_share_iv);
        customerIv.setOnClickListener(this);

        messageTv = (TextView) headView
                .findViewById(R.id.head_shop_guide_photos_message_view);
        messageTv.setOnClickListener(this);

        RelativeLayout dynamicRl = (RelativeLayout) headView
                .findViewById(R.id.head_shop_guide_dynamic_rl);
        dynamicRl.setOnClickListener(this);

        RelativeLayout photsRl = (RelativeLayout) headView
                .findViewById(R.id.head_shop_guide_photos_rl);
        photsRl.setOnClickListener(this);

        // Shows the cached avatar and starts the guider info request before the tab is chosen, so
        // the header images do not wait for the list to load.
        getUserInfoFromNet();
        // Any non-empty "backway" extra opens the photos tab instead of the default dynamic tab.
        String wayBack = getIntent().getStringExtra("backway");
        if (!StringUtil.isEmpty(wayBack)) {
            tabTag = TAB_PHOTOS;
        }
        setPage(tabTag);
    }

    private void initEditing() {
        dynamicEditIv = (ImageView)findViewById(R.id.dynamic_edit_iv) ;
        // Raised above its siblings so the floating add button stays on top of the lists.
        dynamicEditIv.bringToFront();
        dynamicEditIv.setOnClickListener(this);
       
        photEdiIv = (ImageView)findViewById(R.id.photo_edit_iv) ;
        photEdiIv.setOnClickListener(this);

        photEditTv = (ImageView) findViewById(R.id.photo_edit_tv);
        photEditTv.setOnClickListener(this);
    }

    /**
     * The value is cast to int and applied to the title bar's background drawable; 0 makes it
     * transparent and 255 makes it opaque.
     */
    public void setTitleAlpha(float alpha) {
        titleRl.getBackground().setAlpha((int) alpha);
    }

    /**
     * Values other than the two tab constants are ignored.
     */
    private void setPage(int tab) {
        switch (tab) {
        case TAB_DYNAMIC:
            dynamic();
            break;

        case TAB_PHOTOS:
            photos();
            break;
        }
    }
    
    /**
     * Installs a data source that requests page after page of six posts for the current guider.
     */
    private void loadDynamic() {
        // The page size must match the count sent in the request below, because handledView uses
        // it to detect the last page.
        dynamicDataLoader.setPageSize(6);
        dynamicDataLoader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(boolean isLoadAll) {
                // The request asks for 6 items per page, matching the loader's page size;
                // handledView compares the total against currentPage * 6.
                GuiderApi.getInstance().getGuiderDynamicList(
                        AppConfig.customerInfo.getGuiderId() + "",
                        dynamicDataLoader.getCurrentPage(), 6, dynamicCallback);
            }
        });
    }
    
    /**
     * Sets the unread-message badge: 0 or less hides it, 1 to 99 show the number (5 gives
     * "5条新消息"), and anything above 99 is capped (150 gives "99+条新消息").
     */
    public void setMessageNumber(int number) {
        if (number > 0) {

            messageTv.setVisibility(View.VISIBLE);
            if (number > 99) {
                messageTv.setText("99+条新消息");

            } else {
                messageTv.setText(number + "条新消息");
            }
        } else {
            messageTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as loadDynamic, for photos: six per page, taking the page number from
     * photoDataLoader at request time.
     */
    private void loadPhotos() {
        photoDataLoader.setPageSize(6);
        photoDataLoader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(boolean isLoadAll) {
                GuiderApi.getInstance().getGuiderPhotos(
                        AppConfig.customerInfo.getGuiderId(),
                        photoDataLoader.getCurrentPage(), 6, photosCallback);
            }
        });
    }

    /**
     * Called again after the settings screen and the message screen return, so changes made there
     * show up in the header.
     */
    public void getUserInfoFromNet() {

        // The cached avatar URL is shown at once; an empty value keeps the placeholder.
        if (!StringUtil.isEmpty(AppConfig.customerInfo.getGuiderPhoto())) {
            ImageLoader.getInstance().displayImage(AppConfig.customerInfo.getGuiderPhoto(),photoIv, options);
        }

        // No error handling is done in onRequestFinished, so a failed request leaves the header as
        // it was.
        GuiderApi.getInstance().getGuiderInfo(
            	AppConfig.customerInfo.getGuiderId(),
                new ApiCallback(this) {

                    @Override
                    public void onSuccess(JsonResult rstObject)
                            throws Exception {
                        if (rstObject.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(rstObject
                                        .getResult().toString());

                                // getString throws if a key is missing, so a missing guiderBack
                                // skips the signature, the H5 URL and the background; the catch
                                // below only prints the error.
                                String wayUrl = json.getString("guiderBack");
                                guiderSignature = json
                                        .getString("guiderSignature");
                                // The H5 base URL stored here is the prefix for every share link
                                // and web page built later, so sharing before this succeeds uses
                                // whatever AppConfig held before.
                                AppConfig.setLdyH5Url(rstObject.getResultString("ldyHtml5Url"));
                                // An empty background URL leaves the header background unchanged.
                                if (!StringUtil.isEmpty(wayUrl)) {
                                    ImageLoader.getInstance() .displayImage( wayUrl,
                                                    headBackgroundIv, options);
                                }
                            } catch (Exception e) {
                                // Parse errors are logged and swallowed; the screen keeps any
                                // earlier values.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished(int requestErrorCode) {

                    }
                });
    }

    /**
     * Switches the screen into the dynamic tab and installs its data source; it is also called
     * again after a pin, unpin or delete.
     */
    private void dynamic() {
        // When offline, the footer is updated right away, since no network callback will do it.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handledView();
        }

        // This only shows the badge; the count itself is written by setMessageNumber, and a zero
        // count leaves the badge's visibility unchanged here.
        if (dynamicCallback.getNoReadCommentCount() > 0) {
            messageTv.setVisibility(View.VISIBLE);
        }
        dynamicEditIv.setVisibility(View.VISIBLE);
        
        photEdiIv.setVisibility(View.GONE);
        photEditTv.setVisibility(View.GONE);
        // Uses the field, not an argument, so tabTag must already be set to the dynamic tab for
        // the dynamic list to show.
        toggleIndicator(tabTag);
        // Calls loadDynamic, which sets the page size and the data source; callers that need fresh
        // rows also call dynamicDataLoader.refresh.
        loadDynamic();
    }

    /**
     * The photo counterpart of dynamic(): it hides the message badge and the add-post button and
     * shows the two photo edit controls.
     */
    private void photos() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            handledView();
        }
        messageTv.setVisibility(View.GONE);
        dynamicEditIv.setVisibility(View.GONE);
        photEdiIv.setVisibility(View.VISIBLE);
        photEditTv.setVisibility(View.VISIBLE);
        toggleIndicator(tabTag);
        loadPhotos();
    }

    /**
     * The flag picks the highlighted tab: TAB_DYNAMIC selects the dynamic tab, and any other value
     * selects photos.
     */
    private void toggleIndicator(int flag) {
        // Logs the tabTag field, not the flag argument.
        LogUtil.log(TAG, "flag:" + tabTag);

        View dynamicIndicatorView = headView
                .findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        // Both indicators get the same color; only their visibility below tells the selected tab
        // apart.
        dynamicIndicatorView.setBackgroundColor(Color.parseColor("#f25d56"));
        View photosIndicatorView = headView
                .findViewById(R.id.head_shop_guide_photos_indicator_view);
        photosIndicatorView.setBackgroundColor(Color.parseColor("#f25d56"));
        TextView dynamicTv = (TextView) headView
                .findViewById(R.id.head_shop_guide_dynamic_tv);
        TextView photosTv = (TextView) headView
                .findViewById(R.id.head_shop_guide_photos_tv);

        // The shared header is hidden while the two lists swap visibility and shown again after
        // the switch.
        headView.setVisibility(View.GONE);
        switch (flag) {
        case TAB_DYNAMIC:
            LogUtil.log(TAG, "flag:dynamic");

            dynamicIndicatorView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab row keeps its
            // layout.
            photosIndicatorView.setVisibility(View.INVISIBLE);
            dynamicTv.setTextColor(Color.parseColor("#f25d56"));
            photosTv.setTextColor(Color.parseColor("#999999"));

            dynamicListView.setVisibility(View.VISIBLE);
            photosListView.setVisibility(View.GONE);
            
            break;

        // Reached for TAB_PHOTOS and for any other value.
        default:
            LogUtil.log(TAG, "flag:photos");
            photosIndicatorView.setVisibility(View.VISIBLE);
            dynamicIndicatorView.setVisibility(View.INVISIBLE);

            photosTv.setTextColor(Color.parseColor("#f25d56"));
            dynamicTv.setTextColor(Color.parseColor("#999999"));

            photosListView.setVisibility(View.VISIBLE);
            dynamicListView.setVisibility(View.GONE);
           
            break;
        }
        // Shows the header again once the correct list is visible.
        headView.setVisibility(View.VISIBLE);
        LogUtil.log(TAG, "photosListView:" + photosListView.getVisibility());
    }
    
    /**
     * Toggles photo edit mode and changes the toggle icon to match.
     */
    private void editing() {
        if(!isVisible) {
           isVisible = true;
           photEditTv.setImageResource(R.drawable.ic_round1);
        }else {
          // The analytics event fires only when edit mode is switched off.
          MobclickAgent.onEvent(this, "DynamicEditPictureEvent");
            isVisible = false;
            photEditTv.setImageResource(R.drawable.ic_round);
            
        }
        // Redraws the photo rows so they pick up the new edit state.
        photoAdapter.notifyDataSetChanged();
    }
   
    
    
    /**
     * Receives item ids from the shared bottom menu; which ids can arrive depends on the labels
     * the caller set before showing it.
     */
    @Override
    public void onMClick(int id) {
        switch (id) {
            // Shares the post stored in info; if info is null, handerShare only checks the
            // network.
            case 1:
                MobclickAgent.onEvent(this, "EachMoreDynamicShareEvent");
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                handerShare();
                break;
            // Toggles the pin state: a post with isTop 0 is pinned by setTop(1), and any other
            // value is unpinned by setTop(0); nothing happens when no post is stored.
            case 2:
                if (info != null) {
                    // The analytics event is logged only when pinning.
                    if (info.getIsTop() == 0) {
                        MobclickAgent.onEvent(this, "EachMoreDynamicTopOrCancelTopEvent");
                        setTop(1);
                    } else {
                        setTop(0);
                    }
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                    }
                }
                break;
            // Asks for confirmation first; the actual delete runs in the click handler's yes
            // callback.
            case 3:
                MobclickAgent.onEvent(this, "EachMoreDynamicDeleteEvent");
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                // A new confirmation dialog is built on each delete request.
                DaoGouDailog dailog = new DaoGouDailog(this);
                dailog.setDialogDynamic();
                dailog.setDaoGouOnclik(click);
                dailog.show();
                break;
            // Request code 7 makes onActivityResult reload the current tab when the message list
            // closes.
            case 4:
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                Intent isIntent = new Intent(this,
                        CommentMessageActivity.class);
                // The third argument is passed to the base class's startActivityForResult
                // overload.
                startActivityForResult(isIntent, 7, false);
                break;
            // Shows the station guide dialog, creating it on the first use.
            case 5:
                if (wayDialog == null) {
                    wayDialog = new DaoGouWayGuide(this);
                }

                wayDialog.show();
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }
        
    /**
     * Called by the scroll callbacks with arg1 set to 0; both branches set the same white title
     * text, so arg1 does not change the result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Both branches produce the same title text and color.
            if (msg.arg1 == 1) {
                titleTv.setTextColor(Color.parseColor("#ffffff"));
                titleTv.setText("导购小站");
            } else {
                titleTv.setTextColor(Color.parseColor("#ffffff"));
                titleTv.setText("导购小站");
            }

        };
    };

    /**
     * Deletes the post with the given id on the server; on success it re-runs dynamic() and asks
     * the adapter to redraw, and on failure it shows a toast.
     */
    public void DeleteDarenDynamic(int resId) {
        GuiderApi.getInstance().deleteDynamic("" + resId, new ApiCallback(this) {
            @Override
            public void onSuccess(JsonResult rstObject) throws Exception {
                if (rstObject.isSuccess()) {
                    ToastUtil.showToast(WayStationActivity.this, "删除成功！");
                    // dynamic() re-installs the data source and resets the tab controls after the
                    // delete.
                    dynamic();
                    dynaimicAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showToast(WayStationActivity.this, "操作失败！");
                }
            }

            @Override
            public void onRequestFinished(int requestErrorCode) {
            }
        });
    }

    /**
     * The delete confirmation handler: yes deletes the post stored in info, the one tapped before
     * the menu opened.
     */
    DaoGouDailog.DaoGouOnclik click = new DaoGouDailog.DaoGouOnclik() {

        @Override
        public void yes(DaoGouDailog dialog) {
            // Relies on info being set, since it is the post whose menu produced the delete
            // request.
            DeleteDarenDynamic(info.getThemeId());
            dialog.dismiss();

        }

        // The no callback does nothing here.
        @Override
        public void no(DaoGouDailog dialog) {

        }

    };

    /**
     * Shared click handler for the parts of every post item; the item's data comes from the view
     * tag and the action is chosen by the view id.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stored in the field so later menu and dialog callbacks act on this same post.
            info = (GuiderDynamicInfo) v.getTag();
            if (info != null) {
                int pos = v.getId();
                // Picture grid and content area open the detail screen; the comment count and the
                // first comment open it with extra flags; the share area opens the menu; the
                // current-share control shares at once; the praise count opens the praise list.
                switch (pos) {
                case R.id.gv_pic:
                    setDetail(info, 0);
                    break;
                    /* 菜单 */
                case R.id.tv_share:
                    setMenu(info);
                    break;
                    /* 进入详情 */
                case R.id.llyt_content:
                    setDetail(info, 0);
                    break;
                case R.id.tv_current_share:
                    handerShare();
                    break;
                case R.id.tv_reviewCount:
                    setDetail(info, 2);
                    break;
                case R.id.tv_praiseCount:
                    handerPraise();
                    break;
                case R.id.tv_first_comment:
                    setDetail(info, 1);
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * Shows the shared bottom menu with a pin label that matches the post's current state and a
     * delete label; the listener is set again because the title share menu uses the same dialog.
     */
    private void setMenu(GuiderDynamicInfo info) {
        if (info != null) {
            if (menuDialog == null) {
                menuDialog = new BottomDynamicMenu(this);
            }
            menuDialog.setBottomClickListener(this);
            String one = "置顶";
            // isTop 0 means the post is not pinned, so the first label offers to pin it; any other
            // value offers to unpin it.
            if (info.getIsTop() == 0) {
                one = "置顶";
            } else {
                one = "取消置顶";
            }
            // The builder-style setters run in order, so both labels are set before show.
            menuDialog.setFirstName(one).setTwoName("删除").show();
        }

    }

    /** 点赞 **/
    private void handerPraise() {
        // With no stored post, it only reports a network error when offline and otherwise does
        // nothing.
        if (info != null) {
            // A praise count of 0 opens the post detail instead of an empty praise list; a
            // non-numeric count would throw NumberFormatException.
            if (Integer.parseInt(info.getPraiseNum()) == 0) {
                setDetail(info, 0);
            } else {
                Intent praiseInent = new Intent(this,
                        PraiseListActivity.class);
                praiseInent.putExtra("DynamicId", info.getThemeId());
                startActivity(praiseInent, false);
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showNetworkError(this);
                return;
            }
        }
    }

    /** 分享资讯 **/
    private void handerShare() {
        // Builds a share of the stored post: a fixed title, the post title as the summary, a
        // thumbnail from its first picture, and a link to the post detail page.
        if (info != null) {
            String title = info.getDynamicTitle();
            U1CityShareModel shareModel = new U1CityShareModel();
            info.setGuiderSignature(this.guiderSignature);
            setGuiderDynamicInfo(info);
            shareModel.setTitle("快来看看专属导购的推荐吧~");
            shareModel.setSummary(title );
            // Posts without pictures share an empty image URL.
            String picUrl = "";
            if (info.getPics() != null && info.getPics().size() >= 1) {
                picUrl = info.getPics().get(0).getHalfUrl();
            }
            // The first picture's half-size URL is passed to getSafeImageUrl with 100 and 100 to
            // get a small thumbnail.
            shareModel.setImageurl(ImageUtils.getSafeImageUrl(picUrl, 100, 100));
            // For example, themeId 42 and guiderId 7 give the H5 base URL followed by
            // "/dynamicDetail?id=42&guideId=7".
            shareModel.setTargeturl(AppConfig.getLdyH5Url() + "/dynamicDetail?id="
                    + info.getThemeId() + "&guideId=" + AppConfig.customerInfo.getGuiderId());
            shareModel.setMsgContent("");
            shareModel.setIsShareImageType(1);
            handleShare(shareModel, true);
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showNetworkError(this);
                return;
            }
        }
    }

    /**
     * Routes clicks from the title bar, the header and the edit icons; each case handles one view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dynamic_edit_iv:
            add();
            break;
        case R.id.photo_edit_tv:
            editing();
            break;
            
        // Offers two sources for a new photo; the dialog answers through toMian (pick from the
        // album) and toConstomser (take a photo).
        case R.id.photo_edit_iv:
            VoucherDialog voucherDialog = new VoucherDialog(this);
            voucherDialog.setTextViewIssueCostomer("拍照");
            voucherDialog.setTextViewIssueMainText("从相册上传");
            voucherDialog.setOnVoucherDialogListener(this);
            voucherDialog.show();
            break;
        // Reuses the same bottom menu as the post menu, relabelled as the message list and the
        // station guide, so its ids 1 and 2 then arrive in onMClick with the labels changed.
        case R.id.iv_share:
            MobclickAgent.onEvent(this, "IntroductionGuideStationEvent");
            // Reused by both menus, so the listener and the labels are set again on every use.
            if (menuDialog == null) {
                menuDialog = new BottomDynamicMenu(this);
            }
            menuDialog.setBottomClickListener(this);
            // The type is set to 1 only for this menu; setMenu never changes it.
            menuDialog.setType(1);
            menuDialog.setFirstName("消息列表").setTwoName("玩转导购小站").show();

            break;
        // The display name falls back from nickname to guider name to user name, and an empty
        // avatar is replaced by a logo path under the H5 base URL.
        case R.id.head_shop_guide_photo_riv:
            MobclickAgent.onEvent(this, "PreviewGuideStationEvent");
            String shopName = "";
            if (!StringUtil.isEmpty(AppConfig.customerInfo.getNickName())) {
                shopName = AppConfig.customerInfo.getNickName();
            } else if (!StringUtil.isEmpty(AppConfig.customerInfo.getGuiderName())) {
                shopName = AppConfig.customerInfo.getGuiderName();
            } else {
                shopName = AppConfig.customerInfo.getUserName();
            }
            String shopImg = AppConfig.customerInfo.getGuiderPhoto();
            String shareTitle = "这个导购服务很贴心哦，你也来一起感受一下吧~";
            // The numeric arguments 6 and 0 are passed through to IntentNavigator unchanged.
            IntentNavigator.openWebPage(this, 6, 0, shareTitle, StringUtil.isEmpty(shopImg) ? AppConfig.getLdyH5Url() + "/resources/images/shopGuideLogo.png" : shopImg, shopName);
            break;
        // Request code 0 makes onActivityResult re-fetch the guider info when the settings screen
        // closes.
        case R.id.head_shop_guide_setings_iv:
            Intent shopWayIntent = new Intent(this,
                    EditingWayStationActivity.class);

            startActivityForResult(shopWayIntent, 0);
            break;

        case R.id.head_shop_guide_share_iv:
            /** 导购分享 **/
            MobclickAgent.onEvent(this, "GuideStationShareEvent");
            setShareData(v);
            break;

        // The tab switches set tabTag first, since setPage and toggleIndicator read the field.
        case R.id.head_shop_guide_dynamic_rl:
            tabTag = TAB_DYNAMIC;
            setPage(tabTag);
            break;

        case R.id.head_shop_guide_photos_rl:
            tabTag = TAB_PHOTOS;
            setPage(tabTag);
            break;

        // Request code 1 hides the badge and re-fetches guider info when the message screen
        // returns.
        case R.id.head_shop_guide_photos_message_view:
            Intent showIntent = new Intent(this, CommentMessageActivity.class);
            startActivityForResult(showIntent, 1, false);
            break;
        // The back icon closes the screen through the base class's finishAnimation.
        case R.id.iv_setting:
            finishAnimation();
            break;
            
        default:
            break;
        }
    }

   
    /**
     * Opens the post editor with request code 7, so the current tab reloads on return, and uses a
     * slide-left transition.
     */
    private void add() {
        Intent intent = new Intent(this, EditingCompilerActivity.class);
        startActivityForResult(intent, 7, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Sends the pin state for the stored post: 1 pins and 0 unpins; on success it shows a matching
     * toast and reloads the dynamic list, and on failure it does nothing.
     */
    private void setTop(final int top) {
        int guiderId = AppConfig.customerInfo.getGuiderId();
        if (info != null) {
            GuiderApi.getInstance().setDynamicTop(guiderId,
                    info.getThemeId() /* 动态ID */, top/* 置顶 */,
                    new ApiCallback(this) {
                        @Override
                        public void onSuccess(JsonResult rstObject)
                                throws Exception {
                            if (rstObject.isSuccess()) {
                                // Both branches reload the same way and differ only in the toast
                                // text.
                                if (top == 1) {
                                    ToastUtil.showToast(WayStationActivity.this,
                                            "置顶成功！");
                                    dynamic();
                                    dynamicDataLoader.refresh();
                                } else {
                                    ToastUtil.showToast(WayStationActivity.this,
                                            "取消成功！");
                                    dynamic();
                                    dynamicDataLoader.refresh();
                                }
                            }
                        }

                        // Request errors are not handled.
                        @Override
                        public void onRequestFinished(int requestErrorCode) {
                        }
                    });
        }
    }

    /**
     * 跳转到动态详情
     * */
    public void setDetail(GuiderDynamicInfo info, int position) {
        // Opens the post detail screen; position 1 adds the first-comment flag, position 2 adds
        // the comment-count flag, and any other value adds neither.
        RequestParamsModel model = new RequestParamsModel();
        model.setLoadType(4);
        model.setId(info.getThemeId() + "");
        model.setIsTaoBaoAuth(1);
        String title = info.getDynamicTitle();
        // Titles longer than 8 characters are cut, so a 10-character title becomes its first 8
        // characters followed by "...".
        model.setTitleString(title.length() > 8 ? title.substring(0, 8) + "..." : title);
        // The picture uses the same 100 by 100 thumbnail of the first picture as handerShare, or
        // an empty string when there are no pictures.
        model.setPicUrl(info.getPics() != null && info.getPics().size() >= 1
                ? ImageUtils.getSafeImageUrl(info.getPics().get(0).getHalfUrl(), 100, 100) : "");
        model.setSummary(info.getDynamicTitle());
        Intent intent = new Intent();
        intent.putExtra("catalog", model);
        // The detail screen receives at most one of the two flags.
        switch (position) {
        case 1: {
            intent.putExtra("isFirstEvaluate", true);
            break;
        }
        case 2: {
            intent.putExtra("isEvaluateNum", true);
            break;
        }
        default:
            break;
        }
        intent.putExtra("dynamicId", info.getThemeId() + "");
        intent.putExtra("info", info);
        intent.setClass(this, DynamicDetailActivity.class);
        // Request code 7 makes the current tab reload when the detail screen closes, so edits made
        // there show up.
        startActivityForResult(intent, 7, false);
    }

    /**
     * 分享导购小站
     */
    private void setShareData(View iv) {
        // Shares the station itself: the link carries the guider id, the summary is the nickname
        // or, if empty, the guider name, and the image is the avatar URL.
        if (AppConfig.customerInfo != null) {
            U1CityShareModel shareModel = new U1CityShareModel();
            String titleString = AppConfig.customerInfo.getNickName();
            // Only the nickname is checked for emptiness; the guider name fallback is used as it
            // is.
            if (StringUtil.isEmpty(titleString)) {
                titleString = AppConfig.customerInfo.getGuiderName();
            }
            String guiderID = AppConfig.customerInfo.getGuiderId() + "";
            shareModel.setTargeturl(AppConfig.getLdyH5Url()
                    + "/shoppingExclusiveGuide?guideId=" + guiderID);
            shareModel.setTitle("我能为您提供咨询、购物、售后等专属服务哦～");
            shareModel.setSummary(StringUtil.toDisplayString(titleString));
            shareModel.setImageurl(AppConfig.customerInfo.getGuiderPhoto());
            shareModel.setIsShowScan(1);
            shareModel.setShareType(1);
            shareModel.setMsgContent("我能为您提供咨询、购物、售后等专属服务哦！ 链接地址 ");
            handleShare(shareModel, false);
        }
    }

    /**
     * Dispatches on requestCode alone; resultCode is not checked, so a cancelled child screen
     * triggers the same reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 0 is the settings screen, 1 is the message screen opened from the badge, 7 covers the
        // editor, the detail screen and the message list from the menu, and SUCSSER covers the
        // photo and camera screens.
        switch (requestCode) {
        case 0:
            getUserInfoFromNet();
            break;
        case 1:
            // 点击消息的返回值
            if (messageTv != null) {
                messageTv.setVisibility(View.GONE);
            }
            getUserInfoFromNet();
            break;
        // Reloads whichever tab is current, both re-installing its data source and refreshing the
        // loader.
        case 7:
            if (tabTag == TAB_DYNAMIC) {
                dynamic();
                dynamicDataLoader.refresh();
            } else {
                photos();
                photoDataLoader.refresh();
            }
            break;
            // Reloads photos without changing tabTag; photos() passes tabTag to toggleIndicator,
            // so the list shown still follows tabTag.
            case SUCSSER:
                photos();
                photoDataLoader.refresh();
                break;

        }

        // The base class runs after the local handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Album choice: opens the picture screen with a "photo" extra and SUCSSER as the request code,
     * then closes the dialog.
     */
    @Override
    public void toMian(VoucherDialog dialog) {
        Intent intent = new Intent(this, PicActivity.class);
        intent.putExtra("photo", "photo");
        startActivityForResult(intent, SUCSSER, false);
        if (dialog != null) {
            dialog.dismiss();
        }
        
    }

    /**
     * Camera choice: the same flow as toMian but opens the camera screen with a "WayStationState"
     * extra.
     */
    @Override
    public void toConstomser(VoucherDialog dialog) {
        Intent intent = new Intent(this, CustomerCameraActivity.class);
        intent.putExtra("WayStationState", "photo");
        startActivityForResult(intent, SUCSSER, false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * When scrolling stops (scroll state 0 is AbsListView's idle state) after getIdel has recorded
     * 0, the title goes back to transparent and the handler resets the title text.
     */
    @Override
    public void getState(AbsListView view, int scrollState, int firstVisibleItem,
            int visibleItemCount) {
        // isState is never reset, so once it is 0 every later idle state passes this check.
        if (scrollState == 0 && isState == 0) {
            isTran = true;
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            handler.sendMessage(msg);
            setTitleAlpha(0);
        }
    }

    /**
     * An empty visible range makes the title transparent again; any visible item makes it opaque.
     */
    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For example, 0 visible items gives alpha 0, and 3 visible items give alpha 255 and the
        // solid color below.
        if (visibleItemCount == 0) {
            setTitleAlpha(0);
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            handler.sendMessage(msg);
            isTran = true;
        } else {
            // setTitleAlpha acts on the current background before it is replaced by the solid
            // color on the next line.
            setTitleAlpha(255);
            // This replaces the background drawable, so later setTitleAlpha calls change the alpha
            // of this color drawable.
            titleRl.setBackgroundColor(Color.parseColor("#f25e55"));
        }
    }

    /**
     * Only state 0 is stored; other states leave the last stored value in place.
     */
    @Override
    public void getIdel(int state) {
        if(state == 0) {
            this.isState = state;
        }
    }
    
    
    
    /**
     * Called by both DataLoaders and directly when offline; it sets the footer only for the
     * current tab, choosing between the end-of-data footer and the empty-state view.
     */
    @Override
    public void handledView() {
        // Which tab's loader is handled depends on tabTag, not on which loader made the call.
        if(tabTag == TAB_DYNAMIC) {
            // A null or empty list from showDefaultError means nothing is shown, so the empty view
            // is used; a non-empty list leads to the end-of-data check.
            if (dynamicCallback.showDefaultError() != null
                    && dynamicCallback.showDefaultError().size() > 0) {

                long serverDataSize = dynamicCallback.getTotal();
                // Shows the "no more data" footer once the server total fits within the pages
                // already loaded; e.g. total 17, page 3, page size 6 gives 17 <= 18.
                if (serverDataSize <= dynamicDataLoader.getCurrentPage() * (dynamicDataLoader.getPageSize()) ) {
                    dynamicDataLoader.setFooterLayout(R.layout.footer_adapterview_none_data);
                    dynamicDataLoader.setState(0);
                }
            } else {
                // Dynamic empty state: the empty-state footer replaces the list footer.
                dynamicDataLoader.setFooterLayout(R.layout.emptyview_dynamic);
                dynamicDataLoader.setState(0);
            }
           
        }else {
            // Same logic as the dynamic branch, but the total comes from the loader itself instead
            // of the callback.
            if (photosCallback.showDefaultError() != null
                    && photosCallback.showDefaultError().size() > 0) {

                // For example, total 10, page 2 and page size 6 give 10 <= 12, so the end-of-data
                // footer is shown.
                long serverDataSize = photoDataLoader.getTotalCount();
                if (serverDataSize <= photoDataLoader.getCurrentPage() * (photoDataLoader.getPageSize()) ) {
                    photoDataLoader.setFooterLayout(R.layout.footer_adapterview_none_data);
                    photoDataLoader.setState(0);
                }
            } else {
                // Photo empty state: uses its own empty layout and the same state 0 as the dynamic
                // branch.
                photoDataLoader.setFooterLayout(R.layout.emptyview_photos);
                photoDataLoader.setState(0);
            }
        }
    }

}
