/*
 * Bundles the parameters for opening a search, a resource group, a product or article, or its
 * comments: keyword, ids, type codes, display text and view flags. Callers build an instance with
 * either constructor, adjust fields through setters, and the receiving side reads them back; no
 * field is derived from another. Most text fields start as empty strings, and several codes start
 * at chosen values (loadType -1, commentType 2), so an untouched instance still carries defined
 * defaults.
 */
package com.models;

import java.io.Serializable;

public class RequestParamsModel implements Serializable {
    /**
     * 搜索的关键字
     */
    private String keyWord = "";

    /**
     * 内容（Id），商品Id，文章Id
     */
    private String id = "";

    /**
     * 1,代表也是主页传递过来
     */
    private int searchType;

    //二级标题的标签
    private String typeName;
    /**
     * 0是商品，1是文章
     */
    private int type;

    /**
     * 用来区分，主页二级标题的标签
     * 0代表上一级，1代表二级（藤桥，商品分组。。。）
     */
    private int catagoryType;

    /**
     * 主页二级标题的id，资源分组的Id
     */
    private int typeId;

    /**
     * 0.代表进入资源组的商品，1代表进入文章
     * 2，代表进入搜索到商品
     */
    private int loadType=-1;
    /**
     * 物品的图片
     */
    private String picUrl="";
    /**
     * 物品的名称
     */
    private String titleString="";
    /**
     * 天猫店铺的ID
     */
    private int tmallShopId=0;
    /**
     * Agent店铺的ID
     */
    private int agentShopId=0;
    /**
     * 摘要
     */
    private String summary="";
    /**
     * 是否进入评论
     */
    private boolean comment=false;
    /**
     * 如果进入评论 评论的是哪儿种
     */
    private int commentNum;
    /**
     * 如果进入评论
     * 评论类型 0 点赞 1评论 2 文章
     */
    private int commentType=2;
    /**
     * 默认0（肯定代表没授权）,1代表用户已淘宝授权了
     * 2代表用户没有授权
     */
    private int isTaoBaoAuth=0;
    /**
     * 这个表示是从什么地方调用过来的
     */
    protected int  itemType;
    /**
     * 进入是否显示返回按钮
     */
    private boolean back;
    /**
     * 是否为专家页面
     */
    private boolean expert;
    /**
     * 是否为店铺
     */
    private boolean isStore;
    
    
    /**
     * Leaves every field at its declared default: empty keyword and id, loadType -1, commentType
     * 2, shop ids 0, isTaoBaoAuth 0, and typeName null.
     */
    public RequestParamsModel(){

    }
    
    /**
     * Sets only keyWord and searchType; every other field keeps its declared default, so loadType
     * stays -1 and commentType stays 2 unless set later. A null keyWord replaces the empty-string
     * default with null.
     */
    public RequestParamsModel(String keyWord, int searchType) {

        this.keyWord=keyWord;
        this.searchType = searchType;
    }

    

    public int getItemType() {
		return itemType;
	}

	/**
	 * itemType is protected, so subclasses and classes in this package can also change it directly
	 * without going through this setter.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Per the field note, 0 is the default and means not authorized, 1 means authorized and 2
	 * means not authorized.
	 */
	public int getIsTaoBaoAuth() {
		return isTaoBaoAuth;
	}

	public void setIsTaoBaoAuth(int isTaoBaoAuth) {
		this.isTaoBaoAuth = isTaoBaoAuth;
	}

	/**
	 * Starts at 2 (article) rather than 0 (like), so an instance built without setCommentType is
	 * read as article comments.
	 */
	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}
    
    public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	
	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}
    

	public boolean isBack() {
		return back;
	}

	public void setBack(boolean back) {
		this.back = back;
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public int getAgentShopId() {
		return agentShopId;
	}

	public void setAgentShopId(int agentShopId) {
		this.agentShopId = agentShopId;
	}

	/**
	 * Accessor names for the isStore field; it starts as false.
	 */
	public boolean isStore() {
		return isStore;
	}

	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(int tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Per the field note, 1 means the request comes from the home page; the int default is 0.
	 */
	public int getSearchType() {
        return searchType;
    }

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Per the field note, 0 is the upper level and 1 is a second-level tag; the default 0 selects
     * the upper level.
     */
    public int getCatagoryType() {
        return catagoryType;
    }

    public void setCatagoryType(int catagoryType) {
        this.catagoryType = catagoryType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Holds a product id or an article id depending on type (0 product, 1 article). Nothing here
     * checks that id and type agree.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defaults to -1, outside the listed codes 0 to 2, so an instance whose load type was never
     * set matches none of them.
     */
    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

	@Override
	public String toString() {
		// Prints only five fields. For example, typeId 3, catagoryType 1, type 0, searchType 1 and
		// keyWord "abc" give "typeId:3;catagoryType:1;type0;searchType:1;keyWordabc".
		return "typeId:"+typeId +";catagoryType:"+catagoryType 
				+";type"+type+";searchType:"+searchType+";keyWord" +keyWord;
	}
    
}
