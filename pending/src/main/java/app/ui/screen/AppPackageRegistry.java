package app.ui.screen;

import app.collections.CentroidCalculator;
import app.collections.ListUtils;
import app.lang.Pair2;
import java.util.HashSet;

/**
 * Lookup tables used to link a storage folder name to an installed app.
 */
public abstract class AppPackageRegistry {

    // maps a folder keyword to the package name of the app that owns it
    public static final Object packageByKeyword;

    // path segments too generic to identify an app
    public static final HashSet genericPathSegments;

    static {
        // The array size must equal the entry count; indices run 0 to 86 with no gaps.
        Pair2[] pair2Arr = new Pair2[87];
        // Keys are lowercase; several keys share one package, so one app can own many folder
        // names.
        pair2Arr[0] = new Pair2("tencent", "com.tencent.mm");
        pair2Arr[1] = new Pair2("wechat", "com.tencent.mm");
        pair2Arr[2] = new Pair2("micromsg", "com.tencent.mm");
        pair2Arr[3] = new Pair2("qq", "com.tencent.mobileqq");
        pair2Arr[4] = new Pair2("tim", "com.tencent.tim");
        pair2Arr[5] = new Pair2("telegram", "org.telegram.messenger");
        pair2Arr[6] = new Pair2("whatsapp", "com.whatsapp");
        pair2Arr[7] = new Pair2("line", "jp.naver.line.android");
        pair2Arr[8] = new Pair2("signal", "org.thoughtcrime.securesms");
        pair2Arr[9] = new Pair2("discord", "com.discord");
        pair2Arr[10] = new Pair2("skype", "com.skype.raider");
        pair2Arr[11] = new Pair2("viber", "com.viber.voip");
        pair2Arr[12] = new Pair2("kakaotalk", "com.kakao.talk");
        pair2Arr[13] = new Pair2("alipay", "com.eg.android.AlipayGphone");
        pair2Arr[14] = new Pair2("aliyunpan", "com.alicloud.databox");
        pair2Arr[15] = new Pair2("aliyundrive", "com.alicloud.databox");
        pair2Arr[16] = new Pair2("douyin", "com.ss.android.ugc.aweme");
        pair2Arr[17] = new Pair2("tiktok", "com.zhiliaoapp.musically");
        pair2Arr[18] = new Pair2("kuaishou", "com.smile.gifmaker");
        pair2Arr[19] = new Pair2("bilibili", "tv.danmaku.bili");
        pair2Arr[20] = new Pair2("youku", "com.youku.phone");
        pair2Arr[21] = new Pair2("iqiyi", "com.qiyi.video");
        pair2Arr[22] = new Pair2("tencentvideo", "com.tencent.qqlive");
        pair2Arr[23] = new Pair2("mangotv", "com.hunantv.imgo.activity");
        pair2Arr[24] = new Pair2("youtube", "com.google.android.youtube");
        pair2Arr[25] = new Pair2("netflix", "com.netflix.mediaclient");
        pair2Arr[26] = new Pair2("taobao", "com.taobao.taobao");
        pair2Arr[27] = new Pair2("jd", "com.jingdong.app.mall");
        pair2Arr[28] = new Pair2("pinduoduo", "com.xunmeng.pinduoduo");
        pair2Arr[29] = new Pair2("xianyu", "com.taobao.idlefish");
        pair2Arr[30] = new Pair2("suning", "com.suning.mobile.ebuy");
        pair2Arr[31] = new Pair2("vipshop", "com.achievo.vipshop");
        pair2Arr[32] = new Pair2("meituan", "com.sankuai.meituan");
        pair2Arr[33] = new Pair2("eleme", "me.ele");
        pair2Arr[34] = new Pair2("dianping", "com.dianping.v1");
        pair2Arr[35] = new Pair2("didi", "com.sdu.didi.psnger");
        pair2Arr[36] = new Pair2("gaode", "com.autonavi.minimap");
        pair2Arr[37] = new Pair2("amap", "com.autonavi.minimap");
        pair2Arr[38] = new Pair2("baidu", "com.baidu.searchbox");
        pair2Arr[39] = new Pair2("baidumap", "com.baidu.BaiduMap");
        pair2Arr[40] = new Pair2("ctrip", "ctrip.android.view");
        pair2Arr[41] = new Pair2("cloudmusic", "com.netease.cloudmusic");
        pair2Arr[42] = new Pair2("kugou", "com.kugou.android");
        pair2Arr[43] = new Pair2("qqmusic", "com.tencent.qqmusic");
        pair2Arr[44] = new Pair2("kuwo", "cn.kuwo.player");
        pair2Arr[45] = new Pair2("spotify", "com.spotify.music");
        pair2Arr[46] = new Pair2("wework", "com.tencent.wework");
        pair2Arr[47] = new Pair2("dingtalk", "com.alibaba.android.rimet");
        pair2Arr[48] = new Pair2("feishu", "com.ss.android.lark");
        pair2Arr[49] = new Pair2("lark", "com.ss.android.lark");
        pair2Arr[50] = new Pair2("wps", "cn.wps.moffice_eng");
        pair2Arr[51] = new Pair2("wpsoffice", "cn.wps.moffice_eng");
        pair2Arr[52] = new Pair2("ucdownloads", "com.UCMobile");
        pair2Arr[53] = new Pair2("quark", "com.quark.browser");
        pair2Arr[54] = new Pair2("chrome", "com.android.chrome");
        pair2Arr[55] = new Pair2("firefox", "org.mozilla.firefox");
        pair2Arr[56] = new Pair2("edge", "com.microsoft.emmx");
        pair2Arr[57] = new Pair2("via", "mark.via.gp");
        pair2Arr[58] = new Pair2("weibo", "com.sina.weibo");
        pair2Arr[59] = new Pair2("xiaohongshu", "com.xingin.xhs");
        pair2Arr[60] = new Pair2("zhihu", "com.zhihu.android");
        pair2Arr[61] = new Pair2("toutiao", "com.ss.android.article.news");
        pair2Arr[62] = new Pair2("reddit", "com.reddit.frontpage");
        pair2Arr[63] = new Pair2("twitter", "com.twitter.android");
        pair2Arr[64] = new Pair2("instagram", "com.instagram.android");
        pair2Arr[65] = new Pair2("facebook", "com.facebook.katana");
        pair2Arr[66] = new Pair2("baidunetdisk", "com.baidu.netdisk");
        // Keys may be digits only, so numeric folder names can match.
        pair2Arr[67] = new Pair2("115", "com.ylmf.androidclient");
        pair2Arr[68] = new Pair2("quarkcloud", "com.quark.browser");
        pair2Arr[69] = new Pair2("onedrive", "com.microsoft.skydrive");
        pair2Arr[70] = new Pair2("googledrive", "com.google.android.apps.docs");
        pair2Arr[71] = new Pair2("dropbox", "com.dropbox.android");
        pair2Arr[72] = new Pair2("kindle", "com.amazon.kindle");
        pair2Arr[73] = new Pair2("ireader", "com.chaozh.iReaderFree");
        pair2Arr[74] = new Pair2("qqreader", "com.qq.reader");
        pair2Arr[75] = new Pair2("snapseed", "com.niksoftware.snapseed");
        pair2Arr[76] = new Pair2("vsco", "com.vsco.cam");
        // Shared media and download folders map to system packages, not to a third-party app.
        pair2Arr[77] = new Pair2("dcim", "com.android.camera");
        pair2Arr[78] = new Pair2("camera", "com.android.camera");
        pair2Arr[79] = new Pair2("screenshots", "com.android.systemui");
        pair2Arr[80] = new Pair2("download", "com.android.providers.downloads");
        pair2Arr[81] = new Pair2("downloads", "com.android.providers.downloads");
        pair2Arr[82] = new Pair2("mihoyo", "com.miHoYo.Yuanshen");
        pair2Arr[83] = new Pair2("genshin", "com.miHoYo.Yuanshen");
        pair2Arr[84] = new Pair2("pubg", "com.tencent.ig");
        // This key holds spaces, so only a name with the same spaces can equal it.
        pair2Arr[85] = new Pair2("honor of kings", "com.tencent.tmgp.sgame");
        pair2Arr[86] = new Pair2("sgame", "com.tencent.tmgp.sgame");
        // A repeated key would leave only one of its packages in the map; keep keys distinct.
        packageByKeyword = CentroidCalculator.mapOf(pair2Arr);
        // Sized for the 20 words below; growing the list past that makes the set resize.
        HashSet hashSet = new HashSet(CentroidCalculator.mapCapacity(20));
        // Segments in this set name no single app, so they are left out of keyword matching.
        ListUtils.toCollection(new String[]{"android", "app", "application", "data", "service", "provider", "client", "sdk", "lib", "core", "base", "main", "common", "util", "system", "platform", "launcher", "settings", "ui", "test"}, hashSet);
        genericPathSegments = hashSet;
    }
}
