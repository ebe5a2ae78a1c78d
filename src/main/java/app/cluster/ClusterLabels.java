/*
 * Turns Chinese cluster label strings into display text by looking them up in a fixed table of
 * Android string resource ids. The table is built once when the class loads and is only read
 * afterward, so no setup call is needed. localize is the single path through the code: a label
 * with an entry resolves through the given Context's resources, and any other label comes back
 * unchanged. No instance state exists, and every member is static.
 */
package app.cluster;

import android.content.Context;

import cn.dalvator.sustream.R;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * 聚类标签（中文）到本地化字符串资源的映射
 */
public abstract class ClusterLabels {

    /**
     * Declared as Object, so each reader must cast it to Map before use, as localize does.
     * Kotlin's mapOf with several pairs keeps insertion order, and a repeated key would keep only
     * its last value. Keys match by exact string equality with no trimming or normalization. For
     * example, "证件" maps to cluster_label_id_card and "身份证" maps to
     * cluster_label_id_card_national, so looking up "身份证" never falls back to the broader "证件"
     * entry. Likewise, "笔记" and "手写笔记" resolve to different strings. Values are boxed Integer
     * resource ids because Pair holds objects.
     */
    public static final Object labelMap = MapsKt.mapOf(new Pair[]{new Pair("风景", Integer.valueOf(R.string.cluster_label_landscape)), new Pair("美食", Integer.valueOf(R.string.cluster_label_food)), new Pair("宠物", Integer.valueOf(R.string.cluster_label_pet)), new Pair("人物", Integer.valueOf(R.string.cluster_label_people)), new Pair("截图", Integer.valueOf(R.string.cluster_label_screenshot)), new Pair("文档照片", Integer.valueOf(R.string.cluster_label_document)), new Pair("建筑", Integer.valueOf(R.string.cluster_label_architecture)), new Pair("交通工具", Integer.valueOf(R.string.cluster_label_vehicle)), new Pair("植物花卉", Integer.valueOf(R.string.cluster_label_plant)), new Pair("运动", Integer.valueOf(R.string.cluster_label_sport)), new Pair("艺术作品", Integer.valueOf(R.string.cluster_label_art)), new Pair("夜景", Integer.valueOf(R.string.cluster_label_night)), new Pair("室内场景", Integer.valueOf(R.string.cluster_label_indoor)), new Pair("购物商品", Integer.valueOf(R.string.cluster_label_shopping)), new Pair("证件", Integer.valueOf(R.string.cluster_label_id_card)), new Pair("手写笔记", Integer.valueOf(R.string.cluster_label_handwriting)), new Pair("其他", Integer.valueOf(R.string.cluster_label_other)), new Pair("海滩", Integer.valueOf(R.string.cluster_label_beach)), new Pair("山脉", Integer.valueOf(R.string.cluster_label_mountain)), new Pair("湖泊", Integer.valueOf(R.string.cluster_label_lake)), new Pair("日落", Integer.valueOf(R.string.cluster_label_sunset)), new Pair("森林", Integer.valueOf(R.string.cluster_label_forest)), new Pair("田野", Integer.valueOf(R.string.cluster_label_field)), new Pair("中餐", Integer.valueOf(R.string.cluster_label_chinese_food)), new Pair("西餐", Integer.valueOf(R.string.cluster_label_western_food)), new Pair("甜点", Integer.valueOf(R.string.cluster_label_dessert)), new Pair("饮品", Integer.valueOf(R.string.cluster_label_drink)), new Pair("水果", Integer.valueOf(R.string.cluster_label_fruit)), new Pair("烧烤", Integer.valueOf(R.string.cluster_label_barbecue)), new Pair("猫", Integer.valueOf(R.string.cluster_label_cat)), new Pair("狗", Integer.valueOf(R.string.cluster_label_dog)), new Pair("鸟", Integer.valueOf(R.string.cluster_label_bird)), new Pair("鱼", Integer.valueOf(R.string.cluster_label_fish)), new Pair("兔子", Integer.valueOf(R.string.cluster_label_rabbit)), new Pair("仓鼠", Integer.valueOf(R.string.cluster_label_hamster)), new Pair("自拍", Integer.valueOf(R.string.cluster_label_selfie)), new Pair("合影", Integer.valueOf(R.string.cluster_label_group_photo)), new Pair("儿童", Integer.valueOf(R.string.cluster_label_children)), new Pair("婚礼", Integer.valueOf(R.string.cluster_label_wedding)), new Pair("毕业照", Integer.valueOf(R.string.cluster_label_graduation)), new Pair("聊天截图", Integer.valueOf(R.string.cluster_label_chat_screenshot)), new Pair("网页截图", Integer.valueOf(R.string.cluster_label_web_screenshot)), new Pair("游戏截图", Integer.valueOf(R.string.cluster_label_game_screenshot)), new Pair("设置截图", Integer.valueOf(R.string.cluster_label_settings_screenshot)), new Pair("书页", Integer.valueOf(R.string.cluster_label_book_page)), new Pair("合同", Integer.valueOf(R.string.cluster_label_contract)), new Pair("收据", Integer.valueOf(R.string.cluster_label_receipt)), new Pair("名片", Integer.valueOf(R.string.cluster_label_business_card)), new Pair("笔记", Integer.valueOf(R.string.cluster_label_notes)), new Pair("现代建筑", Integer.valueOf(R.string.cluster_label_modern_architecture)), new Pair("古建筑", Integer.valueOf(R.string.cluster_label_historic_architecture)), new Pair("桥梁", Integer.valueOf(R.string.cluster_label_bridge)), new Pair("教堂", Integer.valueOf(R.string.cluster_label_church)), new Pair("摩天大楼", Integer.valueOf(R.string.cluster_label_skyscraper)), new Pair("汽车", Integer.valueOf(R.string.cluster_label_car)), new Pair("飞机", Integer.valueOf(R.string.cluster_label_airplane)), new Pair("火车", Integer.valueOf(R.string.cluster_label_train)), new Pair("自行车", Integer.valueOf(R.string.cluster_label_bicycle)), new Pair("船", Integer.valueOf(R.string.cluster_label_boat)), new Pair("花朵", Integer.valueOf(R.string.cluster_label_flower)), new Pair("树木", Integer.valueOf(R.string.cluster_label_tree)), new Pair("盆栽", Integer.valueOf(R.string.cluster_label_potted_plant)), new Pair("花园", Integer.valueOf(R.string.cluster_label_garden)), new Pair("草地", Integer.valueOf(R.string.cluster_label_grass)), new Pair("球类运动", Integer.valueOf(R.string.cluster_label_ball_sport)), new Pair("跑步", Integer.valueOf(R.string.cluster_label_running)), new Pair("游泳", Integer.valueOf(R.string.cluster_label_swimming)), new Pair("健身", Integer.valueOf(R.string.cluster_label_fitness)), new Pair("户外运动", Integer.valueOf(R.string.cluster_label_outdoor_sport)), new Pair("绘画", Integer.valueOf(R.string.cluster_label_painting)), new Pair("雕塑", Integer.valueOf(R.string.cluster_label_sculpture)), new Pair("涂鸦", Integer.valueOf(R.string.cluster_label_graffiti)), new Pair("手工艺品", Integer.valueOf(R.string.cluster_label_handicraft)), new Pair("城市夜景", Integer.valueOf(R.string.cluster_label_city_night)), new Pair("星空", Integer.valueOf(R.string.cluster_label_starry_sky)), new Pair("烟花", Integer.valueOf(R.string.cluster_label_fireworks)), new Pair("灯光秀", Integer.valueOf(R.string.cluster_label_light_show)), new Pair("客厅", Integer.valueOf(R.string.cluster_label_living_room)), new Pair("卧室", Integer.valueOf(R.string.cluster_label_bedroom)), new Pair("厨房", Integer.valueOf(R.string.cluster_label_kitchen)), new Pair("办公室", Integer.valueOf(R.string.cluster_label_office)), new Pair("餐厅", Integer.valueOf(R.string.cluster_label_dining_room)), new Pair("服装", Integer.valueOf(R.string.cluster_label_clothing)), new Pair("电子产品", Integer.valueOf(R.string.cluster_label_electronics)), new Pair("化妆品", Integer.valueOf(R.string.cluster_label_cosmetics)), new Pair("鞋包", Integer.valueOf(R.string.cluster_label_shoes_bags)), new Pair("家居用品", Integer.valueOf(R.string.cluster_label_home_goods)), new Pair("身份证", Integer.valueOf(R.string.cluster_label_id_card_national)), new Pair("护照", Integer.valueOf(R.string.cluster_label_passport)), new Pair("驾照", Integer.valueOf(R.string.cluster_label_drivers_license)), new Pair("学生证", Integer.valueOf(R.string.cluster_label_student_id)), new Pair("日记", Integer.valueOf(R.string.cluster_label_diary)), new Pair("便签", Integer.valueOf(R.string.cluster_label_sticky_note)), new Pair("公式", Integer.valueOf(R.string.cluster_label_formula))});

    /**
     * 获取聚类标签的本地化名称（简单映射）
     * 如果标签不在映射表中，返回原始标签
     */
    public static String localize(Context context, String label) {
        // The cast to Integer relies on every value in the table being an Integer, which holds for
        // each pair above. When the label has no entry, get returns null, and that null is what
        // selects the fallback branch below.
        Integer stringId = (Integer) ((Map) labelMap).get(label);
        // This check must come before intValue, because unboxing a null stringId would throw
        // instead of reaching the fallback.
        if (stringId != null) {
            // getString resolves the id against the Context's current resource configuration, so
            // the same label can yield different text per locale. For example, "猫" maps to
            // R.string.cluster_label_cat, which returns the cat label in the device language.
            String localized = context.getString(stringId.intValue());
            return localized;
        }
        // An unmapped label is passed through unchanged. For example, "雪景" has no entry, so the
        // caller receives "雪景" itself, and an unlocalized label can still be shown as is.
        return label;
    }
}
