package com.cysarel.fengteng_union.test;

public final class R {

	public static final class attr {
	}

	public static final class anim {
		public static final int ftgame_fw_left_in = 0x7f040000;

		public static final int ftgame_fw_left_out = 0x7f040001;

		public static final int ftgame_top_in_anim = 0x7f040002;

		public static final int ftgame_top_out_anim = 0x7f040003;
	}

	public static final class color {
		public static final int bg_listview_color_select = 0x7f050000;

		public static final int black = 0x7f050001;

		public static final int ftgame_auxi_color = 0x7f050002;

		public static final int ftgame_bule_color = 0x7f050003;

		public static final int ftgame_bule_color2 = 0x7f050004;

		public static final int ftgame_color_black = 0x7f050005;

		public static final int ftgame_color_white = 0x7f050006;

		public static final int ftgame_dimgray_color = 0x7f050007;

		public static final int ftgame_float_title_color = 0x7f050008;

		public static final int ftgame_gray_color = 0x7f050009;

		public static final int ftgame_gray_txt_color = 0x7f05000a;

		public static final int ftgame_red_color = 0x7f05000b;

		public static final int line_color = 0x7f05000c;

		public static final int line_color_deep = 0x7f05000d;

		public static final int main_text_color = 0x7f05000e;
	}

	public static final class drawable {
		public static final int ftgame_bg_progress_load = 0x7f020000;

		public static final int ftgame_checkbox_icon = 0x7f020001;

		public static final int ftgame_checkbox_icon_nike = 0x7f020002;

		public static final int ftgame_checkbox_white = 0x7f020003;

		public static final int ftgame_close_eye_icon = 0x7f020004;

		public static final int ftgame_close_icon = 0x7f020005;

		public static final int ftgame_close_icon_gary = 0x7f020006;

		public static final int ftgame_confirm_btn_no = 0x7f020007;

		public static final int ftgame_confirm_btn_ok = 0x7f020008;

		public static final int ftgame_confirm_top_bg = 0x7f020009;

		public static final int ftgame_dialog_topbar = 0x7f02000a;

		public static final int ftgame_drop_down_icon = 0x7f02000b;

		public static final int ftgame_edit_bg = 0x7f02000c;

		public static final int ftgame_eye_open_icon = 0x7f02000d;

		public static final int ftgame_f_pwd_icon = 0x7f02000e;

		public static final int ftgame_float_button = 0x7f02000f;

		public static final int ftgame_float_button_icon = 0x7f020010;

		public static final int ftgame_float_gift_icon_f = 0x7f020011;

		public static final int ftgame_float_gift_icon_t = 0x7f020012;

		public static final int ftgame_float_id_icon = 0x7f020013;

		public static final int ftgame_float_more_icon_f = 0x7f020014;

		public static final int ftgame_float_more_icon_t = 0x7f020015;

		public static final int ftgame_float_selector_img_floattitle = 0x7f020016;

		public static final int ftgame_float_selector_img_gift = 0x7f020017;

		public static final int ftgame_float_selector_img_more = 0x7f020018;

		public static final int ftgame_float_selector_img_service = 0x7f020019;

		public static final int ftgame_float_selector_img_user = 0x7f02001a;

		public static final int ftgame_float_selector_txt = 0x7f02001b;

		public static final int ftgame_float_service_icon_f = 0x7f02001c;

		public static final int ftgame_float_service_icon_t = 0x7f02001d;

		public static final int ftgame_float_user_icon_f = 0x7f02001e;

		public static final int ftgame_float_user_icon_t = 0x7f02001f;

		public static final int ftgame_gray_btn_bg = 0x7f020020;

		public static final int ftgame_loading_in = 0x7f020021;

		public static final int ftgame_loading_out = 0x7f020022;

		public static final int ftgame_login_bg = 0x7f020023;

		public static final int ftgame_login_change_account_bt = 0x7f020024;

		public static final int ftgame_login_pwd_icon = 0x7f020025;

		public static final int ftgame_login_user_icon = 0x7f020026;

		public static final int ftgame_logo = 0x7f020027;

		public static final int ftgame_logo_progress = 0x7f020028;

		public static final int ftgame_message_icon = 0x7f020029;

		public static final int ftgame_open_eye_icon = 0x7f02002a;

		public static final int ftgame_phone_icon = 0x7f02002b;

		public static final int ftgame_sdk_launcher = 0x7f02002c;

		public static final int ftgame_selector_btn_bg = 0x7f02002d;

		public static final int ftgame_selector_btn_pure_bg = 0x7f02002e;

		public static final int ftgame_splash_land = 0x7f02002f;

		public static final int ftgame_splash_port = 0x7f020030;

		public static final int ftgame_update_progressbar = 0x7f020031;
	}

	public static final class id {
		public static final int account = 0x7f080001;

		public static final int accountTv = 0x7f080070;

		public static final int bottom = 0x7f080073;

		public static final int btn_changeAccount = 0x7f080008;

		public static final int cancel = 0x7f080013;

		public static final int changeAccountBtn = 0x7f080016;

		public static final int confirm = 0x7f080014;

		public static final int content = 0x7f080041;

		public static final int creatRoleBtn = 0x7f08001a;

		public static final int delete = 0x7f080002;

		public static final int demo_toast = 0x7f08001f;

		public static final int dialog_bg = 0x7f08003e;

		public static final int fixNameDataBtn = 0x7f08001d;

		public static final int ftgame_auto_layout = 0x7f080003;

		public static final int ftgame_bindphone_tips = 0x7f08006b;

		public static final int ftgame_btn_enter_bbs = 0x7f080023;

		public static final int ftgame_btn_exit_game = 0x7f080022;

		public static final int ftgame_cert_completeBtn = 0x7f08000d;

		public static final int ftgame_cert_name = 0x7f080009;

		public static final int ftgame_cert_userId = 0x7f08000a;

		public static final int ftgame_close_btn = 0x7f08000c;

		public static final int ftgame_common_dialog_bg = 0x7f08000e;

		public static final int ftgame_common_dialog_cancel = 0x7f080010;

		public static final int ftgame_common_dialog_confirm = 0x7f080011;

		public static final int ftgame_common_dialog_message = 0x7f08000f;

		public static final int ftgame_exit_bg = 0x7f080020;

		public static final int ftgame_find_pwd_txt = 0x7f08003b;

		public static final int ftgame_float_account_bt = 0x7f080026;

		public static final int ftgame_float_account_img = 0x7f080027;

		public static final int ftgame_float_account_txt = 0x7f080028;

		public static final int ftgame_float_dialog_line = 0x7f080032;

		public static final int ftgame_float_gift_bt = 0x7f080029;

		public static final int ftgame_float_gift_img = 0x7f08002a;

		public static final int ftgame_float_gift_txt = 0x7f08002b;

		public static final int ftgame_float_main_progress = 0x7f080035;

		public static final int ftgame_float_more_bt = 0x7f08002f;

		public static final int ftgame_float_more_img = 0x7f080030;

		public static final int ftgame_float_more_txt = 0x7f080031;

		public static final int ftgame_float_service_bt = 0x7f08002c;

		public static final int ftgame_float_service_img = 0x7f08002d;

		public static final int ftgame_float_service_txt = 0x7f08002e;

		public static final int ftgame_fw_ml_container_rl = 0x7f080024;

		public static final int ftgame_fw_ml_content_rl = 0x7f080033;

		public static final int ftgame_fw_ml_side_ll = 0x7f080025;

		public static final int ftgame_fw_over_layout = 0x7f080036;

		public static final int ftgame_img_exit_res = 0x7f080021;

		public static final int ftgame_img_notice_close = 0x7f080065;

		public static final int ftgame_layout_notice_title = 0x7f080064;

		public static final int ftgame_line = 0x7f08003a;

		public static final int ftgame_login_close = 0x7f08003c;

		public static final int ftgame_login_close_btn = 0x7f08006c;

		public static final int ftgame_login_find_pwd_Btn = 0x7f080048;

		public static final int ftgame_login_find_pwd_eye = 0x7f080047;

		public static final int ftgame_login_find_pwd_getVerificationCode = 0x7f080045;

		public static final int ftgame_login_find_pwd_pwd = 0x7f080046;

		public static final int ftgame_login_find_pwd_userPhone = 0x7f080043;

		public static final int ftgame_login_find_pwd_verificationCode = 0x7f080044;

		public static final int ftgame_login_gsqq = 0x7f080049;

		public static final int ftgame_login_home = 0x7f08005b;

		public static final int ftgame_login_home_arrow = 0x7f08004d;

		public static final int ftgame_login_home_arrowR1 = 0x7f08004c;

		public static final int ftgame_login_home_fastRegister = 0x7f080052;

		public static final int ftgame_login_home_forgetPwd = 0x7f080007;

		public static final int ftgame_login_home_loginBtn = 0x7f080050;

		public static final int ftgame_login_home_logo = 0x7f080039;

		public static final int ftgame_login_home_phoneReg = 0x7f080051;

		public static final int ftgame_login_home_pwd = 0x7f08004e;

		public static final int ftgame_login_home_regaccount = 0x7f080063;

		public static final int ftgame_login_home_username = 0x7f08004b;

		public static final int ftgame_login_pb_btn = 0x7f08006d;

		public static final int ftgame_login_pb_getVerificationCode = 0x7f08006a;

		public static final int ftgame_login_pb_userPhone = 0x7f080068;

		public static final int ftgame_login_pb_verificationCode = 0x7f080069;

		public static final int ftgame_login_phonereg_eye = 0x7f080061;

		public static final int ftgame_login_phonereg_getVerificationCode = 0x7f08005f;

		public static final int ftgame_login_phonereg_loginBtn = 0x7f080062;

		public static final int ftgame_login_phonereg_pwd = 0x7f080060;

		public static final int ftgame_login_phonereg_userPhone = 0x7f08005d;

		public static final int ftgame_login_phonereg_verificationCode = 0x7f08005e;

		public static final int ftgame_login_pwd_eye = 0x7f08004f;

		public static final int ftgame_login_reg_accountCod = 0x7f080054;

		public static final int ftgame_login_reg_eye = 0x7f080056;

		public static final int ftgame_login_reg_phoneRegister = 0x7f08005a;

		public static final int ftgame_login_reg_pwd = 0x7f080055;

		public static final int ftgame_login_reg_registerBtn = 0x7f080059;

		public static final int ftgame_login_title = 0x7f080040;

		public static final int ftgame_login_uname_layout = 0x7f08004a;

		public static final int ftgame_login_user_agree = 0x7f080057;

		public static final int ftgame_login_user_agreement = 0x7f080058;

		public static final int ftgame_logo = 0x7f08006f;

		public static final int ftgame_text_notice_title = 0x7f080066;

		public static final int ftgame_webview_notice = 0x7f08003d;

		public static final int fw_content = 0x7f080034;

		public static final int getappconfigBtn = 0x7f08001e;

		public static final int header = 0x7f080072;

		public static final int hide_btn = 0x7f080076;

		public static final int hide_view = 0x7f080075;

		public static final int layout_change_account_title = 0x7f080004;

		public static final int layout_exit_btns = 0x7f08000b;

		public static final int layout_title = 0x7f08003f;

		public static final int login2 = 0x7f08005c;

		public static final int login3 = 0x7f080053;

		public static final int login4 = 0x7f080038;

		public static final int login5 = 0x7f080037;

		public static final int login6 = 0x7f080067;

		public static final int loginBtn = 0x7f080015;

		public static final int message = 0x7f080012;

		public static final int payBtn = 0x7f080017;

		public static final int progress = 0x7f08006e;

		public static final int progress_view = 0x7f080077;

		public static final int progressbar = 0x7f080079;

		public static final int pwdTv = 0x7f080071;

		public static final int sdkVersion = 0x7f080042;

		public static final int showExit = 0x7f080018;

		public static final int showSQWebBtn = 0x7f080019;

		public static final int stop_start_btn = 0x7f080074;

		public static final int submitDataBtn = 0x7f08001b;

		public static final int textView2 = 0x7f080006;

		public static final int text_account = 0x7f080005;

		public static final int update_notice = 0x7f08007a;

		public static final int update_size = 0x7f080078;

		public static final int upgradeDataBtn = 0x7f08001c;

		public static final int yqgame_item_layout = 0x7f080000;
	}

	public static final class layout {
		public static final int ftgame_account_item = 0x7f030000;

		public static final int ftgame_auto_login_view = 0x7f030001;

		public static final int ftgame_certification_view = 0x7f030002;

		public static final int ftgame_common_dialog = 0x7f030003;

		public static final int ftgame_confirm_dialog = 0x7f030004;

		public static final int ftgame_demo_main = 0x7f030005;

		public static final int ftgame_exit_dialog = 0x7f030006;

		public static final int ftgame_float_main_layout = 0x7f030007;

		public static final int ftgame_float_webview_tips = 0x7f030008;

		public static final int ftgame_login_agreement = 0x7f030009;

		public static final int ftgame_login_dialog = 0x7f03000a;

		public static final int ftgame_login_find_account = 0x7f03000b;

		public static final int ftgame_login_home_view = 0x7f03000c;

		public static final int ftgame_login_reg = 0x7f03000d;

		public static final int ftgame_login_reg_by_phone = 0x7f03000e;

		public static final int ftgame_notice_dialog = 0x7f03000f;

		public static final int ftgame_phone_binding = 0x7f030010;

		public static final int ftgame_progress_dialog = 0x7f030011;

		public static final int ftgame_save_pwd_img = 0x7f030012;

		public static final int ftgame_update_layout = 0x7f030013;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;

		public static final int hours_ago = 0x7f060001;

		public static final int just_now = 0x7f060002;

		public static final int minutes_ago = 0x7f060003;

		public static final int yq_bind = 0x7f060004;

		public static final int yq_change = 0x7f060005;

		public static final int yq_continue = 0x7f060006;

		public static final int yq_exit = 0x7f060007;

		public static final int yq_kefu = 0x7f060008;

		public static final int yq_loading = 0x7f060009;

		public static final int yq_logout = 0x7f06000a;

		public static final int yq_persional = 0x7f06000b;
	}

	public static final class style {
		public static final int Dialog = 0x7f070000;

		public static final int MyCheckBox = 0x7f070001;

		public static final int ftgame_Mdialog = 0x7f070002;

		public static final int ftgame_MyDialogStyle = 0x7f070003;

		public static final int ftgame_common_Mdialog = 0x7f070004;

		public static final int ftgame_progressDialog = 0x7f070005;

		public static final int ftgame_top_animstyle = 0x7f070006;

		public static final int main_menu_animstyle = 0x7f070007;

		public static final int style_pop_text_content = 0x7f070008;
	}
}
