/*
 * Adds two lists to UserBean: the user's ClubLogo entries and their MyMessage entries, each held
 * and returned by reference.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

public class UserOther extends UserBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, which is not the same as an empty list.
	 */
	private List<ClubLogo> clubInfos;
	private List<MyMessage> messageInfos;

	public List<ClubLogo> getClubInfos() {
		return clubInfos;
	}

	public void setClubInfos(List<ClubLogo> clubInfos) {
		this.clubInfos = clubInfos;
	}

	public List<MyMessage> getMessageInfos() {
		return messageInfos;
	}

	public void setMessageInfos(List<MyMessage> messageInfos) {
		this.messageInfos = messageInfos;
	}

}
