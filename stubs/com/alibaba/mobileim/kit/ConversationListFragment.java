// Stand-in for the Alibaba IM SDK's conversation list page (not served): the current account's
// conversations, drawn and handled by the customisers bound in AdviceBinder.
package com.alibaba.mobileim.kit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private final List<YWConversation> conversations = new ArrayList<YWConversation>();
    private final YWContactHeadLoadHelper headLoader = new YWContactHeadLoadHelper();
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private LinearLayout page;
    private ListView list;
    private View emptyView;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ui.getCustomItemViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return ui.getCustomItemViewType(conversations.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWConversation conversation = conversations.get(position);
            View view = ui.getCustomItemView(ConversationListFragment.this, conversation, convertView,
                    getItemViewType(position), headLoader, parent);
            // The fallback item shows only the latest message text, where the SDK's own item also
            // shows the contact's name, avatar, time and unread count.
            if (view == null) {
                // 列表自带的条目：最新消息
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
                text.setPadding(24, 24, 24, 24);
                text.setText(conversation.getLatestContent());
                view = text;
            }
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ui = (IMConversationListUI) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        operation = (IMConversationListOperation) AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT);
        page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(ui.getCustomConversationListTitle(this, getActivity(), inflater));
        list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                operation.onItemClick(ConversationListFragment.this, conversations.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return operation.onConversationItemLongClick(ConversationListFragment.this, conversations.get(position));
            }
        });
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** 重新读当前账号的会话；列表为空时才向定制取空白页 */
    private void refresh() {
        conversations.clear();
        conversations.addAll(YWAPI.getIMKitInstance().getConversationService().getConversationList());
        adapter.notifyDataSetChanged();
        if (conversations.isEmpty() && emptyView == null) {
            emptyView = ui.getCustomEmptyViewInConversationUI(getActivity());
            page.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            list.setEmptyView(emptyView);
        }
    }
}
