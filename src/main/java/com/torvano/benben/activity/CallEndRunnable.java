/*
 * Updates the call screen once a call ends: it stops the call timer and keeps its text as the
 * duration, picks a final callState and status text from the SDK's CallError and the activity's
 * callEnded, isRemoteHangup and unanswered flags, then schedules FinishCallRunnable to close the
 * screen.
 */
package com.torvano.benben.activity;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.torvano.benben.R;

/**
 * 通话结束Runnable，用于更新状态
 */
class CallEndRunnable implements Runnable {

	/**
	 * 持有者
	 */
	final CallHolder holder;
	
	/**
	 * 错误信息
	 */
	final CallError error;

	/**
	 * 构造方法
	 */
	CallEndRunnable(CallHolder holder, CallError error) {
		this.holder = holder;
		this.error = error;
	}
	
	/**
	 * The 200 ms delay on the activity's handler leaves the new status text on screen briefly
	 * before FinishCallRunnable runs.
	 */
	private void finishAfterDelay() {
		holder.activity.handler.postDelayed(new FinishCallRunnable(this), 200);
	}


	@Override
	public void run() {
		// Touches views, so this must run on the UI thread. Stopping first makes callDuration hold the
		// final elapsed text.
		holder.activity.callTimer.stop();
		holder.activity.callDuration = holder.activity.callTimer.getText().toString();
		
		String str2 = holder.activity.getResources().getString(R.string.Hang_up);
		String str3 = holder.activity.getResources().getString(R.string.The_other_is_not_online);
		String str4 = holder.activity.getResources().getString(R.string.The_other_is_hang_up);
		String str5 = holder.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
		String str6 = holder.activity.getResources().getString(R.string.The_other_side_did_not_answer_new);
		String str7 = holder.activity.getResources().getString(R.string.hang_up);

		String str8 = holder.activity.getResources().getString(R.string.The_other_is_not_answer);
		String str9 = holder.activity.getResources().getString(R.string.The_other_side_is_not_online);
		String str1 = holder.activity.getResources().getString(R.string.The_call_is_canceled);
		String str10 = holder.activity.getResources().getString(R.string.hang_up);

		if (error == CallError.REJECTED) {// 拒绝
			holder.activity.callState = CallState.BEREFUESD;
			holder.activity.statusView.setText(str2);
		} else if (error == CallError.ERROR_TRANSPORT) {
			holder.activity.statusView.setText(str3);
		} else if (error == CallError.ERROR_INAVAILABLE) {// 不在线
			holder.activity.callState = CallState.OFFLINE;
			holder.activity.statusView.setText(str4);
		} else if (error == CallError.ERROR_BUSY) {// 占线
			holder.activity.callState = CallState.BUSY;
			holder.activity.statusView.setText(str5);
		} else if (error == CallError.ERROR_NORESPONSE) {// 无应答
			holder.activity.callState = CallState.NORESPONSE;
			holder.activity.statusView.setText(str6);
		} else {
			// With no matching error, callEnded selects NORMAL; the status text is set only when
			// the far side did not hang up, otherwise it keeps its current text.
			if (holder.activity.callEnded) {
				holder.activity.callState = CallState.NORMAL;
				if (!holder.activity.isRemoteHangup) {
					holder.activity.statusView.setText(str8);
				}
			} else {
				if (holder.activity.unanswered) {
					holder.activity.callState = CallState.UNANSWERED;
					holder.activity.statusView.setText(str9);

				} else {
					// This test reads callState as it stood before this run, so a call already
					// marked NORMAL shows hang_up, while any other state becomes CANCED with the
					// cancelled text.
					if (holder.activity.callState != CallState.NORMAL) {
						holder.activity.callState = CallState.CANCED;
						holder.activity.statusView.setText(str1);
					} else {
						holder.activity.statusView.setText(str10);
					}
				}
			}
		}

		finishAfterDelay();

	}

}
