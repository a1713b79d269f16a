/*
 * Shows a four-page onboarding pager of full-screen background images and opens the login screen
 * from the last page. initView decodes each guide bitmap, scales it to the display size and wraps
 * it in a drawable. It then builds the page views; the fourth page is an inflated layout that also
 * holds the go button. GuidePagerAdapter receives these views and adds and removes the same view
 * objects rather than creating new ones. A page-change listener records currentPosition and
 * reveals the button on the last page, and a touch listener measures swipe velocity so that a fast
 * leftward fling on the last page also opens login.
 */
package app.rensarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.txguide.R;
import app.rensarex.guideInfo.account.LoginActivity;

import com.common.Logger;
import com.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购引导页
 */

public class GuideActivity extends DaogouBaseActivity {

    /**
     * Page views in display order. The adapter keeps this same list, and its size minus one is the
     * last-page index that both listeners use.
     */
    private List<View> datas = new ArrayList<View>();
    LayoutInflater inflater;
    Button btnGo;
    private ViewPager viewPager;
    /**
     * Index of the selected page. onPageSelected sets it and the touch listener reads it; it
     * starts at 0, the first page.
     */
    private int currentPosition;
    /**用于判断是否正在跳转*/
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
    }

    @Override
    public void initView() {
        inflater=LayoutInflater.from(this);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // Inflated without a parent, so it is attached only when the adapter adds it as the last
        // page.
        View view = inflater.inflate(R.layout.item_guide, null);
        ImageView imageOne = new ImageView(this);
        ImageView imageTwo = new ImageView(this);
        ImageView imageThree = new ImageView(this);
        // The first three pages are bare ImageViews made in code; the fourth image comes from the
        // inflated layout so it can share the page with btnGo.
        ImageView imageFour =(ImageView) view.findViewById(R.id.iv);
        btnGo =  (Button) view.findViewById(R.id.btn_go);
        btnGo.setOnClickListener(mCKListener);

        // The screen size in pixels is the target size each guide bitmap is scaled to, so every
        // page fills the display.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels; // 屏幕高
        int width = displayMetrics.widthPixels; // 屏幕宽
        Bitmap bitmapOne = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_guide_one);
        Bitmap bitmapTwo = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_guide_second);
        Bitmap bitmapThree = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_guide_three);
        Bitmap bitmapFour = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_guide_four);

        BitmapDrawable bmpOneDrawable = new BitmapDrawable(getResources(), ImageUtils.scaleBitmap(bitmapOne, width, height));
        BitmapDrawable bmpTwoDrawable = new BitmapDrawable(getResources(), ImageUtils.scaleBitmap(bitmapTwo, width, height));
        BitmapDrawable bmpThreeDrawable = new BitmapDrawable(getResources(), ImageUtils.scaleBitmap(bitmapThree, width, height));
        BitmapDrawable bmpFourDrawable = new BitmapDrawable(getResources(), ImageUtils.scaleBitmap(bitmapFour, width, height));

        imageOne.setBackgroundDrawable (bmpOneDrawable);
        imageTwo.setBackgroundDrawable (bmpTwoDrawable);
        imageThree.setBackgroundDrawable (bmpThreeDrawable);
        imageFour.setBackgroundDrawable (bmpFourDrawable);

        bitmapOne.recycle();
        bitmapTwo.recycle();
        bitmapThree.recycle();
        bitmapFour.recycle();
        // The order of these adds fixes the page order: three plain images first, then the layout
        // with the button at index 3.
        datas.add(imageOne);
        datas.add(imageTwo);
        datas.add(imageThree);
        datas.add(view);
        viewPager.setAdapter(new GuidePagerAdapter(datas));
        setListener();
    }
    public void setListener(){
        viewPager.setOnPageChangeListener(mPCHListener);
        // The touch listener returns false, so the pager still receives every event and pages as
        // usual.
        viewPager.setOnTouchListener(mTListener);
    }
    private View.OnClickListener mCKListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isLoading){
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            }
            // finish sits outside the check, so the guide closes on every tap; login is started
            // only while isLoading is false.
            finish();
        }
    };
    private ViewPager.OnPageChangeListener mPCHListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            Logger.println(".........onPageSelected..........");
            currentPosition = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // onPageScrolled reports the page at the left edge, which equals the last index (3
            // here) once the last page is in view. The GONE check stops visibility from being set
            // again on every scroll frame.
            if (arg0 == datas.size() - 1 && btnGo.getVisibility() == View.GONE) {
                btnGo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> imageViews ;

        public GuidePagerAdapter(List<View> imageViews) {
            super();
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(View v, int position) {
            // The stored view is added with -1 for both width and height, which is MATCH_PARENT.
            // It is returned as the page key that isViewFromObject compares by identity.
            ViewPager vp = (ViewPager)v;
            vp.addView(imageViews.get(position), -1, -1);
            return imageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager)container;
            // The view is only detached. It stays in the list, so instantiateItem can add the same
            // instance again when the page comes back.
            vp.removeView( imageViews.get(position));
        }

    }
    private android.view.View.OnTouchListener mTListener = new android.view.View.OnTouchListener() {
        // Per-gesture tracker, obtained on ACTION_DOWN and released and nulled on ACTION_UP or
        // ACTION_CANCEL.
        private VelocityTracker tracker = null;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A tracker left over from an earlier gesture is reused after clear();
                    // otherwise a new one is obtained.
                    if (tracker == null) {
                        tracker = VelocityTracker.obtain();
                    } else {
                        tracker.clear();
                    }
                    if (tracker != null && event != null) {
                        tracker.addMovement(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    tracker.addMovement(event);
                    // A unit of 1000 gives velocity in pixels per second.
                    tracker.computeCurrentVelocity(1000);
                    break;
                case MotionEvent.ACTION_UP:
                    int xVelocity = 0;
                    if (tracker != null) {
                        tracker.computeCurrentVelocity(1000);
                        // The velocity is read before recycle, because the tracker must not be
                        // used after it is released; nulling it makes the next ACTION_DOWN obtain
                        // a fresh one.
                        xVelocity = (int) tracker.getXVelocity();
                        tracker.recycle();
                        tracker = null;
                    }

                    // Only the inner test decides: a negative x velocity means the finger moved
                    // left, toward a following page. For example, -900 px/s on page 3 passes both
                    // tests and opens login, while -400 px/s or any rightward fling does nothing.
                    if (xVelocity <= 600) // 判断划动速度。
                    {
                        if(xVelocity<-600){
                            if(currentPosition == datas.size()-1){
                                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                                finish();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracker.recycle();
                    tracker = null;
                    break;
            }
            return false;
        }
    };

}
