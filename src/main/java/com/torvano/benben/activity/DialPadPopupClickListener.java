/*
 * Opens the dropdown of matched contacts under the dial input. It swaps the expand button for the
 * collapse button, shows the match labels, and builds a screen-wide PopupWindow whose list uses
 * the activity's shared matchAdapter. The popup and its list are stored on the activity so other
 * listeners can read and dismiss them. The activity is told when the popup opens and, through
 * PopupDismissListener, when it closes.
 */
package com.torvano.benben.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvano.benben.R;

class DialPadPopupClickListener implements View.OnClickListener{
	final DialActivity activity;
	DialPadPopupClickListener(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
		activity.expandButton.setVisibility(View.GONE);
		activity.collapseButton.setVisibility(View.VISIBLE);
		activity.collapseButton.setBackgroundResource(R.drawable.dial_up_button);
		activity.matchNameText.setVisibility(View.VISIBLE);
		activity.matchNumberText.setVisibility(View.VISIBLE);
		
		int w  = activity.getWindowManager().getDefaultDisplay().getWidth();
		
		activity.popupWindow = new PopupWindow(BaseActivity.currentActivity);
		activity.popupWindow.setWidth(w);
		int[] location = new int[2];
		activity.inputLayout.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
		// This fills the space below the input: for example, a 1920 px screen with the input top
		// at 400 and a height of 200 gives 1320.
		int h = activity.getWindowManager().getDefaultDisplay().getHeight() - location[1] - activity.inputLayout.getHeight();//屏幕高度减去控件顶部Y坐标再减去控件高度
		activity.popupWindow.setHeight(h);
		
		View view = View.inflate(BaseActivity.currentActivity, R.layout.dial_popwindow, null);
		activity.popupListView = (ListView) view.findViewById(R.id.listview_dial_contact);
		activity.popupListView.setAdapter(activity.matchAdapter);
		
		activity.popupWindow.setContentView(view);
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(-1);
		activity.popupWindow.setBackgroundDrawable(dw);
		
		// Slides the list down from one list-height above into place over 500 ms and keeps the end
		// position.
		TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		an.setDuration(500);
		an.setFillAfter(true);
		activity.popupListView.startAnimation(an);
		activity.popupWindow.showAsDropDown(activity.matchNumberText);
		activity.popupWindow.setOnDismissListener(new PopupDismissListener(this));
		
		activity.onPopupShown();
	}

}
