/*
 * Holds the link and image URLs that ExitDialog reads when it builds its view; ShowExitDialogTask
 * fills them from GameConfig.
 */
package com.ft.sdk.gamesdk.account;

public class AccountInfo {

	private String linkUrl;

	private String imageUrl;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
