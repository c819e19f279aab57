package com.easemob.chat;

import java.io.File;

/** Stand-in for Easemob 2.x VideoMessageBody: a video message's content, its length (seconds) and file size (bytes). */
public class VideoMessageBody extends MessageBody {
	private final int length;
	private final long fileLength;

	/** The file and its thumbnail stay on the device here: no upload in this stand-in. */
	public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
		this.length = length;
		this.fileLength = fileLength;
	}

	public int getLength() {
		return length;
	}

	public long getVideoFileLength() {
		return fileLength;
	}
}
