package com.talvovex.mathtetrislite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class array {
		public static final int splash=0x7f070000;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int darkgray=0x7f040002;
		public static final int gray=0x7f040001;
		public static final int translucent=0x7f040000;
	}
	public static final class drawable {
		public static final int banner=0x7f020000;
		public static final int banner_default=0x7f020001;
		public static final int banner_quit_default=0x7f020002;
		public static final int brush=0x7f020003;
		public static final int close=0x7f020004;
		public static final int icon=0x7f020005;
		public static final int logo=0x7f020006;
		public static final int more_talvovex_game_banner=0x7f020007;
	}
	public static final class id {
		public static final int ads=0x7f090002;
		public static final int btnBanner=0x7f090005;
		public static final int btnBanner1=0x7f090008;
		public static final int btnBanner2=0x7f090009;
		public static final int btnClose=0x7f090006;
		public static final int btnNo=0x7f09000b;
		public static final int btnYes=0x7f09000a;
		public static final int btndivmob=0x7f090003;
		public static final int btntile=0x7f090007;
		public static final int divmobbanner=0x7f090001;
		public static final int frame=0x7f090000;
		public static final int game_id=0x7f090004;
		public static final int menu_settings=0x7f09000c;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int game_screen=0x7f030001;
		public static final int popup_dialog=0x7f030002;
		public static final int popup_dialog_quit=0x7f030003;
	}
	public static final class menu {
		public static final int activity_main=0x7f080000;
	}
	public static final class string {
		public static final int about=0x7f050005;
		public static final int app_name=0x7f050000;
		public static final int default_link=0x7f050004;
		public static final int hello_world=0x7f050001;
		public static final int menu_settings=0x7f050002;
		public static final int title_activity_main=0x7f050003;
	}
	public static final class style {
		public static final int Dialog=0x7f060000;
		public static final int Dialog_Quit=0x7f060001;
	}
}
