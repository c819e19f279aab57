/*
 * Fills in the share parameters for each target platform before a one-key share, using the
 * fragment's shareText plus the url and title given at construction. Sina Weibo gets the text with
 * the url appended. QZone and QQ get a title link and an optional local image. Both WeChat targets
 * get share type 4 with a bundled drawable as image data. Any other platform is left unchanged.
 */
package com.torvano.benben.fragment;

import android.graphics.BitmapFactory;

import com.torvano.benben.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** 一键分享回调 */
class ShareCustomizeCallback implements ShareContentCustomizeCallback{

    final PersonFragment fragment;
    final String url;
    final String title;
    
    ShareCustomizeCallback(PersonFragment personFragment,String url,String title){
        fragment = personFragment;
        this.url = url;
        this.title = title;
    }
    
    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        if (SinaWeibo.NAME.equals(platform.getName())) {
            // No title is set for Weibo, so the link goes into the text after a newline; for
            // example, text Hi and url u give "Hi\nu".
            paramsToShare.setText(fragment.shareText + "\n" + url);
            // sharePicturePath is optional; when it is null, no local image is attached.
            if(fragment.sharePicturePath!=null)
                paramsToShare.setImagePath(fragment.sharePicturePath);
            paramsToShare.setUrl(url);
        } else if(QZone.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(title);
            paramsToShare.setText(fragment.shareText);
            paramsToShare.setTitleUrl(url);
            if(fragment.sharePicturePath!=null)
                paramsToShare.setImagePath(fragment.sharePicturePath);
        } else if(QQ.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(title);
            paramsToShare.setText(fragment.shareText);
            if(fragment.sharePicturePath!=null)
                paramsToShare.setImagePath(fragment.sharePicturePath);
            paramsToShare.setTitleUrl(url);
        } else if(Wechat.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(title);
            paramsToShare.setText(fragment.shareText);
            paramsToShare.setShareType(4);
            paramsToShare.setUrl(url);
            // The WeChat targets always use the bundled pic_123 drawable, decoded again on each
            // share, rather than sharePicturePath.
            paramsToShare.setImageData(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.pic_123));
        } else if(WechatMoments.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(title);
            paramsToShare.setText(fragment.shareText);
            paramsToShare.setShareType(4);
            paramsToShare.setUrl(url);
            paramsToShare.setImageData(BitmapFactory.decodeResource(fragment.getResources(), R.drawable.pic_123));
        }
    }

}
