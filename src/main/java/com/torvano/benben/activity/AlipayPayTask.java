/*
 * Runnable that passes a prepared order string to the Alipay SDK's PayTask and posts the returned
 * result string to the pay activity's handler as message 2, which OnlinePayHandler decodes into a
 * status toast.
 */
package com.torvano.benben.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable{

		final OnlinePayHandler handler;
		final String payInfo;
		
		AlipayPayTask(OnlinePayHandler handler5,String payInfo){
			this.handler=handler5;
			this.payInfo=payInfo;
		}
		
		@Override
		public void run() {
            PayTask alipay = new PayTask(handler.activity);
            // OnlinePayHandler starts this task on its own Thread rather than calling pay on the
            // main thread.
            String result = alipay.pay(payInfo, true);

            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            handler.activity.handler.sendMessage(msg);
        }
	}
