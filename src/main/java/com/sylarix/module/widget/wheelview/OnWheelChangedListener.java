// 滚轮当前项变化的回调
package com.sylarix.module.widget.wheelview;

/**
 * Notified by WheelView.setCurrentItem after the current index has actually changed.
 */
public interface OnWheelChangedListener {
    /** oldValue、newValue 为变化前后的当前项 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
