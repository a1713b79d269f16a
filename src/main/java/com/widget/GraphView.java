/*
 * Draws a single-series line chart on a SurfaceView from a list of ShopDatasModel values, one
 * point per value, spaced one fifth of the screen width apart, over a Y axis of four equal steps.
 * setData must be called first: it computes the axis step and the point coordinates and loads the
 * marker bitmaps, and toDraw reads those stored results and draws nothing while no data is set. A
 * frame is drawn either through onDraw or by reToDraw on a worker thread, and reToDraw then asks
 * for an invalidate through the handler. onSectionTouch maps a touch back to a point index, and
 * the chosen point is drawn with a value bubble and a date tag.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.txguide.R;

import com.models.ShopDatasModel;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.DisplayUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class GraphView extends SurfaceView implements SurfaceHolder.Callback {
    private Context mContext;
    private Bitmap mPointImage;
    private Bitmap mPointImageCurrent;
    private Bitmap mLevelShowImage;

    public static final float TOTAL_Y_DP = 200;  // 除去坐标轴刻度值的图表总高dp
    public static final float COORDINATE_MARGIN_TOP_DP = 15;
    public static final float COORDINATE_MARGIN_BOTTOM_DP = 30;
    private int coordinateMarginRight;
    private int coordinateMarginBottom;

    private int spacingOfX;  // 点的X轴间隔
    private int spacingOfY;  // 点的Y轴间隔

    public static final int SHOW_NUM = 5; // 点个数

    private int coordinateMarginTop;

    private int mTotalHeight;  // 坐标分布总高度
    private int mTotalWidth;  // 坐标分布总宽度

    /**
     * X of the first point. The vertical axis is drawn at 2/5 of this value, and the step labels
     * sit to the left of it.
     */
    private int coordinateMarginLeft;
    /**
     * Value of one Y grid step in data units. Set by setData through getVerticalScope, and four
     * steps span mTotalHeight.
     */
    private int verticalScope;
    /**
     * Element with the largest data value, or a placeholder with value 0 when no element is above
     * 0.
     */
    private ShopDatasModel maxEnergy;
    private int defaultTopValue = 8;  // 默认坐标顶峰值

    private ArrayList<PointF> points;  // 坐点数组
    private ArrayList<ShopDatasModel> datas;
    private Bitmap mDateShowImage;
    private DecimalFormat df = new DecimalFormat("0.00");

    private int currentIndex;  // 当前点索引
    private SurfaceHolder surfaceHolder;
    /**
     * 0 or 1 shows the bubble value as a truncated integer; any other value shows it with two
     * decimals.
     */
    private int type;

    /**
     * Registers this view as its holder's callback and computes the dp-based sizes at once, so the
     * margins are known before any data arrives.
     */
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        this.setBackgroundColor(Color.WHITE);
        initParam();
    }

    public int getDefaultTopValue() {
        return defaultTopValue;
    }

    /**
     * Read only by getVerticalScope during setData, so a new value changes the axis on the next
     * setData call.
     */
    public void setDefaultTopValue(int defaultTopValue) {
        this.defaultTopValue = defaultTopValue;
    }

    /**
     * Picks the value of one of the four Y grid steps, so the axis top is 4 * scope. If the peak
     * is at or below defaultTopValue, the step is defaultTopValue / 4 (8 gives 2, top 8).
     * Otherwise peak / 4 is reduced to below 10 while the power of ten is kept in ii, then
     * rounded up to 2, 5 or 10 times ii. For example, a peak of 300 gives 75, then 7 with ii = 10,
     * so the step is 100 and the top is 400. A peak of 50 gives 12, then 1 with ii = 10, so the
     * step is 20 and the top is 80.
     */
    private int getVerticalScope() {
        int scope = 1;
        final float maxE = maxEnergy.getData();
        if (maxE <= defaultTopValue) {
            scope = defaultTopValue / 4;
        } else if (maxE > 4) {
            // The cast binds to maxE before the division, so a peak of 7.9 becomes 7 / 4 = 1.
            int i = (int) maxE / 4;
            int ii = 1;
            while (i >= 10) {
                i = i / 10;
                ii *= 10;
            }
            if (i < 2)
                // 2*2*10^n
                scope = 2 * ii;
            else if (i < 5)
                // 2*5*10^n
                scope = 5 * ii;
            else
                // 2*10*10^n
                scope = 10 * ii;
        }
        return scope;
    }

    /**
     * Counts decimal digits by repeated division by ten: 200 gives 3, and 0 or a negative number
     * gives 0. Used to move longer axis labels further left.
     */
    private int getDigit(int num) {
        int i = 0;
        while (num >= 1) {
            num /= 10;
            i++;
        }
        return i;
    }

    private void initParam() {
        // 相对单位转换像素
        mTotalHeight = DisplayUtil.dpToPx(mContext, TOTAL_Y_DP);
        // For example, a 1080 px wide screen gives 216, so the left margin is 276 and the right
        // margin is 216.
        spacingOfX = this.getResources().getDisplayMetrics().widthPixels / 5;
        // 表格偏移高度设定
        coordinateMarginTop = DisplayUtil.dpToPx(mContext, COORDINATE_MARGIN_TOP_DP);
        // The extra 60 is in raw pixels, not dp like the other margins.
        coordinateMarginLeft = spacingOfX + 60;
        coordinateMarginRight = spacingOfX;
        coordinateMarginBottom = DisplayUtil.dpToPx(mContext, COORDINATE_MARGIN_BOTTOM_DP);
    }

    public void onSectionTouch(int x, int y) {
        int i;
        int xScope;
        int pointY, nextPointY;

        LogUtil.log("graph", "x:" + x + " -- y:" + y);
        if (this.getPoints() == null) {
            return;
        }
        // Index of the segment that starts at point i. With spacing 216 and left margin 276, x =
        // 500 gives i = 1 and remainder 8, so the touch is 8 px right of point 1.
        i = (x - coordinateMarginLeft) / spacingOfX;
        // Java division truncates toward zero, so x up to one spacing left of the first point
        // still gives i = 0, with a negative remainder that passes the xScope test.
        xScope = (x - coordinateMarginLeft) % spacingOfX;
        if (i < 0 || i >= this.getPoints().size()) {
            return;
        }
        pointY = (int) this.getPoints().get(i).y;
        nextPointY = (i + 1 < this.getPoints().size()) ? (int) this.getPoints().get(i + 1).y : pointY;
        // Hit radius of 20 dp, used both for the horizontal distance and for the vertical distance
        // to the point.
        int scope = DisplayUtil.dpToPx(mContext, 20);
        LogUtil.log("graph", "i:" + i + " -- xScope:" + xScope + " -- pointY:" + pointY + " -- nextPointY:" + nextPointY);
        if ((xScope < scope) && ((y < pointY + scope) && (y > pointY - scope))) {
            this.setCurrentIndex(i);
            invalidate();
        }
        // Checks closeness to point i + 1 from its left side. This test runs second, so when both
        // points match, i + 1 is kept.
        if ((i + 1 < this.getPoints().size()) && ((spacingOfX - xScope) < scope) && ((y < nextPointY + scope) && (y > nextPointY - scope))) {
            this.setCurrentIndex(i + 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        toDraw(canvas);
    }

    protected void toDraw(Canvas canvas) {
        if (this.datas != null && this.datas.size() > 0) {
            try {
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.graph_separate_bottom_line));
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2);
                paint.setTextSize(DisplayUtil.spToPx(mContext, 13));
                // 底部的横线
                float startX = this.coordinateMarginLeft;
                float startY = this.mTotalHeight + this.coordinateMarginTop;
                float stopX = this.mTotalWidth + this.coordinateMarginLeft + this.coordinateMarginRight;
                LogUtil.log("graph", "stopX:" + stopX);
                float stopY = this.mTotalHeight + this.coordinateMarginTop;
                // The base line starts at the vertical axis, 2/5 of the left margin, and stops 20
                // px short of the full chart width.
                canvas.drawLine(startX * 2 / 5, startY, stopX - 20, stopY, paint);

                // 最左边的竖线
                startX = this.coordinateMarginLeft * 2.0F / 5;
                startY = this.coordinateMarginTop;
                canvas.drawLine(startX, startY, startX, stopY, paint);


                // Labels only steps 1 to 4; the base line, value 0, gets no label. Each label
                // moves left by half the text size per digit plus two, so longer numbers do not
                // overlap the axis.
                for (int i = 1; i < 5; ++i) {
                    String text = verticalScope * i + "";
                    int offY = spacingOfY * i;
                    float x = startX - DisplayUtil.spToPx(mContext, 13) / 2 * (getDigit(verticalScope * i) + 2);
                    float y = stopY - offY + DisplayUtil.spToPx(mContext, 13) / 2;
                    canvas.drawText(text, x, y, paint);
                }
                paint.setStrokeWidth(1);
                paint.setColor(getResources().getColor(R.color.graph_separate));
                startX = coordinateMarginLeft * 2.0F / 5;
                // One grid line at step 2, halfway up the chart.
                startY = stopY - spacingOfY * 2;
                canvas.drawLine(startX, startY, stopX - 20, startY, paint);

                // Indexes points with the same i as datas; setData builds both lists together with
                // the same size.
                for (int i = 0; i < this.datas.size(); ++i) {
                    ShopDatasModel data = this.datas.get(i);
                    PointF point = this.points.get(i);
                    if (i == this.currentIndex) {
                        paint.setStrokeWidth(3);
                        paint.setColor(getResources().getColor(R.color.graph_separate_current_line));
                    } else {
                        paint.setStrokeWidth(1);
                        paint.setColor(getResources().getColor(R.color.graph_separate));
                    }
                    startX = point.x;
                    startY = this.mTotalHeight + this.coordinateMarginTop;
                    stopX = point.x;
                    // Stops 3 px below the top margin.
                    stopY = this.coordinateMarginTop + 3;
                    canvas.drawLine(startX, startY, stopX, stopY, paint);

                    String time = data.getTime();
                    // Keeps characters 5 to 9 and turns dashes into dots, so a "yyyy-MM-dd..."
                    // string shows as "MM.dd". Shorter strings are drawn unchanged.
                    if (time.length() >= 10) {
                        time = time.substring(5, 10);
                        time = time.replace("-", ".");
                    }

                    // The current point's date is drawn on the date background bitmap, 15 sp left
                    // of the point; other dates are plain text 10 sp left of their point.
                    if (i == this.currentIndex) {
                        // 绘制时间与日期背景
                        paint.setColor(getResources().getColor(R.color.white));
                        canvas.drawBitmap(mDateShowImage, point.x - DisplayUtil.spToPx(mContext, 18), this.mTotalHeight + this.coordinateMarginTop + DisplayUtil.spToPx(mContext, 8), paint);
                        paint.setStrokeWidth(1);
                        canvas.drawText(time, point.x - DisplayUtil.spToPx(mContext, 15), this.mTotalHeight + this.coordinateMarginTop + DisplayUtil.spToPx(mContext, 20), paint);
                    } else {
                        paint.setStrokeWidth(1);
                        paint.setColor(getResources().getColor(R.color.white));
                        canvas.drawText(time, point.x - DisplayUtil.spToPx(mContext, 10), this.mTotalHeight + this.coordinateMarginTop + DisplayUtil.spToPx(mContext, 20), paint);
                    }
                }


                Paint pp = new Paint();
                pp.setColor(getResources().getColor(R.color.graph_fill));
                // 51 of 255, about 20 % opacity, so the grid shows through the filled area.
                pp.setAlpha(51);

                // 绘制路径和填充绘图区
                Path path = new Path();
                // The polygon starts on the base line under the first point, whose x equals the
                // left margin, runs through every point and drops back to the base line under the
                // last one. This fills the area below the line. point is set here because points
                // is not empty whenever datas is not.
                path.moveTo(this.coordinateMarginLeft, this.mTotalHeight + this.coordinateMarginTop);
                PointF point = null;
                for (int i = 0; i < this.points.size(); ++i) {
                    point = this.points.get(i);
                    path.lineTo(point.x, point.y);
                }

                path.lineTo(point.x, this.mTotalHeight + this.coordinateMarginTop);
                path.close();
                canvas.drawPath(path, pp);


                // 绘制两点之间的横线
                for (int i = 0; i < this.points.size(); ++i) {
                    paint.setStrokeWidth(3);
                    paint.setColor(getResources().getColor(R.color.graph_fill));
                    point = this.points.get(i);
                    // The last point has no next point, so it gets a marker but no segment.
                    if ((i + 1) != this.points.size()) {
                        PointF nextPoint = this.points.get(i + 1);
                        startX = point.x;
                        startY = point.y;
                        stopX = nextPoint.x;
                        stopY = nextPoint.y;
                        canvas.drawLine(startX, startY, stopX, stopY, paint);
                    }

                    // 是否是当前点
                    int halfBitmapW;
                    int halfBitmapH;
                    if (i == this.currentIndex) {
                        // 绘制当前点
                        halfBitmapW = this.mPointImageCurrent.getWidth() / 2;
                        halfBitmapH = this.mPointImageCurrent.getHeight() / 2;
                        canvas.drawBitmap(this.mPointImageCurrent, point.x - halfBitmapW, point.y - halfBitmapH, paint);
                        paint.setColor(getResources().getColor(R.color.white));
                        paint.setStrokeWidth(1);
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTextSize(DisplayUtil.dpToPx(mContext, 13));
                        String text = this.datas.get(i).getData() + "";
                        float data = datas.get(i).getData();
                        if (type == 1 || type == 0) {
                            text = (int) data + "";
                        } else {
                            text = df.format(data);
                        }

                        paint.setAntiAlias(true);
                        int length = text.length();
                        int w;
                        // Bubble width in dp grows with the text length. For example, "12.50" has
                        // 5 characters, so 40 + 5 * 2 = 50 dp; 8 characters give 40 + 32 = 72 dp.
                        if (length > 6) {
                            w = 40 + length * 4;
                        } else {
                            w = 40 + length * 2;
                        }
                        final int width = DisplayUtil.dpToPx(mContext, w);
                        final int height = DisplayUtil.dpToPx(mContext, 20);

                        final int margin = DisplayUtil.dpToPx(mContext, 10);
                        final int radius = DisplayUtil.dpToPx(mContext, 5);

                        // The bubble sits above and to the left of the point: its right edge is 10
                        // dp left of the point and its bottom is level with the point.
                        final RectF rect = new RectF(point.x - width, point.y - height, point.x - margin, point.y);
                        final Paint pnt = new Paint();
                        pnt.setColor(getResources().getColor(R.color.graph_text_bg));
                        canvas.drawRoundRect(rect, radius, radius, pnt);

                        float textWidth = paint.measureText(text);
                        // The rectangle's centre x is point.x - (width + margin) / 2, that is
                        // point.x - width / 2 - 5 dp, so the text is centred. The baseline is 4 dp
                        // below the bubble's middle.
                        canvas.drawText(text + "", point.x - width / 2 - DisplayUtil.dpToPx(mContext, 5) - textWidth / 2, point.y - height / 2 + DisplayUtil.dpToPx(mContext, 4), paint);
                    } else {
                        halfBitmapW = this.mPointImage.getWidth() / 2;
                        halfBitmapH = this.mPointImage.getHeight() / 2;
                        canvas.drawBitmap(this.mPointImage, point.x - halfBitmapW, point.y - halfBitmapH, paint);
                    }
                }
            } catch (Exception e) {
                // Any failure while drawing is printed, and the rest of that frame is skipped.
                e.printStackTrace();
            }
        }
    }

    public void reToDraw() {
        // Each call starts a new thread that draws straight onto the surface canvas.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Canvas canvas = null;
                try{
                    canvas = surfaceHolder.lockCanvas();
                    toDraw(canvas);
                }finally {
                    if(canvas!=null){
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                // Message 0 makes the handler call postInvalidate, so the normal onDraw path runs
                // after the surface frame.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before setData, mTotalWidth is 0, so the width is just the left and right margins.
        int maxWidth = mTotalWidth + coordinateMarginLeft + coordinateMarginRight;
        int maxHeight = mTotalHeight + coordinateMarginTop + coordinateMarginBottom;
        // Keeps the parent's measure modes but replaces the sizes with the chart's own extent.
        int widthMs = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        int heightMs = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        LogUtil.log("graph", "widthSize:" + maxWidth + " -- heightSize:" + maxHeight + " -- widthMs:" + widthMs + " -- heightMs:" + heightMs);
        setMeasuredDimension(widthMs, heightMs);
    }

    /**
     * 设置图表折线数据
     *
     * @param dayValues
     * @param type
     */
    public void setData(ArrayList<ShopDatasModel> dayValues, int type) {
        // Stored even when the list is null or empty, so the bubble format can change without new
        // points.
        this.type = type;
        // Null or empty input keeps the earlier data, points and bitmaps.
        if (dayValues != null && dayValues.size() > 0) {
            this.datas = dayValues;
            // 获取顶峰坐标值,根据此值设置坐标轴分配
            this.maxEnergy = GraphView.findMaxPowers(dayValues);
            // 坐标分布总宽度
            mTotalWidth = (dayValues.size() - 1) * spacingOfX;
            // y轴间隔
            spacingOfY = mTotalHeight / 4;

            verticalScope = getVerticalScope();

            // 获取点型数组
            points = new ArrayList<PointF>();
            for (int i = 0; i < dayValues.size(); i++) {
                float data = dayValues.get(i).getData();
                // For example, with a chart height of 600 px, one step is 150 px; with scope 100,
                // a value of 250 lifts the point 375 px above the base line. When the peak is
                // above defaultTopValue, the axis top of 4 * scope is at or above the peak, so
                // every point stays inside the chart.
                float offsetY = (data / verticalScope) * spacingOfY;
                float pY = mTotalHeight + coordinateMarginTop - offsetY;
                float pX = spacingOfX * i + coordinateMarginLeft;
                PointF point = new PointF(pX, pY);
                points.add(point);
            }

            // 加载点图片
            mPointImageCurrent = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_current_point);
            mPointImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_point);
            mLevelShowImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_hint);
            mDateShowImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_date_bg);

            // Overwritten by the assignment below, which runs on every call.
            currentIndex = dayValues.size() - 1; // 默认为最后一个点
            invalidate();
        }
        // Runs after every call, including null or empty input, so the first point is the
        // highlighted one after setData.
        currentIndex = 0; // 默认为第一个点
    }

    /**
     * Starts from a placeholder with value 0 and replaces it only on a strictly greater value, so
     * ties keep the earliest element. If no value is above 0, the placeholder is returned.
     * Otherwise the result is the list element itself.
     */
    private static ShopDatasModel findMaxPowers(ArrayList<ShopDatasModel> dayValues) {
        ShopDatasModel maxEnergy = new ShopDatasModel("", 0);
        for (int i = 0; i < dayValues.size(); i++) {
            if (dayValues.get(i).getData() > maxEnergy.getData()) {
                maxEnergy = dayValues.get(i);
            }
        }
        return maxEnergy;
    }

    public float getSpacingOfX() {
        return spacingOfX;
    }

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public int getCount() {
        // Returns 0 until setData has built points.
        return ((points == null) ? 0 : points.size());
    }

    public ArrayList<ShopDatasModel> getDatas() {
        return datas;
    }

    /**
     * Neither checks the range nor redraws; onSectionTouch calls invalidate itself after setting
     * the index.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * The three surface callbacks do nothing; the surface state is not tracked by this view.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * Created in a field initializer with no Looper, so it uses the Looper of the thread that
     * builds the view. Only message 0, sent by reToDraw, does anything.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    postInvalidate();
                    break;
                default:
                    break;
            }
        }
    };// end Handler
}
