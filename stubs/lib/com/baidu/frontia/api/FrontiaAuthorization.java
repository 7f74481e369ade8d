// Stand-in for the Frontia share service: the platforms a share can go to.
package com.baidu.frontia.api;

import java.util.Locale;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QQWEIBO, SMS, WEIXIN, WEIXIN_TIMELINE, WEIXIN_FRIEND, QQFRIEND, QZONE, COPYLINK;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
