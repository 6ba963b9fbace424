/*
 * Constants for requests: appId goes into every body built by getUserParams.
 */
package com.teltavia.rongchang.config;

public class Configs {
	public static final String appId = "10001";
	public static final String shareImageUrl = "http://api.news.example/images/share.png";
}
