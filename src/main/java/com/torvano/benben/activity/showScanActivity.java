/*
 * Shows the text read from a scanned code and routes it: text containing http goes to whatever app
 * can view it as a URI, text containing benben opens the add-contact screen with it as addText,
 * and anything else, or a URL no app can open, is displayed here. Only the back area closes the
 * screen on click.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

/**
 * 显示扫描二维码结果
 */
public class showScanActivity extends Activity implements View.OnClickListener {
	private TextView textView;
	private String scanText;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan);
		BenBenApplication.getInstance().addActivity(this);
		textView = (TextView) findViewById(R.id.scan_result);
		backLayout = (LinearLayout) findViewById(R.id.back);
		scanText = getIntent().getStringExtra("text");
		backLayout.setOnClickListener(this);
		// Any text containing "http" anywhere, not only as a prefix, is handed to ACTION_VIEW and
		// this screen closes; if no app can view it, the text is shown here instead.
		if (scanText.contains("http") || scanText.contains("https")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");

			intent.setData(Uri.parse(scanText));
			try {
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				textView.setText(scanText);
			}
		} else {
			// Because the http test runs first, a scanned web address that also contains benben
			// still goes to the viewer, never to add-contact.
			if (scanText.contains("benben")) {
				Intent intent = new Intent(this, AddContactActivity.class);
				intent.putExtra("addText", scanText);
				startActivity(intent);
				finish();
			} else {
				textView.setText(scanText);
			}
		}
		textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Clicks on the result text, which also uses this listener, reach default and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
