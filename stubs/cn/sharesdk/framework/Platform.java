// Stand-in for ShareSDK's Platform (a share target) and its ShareParams (the content to share, kept in a map).
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
	public abstract String getName();

	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) { params.put("title", title); }
		public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
		public void setText(String text) { params.put("text", text); }
		public void setUrl(String url) { params.put("url", url); }
		public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
		public void setImageData(Bitmap imageData) { params.put("imageData", imageData); }
		public void setShareType(int shareType) { params.put("shareType", shareType); }

		public HashMap<String, Object> toMap() {
			return params;
		}
	}
}
