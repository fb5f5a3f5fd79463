package com.sap.mp.settingsexchange;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020002;
        public static final int ic_launcher=0x7f020030;
        public static final int roundshapedbtn=0x7f02003c;
        public static final int saplogo=0x7f02003d;
    }
    public static final class id {
        public static final int afariapassword_input=0x7f0c002c;
        public static final int afariauser_input=0x7f0c002a;
        public static final int cert_provider=0x7f0c0022;
        public static final int cert_provider_description=0x7f0c0026;
        public static final int cert_provider_error=0x7f0c0028;
        public static final int cert_provider_get=0x7f0c002e;
        public static final int cert_provider_title=0x7f0c0024;
        public static final int container=0x7f0c000d;
        public static final int footer_sap_copyright=0x7f0c0031;
        public static final int footer_sap_logo=0x7f0c0030;
        public static final int layout_afariapassword_input=0x7f0c002b;
        public static final int layout_afariauser_input=0x7f0c0029;
        public static final int layout_cert_provider_description=0x7f0c0025;
        public static final int layout_cert_provider_error=0x7f0c0027;
        public static final int layout_cert_provider_title=0x7f0c0023;
        public static final int layout_get_cert_button=0x7f0c002d;
        public static final int splash_sceen_footer=0x7f0c002f;
    }
    public static final class layout {
        public static final int activity_main=0x7f040001;
        public static final int cert_provider=0x7f040007;
    }
    public static final class raw {
    }
    public static final class string {
        public static final int afaria_provider_name=0x7f070058;
        public static final int afariapassword_input=0x7f070059;
        public static final int afariauser_input=0x7f07005a;
        public static final int authentication_required=0x7f07005c;
        public static final int basic_auth_message=0x7f07005d;
        public static final int cancel=0x7f070076;
        public static final int cert_provider_description=0x7f070077;
        public static final int cert_provider_get=0x7f070078;
        public static final int error_message=0x7f07007f;
        public static final int log_in=0x7f070087;
        public static final int logon_app_will_reload=0x7f070088;
        public static final int logon_ok=0x7f070089;
        public static final int logon_password_changed=0x7f07008a;
        public static final int password=0x7f0700ad;
        public static final int progress_message=0x7f0700d7;
        public static final int sap_copyright=0x7f07011d;
        public static final int sap_logo_description=0x7f07011e;
        public static final int username=0x7f070123;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f08000a;
        public static final int WildFlowers=0x7f080011;
        public static final int editTextClassic=0x7f080012;
    }
    public static final class styleable {
    }
    public static final class dimen
    {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }

    public static final class color
    {
        public static final int button_background = 0x7f0b0000;
        public static final int text_view_background = 0x7f0b0019;
        public static final int text_view_error_background = 0x7f0b001a;
    }

}
