/*
 * A plain serializable record of one picker image. thumbnailPath is null when ImageManager finds
 * no thumbnail, and isSelected starts false.
 */
package com.torvano.benben.utils;

import java.io.Serializable;

/**
 * One image of the album picker (from MediaStore).
 */
public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
