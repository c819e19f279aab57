/*
 * Collects a top-up amount for the signed-in user and hands it to the online payment screen.
 * onCreateView inflates the layout, fills the annotated view fields through xUtils injection and
 * reads the username from the session. onViewCreated then shows the name and attaches the
 * listeners. Tapping a preset writes its figure into the amount box, which a text watcher built
 * with this fragment observes. The pay button forwards the username and payAmount in an Intent.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.activity.OnlinePayActivity;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("InflateParams")
public class OnlineChargeFragment extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.online_charge_username)
	private TextView usernameText;
	@ViewInject(R.id.amount_input)
	EditText amountInput;
	@ViewInject(R.id.option_10_text)
	private TextView option10Text;
	@ViewInject(R.id.option_20_text)
	private TextView option20Text;
	@ViewInject(R.id.option_30_text)
	private TextView option30Text;
	@ViewInject(R.id.option_50_text)
	private TextView option50Text;
	@ViewInject(R.id.option_100_text)
	private TextView option100Text;
	@ViewInject(R.id.option_200_text)
	private TextView option200Text;
	@ViewInject(R.id.option_300_text)
	private TextView option300Text;
	@ViewInject(R.id.option_500_text)
	private TextView option500Text;
	@ViewInject(R.id.pay_button)
	private Button payButton;

	private String username;
	/**
	 * Only the pay button reads this here; while it is null or empty, pressing pay shows a toast
	 * instead of opening the payment screen.
	 */
	String payAmount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_online_charge, null);
		// Injection must come before bindListeners runs in onViewCreated, because every annotated
		// field is null until then.
		ViewUtils.inject(this, view);
		username = UserSession.getInstance().getUsername();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindListeners();
	}

	private void bindListeners() {

		usernameText.setText(username);
		option10Text.setOnClickListener(this);
		option20Text.setOnClickListener(this);
		option30Text.setOnClickListener(this);
		option50Text.setOnClickListener(this);
		option100Text.setOnClickListener(this);
		option200Text.setOnClickListener(this);
		option300Text.setOnClickListener(this);
		option500Text.setOnClickListener(this);
		payButton.setOnClickListener(this);
		amountInput.addTextChangedListener(new OnlineChargeTextWatcher(
				OnlineChargeFragment.this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_10_text:
			// Presets only write the box's text; the pay button reads payAmount rather than this
			// text.
			amountInput.setText("10");
			break;
		case R.id.option_20_text:
			amountInput.setText("20");
			break;
		case R.id.option_30_text:
			amountInput.setText("30");
			break;
		case R.id.option_50_text:
			amountInput.setText("50");
			break;
		case R.id.option_100_text:
			amountInput.setText("100");
			break;
		case R.id.option_200_text:
			amountInput.setText("200");
			break;
		case R.id.option_300_text:
			amountInput.setText("300");
			break;
		case R.id.option_500_text:
			amountInput.setText("500");
			break;
		case R.id.pay_button:
			Intent intent = new Intent(getActivity(), OnlinePayActivity.class);
			intent.putExtra("username", username);
			// Example: with payAmount "50" the Intent carries username and pay_amount "50" and the
			// payment screen opens; with null or "" only the toast appears and no activity starts.
			if (payAmount != null && !"".equals(payAmount)) {
				intent.putExtra("pay_amount", payAmount);
				startActivity(intent);
			} else {
				AppUtils.showToast(getActivity(), "请输入或选择充值面额");
			}
			break;
		default:
			break;
		}
	}
}
