package com.torvano.benben.chat;

import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.torvano.benben.BenBenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.chat.ChatTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends ChatTestBase {
	@Test
	public void t() throws Exception {
		answer(data, "phoneapi/socializing_setting/get_member_infopro", friends(WANG, "小王"));
		signIn(ME);
		until("contacts synced", () -> BenBenHelper.getInstance().isContactsSynced());
		System.out.println("DBG listeners=" + field(EMChatManager.getInstance(), "eventListeners") + " fg=" + EaseUI.getInstance().hasForegroundActivies());
		asPeer(WANG, ME, () -> sendText(chatId(ME), "在吗"));
		System.out.println("DBG unann=" + ((java.util.Map) field(EMChatManager.getInstance(), "unannounced")).keySet());
		System.out.println("DBG conv=" + EMChatManager.getInstance().getConversation(chatId(WANG)).getAllMessages().size());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("DBG notes=" + shadowOf(manager).getAllNotifications());
		System.out.println("DBG notifierCtx=" + field(EaseUI.getInstance().getNotifier(), "context"));
	}
}
