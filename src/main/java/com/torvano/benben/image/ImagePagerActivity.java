/*
 * Shows the image URLs sent in the Intent as swipeable full-screen pages, starting at the tapped
 * index and captioned with the current page and total.
 */
package com.torvano.benben.image;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.torvano.benben.R;

public class ImagePagerActivity extends FragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	private int initialIndex;
	HackyViewPager pager;
	TextView indexText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
        // The Intent index defaults to 0; a saved state overrides it below, so a recreated
        // activity returns to the page stored in onSaveInstanceState.
        initialIndex=getIntent().getIntExtra("image_index",0);
		String[] imageUrls=getIntent().getStringArrayExtra("image_urls");
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);
		indexText = (TextView) findViewById(R.id.image_detail_pager_title);
		// The caption starts at 1; because the page listener is attached before setCurrentItem,
		// moving to a non-zero start page fires onPageSelected and corrects it.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indexText.setText(text);
		pager.setOnPageChangeListener(new PageIndicatorListener(this));
		if (savedInstanceState != null) {
			initialIndex= savedInstanceState.getInt(STATE_POSITION);
		}

		pager.setCurrentItem(initialIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so onCreate can restore it.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}


}
