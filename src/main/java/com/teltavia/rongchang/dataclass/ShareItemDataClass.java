/*
 * Wraps the label of the tapped ShareDialog row for MyDialogListener.
 */
package com.teltavia.rongchang.dataclass;

/**
 * 分享对话框里的一项
 */
public class ShareItemDataClass {

	private String shareName;

	public ShareItemDataClass(String shareName) {
		this.shareName = shareName;
	}

	public String getShareName() {
		return shareName;
	}
}
