package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 幸运优惠 {errorcode, message, data:[…]} */
public class LuckPrivlege {
	private int errorcode;
	private String message;
	private List<LuckEntity> data;

	public List<LuckEntity> getData() {
		return data;
	}

	public static class LuckEntity {
		private String id;
		private String name;
		private String storeName;
		private String price;
		private String imgUrl;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getPrice() {
			return price;
		}

		public String getImgUrl() {
			return imgUrl;
		}

	}
}
