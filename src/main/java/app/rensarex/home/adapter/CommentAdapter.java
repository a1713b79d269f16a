/*
 * Renders one comment row per item: the commenter's name, masked when it is a mobile number, a
 * badge chosen by comment type, the time and the text.
 */
package app.rensarex.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.txguide.R;

import com.models.CommentListModel;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

/**
 * Extends U1CityAdapter without a type argument, so items come back untyped and getView casts each
 * one to CommentListModel.
 */
public class CommentAdapter extends U1CityAdapter {


    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CommentListModel commentListModel = (CommentListModel) getItem(position);
        if (view == null) {
            // A new row is inflated only when the list offers no recycled view; otherwise the old
            // view is refilled, which is why every field below is set on each call.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list, null);
        }
        TextView name_tv = ViewHolderUtil.get(view, R.id.comment_list_user_tv);
        TextView level_tv = ViewHolderUtil.get(view, R.id.comment_list_level_tv);
        TextView timer_tv = ViewHolderUtil.get(view, R.id.comment_list_timer_tv);
        TextView content_tv = ViewHolderUtil.get(view, R.id.comment_list_content_tv);

        String name = commentListModel.getCommentName();
        // A mobile-number name keeps its first three characters and the four at indices 7 to 10,
        // with **** between them, so 12345678901 becomes 123****8901.
        if (StringUtil.isMobile(name)) {
            name = name.substring(0, 3) + "****" + name.substring(7, 11);
        }
        StringUtil.setText(name_tv, name);

        // Type 1 gets the red guide badge; type 0 gets the orange level badge only when a VIP
        // level is present. Other types, or type 0 without a level, show an empty badge with no
        // background.
        level_tv.setText("");
        level_tv.setBackgroundResource(0);
        if (commentListModel.getCommentType() == 1) {
            StringUtil.setText(level_tv, "导购");
            level_tv.setTextColor(Color.parseColor("#f25d56"));
            level_tv.setBackgroundResource(R.drawable.shape_level_way_red);
        } else if (commentListModel.getCommentType() == 0) {
            if (!StringUtil.isEmpty(commentListModel.getVipLevel())) {
                StringUtil.setText(level_tv, "Lv.".concat(commentListModel.getVipLevel()));
                level_tv.setTextColor(Color.parseColor("#ffa72d"));
                level_tv.setBackgroundResource(R.drawable.shape_level_way);
            }
        }

        StringUtil.setText(timer_tv, commentListModel.getCommentTime());
        StringUtil.setText(content_tv, commentListModel.getCommentContent());
        return view;
    }
}
