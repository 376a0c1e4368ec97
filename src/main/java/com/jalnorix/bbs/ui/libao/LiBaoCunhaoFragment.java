/*
 * Fixes the gift type at 3 for LiBaoTabFragment's list request.
 */
package com.jalnorix.bbs.ui.libao;

/** 礼包：存号箱 */
public class LiBaoCunhaoFragment extends LiBaoTabFragment {
	public LiBaoCunhaoFragment() {
		super(3);
	}
}
