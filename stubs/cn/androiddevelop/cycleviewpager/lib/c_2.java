// Stand-in for the obfuscated CycleViewPager click listener c_2 (= ImageCycleViewListener): a() is onImageClick
// with the clicked banner's info, its pager position and its view.
package cn.androiddevelop.cycleviewpager.lib;

import android.view.View;

import com.torvano.benben.domain.ADInfo;

public interface c_2 {
	void a(ADInfo info, int position, View imageView);
}
