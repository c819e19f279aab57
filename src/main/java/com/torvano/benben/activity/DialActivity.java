/*
 * Dial pad screen: a 12-key grid built from KEYS sends each tap to onEvent, which plays that key's
 * DTMF sample and appends the key to the number field. ContactLoadThread, ContactListHandler,
 * ContactAdapter and the popup listeners all receive this activity, and refreshMatchViews shows
 * the first entry of matchedContacts under the number. callNumber checks the number and offers two
 * callback modes in a dialog, and CallTypeClickListener leads to startCalling, which opens the
 * chosen calling screen. The SoundPool made in initTones lives until onDestroy releases it.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.SortModel;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拨号盘: 按键音, 输入时匹配通讯录号码, 清除, 复制匹配的号码, 选择回拨方式拨打
 */
@ContentView(R.layout.activity_dial_up)
public class DialActivity extends BaseActivity implements View.OnClickListener {

	/** 拨号盘按键, 顺序与KeypadItemClickListener的位置一致 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#" };

	@ViewInject(R.id.relLayout_cancel)
	private View cancelLayout;
	@ViewInject(R.id.ll_number)
	LinearLayout inputLayout;
	@ViewInject(R.id.phone_show)
	TextView numberInput;
	@ViewInject(R.id.delete)
	ImageView deleteButton;
	@ViewInject(R.id.tv_number1)
	TextView matchNameText;
	@ViewInject(R.id.tv_number2)
	TextView matchNumberText;
	@ViewInject(R.id.img_up)
	ImageView collapseButton;
	@ViewInject(R.id.img_down)
	ImageView expandButton;
	@ViewInject(R.id.grd_keyboard)
	private GridView keypad;
	@ViewInject(R.id.img_call)
	ImageView callButton;

	ArrayList<SortModel> allContacts;
	List<SortModel> matchedContacts = new ArrayList<SortModel>();
	String inputNumber = "";
	ContactAdapter matchAdapter;
	ContactListHandler contactHandler;
	PopupWindow popupWindow;
	ListView popupListView;

	private SoundPool soundPool;
	/**
	 * Maps each key string to its SoundPool sample id; a key with no entry appends without a tone.
	 */
	private Map<String, Integer> toneIds = new HashMap<String, Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BenBenApplication.getInstance().addActivity(this);
		initTones();

		List<Map<String, String>> keys = new ArrayList<Map<String, String>>();
		for (String key : KEYS) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("key", key);
			keys.add(item);
		}
		keypad.setAdapter(new SimpleAdapter(this, keys, R.layout.dial_keypad_item, new String[] { "key" },
				new int[] { R.id.tv_key }));
		keypad.setOnItemClickListener(new KeypadItemClickListener(this));

		cancelLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(new DialClearLongClickListener(this));
		collapseButton.setOnClickListener(this);
		expandButton.setOnClickListener(new DialPadPopupClickListener(this));
		matchNumberText.setOnClickListener(new CopyNumberClickListener(this));
		callButton.setOnClickListener(new DialCallClickListener(this));

		matchAdapter = new ContactAdapter(this);
		contactHandler = new ContactListHandler(this);
		new ContactLoadThread(this).start();

		// 从通讯录选择联系人进入: 带入号码和姓名
		if (getIntent().getIntExtra("tag", 0) == 2) {
			numberInput.setText(getIntent().getStringExtra("addressBook_number"));
			matchNameText.setText(getIntent().getStringExtra("addressBook_name"));
			matchNameText.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);
			callButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/** 每个按键对应自己的按键音 */
	private void initTones() {
		// Up to KEYS.length (12) tones may sound at once, on the DTMF stream.
		soundPool = new SoundPool(KEYS.length, AudioManager.STREAM_DTMF, 0);
		toneIds.put("0", soundPool.load(this, R.raw.dtmf0, 1));
		toneIds.put("1", soundPool.load(this, R.raw.dtmf1, 1));
		toneIds.put("2", soundPool.load(this, R.raw.dtmf2, 1));
		toneIds.put("3", soundPool.load(this, R.raw.dtmf3, 1));
		toneIds.put("4", soundPool.load(this, R.raw.dtmf4, 1));
		toneIds.put("5", soundPool.load(this, R.raw.dtmf5, 1));
		toneIds.put("6", soundPool.load(this, R.raw.dtmf6, 1));
		toneIds.put("7", soundPool.load(this, R.raw.dtmf7, 1));
		toneIds.put("8", soundPool.load(this, R.raw.dtmf8, 1));
		toneIds.put("9", soundPool.load(this, R.raw.dtmf9, 1));
		toneIds.put("*", soundPool.load(this, R.raw.dtmf11, 1));
		toneIds.put("#", soundPool.load(this, R.raw.dtmf12, 1));
	}

	/** 按下一个键: 播放按键音并追加到号码 */
	void onEvent(String key) {
		Integer toneId = toneIds.get(key);
		if (toneId != null) {
			// Half volume on both channels, priority 0, no loop, normal rate.
			soundPool.play(toneId, 0.5f, 0.5f, 0, 0, 1);
		}
		numberInput.append(key);
	}

	/** 号码改变后: 显示第一个匹配的联系人, 没有匹配时隐藏 */
	void refreshMatchViews() {
		// With no match there is nothing to expand, so the expand button hides with the name and
		// number.
		if (matchedContacts.isEmpty()) {
			matchNameText.setVisibility(View.GONE);
			matchNumberText.setVisibility(View.GONE);
			expandButton.setVisibility(View.GONE);
			return;
		}
		SortModel first = matchedContacts.get(0);
		matchNameText.setText(first.getName());
		// Spaces are removed so the shown number compares equal to the space-stripped number in
		// startCalling.
		matchNumberText.setText(first.getPhoneNumber().replace(" ", ""));
		matchNameText.setVisibility(View.VISIBLE);
		matchNumberText.setVisibility(View.VISIBLE);
		// While the popup is showing, the collapse button stands in for expand, so expand stays
		// hidden.
		if (popupWindow == null || !popupWindow.isShowing()) {
			expandButton.setVisibility(View.VISIBLE);
		}
	}

	void onPopupShown() {
		// The popup's list gets its item listener again each time it is shown.
		popupListView.setOnItemClickListener(new SearchResultClickListener(this));
	}

	void onPopupDismissed() {
		collapseButton.setVisibility(View.GONE);
		expandButton.setVisibility(View.VISIBLE);
	}

	/** 拨号: 号码不能为空, 选择回拨方式 */
	void callNumber() {
		// Spaces are dropped before the empty check, so "12 34" dials "1234" and an input of only
		// spaces counts as empty.
		String number = numberInput.getText().toString().replace(" ", "");
		if (TextUtils.isEmpty(number)) {
			AppUtils.showToast(this, "请输入电话号码");
			return;
		}
		new AlertDialog.Builder(this).setTitle(number)
				.setItems(new String[] { "回拨电话", "高清回拨" }, new CallTypeClickListener(this, number))
				.setNegativeButton("取消", new DialogCancelListener(this)).show();
	}

	/** which 0: CallingActivity, 1: CallingHeightActivity */
	void startCalling(int which, String number) {
		String name = "";
		// The name goes along only if it is shown and either no match number is shown (the
		// contact-book entry case) or the dialed number equals the match. Example: match shows
		// 1234; dialing 1234 sends the name, dialing 12345 sends "".
		if (matchNameText.getVisibility() == View.VISIBLE && (matchNumberText.getVisibility() != View.VISIBLE
				|| number.equals(matchNumberText.getText().toString()))) {
			name = matchNameText.getText().toString();
		}
		// Any which other than 0 opens CallingHeightActivity.
		Intent intent = new Intent(this, which == 0 ? CallingActivity.class : CallingHeightActivity.class);
		intent.putExtra("phoneNumber", number);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relLayout_cancel:
			finish();
			break;
		case R.id.delete:
			String number = numberInput.getText().toString();
			// The guard keeps substring(0, -1) from running on an empty number.
			if (number.length() > 0) {
				numberInput.setText(number.substring(0, number.length() - 1));
			}
			break;
		case R.id.img_up:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing is dismissed so it does not outlive the activity's window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Releases every loaded tone; soundPool must not be used after this.
		soundPool.release();
	}
}
