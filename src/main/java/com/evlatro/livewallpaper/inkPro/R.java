package com.evlatro.livewallpaper.inkPro;

public final class R {
    public static final class array {
        public static final int Backgroundentries=0x7f050004;
        public static final int Backgroundvalues=0x7f050005;
        public static final int BirdIndexEntries=0x7f050012;
        public static final int BirdIndexValues=0x7f050013;
        public static final int BirdSpeedEntries=0x7f05000a;
        public static final int Birdvalues=0x7f05000b;
        public static final int BlueBirdSpeedEntries=0x7f050008;
        public static final int BlueBirdvalues=0x7f050009;
        public static final int BoatMotionEntries=0x7f05000e;
        public static final int BoatMotionValues=0x7f05000f;
        public static final int BoatSpeedEntries=0x7f05000c;
        public static final int Boatvalues=0x7f05000d;
        public static final int FPSEntries=0x7f050010;
        public static final int FPSValues=0x7f050011;
        public static final int cloudspeedentries=0x7f050000;
        public static final int cloudspeedvalues=0x7f050001;
        public static final int snowlevelentries=0x7f050002;
        public static final int snowlevelvalues=0x7f050003;
        public static final int logoentries=0x7f050006;
        public static final int logovalues=0x7f050007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg1_l=0x7f020000;
        public static final int bg1_p=0x7f020001;
        public static final int bg2_l=0x7f020002;
        public static final int bg2_p=0x7f020003;
        public static final int bg3_l=0x7f020004;
        public static final int bg3_p=0x7f020005;
        public static final int bg5_l=0x7f020006;
        public static final int bg5_p=0x7f020007;
        public static final int bird2_sprite=0x7f020008;
        public static final int bird3_sprite=0x7f020009;
        public static final int bird_fg=0x7f02000a;
        public static final int bird_sprite=0x7f02000b;
        public static final int boat1=0x7f02000c;
        public static final int boat2=0x7f02000d;
        public static final int cloud=0x7f02000e;
        public static final int custom_btn_shakespeare=0x7f02000f;
        public static final int fb_btn1=0x7f020010;
        public static final int fb_btn2=0x7f020011;
        public static final int fbshare_btn=0x7f020012;
        public static final int grass_fg=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int ic_launcher_dice=0x7f020015;
        public static final int ic_launcher_easter=0x7f020016;
        public static final int ic_launcher_halloween=0x7f020017;
        public static final int ic_launcher_hi_pow=0x7f020018;
        public static final int ic_launcher_iwish=0x7f020019;
        public static final int ic_launcher_lantern=0x7f02001a;
        public static final int ic_launcher_luckystar=0x7f02001b;
        public static final int ic_launcher_xmas=0x7f02001c;
        public static final int ink=0x7f02001d;
        public static final int lantern=0x7f02001e;
        public static final int logo1=0x7f02001f;
        public static final int logo2=0x7f020020;
        public static final int monkey=0x7f020021;
        public static final int xmas_pro=0x7f020022;
    }
    public static final class id {
        public static final int btn_set_wallpaper=0x7f080001;
        public static final int button_cancelSettings=0x7f08000a;
        public static final int item1=0x7f080005;
        public static final int item2=0x7f080007;
        public static final int item3=0x7f080003;
        public static final int item4=0x7f080009;
        public static final int item5=0x7f080006;
        public static final int item6=0x7f080004;
        public static final int item7=0x7f080008;
        public static final int item8=0x7f080002;
        public static final int wallpaper_activity_layout=0x7f080000;
    }
    public static final class layout {
        public static final int act_wallpaper=0x7f030000;
        public static final int act_wallpaper_settings=0x7f030001;
    }
    public static final class string {
        public static final int BirdSpeedLevel=0x7f060031;
        public static final int BlueBirdIndexLevel=0x7f060034;
        public static final int BlueBirdSpeedLevel=0x7f060030;
        public static final int BoatMotionMode=0x7f060032;
        public static final int BoatSpeedLevel=0x7f06002f;
        public static final int EnableBirdFg=0x7f060019;
        public static final int EnableBirds=0x7f060017;
        public static final int EnableBlueBird=0x7f060018;
        public static final int EnableBoat=0x7f060016;
        public static final int EnableCloud=0x7f060015;
        public static final int EnableGrassFg=0x7f06001a;
        public static final int EnableInk=0x7f06002d;
        public static final int EnableInkSummary=0x7f06002e;
        public static final int EnableLogo=0x7f06001b;
        public static final int EnableSnow=0x7f060014;
        public static final int FPS=0x7f060033;
        public static final int back=0x7f06000c;
        public static final int background=0x7f06001e;
        public static final int backgroundIndex=0x7f060010;
        public static final int backgroundIndexSummary=0x7f060011;
        public static final int backgroundSummary=0x7f06001f;
        public static final int btn_set_wallpaper=0x7f060005;
        public static final int clickIocnToVisit=0x7f06000f;
        public static final int cloudSpeed=0x7f060008;
        public static final int cloudSpeedSummary=0x7f060009;
        public static final int designer=0x7f06000a;
        public static final int error=0x7f060023;
        public static final int exception=0x7f06002b;
        public static final int footer=0x7f06000b;
        public static final int instruction=0x7f060007;
        public static final int logo=0x7f06001c;
        public static final int logoSummary=0x7f06001d;
        public static final int no_friends_selected=0x7f060028;
        public static final int no_place_selected=0x7f060029;
        public static final int nosettings=0x7f06000d;
        public static final int ok=0x7f060021;
        public static final int otherItems=0x7f06000e;
        public static final int photo_post=0x7f060026;
        public static final int pick_seattle_place=0x7f06002a;
        public static final int pref_screen_title=0x7f060004;
        public static final int share=0x7f060020;
        public static final int snowLevel=0x7f060012;
        public static final int snowLevelSummary=0x7f060013;
        public static final int status_update=0x7f060025;
        public static final int success=0x7f060022;
        public static final int successfully_posted_post=0x7f060024;
        public static final int toast_select_wallpaper=0x7f060006;
        public static final int waiting=0x7f06002c;
        public static final int wallpaper_application_title=0x7f060000;
        public static final int wallpaper_service_description=0x7f060002;
        public static final int wallpaper_service_title=0x7f060001;
        public static final int wallpaper_settings=0x7f060003;
        public static final int you_picked=0x7f060027;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
