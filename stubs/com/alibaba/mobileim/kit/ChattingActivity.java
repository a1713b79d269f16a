// Stand-in for the Alibaba IM SDK's chat page (not served): one conversation's messages, oldest first.
package com.alibaba.mobileim.kit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the messages read-only and loads them once in onCreate: unlike the SDK's chat page, it has
 * no input box for sending and does not update when new messages arrive.
 */
public class ChattingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YWConversation conversation = YWAPI.getIMKitInstance().getConversationService()
                .getConversationByConversationId(getIntent().getStringExtra("conversationId"));
        List<String> texts = new ArrayList<String>();
        if (conversation != null) {
            for (YWMessage message : conversation.getMessageLoader().loadMessage(Integer.MAX_VALUE, null)) {
                // 有摘要显示摘要，否则显示内容
                YWMessageBody body = message.getMessageBody();
                String summary = body.getSummary();
                texts.add(summary == null || summary.length() == 0 ? String.valueOf(body.getContent()) : summary);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
        setContentView(list);
    }
}
