package com.example.jpushdemo;

public final class R {
	public static final class drawable {
		public static final int bottom_bg = 0x7f020055;
		public static final int border_bg = 0x7f020054;
		public static final int corners_bg = 0x7f02007c;
		public static final int ic_launcher = 0x7f02009d;
		public static final int ic_richpush_actionbar_back = 0x7f02009f;
		public static final int ic_richpush_actionbar_divider = 0x7f0200a0;
		public static final int richpush_btn_selector = 0x7f0200e3;
		public static final int stripes = 0x7f0200f7;
		public static final int tiledstripes = 0x7f0200fe;
		public static final int top_bg = 0x7f020102;
	}
	public static final class id {
		public static final int actionbarLayoutId = 0x7f1004dd;
		public static final int bt_alias = 0x7f10051f;
		public static final int bt_tag = 0x7f10051d;
		public static final int bu_setTime = 0x7f100522;
		public static final int cb_friday = 0x7f10053a;
		public static final int cb_monday = 0x7f100536;
		public static final int cb_saturday = 0x7f10053b;
		public static final int cb_sunday = 0x7f10053c;
		public static final int cb_thursday = 0x7f100539;
		public static final int cb_tuesday = 0x7f100537;
		public static final int cb_wednesday = 0x7f100538;
		public static final int end_time = 0x7f10013b;
		public static final int et_alias = 0x7f10051e;
		public static final int et_tag = 0x7f10051c;
		public static final int fullWebView = 0x7f1004e2;
		public static final int getRegistrationId = 0x7f1004f4;
		public static final int icon = 0x7f10006c;
		public static final int imgRichpushBtnBack = 0x7f1004df;
		public static final int imgView = 0x7f1004e0;
		public static final int init = 0x7f1004f1;
		public static final int layout_root = 0x7f10051b;
		public static final int m_icon = 0x7f10029b;
		public static final int m_text = 0x7f10029d;
		public static final int m_title = 0x7f10029c;
		public static final int msg_rec = 0x7f1004f5;
		public static final int popLayoutId = 0x7f1004db;
		public static final int resumePush = 0x7f1004f3;
		public static final int rlRichpushTitleBar = 0x7f1004de;
		public static final int setStyle1 = 0x7f100520;
		public static final int setStyle2 = 0x7f100521;
		public static final int setting = 0x7f1004f6;
		public static final int start_time = 0x7f100139;
		public static final int stopPush = 0x7f1004f2;
		public static final int text = 0x7f10029a;
		public static final int title = 0x7f10006d;
		public static final int tvRichpushTitle = 0x7f1004e1;
		public static final int tv_appkey = 0x7f1004ec;
		public static final int tv_device_id = 0x7f1004ef;
		public static final int tv_imei = 0x7f1004ee;
		public static final int tv_package = 0x7f1004ed;
		public static final int tv_regId = 0x7f1004eb;
		public static final int tv_version = 0x7f1004f0;
		public static final int wvPopwin = 0x7f1004dc;
	}
	public static final class layout {
		public static final int customer_notitfication_layout = 0x7f0400a1;
		public static final int customer_notitfication_layout_one = 0x7f0400a2;
		public static final int jpush_popwin_layout = 0x7f04017e;
		public static final int jpush_webview_layout = 0x7f04017f;
		public static final int main = 0x7f040188;
		public static final int push_set_dialog = 0x7f0401a2;
		public static final int set_push_time = 0x7f0401ac;
	}
	public static final class string {
		public static final int alias_hint = 0x7f0a0014;
		public static final int error_alias_empty = 0x7f0a0015;
		public static final int error_network = 0x7f0a0016;
		public static final int error_style_empty = 0x7f0a0017;
		public static final int error_tag_empty = 0x7f0a0018;
		public static final int error_tag_gs_empty = 0x7f0a0019;
		public static final int hello = 0x7f0a001a;
		public static final int logining = 0x7f0a001b;
		public static final int setting_su = 0x7f0a001c;
		public static final int style_hint = 0x7f0a001d;
		public static final int tag_hint = 0x7f0a001e;
	}
	public static final class style {
		public static final int MyDialogStyle = 0x7f0c00d5;
		public static final int push_alias = 0x7f0c0088;
		public static final int push_style = 0x7f0c0089;
		public static final int push_tag = 0x7f0c008a;
	}
}
