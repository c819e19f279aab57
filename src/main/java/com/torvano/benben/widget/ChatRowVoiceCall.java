/*
 * Renders a voice-call or video-call message as a row in the EaseUI chat list. The base row runs
 * the hooks in its own order: inflation picks a layout from two boolean message attributes and the
 * message direction, lookup binds the text and icon views, and setup copies the message body text
 * into the row. Update and bubble-click hooks do nothing.
 */
package com.torvano.benben.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.torvano.benben.R;

public class ChatRowVoiceCall extends EaseChatRow{

    private TextView contentText;
    private ImageView callIcon;
    
    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The voice flag is tested first, so a message carrying both flags gets a voice layout,
        // and one carrying neither inflates nothing here.
        if(message.getBooleanAttribute("is_voice_call", false)){
            inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice_call :
                R.layout.ease_row_sent_voice_call, this);
        }else if(message.getBooleanAttribute("is_video_call", false)){
            inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_video_call :
                R.layout.ease_row_sent_video_call, this);
        }
    }

    @Override
    protected void onFindViewById() {
        contentText = (TextView) findViewById(R.id.tv_chatcontent);
        callIcon = (ImageView) findViewById(R.id.iv_call_icon);
    }

    @Override
    protected void onSetUpView() {
        // The cast assumes a call message carries a text body; any other body type throws
        // ClassCastException.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        contentText.setText(txtBody.getMessage());
    }

    @Override
    protected void onUpdateView() {
        
    }

    @Override
    protected void onBubbleClick() {
        
    }
}
