/*
 * Public-field holder for one photo album: its name, image list and count.
 */
package com.models;

import java.util.ArrayList;

/**
 * 相册数据model
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public ArrayList<ImageItem> imageList;
}
