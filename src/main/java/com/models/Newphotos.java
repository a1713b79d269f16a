/*
 * Groups one album date with its album entries, picture URLs and a total. All four are held in
 * package-private fields, reachable from this package or through the accessors.
 */
package com.models;

import com.sylarix.module.model.BaseModel;

import java.util.ArrayList;

public class Newphotos {
	
	int total;
	String albumDate;
	ArrayList<BaseModel> albumList;
	ArrayList<String> picUrlList;
	public ArrayList<String> getPicUrlList() {
		return picUrlList;
	}
	public void setPicUrlList(ArrayList<String> picUrlList) {
		this.picUrlList = picUrlList;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getAlbumDate() {
		return albumDate;
	}
	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}
	public ArrayList<BaseModel> getAlbumList() {
		return albumList;
	}
	public void setAlbumList(ArrayList<BaseModel> albumList) {
		this.albumList = albumList;
	}
	/**
	 * Prints total, albumDate and albumList; picUrlList is not included.
	 */
	@Override
	public String toString() {
		return "Newphotos [total=" + total + ", albumDate=" + albumDate
				+ ", albumList=" + albumList + "]";
	}
	
	
	

}
