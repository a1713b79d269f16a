/*
 * Holds one entry of a tile grid or list: a picture resource id, a label, and one of three
 * payloads chosen by the constructor used. The payload is either a URL with a background color, a
 * SHARE_MEDIA share target, or an int type. Fields the chosen constructor does not fill keep Java
 * defaults (0 or null), so callers should read only the payload that matches how the object was
 * built.
 */
package com.models;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class CourseBean {
	private int iv_pic;
	private String functionName;
    private String url;
    private int type;

    /**
     * 颜色值
     */
    private int backgroundColor;

    /**
     * Set only by the SHARE_MEDIA constructor; there is no setter, and the other two constructors
     * leave it null.
     */
    private SHARE_MEDIA media;

    public CourseBean(int iv_pic, String functionName, String url, int backgroundColor) {
        this.iv_pic = iv_pic;
        this.functionName = functionName;
        this.url = url;
        this.backgroundColor = backgroundColor;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public CourseBean(int iv_pic, String functionName, SHARE_MEDIA media) {
        this.iv_pic = iv_pic;
        this.functionName = functionName;
        this.media = media;
    }

    public CourseBean(int iv_pic, String functionName, int type) {
        this.iv_pic = iv_pic;
        this.functionName = functionName;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIv_pic() {
		return iv_pic;
	}
	public void setIv_pic(int iv_pic) {
		this.iv_pic = iv_pic;
	}
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
