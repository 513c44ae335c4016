package com.obvetro.erasure;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060032;

    public static int colorPrimaryDark = 0x7f060033;

    public static int iconBackground = 0x7f06007c;

    public static int splashscreen_background = 0x7f0603c7;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_code = 0x7f080077;

    public static int assets_icon = 0x7f080078;

    public static int assets_iv_kefu = 0x7f080079;

    public static int assets_iv_selection_tip = 0x7f08007a;

    public static int assets_iv_tip = 0x7f08007b;

    public static int assets_iv_tip_en = 0x7f08007c;

    public static int assets_loading = 0x7f08007d;

    public static int assets_logo = 0x7f08007e;

    public static int assets_logo_apla = 0x7f08007f;

    public static int assets_me = 0x7f080080;

    public static int assets_mevip = 0x7f080081;

    public static int assets_rendering02 = 0x7f080082;

    public static int assets_safeicon = 0x7f080083;

    public static int assets_updatebg = 0x7f080084;

    public static int assets_updatebutton = 0x7f080085;

    public static int assets_updateicon = 0x7f080086;

    public static int assets_vip = 0x7f080087;

    public static int assets_vipbackground = 0x7f080088;

    public static int assets_vipbg = 0x7f080089;

    public static int assets_vipfont = 0x7f08008a;

    public static int assets_viphd = 0x7f08008b;

    public static int assets_vipinfinite = 0x7f08008c;

    public static int assets_viplight = 0x7f08008d;

    public static int assets_vipribbon = 0x7f08008e;

    public static int assets_vipservice = 0x7f08008f;

    public static int assets_vipupdate = 0x7f080090;

    public static int assets_welcome01 = 0x7f080091;

    public static int assets_welcome02 = 0x7f080092;

    public static int assets_welcome03 = 0x7f080093;

    public static int ic_launcher_background = 0x7f08011c;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080166;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f080167;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f080168;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f080169;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f08016a;

    public static int rn_edit_text_material = 0x7f08017c;

    public static int splashscreen_logo = 0x7f08017e;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0049;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class raw {
    private raw() {}

    public static int assets_fonts_zcoolkuaileregular = 0x7f120000;

    public static int keep = 0x7f120003;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 0x7f120004;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 0x7f120005;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 0x7f120006;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 0x7f120007;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 0x7f120008;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 0x7f120009;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 0x7f12000a;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 0x7f12000b;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 0x7f12000c;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 0x7f12000d;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 0x7f12000e;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 0x7f12000f;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 0x7f120010;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 0x7f120011;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f120012;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f120013;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 0x7f120014;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 0x7f120015;

    public static int node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 0x7f120016;
  }

  public static final class string {
    private string() {}

    public static int CFBundleDisplayName = 0x7f130000;

    public static int CFBundleName = 0x7f130001;

    public static int NSCameraUsageDescription = 0x7f130004;

    public static int NSFaceIDUsageDescription = 0x7f130005;

    public static int NSMicrophoneUsageDescription = 0x7f130006;

    public static int NSPhotoLibraryAddUsageDescription = 0x7f130007;

    public static int NSPhotoLibraryUsageDescription = 0x7f130008;

    public static int app_name = 0x7f130029;

    public static int expo_splash_screen_resize_mode = 0x7f1300af;

    public static int expo_splash_screen_status_bar_translucent = 0x7f1300b0;

    public static int react_native_dev_server_ip = 0x7f13014b;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;

    public static int Theme_App_SplashScreen = 0x7f14028a;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f16000a;
  }
}
