// 服务器上的新版本信息：版本号、说明和下载地址
package com.models;

import java.io.Serializable;

/**
 * Filled by UpdataInfoParser.getUpdataInfo; a field stays null when the XML lacks its tag.
 */
public class UpdataInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text; VersionUpdateHelper.checkVersion compares it part by part with the installed
     * version.
     */
    private String version;// 版本号，如 2.3.1
    private String description;// 更新说明
    private String url;// 安装包下载地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
