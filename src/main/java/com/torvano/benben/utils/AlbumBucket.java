/*
 * Holds one album's name and its images; count is a separate field that starts at 0 and is not
 * derived from the list.
 */
package com.torvano.benben.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (MediaStore bucket) of the picker: its name, image count and images.
 */
public class AlbumBucket {
	public int count = 0;
	public String bucketName;
	public List<PhotoItem> imageList = new ArrayList<PhotoItem>();
}
