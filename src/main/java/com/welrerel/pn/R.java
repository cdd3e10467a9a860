package com.welrerel.pn;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int buttonbackground=0x7f020001;
        public static final int buttonbackgrounddown=0x7f020002;
        public static final int changepwd=0x7f020003;
        public static final int changepwd1=0x7f020004;
        public static final int config=0x7f020005;
        public static final int delete_select=0x7f020006;
        public static final int edit_select=0x7f020007;
        public static final int help=0x7f020008;
        public static final int ic_dialog_alert=0x7f020009;
        public static final int ic_menu_maximize=0x7f02000a;
        public static final int ic_menu_minimize=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int memo_bg_02_1=0x7f02000d;
        public static final int memo_bg_03_1=0x7f02000e;
        public static final int memo_bg_03_5=0x7f02000f;
        public static final int memo_button_close=0x7f020010;
        public static final int memo_button_close_press=0x7f020011;
        public static final int memo_button_edit=0x7f020012;
        public static final int memo_button_edit_press=0x7f020013;
        public static final int pnicon=0x7f020014;
        public static final int txtbg1=0x7f020015;
        public static final int writing=0x7f020016;
    }
    public static final class id {
        public static final int LinearLayout03=0x7f05000a;
        public static final int LinearLayout04=0x7f05000d;
        public static final int ad1=0x7f050007;
        public static final int ad2=0x7f050015;
        public static final int ad3=0x7f050000;
        public static final int btn=0x7f05001b;
        public static final int btn_cancel=0x7f050014;
        public static final int btn_change_cancel=0x7f050006;
        public static final int btn_change_pwd=0x7f050005;
        public static final int btn_create=0x7f05000e;
        public static final int btn_delete=0x7f050023;
        public static final int btn_edit=0x7f050021;
        public static final int btn_login=0x7f05000f;
        public static final int btn_savenote=0x7f050013;
        public static final int buttonlayout=0x7f050004;
        public static final int check_login_remember=0x7f05000b;
        public static final int check_pwd_remember=0x7f05000c;
        public static final int edit_content=0x7f050012;
        public static final int edit_reg_name=0x7f050018;
        public static final int edit_reg_pwd=0x7f050019;
        public static final int edit_reg_pwd2=0x7f05001a;
        public static final int edit_title=0x7f050010;
        public static final int icon2_outer=0x7f050022;
        public static final int icon_outer=0x7f050020;
        public static final int li_content=0x7f05001f;
        public static final int li_time=0x7f05001d;
        public static final int li_title=0x7f05001e;
        public static final int new_pwd=0x7f050002;
        public static final int new_pwd2=0x7f050003;
        public static final int noitem_textview=0x7f050016;
        public static final int note_date=0x7f050011;
        public static final int noteitem_text=0x7f05001c;
        public static final int noteslist=0x7f050017;
        public static final int original_pwd=0x7f050001;
        public static final int pwEdit=0x7f050009;
        public static final int usernameEdit=0x7f050008;
    }
    public static final class layout {
        public static final int changepwd=0x7f030000;
        public static final int login=0x7f030001;
        public static final int note_edit=0x7f030002;
        public static final int notes_main=0x7f030003;
        public static final int regist=0x7f030004;
        public static final int row=0x7f030005;
    }
    public static final class string {
        public static final int alert_dialog_delete_msg=0x7f04001f;
        public static final int alert_dialog_delete_title=0x7f04001e;
        public static final int alert_dialog_exit=0x7f040030;
        public static final int alert_dialog_exit_msg=0x7f040031;
        public static final int app_name=0x7f040001;
        public static final int btn_reg_submit=0x7f04000c;
        public static final int buttonChange=0x7f040002;
        public static final int buttonChangeCancel=0x7f040003;
        public static final int buttonCreate=0x7f040005;
        public static final int buttonLogin=0x7f040004;
        public static final int cancel=0x7f040019;
        public static final int change_pwd_failed=0x7f04002d;
        public static final int change_pwd_success=0x7f04002e;
        public static final int changepwd=0x7f040027;
        public static final int check_failed=0x7f040011;
        public static final int check_success=0x7f040010;
        public static final int checkbox_pwd_remeber=0x7f040013;
        public static final int checkbox_remeber=0x7f040012;
        public static final int content_text=0x7f040017;
        public static final int createnotes=0x7f040015;
        public static final int dialog_cancel=0x7f040021;
        public static final int dialog_ok=0x7f040020;
        public static final int edit_content_text=0x7f04001b;
        public static final int edit_title_text=0x7f04001a;
        public static final int exit_msg=0x7f040032;
        public static final int hello=0x7f040000;
        public static final int help=0x7f040028;
        public static final int helpmessage=0x7f04002c;
        public static final int no_notes=0x7f040014;
        public static final int notemain_tips=0x7f040022;
        public static final int preference_create=0x7f040024;
        public static final int preference_max=0x7f040025;
        public static final int preference_min=0x7f040026;
        public static final int pwEdit=0x7f040007;
        public static final int savenote=0x7f040018;
        public static final int share=0x7f040023;
        public static final int title_cant_empty=0x7f04002f;
        public static final int title_text=0x7f040016;
        public static final int toast_already_exist=0x7f04000f;
        public static final int toast_reg_err=0x7f04000d;
        public static final int toast_reg_errpwd=0x7f04000e;
        public static final int txt_new_pwd=0x7f04002a;
        public static final int txt_new_pwd2=0x7f04002b;
        public static final int txt_original_pwd=0x7f040029;
        public static final int txt_reg_name=0x7f040009;
        public static final int txt_reg_pwd=0x7f04000a;
        public static final int txt_reg_pwd2=0x7f04000b;
        public static final int txt_reg_titel=0x7f040008;
        public static final int usernameEdit=0x7f040006;
        public static final int wait_info=0x7f04001d;
        public static final int wait_title=0x7f04001c;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
