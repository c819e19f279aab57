/*
 * Opens the mine tab of the home activity. Checks that the tab shows the remaining count from
 * myCount and the nickname from the member-info reply, that the count request carries the member
 * name and store id, and that the first two menu rows open the records and wins pages.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.duobao.activity.DuobaoRecordActivity;
import com.torvano.duobao.activity.LuckyRecordActivity;
import com.torvano.duobao.activity.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;

/** J8: the mine tab: nickname, remaining count and its menu. */
@RunWith(RobolectricTestRunner.class)
public class MineDbFragmentTest extends DuobaoTestSupport {

	@Test
	public void showsProfileAndCountAndOpensRecords() throws Exception {
		answer("zero/myCount", "{'result':'ok','datas':'6'}");
		answer("socializing_setting/get_member_infopro", "{'result':'ok','datas':{'member_id':'7','member_nickname':'阿宝','member_areainfo':'','member_birthday':'',"
				+ "'member_constellation':'','member_sex':'1','member_signature':'','member_avatar':'','member_name':'" + MEMBER + "'}}");
		MediaActivity home = Robolectric.buildActivity(MediaActivity.class).setup().get();
		home.findViewById(R.id.tabinfo_mine_layout).performClick();
		untilText(home, R.id.remain_view, "6");
		untilText(home, R.id.nickname_view, "阿宝");
		// The regex keeps only the member_name and store_id part, so the check holds whatever
		// store id follows.
		assertEquals("member_name=" + MEMBER + "&store_id=", request("op=myCount").url.replaceAll(".*&(member_name=[^&]*&store_id=).*", "$1"));

		ListView menu = (ListView) home.findViewById(R.id.list_view);
		assertEquals("夺宝记录", text(menu.getAdapter().getView(0, null, menu), R.id.item_db_mine_title));
		// A null view is passed, so the menu's click handling has to work from the position alone:
		// 0 opens the records and 1 the wins.
		menu.performItemClick(null, 0, 0);
		assertEquals(DuobaoRecordActivity.class.getName(), untilStarted(home).getComponent().getClassName());
		menu.performItemClick(null, 1, 1);
		Intent lucky = untilStarted(home);
		assertEquals(LuckyRecordActivity.class.getName(), lucky.getComponent().getClassName());
	}
}
