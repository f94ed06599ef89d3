// Stand-in for the PayU custom browser's resource table (not served): its net-banking helper layout, ids and strings,
// defined in the app's res.
package com.payu.custombrowser;

public final class R {
    public static final class layout {
        public static final int cb_nb_layout = com.raltarel.app.R.layout.cb_nb_layout;
    }

    public static final class id {
        public static final int b_continue = com.raltarel.app.R.id.b_continue;
        public static final int checkbox = com.raltarel.app.R.id.checkbox;
    }

    public static final class string {
        public static final int cb_btn_text = com.raltarel.app.R.string.cb_btn_text;
        public static final int cb_button = com.raltarel.app.R.string.cb_button;
        public static final int cb_checkbox = com.raltarel.app.R.string.cb_checkbox;
        public static final int cb_pwd_btn = com.raltarel.app.R.string.cb_pwd_btn;
        public static final int cb_toggle_field = com.raltarel.app.R.string.cb_toggle_field;
        public static final int cb_submit_field = com.raltarel.app.R.string.cb_submit_field;
        public static final int cb_show_password = com.raltarel.app.R.string.cb_show_password;
    }
}
