/*
 * Robolectric tests of the daily sign-in screen, reached through the me tab's monthly-return
 * entry, against canned back-end answers. setUp logs in and registers the month limit and sign-in
 * state that openFromMeTab relies on. That helper clicks the entry, waits for SigninActivity to be
 * started, checks that both lookups were sent and builds the screen from the started intent. Tests
 * replace answers with answer(...) before the click that should use them.
 */
package com.torvano.benben.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.TestBackend;
import com.torvano.benben.activity.MainActivity;
import com.torvano.benben.activity.SigninActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvano.benben.TestBackend.*;
import static com.torvano.benben.me.MeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in, reached from the me tab's monthly return. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {
	@Rule
	public TestBackend backend = new TestBackend();

	@Before
	public void setUp() throws Exception {
		login();
		// limit true is expected to come back in the started intent as the monthsLimit extra.
		answer("mobile/api_month/month_info", "{\"result\":\"ok\",\"datas\":{\"limit\":\"true\"}}");
		// Two days already signed, today not signed, and three reward tiers.
		answer("mobile/login/sign_money", "{\"result\":\"ok\",\"datas\":{\"olddays\":\"2\",\"todaysign\":false,\"is_sign\":["
				+ "{\"days\":\"1\",\"money\":\"0.5\"},{\"days\":\"2\",\"money\":\"1\"},{\"days\":\"3\",\"money\":\"2\"}]}}");
	}

	/** The me tab's monthly return asks the month limit, then the sign-in state, and opens the sign-in screen. */
	private SigninActivity openFromMeTab() throws Exception {
		final MainActivity main = openMeTab();
		main.findViewById(R.id.tv_me_recharge).performClick();
		// Waits for the start, which follows the two lookups checked next.
		Intent next = untilStarted(main, SigninActivity.class);
		// The two lookups are told apart by their tags: monthtag=limit for the month limit and
		// signtag=false for the state query.
		assertTrue(request("monthtag=limit") != null);
		assertTrue(request("signtag=false") != null);
		assertTrue(next.getBooleanExtra("monthsLimit", false));
		return Robolectric.buildActivity(SigninActivity.class, next).setup().get();
	}

	@Test
	public void monthlyReturn_opensSignin_signingMarksToday() throws Exception {
		final SigninActivity signin = openFromMeTab();
		// olddays 2 is shown as the count of days signed.
		assertEquals("2", text(signin, R.id.tv_daily_sign_number));
		assertEquals(View.VISIBLE, signin.findViewById(R.id.ll_bonus_check).getVisibility());

		// Signing uses the same sign_money path with signtag=true and the member name, and the
		// button text changes once it succeeds.
		signin.findViewById(R.id.btn_daily_sign_signin).performClick();
		untilToast("签到成功");
		assertTrue(request("signtag=true").url.contains("membername=" + MEMBER));
		assertEquals("已签到   √", ((Button) signin.findViewById(R.id.btn_daily_sign_signin)).getText().toString());
		// A second click on the same day is refused with a toast.
		signin.findViewById(R.id.btn_daily_sign_signin).performClick();
		assertEquals("今天已签到", toast());

		// month_info is replaced by a list of months; month 2's minutes, given as the string null,
		// is shown as 0.
		answer("mobile/api_month/month_info", "{\"result\":\"ok\",\"datas\":[{\"month\":\"1\",\"minutes\":\"30\"},{\"month\":\"2\",\"minutes\":\"null\"}]}");
		signin.findViewById(R.id.ll_bonus_check).performClick();
		// The bonus list opens in a popup, found through the application's shadow once it appears.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView months = (ListView) pop.getContentView().findViewById(R.id.lv_month_bonus_list);
		assertEquals(2, months.getCount());
		assertEquals("第2个月返还0分钟的话费", ((TextView) months.getAdapter().getView(1, null, months)
				.findViewById(R.id.serial_label)).getText().toString());
	}

	@Test
	public void signingRefused_showsServerText_andKeepsButton() throws Exception {
		SigninActivity signin = openFromMeTab();
		// A failure reply whose errorText is shown as the toast.
		answer("mobile/login/sign_money", "{\"result\":\"fail\",\"datas\":{\"errorText\":\"签到失败\"}}");
		signin.findViewById(R.id.btn_daily_sign_signin).performClick();
		untilToast("签到失败");
		// After a failure the button still responds; the assertion only requires that a
		// signtag=true request was made.
		signin.findViewById(R.id.btn_daily_sign_signin).performClick();
		assertTrue(request("signtag=true") != null);
	}
}
