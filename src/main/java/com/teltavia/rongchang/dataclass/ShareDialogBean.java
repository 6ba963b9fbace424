/*
 * Share title, text and link for the share intent, plus type and id for reports.
 */
package com.teltavia.rongchang.dataclass;

/**
 * 分享对话框要用的新闻信息
 */
public class ShareDialogBean {
	public String shareUrl;
	public String shareImageUrl;
	public String shareTitle;
	public String shareContext;
	public String newsId;
	public String informationId;
	public String sourceType;
}
