/*
 * Declares one callback that receives an untyped object.
 */
package com.drararo.picwallpaper.list;

/**
 * 控件调整位置监听接口
 */
public interface OnAdjustPositonListener {
	public void onAdjuestPosition(Object object);
}
