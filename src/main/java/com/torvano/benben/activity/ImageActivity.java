/*
 * Shows an album's photos, passed in by intent, in a grid for picking. Each photo starts
 * unselected, and PhotoAdapter gets the list and handler, while SelectCountListener,
 * GridItemClickListener, ImageSelectDoneListener and ImageFinishListener each receive this
 * activity and act on its package-visible fields.
 */
package com.torvano.benben.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.torvano.benben.R;
import com.torvano.benben.adapter.PhotoAdapter;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.utils.PhotoItem;

import java.util.List;

/**
 * 相册中的图片: pick up to 9 photos for a post; "完成" adds them to ImageCache.
 */
public class ImageActivity extends BaseActivity {

	/** The album's photos (extra "imagelist"). */
	List<PhotoItem> imageList;
	GridView gridView;
	PhotoAdapter gridAdapter;
	Button doneButton;
	Handler handler = new ImageMaxToastHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		BenBenApplication.getInstance().addActivity(this);

		imageList = (List<PhotoItem>) getIntent().getSerializableExtra("imagelist");
		// Without the extra nothing is reset and the adapter receives null.
		if (imageList != null) {
			for (PhotoItem item : imageList) {
				// Every photo starts unselected, whatever flag it carried in.
				item.isSelected = false;
			}
		}
		gridView = (GridView) findViewById(R.id.gridview);
		gridAdapter = new PhotoAdapter(this, imageList, handler);
		gridAdapter.setListener(new SelectCountListener(this));
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new ImageSelectDoneListener(this));
		findViewById(R.id.btn_cancel).setOnClickListener(new ImageFinishListener(this));
	}
}
