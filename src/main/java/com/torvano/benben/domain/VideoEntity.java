/*
 * Public-field holder for one video: numeric id, title, width, height and url.
 */
package com.torvano.benben.domain;

public class VideoEntity {

	public int id;

	public String title;

	public int width;

	public int height;

	//视频地址  可以是本地地址 也可以是网络上的
	public String url;
}
