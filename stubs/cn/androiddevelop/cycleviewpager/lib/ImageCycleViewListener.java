// Stand-in for CycleViewPager's click listener: onImageClick gets the clicked banner's info, its pager position
// and its view.
package cn.androiddevelop.cycleviewpager.lib;

import android.view.View;

import com.torvano.benben.domain.ADInfo;

public interface ImageCycleViewListener {
	void onImageClick(ADInfo info, int position, View imageView);
}
