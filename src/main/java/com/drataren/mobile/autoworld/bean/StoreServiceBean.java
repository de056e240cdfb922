package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 店铺服务 */
public class StoreServiceBean {
	private int errorcode;
	private String message;
	private ServiceList data;

	public static class ServiceList {
		private List<ServiceInfo> list;

		public static class ServiceInfo {
			private String id;
			private String storeId;
			private String name;
			private String description;
			private String price;
			private String localPrice;
			private String tag;

			public String getId() {
				return id;
			}

			public String getStoreId() {
				return storeId;
			}

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}

			public String getPrice() {
				return price;
			}

			public String getLocalPrice() {
				return localPrice;
			}

			public String getTag() {
				return tag;
			}

		}
	}
}
