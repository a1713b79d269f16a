// 下拉刷新/上拉加载的容器：头部、可刷新的视图、底部三段竖排，按拖动距离切换状态并回调监听
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.txguide.R;

/**
 * Stacks header, wrapped view and footer vertically; header and footer start at height 0 and grow
 * with the drag. A drag moves the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH; releasing
 * in the latter gives REFRESHING, anything else gives RESET, and onRefreshComplete returns to
 * RESET.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拖动距离与手指移动距离之比 */
    private static final float FRICTION = 2.0f;
    /** 刷新时头部/底部的高度(dp) */
    private static final int LOADING_HEIGHT_DP = 60;

    /** 可以往哪个方向拉 */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /** XML 属性 ptrMode 的取值：0 不可拉，1 下拉，2 上拉，3 两头 */
        static Mode fromInt(int value) {
            switch (value) {
                case 0:
                    return DISABLED;
                case 2:
                    return PULL_FROM_END;
                case 3:
                    return BOTH;
                default:
                    return PULL_FROM_START;
            }
        }
    }

    /** 当前状态 */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** 刷新回调，下拉刷新和上拉加载都会调到这里 */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 分开下拉刷新和上拉加载的回调 */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 列表最后一项露出来时回调 */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /** 当前(或最后一次)拉动是不是从底部开始的 */
    private boolean mPullFromEnd;
    /**
     * True once a drag has passed the slop test; while true this view takes the touch stream away
     * from the child.
     */
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mInitialX;
    /**
     * The smallest vertical move, in px, that counts as a drag.
     */
    private int mTouchSlop;
    /**
     * LOADING_HEIGHT_DP converted to px for this screen; at density 2 it is 120.
     */
    private int mLoadingHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                // Read only when the attribute is present; otherwise mMode stays PULL_FROM_START,
                // so the default argument is never used.
                mMode = Mode.fromInt(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
            }
            a.recycle();
        }

        mHeaderLayout = new LoadingLayout(context, false);
        mFooterLayout = new LoadingLayout(context, true);
        // Runs inside this constructor, before a subclass's own field initializers, so
        // createRefreshableView must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 lets the wrapped view take all the height left after header and
        // footer.
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Hides both ends and sets their labels to the pull text.
        resetLoadingLayouts();
    }

    /** 子类创建被包起来的视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 是否已到顶，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 是否已到底，可以开始上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            // Null is treated as no pulling at all.
            mode = Mode.DISABLED;
        }
        mMode = mode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** 头部的文字区域，可设置“最后更新”时间 */
    public final LoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        // Setting one listener kind clears the other, so at most one is notified.
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** 刷新或加载结束，收起头部/底部 */
    public final void onRefreshComplete() {
        // Also clears the drag flag, so a drag cut off by completion does not carry on.
        mIsBeingDragged = false;
        setState(State.RESET);
    }

    /**
     * 不经手势进入刷新状态(显示头部或底部的加载中)，notify 为 true 时回调监听。
     */
    final void setRefreshing(boolean fromEnd, boolean notify) {
        // Set first because setState reads it to choose header or footer.
        mPullFromEnd = fromEnd;
        setState(State.REFRESHING);
        if (notify) {
            // With notify false only the indicator changes; DataLoader relies on that and makes
            // its own request.
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        // onRefresh receives both directions; the two-method listener gets one of its two calls,
        // chosen by mPullFromEnd.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromEnd) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                // RESET collapses both ends, not only the current one.
                resetLoadingLayouts();
                break;
            case REFRESHING:
                // REFRESHING fixes the active end at the loading height; the pull states only
                // change the label, since their height comes from the drag in onTouchEvent.
                showLoading(mPullFromEnd ? mFooterLayout : mHeaderLayout, mLoadingHeight);
                currentLayout().setState(state);
                break;
            default:
                currentLayout().setState(state);
                break;
        }
    }

    private LoadingLayout currentLayout() {
        return mPullFromEnd ? mFooterLayout : mHeaderLayout;
    }

    private void resetLoadingLayouts() {
        showLoading(mHeaderLayout, 0);
        showLoading(mFooterLayout, 0);
        mHeaderLayout.setState(State.RESET);
        mFooterLayout.setState(State.RESET);
    }

    private void showLoading(LoadingLayout layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Params are reset only when the height changes, so move events at the same height do not
        // request layout again; with null params the height is skipped but visibility is still
        // set.
        if (lp != null && lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
        // Height 0 hides the layout fully so it takes no space.
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or with pulling disabled, every touch passes to the child.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so the child still receives it and can scroll or
                // click.
                mInitialY = ev.getY();
                mInitialX = ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true once dragging starts takes the rest of the gesture from the child and
        // routes it to onTouchEvent.
        return mIsBeingDragged;
    }

    /** 纵向移动超过阈值、且已到顶(到底)时开始拉动 */
    private void checkStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        // Example with slop 16: dy 20 and dx 5 starts a drag; dy 20 and dx 30 does not, as the
        // move is mostly sideways.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            // Positive dy is a finger moving down, a pull from the top; negative dy is a pull from
            // the bottom; each needs the mode to allow it and the list to be at that edge.
            if (dy > 0 && mMode.canPullFromStart() && isReadyForPullStart()) {
                mPullFromEnd = false;
                mIsBeingDragged = true;
            } else if (dy < 0 && mMode.canPullFromEnd() && isReadyForPullEnd()) {
                mPullFromEnd = true;
                mIsBeingDragged = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 落在空白处(子视图不接)时由这里接手，之后的移动才能拉动
                mInitialY = ev.getY();
                mInitialX = ev.getX();
                // The down is consumed only when a pull could start, which keeps later moves
                // coming here; otherwise the gesture is left to other views.
                return (mMode.canPullFromStart() && isReadyForPullStart())
                        || (mMode.canPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    // Measured from the down point, so the slop distance counts too. Example: down
                    // at 100 and finger at 260 gives 80, below a 120 px loading height, so
                    // PULL_TO_REFRESH; at 340 it gives 120 and RELEASE_TO_REFRESH.
                    float distance = (ev.getY() - mInitialY) / FRICTION;
                    // 推回起点以上时高度记为 0
                    int pulled = (int) (mPullFromEnd ? -distance : distance);
                    if (pulled < 0) {
                        pulled = 0;
                    }
                    showLoading(currentLayout(), pulled);
                    State next = pulled >= mLoadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    // The state is changed only when it differs, so the label is not set again on
                    // every move.
                    if (next != mState) {
                        setState(next);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the threshold, the active end expands to the loading height
                    // and the listener is called; released short of it, both ends collapse.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setRefreshing(mPullFromEnd, true);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 头部/底部显示的状态文字和进度圈。
     */
    public static class LoadingLayout extends LinearLayout {
        /**
         * Chooses the bottom texts over the top ones.
         */
        private final boolean mFromEnd;
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final TextView mLastUpdated;

        LoadingLayout(Context context, boolean fromEnd) {
            super(context);
            mFromEnd = fromEnd;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // Small progress circle, visible only while refreshing.
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(mProgress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mLabel.setTextColor(getResources().getColor(R.color.module_ptr_text));
            mLastUpdated = new TextView(context);
            mLastUpdated.setTextColor(getResources().getColor(R.color.module_ptr_text_light));
            mLastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Hidden until setLastUpdatedLabel gets a non-empty text.
            mLastUpdated.setVisibility(GONE);
            texts.addView(mLabel);
            texts.addView(mLastUpdated);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            addView(texts, lp);
            // Starts with the pull text and no progress circle.
            setState(State.RESET);
        }

        /** 显示“最后更新”的时间，传空则隐藏 */
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdated.setText(label);
            // Null or empty text hides the line so it takes no space.
            mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }

        public CharSequence getLabel() {
            return mLabel.getText();
        }

        /**
         * RESET and PULL_TO_REFRESH share the default branch and its pull text.
         */
        void setState(State state) {
            switch (state) {
                case RELEASE_TO_REFRESH:
                    mLabel.setText(mFromEnd ? R.string.module_ptr_release_load : R.string.module_ptr_release_refresh);
                    mProgress.setVisibility(GONE);
                    break;
                case REFRESHING:
                    mLabel.setText(mFromEnd ? R.string.module_ptr_loading_more : R.string.module_ptr_refreshing);
                    mProgress.setVisibility(VISIBLE);
                    break;
                default:
                    mLabel.setText(mFromEnd ? R.string.module_ptr_pull_up : R.string.module_ptr_pull_down);
                    mProgress.setVisibility(GONE);
                    break;
            }
        }
    }
}
