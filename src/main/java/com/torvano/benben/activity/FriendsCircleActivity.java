/*
 * The feed moves in two directions. FriendsLoadThread on dbExecutor reads stored moments for
 * display, while loadDynamics(int) posts a page request whose callback hands the JSON to
 * loadDynamics(String). That method fills null comment lists, clears the store for a first page,
 * then queues the write and a fresh read on the same executor, which runs them one after another.
 * loadBgWall picks the cover from the saved url's cached image, a download, or a server request.
 * bgWallImage, currentPage and memberName are static, so every instance shares them.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.domain.FriendsCircleDynamicBean;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;
import com.torvano.benben.image.FriendsCircleAdapter2;
import com.torvano.benben.search.FriendsCircleDbHelper;
import com.torvano.benben.search.ProfileManager;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.BitmapUtils2;
import com.torvano.benben.utils.UserSession;
import com.torvano.benben.view.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.maxwin.view.XListView;

/**
 * 朋友圈: the friends' moments, kept on the device and paged from the server, under the member's
 * cover (background wall).
 */
public class FriendsCircleActivity extends BaseActivity {

	/**
	 * Sent as the request's limit, so each page asks for 10 moments.
	 */
	static final int PAGE_SIZE = 10;

	Context context;
	static ImageView bgWallImage;
	String bgWallName;
	String bgWallUrl;
	Bitmap bgWallBitmap;
	FriendsCircleDbHelper dbHelper;
	Handler handler = new FriendsCircleHandler(this);
	/** Stores the feed and reads it back, in order, off the main thread (its thread ends when idle). */
	final ThreadPoolExecutor dbExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	XListView dynamicListView;
	FriendsCircleAdapter2 dynamicAdapter;
	/** Entry i holds the comments of moment i. */
	ArrayList<ArrayList<CommentDynamic>> commentLists = new ArrayList<ArrayList<CommentDynamic>>();
	/** The comment box (battle_face_reply_input_area, btn_send) and the reply box (comment_text, click). */
	RelativeLayout commentLayout;
	RelativeLayout replyLayout;
	TextView emptyText;
	LoadingDialog loadingDialog;

	int startPage = 1;
	static int currentPage = 1;
	static String memberName;
	int storeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendscircleactivity);
		BenBenApplication.getInstance().addActivity(this);
		context = this;
		memberName = UserSession.getInstance().getMemberName();
		storeId = BenBenApplication.getInstance().getStoreId();
		// The helper is opened per member name, so each member's stored feed is separate.
		dbHelper = new FriendsCircleDbHelper(this, memberName);
		loadingDialog = new LoadingDialog(this, R.style.loading_dialog, "正在获取数据");

		dynamicListView = (XListView) findViewById(R.id.dynamicListView);
		commentLayout = (RelativeLayout) findViewById(R.id.relativelayout_comment);
		replyLayout = (RelativeLayout) findViewById(R.id.relativelayout_comment_box);
		emptyText = (TextView) findViewById(R.id.tv_circle_empty);

		View header = View.inflate(this, R.layout.friendscircle_header, null);
		bgWallImage = (ImageView) header.findViewById(R.id.iv_circle_bgwall);
		String nickname = ProfileManager.getInstance().getNickname();
		((TextView) header.findViewById(R.id.tv_circle_nickname))
				.setText(TextUtils.isEmpty(nickname) || "null".equals(nickname) ? memberName : nickname);
		dynamicListView.addHeaderView(header);
		dynamicListView.setPullLoadEnable(true);
		dynamicListView.setXListViewListener(new LoadMoreListener(this));

		findViewById(R.id.btn_circle_publish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendsCircleActivity.this, PublishedActivity.class));
			}
		});

		loadBgWall();
		// The stored feed is shown first, off the main thread, before any network request.
		dbExecutor.execute(new FriendsLoadThread(this));
	}

	/** The cover: the saved url's cached image, else its download, else the url from the server. */
	private void loadBgWall() {
		bgWallUrl = dbHelper.getBgWall(memberName);
		if (!TextUtils.isEmpty(bgWallUrl) && !"null".equals(bgWallUrl)) {
			bgWallBitmap = BitmapUtils2.getBitmap(this, bgWallUrl);
			if (bgWallBitmap != null) {
				bgWallImage.setImageBitmap(bgWallBitmap);
			} else {
				downloadBgWall(bgWallUrl);
			}
		} else if (AppUtils.isNetworkAvailable(this)) {
			sendGetRequest("http://www.chatapp.example/mobile/index.php?act=chat&op=get_member_bgwall&username="
					+ memberName + "&storeid=" + storeId, new BackgroundWallCallback(this, memberName));
		}
	}

	final void downloadBgWall(String url) {
		new ImageDownloadThread(this, url).start();
	}

	/** Asks the server for a page of moments; may be called off the main thread. */
	final void loadDynamics(final int page) {
		// All UI work goes through handler rather than running on the caller's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!AppUtils.isNetworkAvailable(context)) {
					Toast.makeText(context, getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
					// Both indicators are stopped so a pull gesture does not stay spinning while
					// offline.
					dynamicListView.stopRefresh();
					dynamicListView.stopLoadMore();
					refreshEmptyState();
					return;
				}
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				sendGetRequest("http://www.shopapp.example/mobile/index.php?act=api_friendgroup&op=get_info&membername="
						+ memberName + "&page=" + page + "&limit=" + PAGE_SIZE + "&tag=friend&storeid=" + storeId,
						new FriendsCircleListCallback(FriendsCircleActivity.this));
			}
		});
	}

	/** A page from the server: a first page replaces the stored feed, a later one is added to it. */
	final void loadDynamics(String json) {
		// The load-more flag decides below whether this page replaces the stored feed or extends
		// it.
		boolean loadingMore = XListView.isLoadingMore;
		dynamicListView.stopRefresh();
		dynamicListView.stopLoadMore();
		FriendsCircleDynamicBean bean = null;
		try {
			bean = new Gson().fromJson(json, FriendsCircleDynamicBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// A malformed reply leaves bean null after the caught JsonSyntaxException, so it ends here
		// along with null or empty lists, showing "no more data" and posting a refresh.
		if (bean == null || bean.datas == null || bean.datas.dynamics == null || bean.datas.dynamics.isEmpty()) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			handler.post(new FriendsCircleRefreshTask(this));
			return;
		}
		for (FriendsCircleDynamic dynamic : bean.datas.dynamics) {
			// Every moment leaves this loop with a non-null comments list.
			if (dynamic.comments == null) {
				dynamic.comments = new ArrayList<CommentDynamic>();
			}
		}
		if (!loadingMore) {
			// The clear runs on this thread right away, before the write queued below.
			dbHelper.clear();
		}
		emptyText.setVisibility(View.GONE);
		// The executor has at most one thread and a FIFO queue, so the write of this page
		// completes before the read queued next.
		dbExecutor.execute(new FriendsCircleDataLoader(this, bean));
		dbExecutor.execute(new FriendsLoadThread(this));
	}

	/** Shows the empty text while no moment is listed. */
	final void refreshEmptyState() {
		// A null adapter means nothing has loaded yet and counts as empty.
		emptyText.setVisibility(dynamicAdapter == null || dynamicAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
