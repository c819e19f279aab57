/*
 * Turns a tap on the twelve-key dial pad into a keypress on the activity. Every tap also reveals
 * the call, delete and expand buttons and the input area.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.AdapterView;

class KeypadItemClickListener implements AdapterView.OnItemClickListener{
	final DialActivity activity;
	KeypadItemClickListener(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		activity.callButton.setVisibility(View.VISIBLE);
		activity.deleteButton.setVisibility(View.VISIBLE);
		activity.expandButton.setVisibility(View.VISIBLE);
		// The grid is laid out like a phone keypad: positions 0 to 8 are keys 1 to 9, then 9 is *,
		// 10 is 0 and 11 is #.
		switch (position) {
		case 0:
			activity.onEvent("1");
			break;
		case 1:
			activity.onEvent("2");
			break;
		case 2:
			activity.onEvent("3");
			break;
		case 3:
			activity.onEvent("4");
			break;
		case 4:
			activity.onEvent("5");
			break;
		case 5:
			activity.onEvent("6");
			break;
		case 6:
			activity.onEvent("7");
			break;
		case 7:
			activity.onEvent("8");
			break;
		case 8:
			activity.onEvent("9");
			break;
		case 9:
			activity.onEvent("*");
			break;
		case 10:
			activity.onEvent("0");
			break;
		case 11:
			activity.onEvent("#");
			break;

		default:
			break;
		}
		activity.inputLayout.setVisibility(View.VISIBLE);
		
	}

}
