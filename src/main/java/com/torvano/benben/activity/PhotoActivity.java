/*
 * Shows the photos held in ImageCache as full-screen ViewPager pages over a dimmed background, and
 * lets the user close the viewer, delete the current photo or save it. onCreate copies
 * ImageCache.bitmaps and paths into local lists and wraps each bitmap in a black ImageView. It
 * then opens on the page given by the "ID" extra. Deleting removes the same index from imageViews
 * and from the shared ImageCache lists, so pages and cache stay aligned. When the last page is
 * deleted, a gallery-finish broadcast is sent and the activity closes. Saving writes the cached
 * bitmap of the current page to the system media store.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示
 */
public class PhotoActivity extends Activity {
	ViewPager viewPager;

	RelativeLayout backgroundLayout;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> imagePaths = new ArrayList<String>();
	public List<String> imageDescriptions = new ArrayList<String>();
	ArrayList<View> imageViews = null;
	PhotoPagerAdapter photoPagerAdapter;
	int position;
	public int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_show);
		BenBenApplication.getInstance().addActivity(this);

		backgroundLayout = (RelativeLayout) findViewById(R.id.photo_oji);
		// ARGB value: alpha 0x70 over black, so the layout behind the pager is dimmed but not
		// opaque.
		backgroundLayout.setBackgroundColor(0x70000000);

		// 获得选择的图片列表bitmaps
		for (int i = 0; i < ImageCache.bitmaps.size(); i++) {
			bitmaps.add(ImageCache.bitmaps.get(i));
		}
		for (int i = 0; i < ImageCache.paths.size(); i++) {
			imagePaths.add(ImageCache.paths.get(i));
		}

		currentIndex = ImageCache.count;

		Button button = (Button) findViewById(R.id.cancel_view_location);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoActivity.this.finish();
			}
		});
		Button deleteButton = (Button) findViewById(R.id.delete_view_location);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除当前显示的图片
				int indexInt = viewPager.getCurrentItem();
				// The pager position doubles as the index into ImageCache, so the view, the bitmap
				// and the path are all removed at the same position and count drops by one to
				// match.
				imageViews.remove(indexInt);
				// 删除缓存中图片
				ImageCache.count--;
				ImageCache.bitmaps.remove(indexInt);
				ImageCache.paths.remove(indexInt);
				// Read before notifyDataSetChanged, so cout still counts the page just removed;
				// for example, with three pages and index 1 deleted, cout is 3 and the pager stays
				// on index 1, which now shows the next photo.
				int cout = viewPager.getAdapter().getCount();
				viewPager.removeAllViews();
				if (cout - 1 < indexInt) {
					viewPager.setCurrentItem(cout - 2);
				} else {
					viewPager.setCurrentItem(indexInt);
				}
				viewPager.getAdapter().notifyDataSetChanged();
				// No pages left: the gallery-finish broadcast is sent and the activity closes
				// instead of showing an empty pager.
				if (viewPager.getAdapter().getCount() == 0) {
					PhotoActivity.this
							.sendBroadcast(new Intent(
									"com.tencent.mm.ui.tools.ImageGalleryUI.action.galleryFinish"));
					PhotoActivity.this.finish();
				}
			}
		});
		Button saveButton = (Button) findViewById(R.id.save_photo);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存图片到系统媒体库，显示保存成功提示
				int indexInt = viewPager.getCurrentItem();
				String string = "保存成功";

				try {
					// Reads from ImageCache, which deletions keep in step with the pages, not from
					// the local bitmaps copy, which they don't touch; any exception, including an
					// index out of range, switches the toast to the failure text.
					Bitmap bitmap = ImageCache.bitmaps.get(indexInt);

					MediaStore.Images.Media.insertImage(
							getContentResolver(), bitmap, "", null);
				} catch (Exception e) {
					string = "保存失败";
				}
				Toast.makeText(PhotoActivity.this, string, Toast.LENGTH_SHORT)
						.show();
			}
		});

		viewPager = (ViewPager) PhotoActivity.this
				.findViewById(R.id.vp_find_activity_photo);
		// pageChangeListener is set by a field initializer, so it already exists when onCreate
		// runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
		// When ImageCache holds no bitmaps this loop never runs, and imageViews is still null when
		// it is passed to the adapter.
		for (int i = 0; i < bitmaps.size(); i++) {
			addImageView(bitmaps.get(i));
		}
		photoPagerAdapter = new PhotoPagerAdapter(PhotoActivity.this,
				imageViews);
		viewPager.setAdapter(photoPagerAdapter);
		// The caller puts the tapped grid position in "ID"; without it the pager opens on page 0.
		int positionInt = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(positionInt);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new GalleryOnPageChangeListener(
			this);

	// 添加图片到ViewPager中
	private void addImageView(Bitmap bitmap) {

		// The list is created on the first call only; later calls append to it in bitmap order, so
		// view index matches cache index.
		if (imageViews == null) {
			imageViews = new ArrayList<View>();
		}
		ImageView imageView = new ImageView(PhotoActivity.this);
		imageView.setBackgroundColor(0xff000000);
		imageView.setImageBitmap(bitmap);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageViews.add(imageView);
	}
}
