/*
 * Dispatches OnlinePayActivity's payment steps by msg.what. Message 1 carries the server's Alipay
 * order reply: AppUtils.buildPayInfo turns it into a pay string, which an AlipayPayTask runs on a
 * new thread. That task posts the SDK result back as message 2, which PayResult decodes into a
 * status toast. Message 3 carries the WeChat prepay reply, whose datas fields are copied into a
 * WechatPayTask started on its own thread. The what values 1 and 3 match those sent by
 * OnlinePayRequestCallBack and OnlinePayPrepayCallBack.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvano.benben.domain.PayResult;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OnlinePayHandler extends Handler{

		final OnlinePayActivity activity;
		
		OnlinePayHandler(OnlinePayActivity activity){
			this.activity=activity;
		}
		
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj must be the raw reply String; OnlinePayRequestCallBack sends only
                    // non-empty bodies.
                    String resultString = (String) msg.obj;
                    AppUtils.log("--11--在线支付宝充值:" + resultString);
                    try {
                        JSONObject resultObject = new JSONObject(resultString);
                        String status = resultObject.getString("result");
                        // A result other than ok falls through silently here, with no toast,
                        // unlike message 3.
                        if ("ok".equals(status)) {
                            JSONObject jsonObject2 = resultObject.getJSONObject("datas");
                            String ality = AppUtils.buildPayInfo(jsonObject2);
                            // An empty pay string from buildPayInfo stops here with a failure
                            // toast and no SDK call.
                            if ("".equals(ality)) {
                                Toast.makeText(BaseActivity.currentActivity, "支付失败!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Passing this handler lets the task reach the activity, both as
                            // PayTask's context and for posting message 2 back.
                            Runnable payRunnable = new AlipayPayTask(this, ality);
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // PayResult parses the SDK's result string; only resultStatus is read here.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 获取交易状态码
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // For example, a status of 9000 shows this success toast, 8000 the pending
                        // toast, and any other value, including null, the failure toast.
                        Toast.makeText(BaseActivity.currentActivity, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果确认中
                        Toast.makeText(BaseActivity.currentActivity, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(BaseActivity.currentActivity, "支付失败", Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                case 3:
                    // As with message 1, msg.obj is the raw reply String from a callback that
                    // drops empty bodies.
                    String resultString3=(String)msg.obj;
                    JSONObject resultObject3;
                    try {
                        resultObject3 = new JSONObject(resultString3);
                        String status3 = resultObject3.getString("result");
                        if ("ok".equals(status3)) {
                            // All seven keys must be present in datas; getString throws on a
                            // missing one, and the catch below then drops the payment without any
                            // toast.
                            JSONObject nest_winxinpayVo=resultObject3.getJSONObject("datas");
                            String Appid = nest_winxinpayVo.getString("appid");
                            String PartnerID = nest_winxinpayVo.getString("partnerid");
                            String Noncestr = nest_winxinpayVo.getString("noncestr");
                            // The package value is read from the packStr key.
                            String Packagee = nest_winxinpayVo.getString("packStr");
                            String PrepayID = nest_winxinpayVo.getString("prepayid");
                            String Sign = nest_winxinpayVo.getString("sign");
                            String Timestamp = nest_winxinpayVo.getString("timestamp");
                            // The arguments follow WechatPayTask's constructor order, which puts
                            // prepayid before noncestr and timestamp before the package value,
                            // unlike the read order above.
                            Runnable payRunnable = new WechatPayTask(this, Appid, PartnerID,
            						PrepayID, Noncestr, Timestamp, Packagee, Sign);
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else{
                        	// Only this branch tells the user about a non-ok result.
                        	AppUtils.showToast(BaseActivity.currentActivity, "返回数据失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    break;
                default:
                    break;
            }
        }
	}
