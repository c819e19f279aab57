/*
 * Builds and immediately shows a full-screen popup anchored at the bottom of the given parent
 * view, offering PublishedActivity three actions: camera, photo picking and cancel. The
 * constructor does all the work, so creating an instance is what displays it. Each button gets a
 * listener that holds this popup, calls back into the stored activity, and then dismisses the
 * popup.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torvano.benben.R;

// 创建一个PopuWindow对象
public class ActionPopupWindow extends PopupWindow {

    /**
     * The button listeners read this through popup.activity to reach openCamera,
     * startActivityForResult and maxTextLength.
     */
    final PublishedActivity activity;
    public ActionPopupWindow(PublishedActivity activity,Context mContext, View parent) {
        this.activity = activity;
        View view = View.inflate(mContext, R.layout.popup_actions, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.actions_fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.actions_push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the content can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener( new PopupCancelListener(this, activity) );
        bt2.setOnClickListener( new PopupPickPhotoListener(this, activity) );
        bt3.setOnClickListener( new PopupDismissListener2(this, activity) );
    }
}
