package com.brataren.yh;

public final class R {
    public static final class style {
        public static final int scjh_pay_theme = 2131165184;
        public static final int scjh_theme = 2131165185;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131034112;
        public static final int ic_launcher_foreground = 2131034113;
        public static final int ic_launcher_round = 2131034114;
        public static final int scjh_logo = 2131034115;
        public static final int scjh_weixin = 2131034116;
        public static final int scjh_zfb = 2131034117;
        public static final int scoppo_background = 2131034118;
        public static final int scoppo_button = 2131034119;
        public static final int scoppo_return = 2131034120;
        public static final int scoppo_white_btn = 2131034121;
    }

    public static final class layout {
        public static final int scc_jh_bottom_payxz = 2130968576;
        public static final int scjh_jiankan_layout = 2130968577;
        public static final int scjh_yinsi_layout = 2130968578;
        public static final int elvovia_layout_splash = 2130968579;
    }

    public static final class id {
        public static final int scjh_bom_pay_close = 2130903040;
        public static final int scjh_bom_pay_wx = 2130903041;
        public static final int scjh_bom_pay_zfb = 2130903042;
        public static final int scjh_jiankan_LL = 2130903043;
        public static final int scjh_jiankan_agree = 2130903044;
        public static final int scjh_jiankan_all_ll = 2130903045;
        public static final int scjh_jiankan_title = 2130903046;
        public static final int scjh_jiankan_tv = 2130903047;
        public static final int scoppo_activity_yinsi_LL = 2130903048;
        public static final int scoppo_activity_yinsi_all_ll = 2130903049;
        public static final int scoppo_activity_yinsi_back = 2130903050;
        public static final int scoppo_activity_yinsi_tv = 2130903051;
        public static final int scoppo_activity_yinsi_tv_agree = 2130903052;
        public static final int scoppo_activity_yinsi_tv_disagree = 2130903053;
        public static final int elvovia_splash_img = 2130903054;
        public static final int zhijian_splash_layout = 2130903055;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2130837504;
        public static final int icon = 2130837505;
        public static final int elvovia_png_splash = 2130837506;
    }

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
    }
}
