// Stand-in for ShareSDK's WeChat WXAppExtendObject: app-extend media carrying an extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
