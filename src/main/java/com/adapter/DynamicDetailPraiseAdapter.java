// Grid of the avatars of the customers who praised a dynamic.
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.txguide.R;

import com.models.PraiseModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DynamicDetailPraiseAdapter extends U1CityAdapter<PraiseModel> {

    public DynamicDetailPraiseAdapter(Context context, List<PraiseModel> praiseList) {
        super(context, praiseList);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; a recycled one is rebound as it is.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_praise_user, parent, false);
        }
        // Looked up on every bind, because no holder is kept.
        ImageView head = (ImageView) convertView.findViewById(R.id.widget_praise_head_iv);
        // The cast assumes every item is a PraiseModel. A recycled head gets a new load for this
        // position's logo URL with the loader's default options.
        ImageLoader.getInstance().displayImage(((PraiseModel) getItem(position)).getPraiseLogo(), head);
        return convertView;
    }
}
