/*
 * Binds order records into rows of a RecyclerView performance or commission detail list, with the
 * rows grouped under sticky date headers. For each row, convertViewHolder shows either the
 * performance amount or the commission with its income status, depending on orderDetaiType. It
 * also labels return and refund orders and shows either one goods item with its title or up to two
 * goods pictures with an ellipsis. Headers are keyed by the date part of each order's create date
 * and drawn as day/month text with two font sizes. Call setOrderDetaiType before rows are bound,
 * because every bind reads it.
 */
package app.rensarex.guideInfo.commission.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.OrderGoodsModel;
import com.models.OrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.StringUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;
import com.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DecimalFormat;

/**
 *
 * 业绩明细类
 */

public class CommissionRecordSectionAdapter extends RecycleBaseAdapter<OrderModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Shared formatter for money amounts: at least one integer digit and exactly two decimals, so
     * 12.5 becomes "12.50" and 3.456 becomes "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Overwritten on every bind, so it only refers to the row currently being bound, not to any
     * particular row afterwards.
     */
    private OrderModel mOrder;
    private int orderDetaiType = 1;//默认为1  1-业绩订单明细 其他-佣金订单明细

    /**
     * Every row uses the same performance detail layout, which is passed to the base adapter.
     */
    public CommissionRecordSectionAdapter(Context context) {
        super(context, R.layout.item_performance_detail);
    }

    /**
     * Only stores the value; rows already shown keep their old visibility until they are bound
     * again.
     */
    public void setOrderDetaiType(int orderDetaiType) {
        this.orderDetaiType = orderDetaiType;
    }

    @Override
    public void convertViewHolder(final BaseViewHolder holder, OrderModel item) {
        mOrder = item;
        TextView commission = holder.getView(R.id.tv_commission);
        // The commission is formatted with df, so a commission of 3.456 shows as "佣金：￥3.46".
        if (!StringUtil.isEmpty(item.getMoneyId())) {//退款单
            commission.setText("佣金：￥" + df.format(item.getCommission()));
        } else {
            commission.setText("佣金：￥" + df.format(item.getCommission()));
        }

        TextView receivedCommission = holder.getView(R.id.tv_receivedCommission);

        // The income status is appended in parentheses after the commission and is only visible in
        // commission mode.
        receivedCommission.setText(" (" + item.getIncomeStatus() + ")");

        TextView sales = holder.getView(R.id.tv_sales);
        // Refund orders (non-empty money id) show the bare amount; other orders get a "+ " prefix,
        // e.g. "业绩：+ 12.00".
        if (!StringUtil.isEmpty(item.getMoneyId())) {//退款单
            sales.setText("业绩：" + df.format(item.getArchiveMent()));
        } else {
            sales.setText("业绩：+ " + df.format(item.getArchiveMent()));
        }

        // Type 1 shows only the performance amount; any other value hides it and shows the
        // commission together with its income status.
        if (orderDetaiType == 1) {
            sales.setVisibility(View.VISIBLE);
            receivedCommission.setVisibility(View.GONE);
            commission.setVisibility(View.GONE);
        } else {
            sales.setVisibility(View.GONE);
            commission.setVisibility(View.VISIBLE);
            receivedCommission.setVisibility(View.VISIBLE);
        }

        //底部内容
        View singleLl = holder.getView(R.id.single_ll);
        TextView singleTitleTv = holder.getView(R.id.single_title_tv);
        ImageView singleIv = holder.getView(R.id.single_iv);
        View moreLl = holder.getView(R.id.more_ll);
        ImageView moreFirstPicIv = holder.getView(R.id.more_first_pic_iv);
        ImageView moreSecondPicIv = holder.getView(R.id.more_second_pic_iv);
        View moreEllipsizeLl = holder.getView(R.id.more_ellipsize_ll);
        final OrderGoodsModel[] goodsList = mOrder.getItemList();
        // A null list, or one with zero or one goods, uses the single-item block; two or more
        // goods switch to the multi-picture block.
        if (goodsList == null || goodsList.length <= 1) {//显示单个
            singleLl.setVisibility(View.VISIBLE);
            moreLl.setVisibility(View.GONE);
        } else {//显示多个
            singleLl.setVisibility(View.GONE);
            moreLl.setVisibility(View.VISIBLE);
        }

        TextView state = holder.getView(R.id.state);

        // A non-empty goods id wins, so an order that also has a money id is still labelled a
        // return order; only a money id gives a refund label, and neither id hides the label.
        if (!StringUtil.isEmpty(mOrder.getGoodsId())) {//不为空就是退货单
            state.setText("退货单");
            state.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(mOrder.getGoodsId()) && !StringUtil.isEmpty(mOrder.getMoneyId())) {//退款单
            state.setText("退款单");
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }

        if (goodsList != null) {
            // Exactly two goods show both pictures and keep the ellipsis INVISIBLE, which still
            // reserves its space; three or more goods also load only the first two pictures but
            // make the ellipsis visible.
            if (goodsList.length > 1) {//部分退货拓展栏最多显示2个商品图片
                if (goodsList.length == 2) {//则图片显示
                    ImageLoader.getInstance().displayImage(goodsList[0].getPicPath(), moreFirstPicIv);
                    ImageLoader.getInstance().displayImage(goodsList[1].getPicPath(), moreSecondPicIv);
                    moreEllipsizeLl.setVisibility(View.INVISIBLE);
                } else {//图片的"..."显示
                    ImageLoader.getInstance().displayImage(goodsList[0].getPicPath(), moreFirstPicIv);
                    ImageLoader.getInstance().displayImage(goodsList[1].getPicPath(), moreSecondPicIv);
                    moreEllipsizeLl.setVisibility(View.VISIBLE);
                }
            } else {
                // In the single block, a present first item supplies both the picture and the
                // title; an empty array or a null first entry clears the title.
                if (goodsList.length > 0 && goodsList[0] != null) {
                    ImageLoader.getInstance().displayImage(goodsList[0].getPicPath(), singleIv);
                    singleTitleTv.setText(goodsList[0].getTitle());
                } else {
                    singleTitleTv.setText("");
                }
            }
        } else {
            // With no goods list at all, the title is cleared so a recycled row does not keep an
            // earlier order's title.
            singleTitleTv.setText("");
        }

    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing the date part ("yyyy-MM-dd") of the create date share a header, whose id is
        // that date as the number yyyyMMdd; a null or shorter create date would throw here.
        // Positions past the data get -1.
        return position < mDatas.size() ? Long.parseLong(mDatas.get(position).getCreateDate().substring(0, 10).replace("-", "")) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the header view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance_detail_head, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds no
        // behaviour.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView datetv = (TextView) holder.itemView.findViewById(R.id.tv_month);
        // The header text comes from the create date of the order at this position, so it matches
        // the date that getHeaderId grouped on.
        parseTime(get(position).getCreateDate(), datetv);

    }

    /**
     * Expects the create date to start with "yyyy-MM-dd": characters 5–6 are the month and 8–9 the
     * day. A month part "03" with a day part "07" gives "07/03月". The day (indices 0–1) is sized
     * 20dp, the "/" at index 2 keeps the default size, and the month with "月" (index 3 to the end)
     * is sized 11dp. A string shorter than 10 characters throws.
     */
    private void parseTime(String time, TextView textView) {
        String day = time.substring(8, 10);
        String month = time.substring(5, 7);

        String title = day + "/" + month + "月";
        SpannableString spanString = new SpannableString(title);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
        spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(11, true);
        spanString.setSpan(span1, 3, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }
}
