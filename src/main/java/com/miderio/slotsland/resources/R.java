package com.miderio.slotsland.resources;

public final class R {
	private R() {
	}

	public static final class layout {
		private layout() {
		}

		public static final int main = 2131427370;
		public static final int rate_dialog_portrait = 2131427393;
		public static final int cg_activity = 2131427358;
		public static final int web_layout = 2131427401;

	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ic_launcher = 2131165375;
		public static final int appfw_home_list_devider = 2131165282;
		public static final int icon_notify = 2131165388;
		public static final int rate_background = 2131165408;
		public static final int web_close = 2131165416;
		public static final int icon_notify_large = 2131165389;
		public static final int web_refresh = 2131165418;
		public static final int web_background = 2131165415;
		public static final int rate_star_divider = 2131165409;
		public static final int web_forward = 2131165417;

	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int zan_re = 2131492866;
		public static final int star_height = 2131492864;
		public static final int star_normal = 2131492865;

	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131558442;
		public static final int conversion_lable = 2131558488;
		public static final int no_email_notice = 2131558522;
		public static final int conversion_id = 2131558487;
		public static final int title_facebook_login = 2131558540;
		public static final int title_activity_like_fb = 2131558539;
		public static final int appID = 2131558441;
		public static final int rate_content = 2131558526;
		public static final int sender_id = 2131558535;
		public static final int facebook_app_id = 2131558491;

	}

	public static final class id {
		private id() {
		}

		public static final int cg_close = 2131230821;
		public static final int cg_TextViewdown = 2131230819;
		public static final int cg_progressBarLine = 2131230822;
		public static final int cg_textViewUp = 2131230823;
		public static final int cg_clickBTN = 2131230820;
		public static final int cg_trueview = 2131230824;
		public static final int web_forward = 2131231004;
		public static final int star_linear = 2131230960;
		public static final int star_v = 2131230961;
		public static final int star_iii = 2131230958;
		public static final int star_ii = 2131230957;
		public static final int star_i = 2131230956;
		public static final int web_buttom = 2131231002;
		public static final int web_progressBar = 2131231005;
		public static final int web_close = 2131231003;
		public static final int star_iv = 2131230959;
		public static final int rate_content = 2131230924;
		public static final int web_refresh = 2131231006;
		public static final int web_back = 2131231001;
		public static final int my_webView = 2131230901;

	}
}
