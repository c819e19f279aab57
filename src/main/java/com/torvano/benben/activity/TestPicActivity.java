/*
 * Shows the device's photo albums in a grid. ImageManager is initialized with the application
 * context before buckets are requested. The bucket list must be loaded before initViews, because
 * the AlbumAdapter is built from it. Back and item clicks go to listeners that receive this
 * activity.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.AlbumAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.AlbumBucket;
import com.torvano.benben.utils.ImageManager;

import java.util.List;

public class TestPicActivity extends BaseActivity{
	
	/** 相册自定义适配器 */
	AlbumAdapter pictureAdapter;
	/** 相册列表集合 */
	List<AlbumBucket> pictureList;
	/** 默认相片位图 */
	public static Bitmap defaultBitmap;
	/** 图片管理类 */
	ImageManager imageManager;
	private LinearLayout backLayout; //返回
	private TextView titleText;
	GridView gridView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		BenBenApplication.getInstance().addActivity(this);
		
		imageManager = ImageManager.getInstance();
		// The application context is used here rather than the activity, so the singleton does not
		// hold this screen.
		imageManager.init(getApplicationContext());
		loadPictures();
		initViews();
	}

	private void loadPictures()
	{
		// Must run before initViews, which builds the adapter from this list.
		pictureList = imageManager.getBuckets(true);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
	}
	
	private void initViews()
	{
		gridView = (GridView) findViewById(R.id.mGridView);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		pictureAdapter = new AlbumAdapter(this, pictureList);
		gridView.setAdapter(pictureAdapter);
		titleText.setText("相册");
		// The title color is taken from resources, which is why it is set after the view lookups.
		titleText.setTextColor(getResources().getColor(R.color.benben_red));
		
		backLayout.setOnClickListener(new PicBackClickListener(this));
		gridView.setOnItemClickListener(new PicItemClickListener(this));
	}

}
