/*
 * Fixes the gift type at 1 for LiBaoTabFragment's list request.
 */
package com.jalnorix.bbs.ui.libao;

/** 礼包：领号 */
public class LiBaoLinghaoFragment extends LiBaoTabFragment {
	public LiBaoLinghaoFragment() {
		super(1);
	}
}
