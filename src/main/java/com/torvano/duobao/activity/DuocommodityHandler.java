/*
 * Applies server replies for the product detail screen to DuocommodityActivty, dispatching on
 * msg.what with each reply as a JSON string in msg.obj. A detail reply (1) copies product fields
 * onto the screen and its static fields, fills one of three state sections, then always calls
 * loadMyCount and loadAdvertise; 2 stores maxCount, 3 builds ad images and gemAdvList, and 5 acts
 * on a purchase result. The click listeners created here keep this handler and reach the screen
 * through its activity field, so they read fields such as newGemId when clicked. Because it
 * updates views, it must run on the main thread's Looper.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.domain.CalllingBackBean;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CountdownHelper;
import com.torvano.duobao.model.BannerListResponse;
import com.torvano.duobao.model.ProductDetail;
import com.torvano.duobao.model.ProductDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

class DuocommodityHandler extends Handler {

    /**
     * Every view and field written below belongs to this screen, which the handler holds strongly
     * for its whole lifetime.
     */
    final DuocommodityActivty activity;

    DuocommodityHandler(final DuocommodityActivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than those handled fall through to default and are ignored.
        switch (msg.what) {
            case 1:
                // msg.obj must hold the reply as a String.
                String response = (String) msg.obj;
                Log.e("轮播图返回的结果是：", response);
                // isNotEmpty guards the parse; an empty reply goes straight to the no-data toast
                // and then the common tail below.
                if (AppUtils.isNotEmpty(response)) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(response);

                        // The JSON is parsed once here to read result and again by Gson into the
                        // model. The loading dialog is dismissed here when result is "ok", and
                        // after the response is handled otherwise.
                        if ("ok".equals(jobj.getString("result"))) {
                            if (activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.dismiss();
                            }

                            // product must be non-null in the parsed reply, because its fields are
                            // read without a check.
                            ProductDetailResponse pd = new Gson().fromJson(
                                    response, ProductDetailResponse.class);

                            ProductDetail product = pd.product;
                            String goodsName = product.goodsName;
                            // issueNum and otherNum stay on the screen as strings; otherNum is
                            // only parsed in the in-progress state.
                            activity.issueNum = product.issueNum;
                            String totalNum = product.totalNum;
                            // The local openCode further down holds the winning code shown in the
                            // revealed view.
                            activity.otherNum = product.otherNum;
                            // gemId2 and storeId are static, so StoreProductClickListener builds
                            // its URL from the latest ok reply of any DuocommodityActivty
                            // instance.
                            DuocommodityActivty.gemId2 = product.gemId;
                            String startTime = product.startTime;
                            activity.commonId = product.commonId;
                            activity.bannerList = product.images;
                            DuocommodityActivty.storeId = product.storeId;
                            String memberNickName = product.memberNickname;
                            String memberAvatar = product.memberAvatar;
                            String joinNum = product.joinNum;
                            String ip = product.ip;
                            String openTime = product.openTime;
                            String ticking = product.ticking;
                            String openCode = product.openCode;
                            startTime = AppUtils.formatTime(startTime);

                            // luckyMemberName is the fallback for an empty nickname in the
                            // revealed section, and the skip fields decide the complaint bar
                            // below.
                            activity.luckyMemberName = product.memberName;
                            activity.luckyMemberId = product.memberId;
                            activity.skipText = product.skipText;
                            activity.skipUrl = product.skipUrl;
                            //人次
                            activity.multiple = product.multiple;
                            activity.configId = product.configId;

                            // This handler never writes newGemId, so the check uses whatever the
                            // screen already holds. A non-empty id other than "0" gets the
                            // new-issue background, while null, empty and "0" get the other one.
                            if (AppUtils.isNotEmpty(activity.newGemId) && !activity.newGemId.equals("0")) {
                                activity.remainText
                                        .setBackgroundResource(R.drawable.db_btn_new_issue);
                            } else {
                                activity.remainText
                                        .setBackgroundResource(R.drawable.db_btn_no_new_issue);
                            }

                            // startTime has already been passed through formatTime, so the check
                            // sees the formatted text; an empty result hides the label.
                            if (AppUtils.isNotEmpty(startTime)) {
                                activity.numberText.setText("自 " + startTime + "开始");
                            } else {
                                activity.numberText.setVisibility(View.GONE);
                            }

                            // If either skip field is non-empty, the bar, goods image and share
                            // button are shown, and titleText takes skipText even when only
                            // skipUrl is set. The complaint click listener is attached right after
                            // this, whatever the visibility.
                            if (AppUtils.isNotEmpty(activity.skipText)
                                    || AppUtils.isNotEmpty(activity.skipUrl)) {
                                activity.topLayout.setVisibility(View.VISIBLE);
                                activity.goodsImageView.setVisibility(View.VISIBLE);
                                activity.titleText.setText(activity.skipText);
                                activity.shareImageView.setVisibility(View.VISIBLE);
                            } else {
                                activity.topLayout.setVisibility(View.GONE);
                                activity.goodsImageView.setVisibility(View.GONE);
                                activity.shareImageView.setVisibility(View.GONE);
                            }

                            //投诉功能
                            activity.topLayout
                                    .setOnClickListener(new ComplainClickListener(this));

                            // Picks the section from the state the screen holds: "01" shows
                            // section 1 with infoLayout hidden, "04" shows section 2, and every
                            // other value, null and empty included, shows section 3. The last two
                            // states also show infoLayout.
                            if (AppUtils.isNotEmpty(activity.state)
                                    && activity.state.equals("01")) {
                                // Both counts must be decimal integer strings. parseInt throws
                                // NumberFormatException, which is caught below. Only the
                                // in-progress bar uses them.
                                int intTotalNum = Integer.parseInt(totalNum); // 总人次
                                // Both counts are parsed before any view changes, so a bad number
                                // leaves the previously shown section in place.
                                int intOtherNum = Integer.parseInt(activity.otherNum);// 剩余人次
                                activity.totalText.setText("进行中");
                                activity.sectionView1.setVisibility(View.VISIBLE);
                                activity.sectionView2.setVisibility(View.GONE);
                                activity.infoLayout.setVisibility(View.GONE);
                                activity.sectionView3.setVisibility(View.GONE);

                                TextView timeText = (TextView) activity
                                        .findViewById(R.id.tv_issue_num);
                                // Unlike the other views looked up here, openTimeText is kept on
                                // the screen; in this branch it shows the remaining count.
                                activity.openTimeText = (TextView) activity
                                        .findViewById(R.id.tv_other_num);
                                TextView totalText = (TextView) activity
                                        .findViewById(R.id.tv_total_num);
                                TextView multiple = (TextView) activity
                                        .findViewById(R.id.tv_muml);
                                ProgressBar progressBar = (ProgressBar) activity
                                        .findViewById(R.id.duobao_ing_records_item_progress);
                                // goodsName goes to priceText in all three states.
                                activity.priceText.setText(goodsName);
                                timeText.setText("期号:" + activity.issueNum);
                                activity.openTimeText.setText(activity.otherNum);
                                totalText.setText(totalNum);
                                multiple.setText("(" + activity.multiple
                                        + "人次商品)");
                                // Progress counts the units already joined. Example: totalNum
                                // "100" and otherNum "30" give a bar with max 100 at progress 70.
                                progressBar.setMax(intTotalNum);
                                progressBar.setProgress(intTotalNum - intOtherNum);

                                // showFlag opens the purchase dialog only in the in-progress
                                // state, after this branch has filled its views.
                                if (activity.showFlag) {
                                    activity.showPurchaseDialog(BaseActivity.currentActivity);
                                }
                            } else if (AppUtils.isNotEmpty(activity.state)
                                    && activity.state.equals("04")) {
                                activity.totalText.setText("已揭晓");
                                activity.sectionView1.setVisibility(View.GONE);
                                activity.sectionView2.setVisibility(View.VISIBLE);
                                activity.sectionView3.setVisibility(View.GONE);
                                activity.infoLayout.setVisibility(View.VISIBLE);
                                // In the revealed state the remain button restarts through
                                // RestartGemClickListener. The countdown state attaches
                                // RestartGemButtonListener, and the in-progress state attaches
                                // neither here.
                                activity.remainText.setOnClickListener(new RestartGemClickListener(this));

                                activity.priceText.setText(goodsName);

                                TextView luckyNameText = (TextView) activity
                                        .findViewById(R.id.tv_nickname);
                                TextView ipText = (TextView) activity
                                        .findViewById(R.id.tv_ip);
                                TextView awardText = (TextView) activity
                                        .findViewById(R.id.tv_id);
                                TextView issueNumberText = (TextView) activity
                                        .findViewById(R.id.tv_luck_number);
                                TextView totalJoinText = (TextView) activity
                                        .findViewById(R.id.tv_join_number);
                                TextView timeText = (TextView) activity
                                        .findViewById(R.id.tv_open_time);
                                ImageView portraitImage = (ImageView) activity
                                        .findViewById(R.id.img_head);
                                // A null or empty nickname falls back to luckyMemberName, which
                                // came from memberName of the same reply.
                                if (memberNickName != null
                                        && !TextUtils.isEmpty(memberNickName)) {
                                    luckyNameText.setText(memberNickName);
                                } else {
                                    luckyNameText.setText(activity.luckyMemberName);
                                }
                                ipText.setText(ip);
                                issueNumberText.setText(activity.issueNum);
                                totalJoinText.setText(joinNum);
                                timeText.setText(AppUtils.formatTime(openTime));
                                awardText.setText(openCode);
                                // memberAvatar is appended to a fixed upload path, and ImageLoader
                                // loads the picture into the portrait asynchronously.
                                String avatorUrl = "http://www.app-server.example/data/upload/mobile/useravatar/"
                                        + memberAvatar; // 头像url
                                ImageLoader.getInstance().displayImage(avatorUrl, portraitImage);
                            } else {
                                activity.totalText.setText("揭晓中");
                                activity.sectionView1.setVisibility(View.GONE);
                                activity.sectionView2.setVisibility(View.GONE);
                                activity.sectionView3.setVisibility(View.VISIBLE);
                                activity.infoLayout.setVisibility(View.VISIBLE);

                                TextView totalText = (TextView) activity
                                        .findViewById(R.id.tv_issue);
                                TextView storeProductText = (TextView) activity
                                        .findViewById(R.id.tv_computed_result);
                                // The screen's countText, timeText and nameText fields are rebound
                                // here to the hour, minute and second views.
                                activity.countText = (TextView) activity
                                        .findViewById(R.id.hours_tv);
                                activity.timeText = (TextView) activity
                                        .findViewById(R.id.minutes_tv);
                                activity.nameText = (TextView) activity
                                        .findViewById(R.id.seconds_tv);
                                // These locals reuse the field names but hold tv_open and the two
                                // colon views. CountdownHelper receives the three fields first,
                                // then these three, in that order.
                                TextView countText = (TextView) activity
                                        .findViewById(R.id.tv_open);
                                TextView timeText = (TextView) activity
                                        .findViewById(R.id.colon1);
                                TextView nameText = (TextView) activity
                                        .findViewById(R.id.colon2);

                                storeProductText
                                        .setOnClickListener(new StoreProductClickListener(this));

                                //重开一团的功能
                                activity.remainText.setOnClickListener(new RestartGemButtonListener(this));

                                totalText.setText(activity.issueNum);

                                activity.priceText.setText(goodsName);

                                CountdownHelper timer = new CountdownHelper(
                                        activity.countText,
                                        activity.timeText,
                                        activity.nameText,
                                        countText,
                                        timeText,
                                        nameText);
                                // ticking must be a decimal long. A null or non-numeric value
                                // throws NumberFormatException, which is caught below.
                                timer.setTime(Long.parseLong(ticking));
                                // start is called after setTime, so the helper already holds the
                                // reply's ticking value before it runs.
                                timer.start();
                            }
                            // Reached only when the ok branch ran to the end without an exception.
                            activity.initStatusBar();
                        } else {
                            // A reply whose result is not "ok" shows only the connection-error
                            // toast; the dialog is closed below.
                            AppUtils.showToast(BaseActivity.currentActivity,
                                    "连接服务器异常");
                        }
                    } catch (JSONException e) {
                        // Either caught exception ends the ok branch early and skips the remaining
                        // view updates and initStatusBar. Control still reaches the dismissal and
                        // the follow-up loads below.
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(BaseActivity.currentActivity, "没有数据");
                }
                // Closes the dialog for every outcome; in the ok path it is already gone, and the
                // isShowing check makes this a no-op.
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // Reached after empty, non-ok and unparsable responses alike (storeId is known once ok).
                activity.loadMyCount();
                activity.loadAdvertise();
                break;
            case 2:// 限购加载
                try {
                    String response1 = (String) msg.obj;
                    JSONObject jobj = null;
                    if (AppUtils.isNotEmpty(response1)) {
                        try {
                            jobj = new JSONObject(response1);
                            // On ok, maxCount keeps the raw datas string. Otherwise datas must be
                            // an object with errorText, which is shown as a toast. An empty reply
                            // changes nothing.
                            if (jobj.getString("result").equals("ok")) {
                                activity.maxCount = jobj.getString("datas");
                            } else {
                                JSONObject jobj1 = jobj.getJSONObject("datas");
                                String errorText = jobj1.getString("errorText");
                                AppUtils.showToast(BaseActivity.currentActivity,
                                        errorText);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // The outer catch absorbs failures outside JSON parsing, such as a msg.obj
                    // that is not a String.
                    e.printStackTrace();
                }
                break;
            case 3: // 加载广告
                try {
                    // gemAdvList is static and cleared first, so an empty, failed or non-ok reply
                    // leaves it empty instead of holding the earlier list.
                    DuocommodityActivty.gemAdvList.clear();
                    String response2 = (String) msg.obj;
                    Log.e("广告添加字段后的数据：", response2);

                    if (AppUtils.isNotEmpty(response2)) {
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(response2);
                            // A non-ok reply leaves bottomLayout untouched and gemAdvList empty,
                            // with no toast.
                            if (jobj.getString("result").equals("ok")) {

                                BannerListResponse adListResponse = new Gson()
                                        .fromJson(response2, BannerListResponse.class);

                                // advList keeps every banner in reply order. Only entries tagged
                                // "0" become images in bottomLayout; all others, a null tag
                                // included, are added to gemAdvList.
                                activity.advList = adListResponse.banners;
                                for (int i = 0; i < activity.advList.size(); i++) {
                                    String adType = activity.advList.get(i).tag;
                                    if (adType != null && adType.equals("0")) {
                                        ImageView imageView = new ImageView(
                                                BaseActivity.currentActivity);
                                        imageView
                                                .setScaleType(ImageView.ScaleType.FIT_XY);
                                        // imageUrl is a path appended to the fixed server host.
                                        String adImg = "http://www.app-server.example"
                                                + activity.advList.get(i).imageUrl; // 图
                                        int windowWidth = BaseActivity.currentActivity
                                                .getWindowManager().getDefaultDisplay()
                                                .getWidth();
                                        String adUrl = activity.advList.get(i).linkUrl;
                                        ImageLoader.getInstance().displayImage(adImg, imageView);
                                        // Full window width at a 3:8 height ratio, in pixels.
                                        // Example: width 1080 gives 1080 * 3 / 8 = 405;
                                        // multiplying before dividing keeps integer precision.
                                        // topMargin is 3 pixels.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                windowWidth, windowWidth * 3 / 8);
                                        layoutParams.topMargin = 3;
                                        // Images are appended and nothing here removes earlier
                                        // ones, so each ok reply adds its own set below any
                                        // already present.
                                        activity.bottomLayout.addView(imageView,
                                                layoutParams);
                                        // i is the position in advList across all banners, not
                                        // among image banners only, so recordAdClick receives that
                                        // index. adUrl is captured now and not re-read on click.
                                        imageView
                                                .setOnClickListener(new BannerItemClickListener(this, i, adUrl));
                                    } else {
                                        DuocommodityActivty.gemAdvList.add(activity.advList.get(i));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, including a Gson mismatch, stops the loop partway;
                            // images added before it stay in bottomLayout.
                            e.printStackTrace();
                        }

                    } else {
                        AppUtils.showToast(BaseActivity.currentActivity,
                                "没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    String response3 = (String) msg.obj;
                    JSONObject jobj = null;
                    if (AppUtils.isNotEmpty(response3)) {
                        try {
                            jobj = new JSONObject(response3);
                            if (jobj.getString("result").equals("ok")) {
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        AppUtils.showToast(BaseActivity.currentActivity,
                                "没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:// 购买
                String response4 = (String) msg.obj;
                JSONObject jobj = null;
                String errorText;
                try {
                    // Any failure, including an empty or malformed reply, is caught below and only
                    // printed.
                    jobj = new JSONObject(response4);
                    if ("ok".equals(jobj.getString("result"))) {
                        // purchaseDialog must already exist here; it is closed before
                        // DuoBaoDetailsActivity opens.
                        activity.purchaseDialog.dismiss();
                        Intent mybuyIntent = new Intent(
                                BaseActivity.currentActivity,
                                DuoBaoDetailsActivity.class);
                        activity.startActivity(mybuyIntent);
                    } else {
                        // A non-ok reply is read again as CalllingBackBean, and callDatas must be
                        // present. Only code -10 shows its message in a prompt dialog; every other
                        // code is silent.
                        CalllingBackBean bean = new Gson().fromJson(response4,
                                CalllingBackBean.class);
                        int respCode = bean.callDatas.code;

                        errorText = bean.callDatas.message;
                        switch (respCode) {
                            case -10:
                                AppUtils.showPromptDialog(errorText,
                                        BaseActivity.currentActivity);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
