/*
 * Shows one push message's text and image, taken from the push_brif and push_img extras, and opens
 * the image full screen when it is tapped. onCreate first builds one xUtils BitmapDisplayConfig,
 * then sets up the title bar and finally fills in the content. The text or the image is hidden
 * when its extra is missing, empty or the text "null".
 */
package com.torvano.benben.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;
import com.torvano.benben.image.ImagePagerActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.task.Priority;

/**
 * 消息内容
 */
public class NoticeContentActivity extends BaseActivity {
    Activity activity;
    private BitmapDisplayConfig displayConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        BenBenApplication.getInstance().addActivity(this);
        activity = this;
        displayConfig = new BitmapDisplayConfig();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory at the cost of transparency.
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        // Loading and failure use the same placeholder image, decoded twice into two separate
        // drawables.
        BitmapDrawable failDrawable = new BitmapDrawable(
                BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.bg_default_image_small_item));
        BitmapDrawable loadDrawable = new BitmapDrawable(
                BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.bg_default_image_small_item));
        displayConfig.setLoadingDrawable(loadDrawable);
        displayConfig.setLoadFailedDrawable(failDrawable);
        // Gives this image load the BG_TOP priority in xUtils' task queue.
        displayConfig.setPriority(Priority.BG_TOP);
        initViews();
        initStatusBar();
    }

    @SuppressLint("SetTextI18n")
    private void initStatusBar() {
        String push_img = getIntent().getStringExtra("push_img");
        String push_brif = getIntent().getStringExtra("push_brif");
        ImageView contentImg = (ImageView) findViewById(R.id.iv_notice_content);
        TextView contentText = (TextView) findViewById(R.id.tv_notice_content);

        if (!TextUtils.isEmpty(push_brif) && !push_brif.equals("null")) {
            contentText.setVisibility(View.VISIBLE);
            // Eight leading spaces indent the first line of the message text.
            String content = "        " + push_brif;
            contentText.setText(content);
        } else {
            contentText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(push_img) && !push_img.equals("null")) {
            contentImg.setVisibility(View.VISIBLE);
            BitmapUtils bitmapUtils = new BitmapUtils(activity);
            // Clears any cached copy for this URL first, so the image is fetched fresh rather than
            // taken from the cache.
            bitmapUtils.clearCache(push_img);
            bitmapUtils.display(contentImg, push_img, displayConfig);
            // The single URL is wrapped in a one-element array because the pager takes an array
            // and a start index, here 0.
            final String[] urls = new String[1];
            urls[0] = push_img;
            contentImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NoticeContentActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
            });
        } else {
            contentImg.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        LinearLayout btnBack = ((LinearLayout) findViewById(R.id.btn_back));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setClickable(true);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NoticeContentActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.activity_title)).setText("消息内容详情");
    }
}
