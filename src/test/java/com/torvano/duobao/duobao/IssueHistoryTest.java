/*
 * Checks the two lists opened from an issue detail with gem_id 5. Past results are requested in
 * pages of 20 and extended by a pull; participants are grouped by day with each name masked. Both
 * tests set the reply before building the activity and wait for the adapter count, because the
 * lists fill only after the reply arrives.
 */
package com.torvano.duobao.duobao;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvano.benben.R;
import com.torvano.benben.pulltorefresh.PullToRefreshListView;
import com.torvano.duobao.activity.CurrentUserDbRecordActivity;
import com.torvano.duobao.activity.PasseComeOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvano.benben.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11 past results of an issue, J12 who took part in it (both opened from the issue detail). */
@RunWith(RobolectricTestRunner.class)
public class IssueHistoryTest extends DuobaoTestSupport {

	@Test
	public void pastResultsListEachIssuesWinner() throws Exception {
		// One issue in the reply shows as two adapter rows, so the reply's first issue sits at
		// position 1. Its empty nickname leaves the row showing member_name.
		answer("zero/review", "{'result':'ok','datas':[{'issue_num':'1000','member_id':'77','ip':'1.2.3.4','member_name':'13900000000',"
				+ "'member_nickname':'','open_code':'10000011','join_num':'12','open_time':'1500000000'}]}");
		PasseComeOutActivity activity = Robolectric.buildActivity(PasseComeOutActivity.class,
				new Intent().putExtra("gem_id", "5")).setup().get();
		assertEquals("往期揭晓", text(activity, R.id.titlebar_city_textview));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pulltofresh_listview)).getRefreshableView();
		until("issues", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(request("op=review").url.endsWith("&gem_id=5&page=1&limit=20"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("1000", text(row, R.id.tv_issue));
		assertEquals("13900000000", text(row, R.id.tv_nickname));
		assertEquals("10000011", text(row, R.id.tv_luck_number));
		assertEquals("12", text(row, R.id.tv_join_number));
		// tv_id shows member_id 77 followed by a fixed label in brackets.
		assertEquals("77(唯一不变标识)", text(row, R.id.tv_id));

		// Pulling by -300 asks for page 2. The unchanged reply adds one more row, taking the count
		// from 2 to 3.
		pull(activity.findViewById(R.id.pulltofresh_listview), -300);
		untilRequest("&gem_id=5&page=2&limit=20");
		until("page 2 appended", () -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void participantsAreGroupedByDayWithMaskedNames() throws Exception {
		// One day group holding one participant. The count of 2 again puts the group at position
		// 1, and the group's day string is split into the day and the year-month.
		answer("zero/involvedUser", "{'result':'ok','datas':[{'time':'2015-08-17','data':[{'num':'3','ip':'5.6.7.8','time':'1439800000',"
				+ "'member_name':'13912345678','member_nickname':'','member_avatar':''}]}]}");
		CurrentUserDbRecordActivity activity = Robolectric.buildActivity(CurrentUserDbRecordActivity.class,
				new Intent().putExtra("gem_id", "5")).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
		until("groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View group = list.getAdapter().getView(1, null, list);
		assertEquals("17", text(group, R.id.show_time_day));
		assertEquals("2015-08", text(group, R.id.show_time_year_month));
		ListView users = (ListView) group.findViewById(R.id.current_user_record_item_listView);
		View user = users.getAdapter().getView(0, null, users);
		// An 11-digit member_name keeps its first three and last four digits, with four stars
		// between.
		assertEquals("139****5678", text(user, R.id.item_item_db_nickname));
		assertEquals("(IP：5.6.7.8)", text(user, R.id.item_item_db_ip));
		assertEquals("3", text(user, R.id.item_item_db_counts));
	}
}
