package com.sap.mp.cordova.plugins.toolbar;

public final class R {

	public static final class string {
		public static final int toolbar_help = 0x7f071770;
		public static final int toolbar_home = 0x7f071771;
		public static final int toolbar_refresh = 0x7f071772;
		public static final int basic_auth_message = 0x7f07005d;
		public static final int log_in = 0x7f070087;
		public static final int username = 0x7f070123;
		public static final int password = 0x7f0700ad;
		public static final int cancel = 0x7f070076;
		public static final int authentication_required = 0x7f07005c;
	}

	public static final class drawable {
		public static final int ic_menu_home = 0x7f020031;
		public static final int ic_menu_refresh = 0x7f020032;
	}
}
