/*
 * Builds two lookup tables once at class load: a map from lowercase folder keywords to Android
 * package names, and a set of path segment words too generic to name an app. Several keywords
 * share one package, such as download and downloads, or dcim and camera, so the map's values are
 * not unique. Both tables are static and shared. The map is stored as Object, so readers must cast
 * it to Map before a lookup.
 */
package app.ui.screen;

import kotlin.Pair;
import java.util.HashSet;

public abstract class AppPackageRegistry {

    // maps a folder keyword to the package name of the app that owns it
    public static final Object packageByKeyword;

    // path segments too generic to identify an app
    public static final HashSet genericPathSegments;

    static {
        // The array length must equal the number of filled slots, because mapOf reads every
        // element and an unfilled null slot breaks construction; adding a keyword means raising
        // this size and appending at the next index.
        Pair[] pair2Arr = new Pair[87];
        // Every key is lowercase and one contains spaces, so an exact get with mixed-case text
        // finds nothing; keys that begin with another key are separate entries, not matched
        // through the shorter one.
        pair2Arr[0] = new Pair("tencent", "com.tencent.mm");
        pair2Arr[1] = new Pair("wechat", "com.tencent.mm");
        pair2Arr[2] = new Pair("micromsg", "com.tencent.mm");
        pair2Arr[3] = new Pair("qq", "com.tencent.mobileqq");
        pair2Arr[4] = new Pair("tim", "com.tencent.tim");
        pair2Arr[5] = new Pair("telegram", "org.telegram.messenger");
        pair2Arr[6] = new Pair("whatsapp", "com.whatsapp");
        pair2Arr[7] = new Pair("line", "jp.naver.line.android");
        pair2Arr[8] = new Pair("signal", "org.thoughtcrime.securesms");
        pair2Arr[9] = new Pair("discord", "com.discord");
        pair2Arr[10] = new Pair("skype", "com.skype.raider");
        pair2Arr[11] = new Pair("viber", "com.viber.voip");
        pair2Arr[12] = new Pair("kakaotalk", "com.kakao.talk");
        pair2Arr[13] = new Pair("alipay", "com.eg.android.AlipayGphone");
        pair2Arr[14] = new Pair("aliyunpan", "com.alicloud.databox");
        pair2Arr[15] = new Pair("aliyundrive", "com.alicloud.databox");
        pair2Arr[16] = new Pair("douyin", "com.ss.android.ugc.aweme");
        pair2Arr[17] = new Pair("tiktok", "com.zhiliaoapp.musically");
        pair2Arr[18] = new Pair("kuaishou", "com.smile.gifmaker");
        pair2Arr[19] = new Pair("bilibili", "tv.danmaku.bili");
        pair2Arr[20] = new Pair("youku", "com.youku.phone");
        pair2Arr[21] = new Pair("iqiyi", "com.qiyi.video");
        pair2Arr[22] = new Pair("tencentvideo", "com.tencent.qqlive");
        pair2Arr[23] = new Pair("mangotv", "com.hunantv.imgo.activity");
        pair2Arr[24] = new Pair("youtube", "com.google.android.youtube");
        pair2Arr[25] = new Pair("netflix", "com.netflix.mediaclient");
        pair2Arr[26] = new Pair("taobao", "com.taobao.taobao");
        pair2Arr[27] = new Pair("jd", "com.jingdong.app.mall");
        pair2Arr[28] = new Pair("pinduoduo", "com.xunmeng.pinduoduo");
        pair2Arr[29] = new Pair("xianyu", "com.taobao.idlefish");
        pair2Arr[30] = new Pair("suning", "com.suning.mobile.ebuy");
        pair2Arr[31] = new Pair("vipshop", "com.achievo.vipshop");
        pair2Arr[32] = new Pair("meituan", "com.sankuai.meituan");
        pair2Arr[33] = new Pair("eleme", "me.ele");
        pair2Arr[34] = new Pair("dianping", "com.dianping.v1");
        pair2Arr[35] = new Pair("didi", "com.sdu.didi.psnger");
        pair2Arr[36] = new Pair("gaode", "com.autonavi.minimap");
        pair2Arr[37] = new Pair("amap", "com.autonavi.minimap");
        pair2Arr[38] = new Pair("baidu", "com.baidu.searchbox");
        pair2Arr[39] = new Pair("baidumap", "com.baidu.BaiduMap");
        pair2Arr[40] = new Pair("ctrip", "ctrip.android.view");
        pair2Arr[41] = new Pair("cloudmusic", "com.netease.cloudmusic");
        pair2Arr[42] = new Pair("kugou", "com.kugou.android");
        pair2Arr[43] = new Pair("qqmusic", "com.tencent.qqmusic");
        pair2Arr[44] = new Pair("kuwo", "cn.kuwo.player");
        pair2Arr[45] = new Pair("spotify", "com.spotify.music");
        pair2Arr[46] = new Pair("wework", "com.tencent.wework");
        pair2Arr[47] = new Pair("dingtalk", "com.alibaba.android.rimet");
        pair2Arr[48] = new Pair("feishu", "com.ss.android.lark");
        pair2Arr[49] = new Pair("lark", "com.ss.android.lark");
        pair2Arr[50] = new Pair("wps", "cn.wps.moffice_eng");
        pair2Arr[51] = new Pair("wpsoffice", "cn.wps.moffice_eng");
        pair2Arr[52] = new Pair("ucdownloads", "com.UCMobile");
        pair2Arr[53] = new Pair("quark", "com.quark.browser");
        pair2Arr[54] = new Pair("chrome", "com.android.chrome");
        pair2Arr[55] = new Pair("firefox", "org.mozilla.firefox");
        pair2Arr[56] = new Pair("edge", "com.microsoft.emmx");
        pair2Arr[57] = new Pair("via", "mark.via.gp");
        pair2Arr[58] = new Pair("weibo", "com.sina.weibo");
        pair2Arr[59] = new Pair("xiaohongshu", "com.xingin.xhs");
        pair2Arr[60] = new Pair("zhihu", "com.zhihu.android");
        pair2Arr[61] = new Pair("toutiao", "com.ss.android.article.news");
        pair2Arr[62] = new Pair("reddit", "com.reddit.frontpage");
        pair2Arr[63] = new Pair("twitter", "com.twitter.android");
        pair2Arr[64] = new Pair("instagram", "com.instagram.android");
        pair2Arr[65] = new Pair("facebook", "com.facebook.katana");
        pair2Arr[66] = new Pair("baidunetdisk", "com.baidu.netdisk");
        // This keyword is made only of digits but is stored as a string, so it matches that text
        // and not a number.
        pair2Arr[67] = new Pair("115", "com.ylmf.androidclient");
        pair2Arr[68] = new Pair("quarkcloud", "com.quark.browser");
        pair2Arr[69] = new Pair("onedrive", "com.microsoft.skydrive");
        pair2Arr[70] = new Pair("googledrive", "com.google.android.apps.docs");
        pair2Arr[71] = new Pair("dropbox", "com.dropbox.android");
        pair2Arr[72] = new Pair("kindle", "com.amazon.kindle");
        pair2Arr[73] = new Pair("ireader", "com.chaozh.iReaderFree");
        pair2Arr[74] = new Pair("qqreader", "com.qq.reader");
        pair2Arr[75] = new Pair("snapseed", "com.niksoftware.snapseed");
        pair2Arr[76] = new Pair("vsco", "com.vsco.cam");
        pair2Arr[77] = new Pair("dcim", "com.android.camera");
        pair2Arr[78] = new Pair("camera", "com.android.camera");
        pair2Arr[79] = new Pair("screenshots", "com.android.systemui");
        pair2Arr[80] = new Pair("download", "com.android.providers.downloads");
        pair2Arr[81] = new Pair("downloads", "com.android.providers.downloads");
        pair2Arr[82] = new Pair("mihoyo", "com.miHoYo.Yuanshen");
        pair2Arr[83] = new Pair("genshin", "com.miHoYo.Yuanshen");
        pair2Arr[84] = new Pair("pubg", "com.tencent.ig");
        pair2Arr[85] = new Pair("honor of kings", "com.tencent.tmgp.sgame");
        pair2Arr[86] = new Pair("sgame", "com.tencent.tmgp.sgame");
        // mapOf copies the pairs into a map that keeps their order; all 87 keys are distinct, so
        // no later pair overwrites an earlier one and the map holds 87 entries.
        packageByKeyword = kotlin.collections.MapsKt.mapOf(pair2Arr);
        // mapCapacity(20) sizes the set for the 20 words below without rehashing: 20 / 0.75 + 1
        // rounds down to 27, which HashSet raises to a 32-slot table whose resize threshold of 24
        // exceeds 20.
        HashSet hashSet = new HashSet(kotlin.collections.MapsKt.mapCapacity(20));
        // toCollection adds each word into the given set; all are lowercase, and none is also a
        // keyword in the map above.
        kotlin.collections.ArraysKt.toCollection(new String[]{"android", "app", "application", "data", "service", "provider", "client", "sdk", "lib", "core", "base", "main", "common", "util", "system", "platform", "launcher", "settings", "ui", "test"}, hashSet);
        genericPathSegments = hashSet;
    }
}
