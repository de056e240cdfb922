package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 盟主详情 */
public class LeaderInfo {
	private String nickName;
	private String headUrl;
	private String info1;
	private String info2;
	private String info3;
	private String info4;
	private String info5;
	private String info6;
	private String info7;
	private String info8;
	private String info9;
	private String info10;
	private List<LeaderDetail> leaderDetails;
	private List<LeaderContent> leaderContents;

	public String getNickName() {
		return nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getInfo1() {
		return info1;
	}

	public String getInfo2() {
		return info2;
	}

	public String getInfo3() {
		return info3;
	}

	public String getInfo4() {
		return info4;
	}

	public String getInfo5() {
		return info5;
	}

	public String getInfo6() {
		return info6;
	}

	public String getInfo7() {
		return info7;
	}

	public String getInfo8() {
		return info8;
	}

	public String getInfo9() {
		return info9;
	}

	public String getInfo10() {
		return info10;
	}

	public List<LeaderDetail> getLeaderDetails() {
		return leaderDetails;
	}

	public List<LeaderContent> getLeaderContents() {
		return leaderContents;
	}

}
