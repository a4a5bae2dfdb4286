package cn.ny.nyapp;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }

    public static final class drawable {
        public static final int android_tbs=0x7f020000;
        public static final int button_unpress=0x7f020001;
        public static final int dark_dot=0x7f020002;
        public static final int dot=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int img004=0x7f020005;
        public static final int lianmeng=0x7f020006;
        public static final int login=0x7f020007;
        public static final int m_1373900274886=0x7f020008;
        public static final int menu_backward_enable=0x7f020009;
        public static final int menu_forward_enable=0x7f02000a;
        public static final int menu_homepage=0x7f02000b;
        public static final int menu_quit=0x7f02000c;
        public static final int neiyi=0x7f02000d;
        public static final int splash001=0x7f02000e;
        public static final int splash002=0x7f02000f;
        public static final int splash003=0x7f020010;
        public static final int splash_new02=0x7f020011;
        public static final int start_btn=0x7f020012;
        public static final int welcome=0x7f020013;
        public static final int white_dot=0x7f020014;
    }

    public static final class id {
        public static final int action_settings=0x7f08000b;
        public static final int bottom_menu=0x7f08000a;
        public static final int gridView=0x7f080000;
        public static final int item_image=0x7f080006;
        public static final int item_name=0x7f080007;
        public static final int layout_item=0x7f080005;
        public static final int ll=0x7f080004;
        public static final int root_layout=0x7f080008;
        public static final int start=0x7f080002;
        public static final int viewpager=0x7f080003;
        public static final int webview=0x7f080009;
        public static final int webview_bottom=0x7f080001;
    }

    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int bottom_menu=0x7f030001;
        public static final int bottom_menu_2=0x7f030002;
        public static final int four=0x7f030003;
        public static final int guide=0x7f030004;
        public static final int item_menu=0x7f030005;
        public static final int main=0x7f030006;
        public static final int one=0x7f030007;
        public static final int splash=0x7f030008;
        public static final int test=0x7f030009;
        public static final int three=0x7f03000a;
        public static final int two=0x7f03000b;
    }

    public static final class menu {
        public static final int main=0x7f070000;
    }

    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
