package com.example.weathertest;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int color_999999=0x7f040004;
        public static final int color_f2f2f2=0x7f040002;
        public static final int color_ff4631=0x7f040003;
        public static final int mycolor=0x7f040000;
        public static final int translucent_background=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back_praise=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg0_fine_day=0x7f020002;
        public static final int bg0_fine_night=0x7f020003;
        public static final int bg1=0x7f020004;
        public static final int bg18_fog_night=0x7f020005;
        public static final int bg_fog_and_haze=0x7f020006;
        public static final int bg_fog_blur=0x7f020007;
        public static final int bg_fog_day=0x7f020008;
        public static final int bg_na=0x7f020009;
        public static final int bg_rain_night=0x7f02000a;
        public static final int bg_snow_night=0x7f02000b;
        public static final int btn_city=0x7f02000c;
        public static final int btn_login=0x7f02000d;
        public static final int bz3=0x7f02000e;
        public static final int edittext=0x7f02000f;
        public static final int ic_cloud=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int more_praise=0x7f020012;
        public static final int notifi_no_city=0x7f020013;
        public static final int temperature_0=0x7f020014;
        public static final int temperature_1=0x7f020015;
        public static final int temperature_2=0x7f020016;
        public static final int temperature_3=0x7f020017;
        public static final int temperature_4=0x7f020018;
        public static final int temperature_5=0x7f020019;
        public static final int temperature_6=0x7f02001a;
        public static final int temperature_7=0x7f02001b;
        public static final int temperature_8=0x7f02001c;
        public static final int temperature_9=0x7f02001d;
        public static final int temperature_subzero=0x7f02001e;
        public static final int temperature_symbol=0x7f02001f;
        public static final int w100=0x7f020020;
        public static final int w101=0x7f020021;
        public static final int w102=0x7f020022;
        public static final int w103=0x7f020023;
        public static final int w104=0x7f020024;
        public static final int w200=0x7f020025;
        public static final int w201=0x7f020026;
        public static final int w202=0x7f020027;
        public static final int w203=0x7f020028;
        public static final int w204=0x7f020029;
        public static final int w205=0x7f02002a;
        public static final int w206=0x7f02002b;
        public static final int w207=0x7f02002c;
        public static final int w208=0x7f02002d;
        public static final int w209=0x7f02002e;
        public static final int w210=0x7f02002f;
        public static final int w211=0x7f020030;
        public static final int w212=0x7f020031;
        public static final int w213=0x7f020032;
        public static final int w300=0x7f020033;
        public static final int w301=0x7f020034;
        public static final int w302=0x7f020035;
        public static final int w303=0x7f020036;
        public static final int w304=0x7f020037;
        public static final int w305=0x7f020038;
        public static final int w306=0x7f020039;
        public static final int w307=0x7f02003a;
        public static final int w308=0x7f02003b;
        public static final int w309=0x7f02003c;
        public static final int w310=0x7f02003d;
        public static final int w311=0x7f02003e;
        public static final int w312=0x7f02003f;
        public static final int w313=0x7f020040;
        public static final int w400=0x7f020041;
        public static final int w401=0x7f020042;
        public static final int w402=0x7f020043;
        public static final int w403=0x7f020044;
        public static final int w404=0x7f020045;
        public static final int w405=0x7f020046;
        public static final int w406=0x7f020047;
        public static final int w407=0x7f020048;
        public static final int w500=0x7f020049;
        public static final int w501=0x7f02004a;
        public static final int w502=0x7f02004b;
        public static final int w503=0x7f02004c;
        public static final int w504=0x7f02004d;
        public static final int w507=0x7f02004e;
        public static final int w508=0x7f02004f;
        public static final int w900=0x7f020050;
        public static final int w901=0x7f020051;
        public static final int w999=0x7f020052;
    }
    public static final class id {
        public static final int action_settings=0x7f090030;
        public static final int btn_back_city=0x7f090000;
        public static final int btn_backweather=0x7f090025;
        public static final int btn_beijing=0x7f09001f;
        public static final int btn_dailyweather=0x7f090002;
        public static final int btn_dingwei=0x7f09001e;
        public static final int btn_hangzhou=0x7f090022;
        public static final int btn_login=0x7f09001c;
        public static final int btn_shanghai=0x7f090020;
        public static final int btn_shenzhen=0x7f090023;
        public static final int btn_tianjin=0x7f090024;
        public static final int dailylinear=0x7f090005;
        public static final int edt_city=0x7f09001b;
        public static final int line_graphic=0x7f09002f;
        public static final int linear_temp=0x7f09000f;
        public static final int liner=0x7f090027;
        public static final int linerLogin=0x7f09001a;
        public static final int linerbody1=0x7f09001d;
        public static final int linerbody2=0x7f090021;
        public static final int linerhead=0x7f090019;
        public static final int linerinfor=0x7f090014;
        public static final int mainLayout=0x7f090003;
        public static final int tmp0=0x7f090010;
        public static final int tmp1=0x7f090011;
        public static final int tmp2=0x7f090012;
        public static final int tmp3=0x7f090013;
        public static final int today=0x7f090006;
        public static final int todayimage=0x7f090009;
        public static final int todaytmp=0x7f090008;
        public static final int todayweather=0x7f090007;
        public static final int tomorrow=0x7f09000a;
        public static final int tomorrowimage=0x7f09000d;
        public static final int tomorrowtmp=0x7f09000c;
        public static final int tomorrowweather=0x7f09000b;
        public static final int tv=0x7f090004;
        public static final int tv1=0x7f090028;
        public static final int tv2=0x7f090029;
        public static final int tv3=0x7f09002a;
        public static final int tv4=0x7f09002b;
        public static final int tv5=0x7f09002c;
        public static final int tv6=0x7f09002d;
        public static final int tv7=0x7f09002e;
        public static final int tv_city=0x7f090001;
        public static final int tv_dailycity=0x7f090026;
        public static final int tv_hum=0x7f090018;
        public static final int tv_pcpn=0x7f090017;
        public static final int tv_weather=0x7f09000e;
        public static final int tv_wind=0x7f090015;
        public static final int tv_wind1=0x7f090016;
    }
    public static final class layout {
        public static final int actionbar=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int city=0x7f030002;
        public static final int dailyactionbar=0x7f030003;
        public static final int dailyweather=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int beijing=0x7f060007;
        public static final int dingwei=0x7f060006;
        public static final int hangzhou=0x7f060009;
        public static final int search=0x7f060005;
        public static final int shanghai=0x7f060008;
        public static final int shenzhen=0x7f06000a;
        public static final int tianjin=0x7f06000b;
        public static final int tv_city_text=0x7f060003;
        public static final int update=0x7f060002;
        public static final int weather=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int CityTheme=0x7f070004;
        public static final int MyTheme=0x7f070002;
        public static final int my_actionbar_style=0x7f070003;
    }
}
