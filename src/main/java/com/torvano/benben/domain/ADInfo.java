/*
 * A plain holder with no checks; both fields are null until set.
 */
package com.torvano.benben.domain;

/**
 * 广告轮播项: 图片地址和点击跳转内容
 */
public class ADInfo {

	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
