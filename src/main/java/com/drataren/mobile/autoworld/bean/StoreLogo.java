package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

public class StoreLogo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String logoUrl;

	public String getLogoUrl() {
		return logoUrl;
	}

}
