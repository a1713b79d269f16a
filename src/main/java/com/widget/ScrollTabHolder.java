/*
 * Callbacks for passing list scroll events, a running Y offset and page position values between
 * scrolling pages and a holder.
 */
package com.widget;

import android.widget.AbsListView;

public interface ScrollTabHolder {
	
	void adjustScroll(int runningY);
	
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
    
    void setInfo(int pagePosition, int runningY, int scrollToY,int boundY);

}
