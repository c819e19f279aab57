/*
 * Lists public chat rooms in a ListView with a search box and a footer that shows paged loading.
 * onCreate builds the views and the hidden footer and starts the first load. It registers a
 * room-change listener that onDestroy removes again, and hands the activity itself to separate
 * listener and task classes for search, item clicks, scrolling and loading. Those classes get the
 * activity, so the package-private fields here are the state they share: the rooms and search
 * lists, the paging cursor and the loading flags.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室列表页
 */
public class PublicChatRoomsActivity extends BaseActivity {

	ProgressBar loadingBar;
	ListView listView;
	List<EMChatRoom> chatRooms;
	ChatRoomAdapter chatRoomAdapter;
	boolean isLoading;
	/**
	 * Number of rooms requested per page.
	 */
	final int pageSize = 50;
	String cursor; // 下一页的位置, 第一页为null
	/**
	 * Starts true so the first scroll to the bottom may ask for another page.
	 */
	boolean hasMore = true;
	boolean isFirstLoad = true;
	EditText searchInput;
	ImageButton searchButton;
	String keyword;
	List<EMChatRoom> searchResults;

	// 底部加载视图
	LinearLayout footerView;
	// 加载底部进度条
	ProgressBar footerProgressBar;
	// 加载底部文字显示
	TextView footerText;
	
	private InputMethodManager inputMethodManager;
	private TextView titleView;
	private RoomChangeListener roomChangeListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		BenBenApplication.getInstance().addActivity(this);
		searchInput = (EditText) findViewById(R.id.query);
		searchButton = (ImageButton) findViewById(R.id.search_clear);
		searchInput.setHint(R.string.search_chatroom_hits);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingBar = (ProgressBar) findViewById(R.id.progress_bar);
		listView = (ListView) findViewById(R.id.list);
		titleView=(TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.chatrooms));
		chatRooms = new ArrayList<EMChatRoom>();
		searchResults = new ArrayList<EMChatRoom>();

		View view = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerView = (LinearLayout) view.findViewById(R.id.loadmoreView);
		footerProgressBar = (ProgressBar) view
				.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) view.findViewById(R.id.loadmoreText);
		// Added with isSelectable false so tapping the footer is not treated as a room click, and
		// hidden until a load needs it.
		listView.addFooterView(view, null, false);
		footerView.setVisibility(View.GONE);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		// 加载列表
		loadChatRooms();

		// 设置实时监听
		roomChangeListener = new RoomChangeListener(this);
		// Registered after the first load is started and removed in onDestroy; the two calls must
		// stay paired.
		EMChatManager.getInstance().addChatRoomChangeListener(
				roomChangeListener);

		// 点击进入聊天室
		listView.setOnItemClickListener(new RoomItemClickListener(this));

		listView.setOnScrollListener(new RoomScrollListener(this));
	}

	/**
	 * 隐藏软键盘
	 */
	void initStatusBar() {
		// Hides the keyboard only when the window's soft input is not in the hidden state and some
		// view has focus, since the focused view supplies the window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 加载网络数据
	 */
	final void loadChatRooms() {
		// Each call starts a new thread running ChatRoomLoadTask, so the network request stays off
		// the UI thread.
		new Thread(new ChatRoomLoadTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeChatRoomChangeListener(
				roomChangeListener);
		super.onDestroy();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
