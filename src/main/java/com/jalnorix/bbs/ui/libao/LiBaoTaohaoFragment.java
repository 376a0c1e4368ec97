/*
 * Fixes the gift type at 2 for LiBaoTabFragment's list request.
 */
package com.jalnorix.bbs.ui.libao;

/** 礼包：淘号 */
public class LiBaoTaohaoFragment extends LiBaoTabFragment {
	public LiBaoTaohaoFragment() {
		super(2);
	}
}
