package com.drararo.picwallpaper;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appstore_header_bg=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int blank_pic2=0x7f020002;
        public static final int blank_pic3=0x7f020003;
        public static final int header=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int market_reticle_1=0x7f020006;
        public static final int market_reticle_2=0x7f020007;
        public static final int setting=0x7f020008;
        public static final int setting_btn=0x7f020009;
        public static final int setwallpaper=0x7f02000a;
        public static final int setwallpaper_btn=0x7f02000b;
    }
    public static final class id {
        public static final int autochange=0x7f060008;
        public static final int filp=0x7f060007;
        public static final int layout=0x7f060003;
        public static final int line1=0x7f060001;
        public static final int line2=0x7f060002;
        public static final int listpic=0x7f060000;
        public static final int pic=0x7f060006;
        public static final int setting=0x7f060005;
        public static final int setwallpaper=0x7f060004;
        public static final int time=0x7f060009;
    }
    public static final class integer {
        public static final int stopPosition=0x7f040000;
    }
    public static final class layout {
        public static final int listpic=0x7f030000;
        public static final int listpic_item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int setting=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
