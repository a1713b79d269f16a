// Stand-in for the Taobao TAE SDK's TaeWebViewUiSettings (not served): the trade page's title.
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {

    public String title;
}
