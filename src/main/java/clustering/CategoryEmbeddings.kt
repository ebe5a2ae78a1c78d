/*
 * Labels photos zero-shot against a fixed two-level label table, where each primary and secondary
 * label owns several English prompts and is represented by the unit-length average of their text
 * embeddings. buildCache must finish before any assignment, because assign and assignSubLabel read
 * the shared cache map through getValue and throw on a missing key. The cache is filled either by
 * LabelCacheCoroutine.load or by encoding every prompt through EncoderProvider and then passing
 * the instance to LabelCacheCoroutine.save. assign picks a primary label for an image vector.
 * assignSubLabel then ranks the secondary labels of one chosen primary for a centroid, and both
 * rank through the same softmax helper.
 */
package clustering

import android.app.Application
import app.util.CentroidCalculator
import kotlin.math.exp

/**
 * Holds the encoder, used only while label vectors are built, and the Application, which nothing
 * in this class reads. The Application is internal so that module code given this instance, as
 * LabelCacheCoroutine's load and save are, can reach it. All instances share the companion label
 * table, but each has its own cache, so a new instance starts empty and must run buildCache again.
 */
class CategoryEmbeddings(
    private val encoder: EncoderProvider,
    internal val app: Application
) {
    /**
     * Maps a label's first English prompt to its unit-length averaged embedding. Primary and
     * secondary labels share this one map, so a key must be unique across both levels; a repeated
     * first prompt would let the later label overwrite the earlier one. It is internal and mutable
     * because LabelCacheCoroutine receives the whole instance. buildCache adds to it only when it
     * is empty and never clears it.
     */
    internal val cache = mutableMapOf<String, FloatArray>()

    /**
     * The label table depends on no instance state, so it lives in the companion and is built
     * once, the first time the class is used.
     */
    companion object {
        // Sixteen primary labels, each with a category id, a Chinese display name, three English
        // prompts and four to six secondary labels; there are seventy-eight secondary labels in
        // all, each with three prompts. Order matters: zeroShot resolves equal scores to the
        // earliest label, and buildCache encodes in this order. The name 笔记 appears under both
        // document and handwriting, which does not clash in the cache because entries are keyed by
        // first English prompt. A full build makes (16 + 78) × 3 = 282 embed calls and stores 94
        // vectors.
        internal val categories: PredefinedLabelSet = PredefinedLabelSet(
            listOf(
                PrimaryLabel("landscape", "风景",
                    listOf(
                        "a photo of a beautiful landscape",
                        "a scenic view of nature with mountains or water",
                        "an outdoor photograph of natural scenery"
                    ),
                    listOf(
                        SecondaryLabel("海滩",
                            listOf(
                                "a photo of a sandy beach with ocean waves",
                                "a coastal scene with sea and shore",
                                "a tropical beach photograph"
                            )
                        ),
                        SecondaryLabel("山脉",
                            listOf(
                                "a photo of a mountain range with peaks",
                                "a scenic mountain landscape",
                                "a photograph of mountains and valleys"
                            )
                        ),
                        SecondaryLabel("湖泊",
                            listOf(
                                "a photo of a calm lake surrounded by nature",
                                "a lake scene with water reflections",
                                "a serene pond or lake photograph"
                            )
                        ),
                        SecondaryLabel("日落",
                            listOf(
                                "a photo of a sunset with orange sky",
                                "a golden hour photograph with sun setting",
                                "a beautiful sunrise or sunset scene"
                            )
                        ),
                        SecondaryLabel("森林",
                            listOf(
                                "a photo of a dense forest with tall trees",
                                "a woodland scene with green trees",
                                "a photograph of a forest path"
                            )
                        ),
                        SecondaryLabel("田野",
                            listOf(
                                "a photo of open farmland or countryside",
                                "a rural field with crops or grass",
                                "a pastoral countryside landscape"
                            )
                        )
                    )
                ),
                PrimaryLabel("food", "美食",
                    listOf(
                        "a photo of delicious food on a plate",
                        "a close-up photograph of a meal or dish",
                        "food photography of prepared cuisine"
                    ),
                    listOf(
                        SecondaryLabel("中餐",
                            listOf(
                                "a photo of Chinese food with noodles or rice",
                                "a Chinese cuisine dish with stir fry",
                                "an Asian meal with chopsticks"
                            )
                        ),
                        SecondaryLabel("西餐",
                            listOf(
                                "a photo of Western food like steak or pasta",
                                "a European style meal on a plate",
                                "a Western cuisine dish with salad"
                            )
                        ),
                        SecondaryLabel("甜点",
                            listOf(
                                "a photo of a sweet dessert like cake or pastry",
                                "a close-up of chocolate cake or cookies",
                                "a photograph of ice cream or pudding"
                            )
                        ),
                        SecondaryLabel("饮品",
                            listOf(
                                "a photo of a drink like coffee or juice",
                                "a beverage photograph with a cup or glass",
                                "a close-up of tea or cocktail"
                            )
                        ),
                        SecondaryLabel("水果",
                            listOf(
                                "a photo of fresh fruits like apples or oranges",
                                "a colorful arrangement of various fruits",
                                "a close-up photograph of ripe fruit"
                            )
                        ),
                        SecondaryLabel("烧烤",
                            listOf(
                                "a photo of grilled meat on a barbecue",
                                "a barbecue scene with skewers and smoke",
                                "a photograph of roasted food on a grill"
                            )
                        )
                    )
                ),
                PrimaryLabel("pet", "宠物",
                    listOf(
                        "a photo of a cute pet animal",
                        "a photograph of a domestic animal like a cat or dog",
                        "a close-up of an adorable pet"
                    ),
                    listOf(
                        SecondaryLabel("猫",
                            listOf(
                                "a photo of a cat or kitten",
                                "a cute cat sitting or playing",
                                "a close-up photograph of a feline"
                            )
                        ),
                        SecondaryLabel("狗",
                            listOf(
                                "a photo of a dog or puppy",
                                "a happy dog playing outdoors",
                                "a close-up photograph of a canine"
                            )
                        ),
                        SecondaryLabel("鸟",
                            listOf(
                                "a photo of a pet bird or parrot",
                                "a colorful bird perched on a branch",
                                "a photograph of a budgie or cockatiel"
                            )
                        ),
                        SecondaryLabel("鱼",
                            listOf(
                                "a photo of fish in an aquarium",
                                "a colorful tropical fish swimming",
                                "a photograph of goldfish in a tank"
                            )
                        ),
                        SecondaryLabel("兔子",
                            listOf(
                                "a photo of a cute rabbit or bunny",
                                "a fluffy bunny sitting on grass",
                                "a photograph of a pet rabbit"
                            )
                        ),
                        SecondaryLabel("仓鼠",
                            listOf(
                                "a photo of a hamster or guinea pig",
                                "a small furry pet in a cage",
                                "a close-up of a hamster eating"
                            )
                        )
                    )
                ),
                PrimaryLabel("people", "人物",
                    listOf(
                        "a photo of a person or group of people",
                        "a portrait photograph of someone",
                        "a photograph featuring human faces or figures"
                    ),
                    listOf(
                        SecondaryLabel("自拍",
                            listOf(
                                "a selfie photo of a person's face",
                                "a close-up self-portrait taken with a phone",
                                "a mirror selfie photograph"
                            )
                        ),
                        SecondaryLabel("合影",
                            listOf(
                                "a group photo of friends or family together",
                                "a photograph of multiple people posing",
                                "a team or group portrait"
                            )
                        ),
                        SecondaryLabel("儿童",
                            listOf(
                                "a photo of a child or baby",
                                "a cute toddler playing",
                                "a photograph of kids having fun"
                            )
                        ),
                        SecondaryLabel("婚礼",
                            listOf(
                                "a wedding photo with bride and groom",
                                "a wedding ceremony photograph",
                                "a romantic wedding celebration scene"
                            )
                        ),
                        SecondaryLabel("毕业照",
                            listOf(
                                "a graduation photo with cap and gown",
                                "a graduation ceremony photograph",
                                "a student in graduation attire"
                            )
                        )
                    )
                ),
                PrimaryLabel("screenshot", "截图",
                    listOf(
                        "a screenshot of a phone or computer screen",
                        "a screen capture of a mobile app or website",
                        "a digital screenshot showing user interface elements"
                    ),
                    listOf(
                        SecondaryLabel("聊天截图",
                            listOf(
                                "a screenshot of a chat conversation",
                                "a screen capture of text messages",
                                "a screenshot of a messaging app"
                            )
                        ),
                        SecondaryLabel("网页截图",
                            listOf(
                                "a screenshot of a webpage or browser",
                                "a screen capture of a website",
                                "a screenshot showing web content"
                            )
                        ),
                        SecondaryLabel("游戏截图",
                            listOf(
                                "a screenshot of a video game",
                                "a screen capture of gameplay",
                                "a screenshot from a mobile game"
                            )
                        ),
                        SecondaryLabel("设置截图",
                            listOf(
                                "a screenshot of phone settings menu",
                                "a screen capture of system configuration",
                                "a screenshot of app settings"
                            )
                        )
                    )
                ),
                PrimaryLabel("document", "文档照片",
                    listOf(
                        "a photo of a printed document or paper",
                        "a photograph of text on paper or a book page",
                        "a picture of a document with written or printed text"
                    ),
                    listOf(
                        SecondaryLabel("书页",
                            listOf(
                                "a photo of an open book page with text",
                                "a photograph of a book being read",
                                "a close-up of printed text on paper"
                            )
                        ),
                        SecondaryLabel("合同",
                            listOf(
                                "a photo of a legal contract or agreement",
                                "a photograph of an official document with signatures",
                                "a picture of a formal legal paper"
                            )
                        ),
                        SecondaryLabel("收据",
                            listOf(
                                "a photo of a receipt or invoice",
                                "a photograph of a payment bill",
                                "a picture of a shopping receipt"
                            )
                        ),
                        SecondaryLabel("名片",
                            listOf(
                                "a photo of a business card",
                                "a photograph of a contact card with name and phone",
                                "a picture of a professional name card"
                            )
                        ),
                        SecondaryLabel("笔记",
                            listOf(
                                "a photo of handwritten or printed notes",
                                "a photograph of a notebook with writing",
                                "a picture of study notes on paper"
                            )
                        )
                    )
                ),
                PrimaryLabel("architecture", "建筑",
                    listOf(
                        "a photo of a building or architectural structure",
                        "a photograph of architecture like a house or tower",
                        "an exterior view of a building or monument"
                    ),
                    listOf(
                        SecondaryLabel("现代建筑",
                            listOf(
                                "a photo of a modern glass building",
                                "a photograph of contemporary architecture",
                                "a picture of a modern skyscraper"
                            )
                        ),
                        SecondaryLabel("古建筑",
                            listOf(
                                "a photo of an ancient temple or palace",
                                "a photograph of a historic building",
                                "a picture of traditional architecture"
                            )
                        ),
                        SecondaryLabel("桥梁",
                            listOf(
                                "a photo of a bridge over water",
                                "a photograph of a suspension bridge",
                                "a picture of an overpass or bridge structure"
                            )
                        ),
                        SecondaryLabel("教堂",
                            listOf(
                                "a photo of a church or cathedral",
                                "a photograph of a religious building",
                                "a picture of a chapel with stained glass"
                            )
                        ),
                        SecondaryLabel("摩天大楼",
                            listOf(
                                "a photo of a tall skyscraper",
                                "a photograph of a high-rise building",
                                "a picture of a city skyline with towers"
                            )
                        )
                    )
                ),
                PrimaryLabel("vehicle", "交通工具",
                    listOf(
                        "a photo of a vehicle like a car or bus",
                        "a photograph of transportation such as a train or airplane",
                        "a picture of a vehicle on a road or in motion"
                    ),
                    listOf(
                        SecondaryLabel("汽车",
                            listOf(
                                "a photo of a car or automobile",
                                "a photograph of a sedan or SUV on a road",
                                "a picture of a parked car"
                            )
                        ),
                        SecondaryLabel("飞机",
                            listOf(
                                "a photo of an airplane in the sky",
                                "a photograph of an aircraft at an airport",
                                "a picture of a plane taking off"
                            )
                        ),
                        SecondaryLabel("火车",
                            listOf(
                                "a photo of a train on railway tracks",
                                "a photograph of a locomotive at a station",
                                "a picture of a high-speed train"
                            )
                        ),
                        SecondaryLabel("自行车",
                            listOf(
                                "a photo of a bicycle",
                                "a photograph of someone cycling",
                                "a picture of a bike parked on a street"
                            )
                        ),
                        SecondaryLabel("船",
                            listOf(
                                "a photo of a boat or ship on water",
                                "a photograph of a yacht sailing",
                                "a picture of a vessel at a harbor"
                            )
                        )
                    )
                ),
                PrimaryLabel("plant", "植物花卉",
                    listOf(
                        "a photo of plants or flowers",
                        "a close-up photograph of a blooming flower",
                        "a picture of green plants or botanical garden"
                    ),
                    listOf(
                        SecondaryLabel("花朵",
                            listOf(
                                "a close-up photo of a flower in bloom",
                                "a photograph of colorful flower petals",
                                "a macro shot of a beautiful blossom"
                            )
                        ),
                        SecondaryLabel("树木",
                            listOf(
                                "a photo of a large tree with branches",
                                "a photograph of trees in a park",
                                "a picture of a tree trunk and leaves"
                            )
                        ),
                        SecondaryLabel("盆栽",
                            listOf(
                                "a photo of a potted plant indoors",
                                "a photograph of a houseplant in a pot",
                                "a picture of an indoor plant on a shelf"
                            )
                        ),
                        SecondaryLabel("花园",
                            listOf(
                                "a photo of a garden with many flowers",
                                "a photograph of a landscaped flower garden",
                                "a picture of a beautiful garden path"
                            )
                        ),
                        SecondaryLabel("草地",
                            listOf(
                                "a photo of a green grass lawn",
                                "a photograph of a meadow with grass",
                                "a picture of an open grassy field"
                            )
                        )
                    )
                ),
                PrimaryLabel("sport", "运动",
                    listOf(
                        "a photo of people playing sports",
                        "a photograph of athletic activity or exercise",
                        "a picture of a sports event or workout"
                    ),
                    listOf(
                        SecondaryLabel("球类运动",
                            listOf(
                                "a photo of a ball sport like basketball or soccer",
                                "a photograph of people playing football or tennis",
                                "a picture of a ball game in action"
                            )
                        ),
                        SecondaryLabel("跑步",
                            listOf(
                                "a photo of a person running or jogging",
                                "a photograph of a marathon runner",
                                "a picture of someone running on a track"
                            )
                        ),
                        SecondaryLabel("游泳",
                            listOf(
                                "a photo of someone swimming in a pool",
                                "a photograph of a swimmer in water",
                                "a picture of a swimming pool or diving"
                            )
                        ),
                        SecondaryLabel("健身",
                            listOf(
                                "a photo of someone working out at a gym",
                                "a photograph of weight training or fitness",
                                "a picture of exercise equipment and workout"
                            )
                        ),
                        SecondaryLabel("户外运动",
                            listOf(
                                "a photo of outdoor adventure like hiking",
                                "a photograph of rock climbing or camping",
                                "a picture of outdoor sports in nature"
                            )
                        )
                    )
                ),
                PrimaryLabel("art", "艺术作品",
                    listOf(
                        "a photo of artwork like a painting or sculpture",
                        "a photograph of creative art or illustration",
                        "a picture of an artistic creation or design"
                    ),
                    listOf(
                        SecondaryLabel("绘画",
                            listOf(
                                "a photo of a painting on canvas",
                                "a photograph of a drawn illustration",
                                "a picture of artwork with paint and brushstrokes"
                            )
                        ),
                        SecondaryLabel("雕塑",
                            listOf(
                                "a photo of a sculpture or statue",
                                "a photograph of a carved stone figure",
                                "a picture of a three-dimensional art piece"
                            )
                        ),
                        SecondaryLabel("涂鸦",
                            listOf(
                                "a photo of graffiti or street art on a wall",
                                "a photograph of a colorful mural",
                                "a picture of spray paint art"
                            )
                        ),
                        SecondaryLabel("手工艺品",
                            listOf(
                                "a photo of handmade crafts or pottery",
                                "a photograph of ceramic or handcrafted items",
                                "a picture of artisan handmade goods"
                            )
                        )
                    )
                ),
                PrimaryLabel("night", "夜景",
                    listOf(
                        "a photo taken at night with city lights",
                        "a nighttime photograph of a dark scene with illumination",
                        "a picture of a night sky or evening cityscape"
                    ),
                    listOf(
                        SecondaryLabel("城市夜景",
                            listOf(
                                "a photo of a city skyline at night with neon lights",
                                "a nighttime photograph of an urban cityscape",
                                "a picture of illuminated buildings at night"
                            )
                        ),
                        SecondaryLabel("星空",
                            listOf(
                                "a photo of a starry night sky",
                                "a photograph of stars and the milky way",
                                "a long exposure picture of the night sky"
                            )
                        ),
                        SecondaryLabel("烟花",
                            listOf(
                                "a photo of fireworks exploding in the sky",
                                "a photograph of a fireworks display",
                                "a picture of colorful fireworks at night"
                            )
                        ),
                        SecondaryLabel("灯光秀",
                            listOf(
                                "a photo of a light show or illumination festival",
                                "a photograph of colorful light displays",
                                "a picture of decorative lights at night"
                            )
                        )
                    )
                ),
                PrimaryLabel("indoor", "室内场景",
                    listOf(
                        "a photo of an indoor room or interior space",
                        "a photograph of the inside of a house or building",
                        "a picture of a furnished room interior"
                    ),
                    listOf(
                        SecondaryLabel("客厅",
                            listOf(
                                "a photo of a living room with sofa and TV",
                                "a photograph of a cozy living room interior",
                                "a picture of a home living space"
                            )
                        ),
                        SecondaryLabel("卧室",
                            listOf(
                                "a photo of a bedroom with a bed",
                                "a photograph of a sleeping room interior",
                                "a picture of a cozy bedroom"
                            )
                        ),
                        SecondaryLabel("厨房",
                            listOf(
                                "a photo of a kitchen with cooking appliances",
                                "a photograph of a kitchen interior with stove",
                                "a picture of a modern kitchen"
                            )
                        ),
                        SecondaryLabel("办公室",
                            listOf(
                                "a photo of an office with desk and computer",
                                "a photograph of a workspace interior",
                                "a picture of an office room"
                            )
                        ),
                        SecondaryLabel("餐厅",
                            listOf(
                                "a photo of a dining room with table and chairs",
                                "a photograph of a restaurant interior",
                                "a picture of a dining area"
                            )
                        )
                    )
                ),
                PrimaryLabel("shopping", "购物商品",
                    listOf(
                        "a photo of a product or merchandise for sale",
                        "a photograph of shopping items or goods",
                        "a product photo of an item on display"
                    ),
                    listOf(
                        SecondaryLabel("服装",
                            listOf(
                                "a photo of clothing like a dress or shirt",
                                "a photograph of fashion apparel",
                                "a product photo of clothes on display"
                            )
                        ),
                        SecondaryLabel("电子产品",
                            listOf(
                                "a photo of electronics like a phone or laptop",
                                "a photograph of a gadget or device",
                                "a product photo of consumer electronics"
                            )
                        ),
                        SecondaryLabel("化妆品",
                            listOf(
                                "a photo of cosmetics or makeup products",
                                "a photograph of beauty and skincare items",
                                "a product photo of makeup"
                            )
                        ),
                        SecondaryLabel("鞋包",
                            listOf(
                                "a photo of shoes or a handbag",
                                "a photograph of footwear or bags",
                                "a product photo of sneakers or a purse"
                            )
                        ),
                        SecondaryLabel("家居用品",
                            listOf(
                                "a photo of home goods or furniture",
                                "a photograph of household items",
                                "a product photo of home decor"
                            )
                        )
                    )
                ),
                PrimaryLabel("id_card", "证件",
                    listOf(
                        "a photo of an identification card or official document",
                        "a photograph of a personal ID or credential",
                        "a picture of an official card with a photo and text"
                    ),
                    listOf(
                        SecondaryLabel("身份证",
                            listOf(
                                "a photo of a national ID card",
                                "a photograph of an identity card with personal information",
                                "a picture of a government-issued ID"
                            )
                        ),
                        SecondaryLabel("护照",
                            listOf(
                                "a photo of a passport",
                                "a photograph of a travel passport document",
                                "a picture of an open passport with stamps"
                            )
                        ),
                        SecondaryLabel("驾照",
                            listOf(
                                "a photo of a driver's license",
                                "a photograph of a driving permit card",
                                "a picture of a driver's license with photo"
                            )
                        ),
                        SecondaryLabel("学生证",
                            listOf(
                                "a photo of a student ID card",
                                "a photograph of a school identification card",
                                "a picture of a student credential"
                            )
                        )
                    )
                ),
                PrimaryLabel("handwriting", "手写笔记",
                    listOf(
                        "a photo of handwritten notes on paper",
                        "a photograph of handwriting with pen or pencil",
                        "a picture of a handwritten page or journal"
                    ),
                    listOf(
                        SecondaryLabel("笔记",
                            listOf(
                                "a photo of handwritten study notes",
                                "a photograph of notes written in a notebook",
                                "a picture of handwritten text for studying"
                            )
                        ),
                        SecondaryLabel("日记",
                            listOf(
                                "a photo of a personal diary or journal",
                                "a photograph of handwritten diary entries",
                                "a picture of a journal with personal writing"
                            )
                        ),
                        SecondaryLabel("便签",
                            listOf(
                                "a photo of a sticky note or memo",
                                "a photograph of a reminder note",
                                "a picture of a small handwritten note"
                            )
                        ),
                        SecondaryLabel("公式",
                            listOf(
                                "a photo of handwritten math formulas",
                                "a photograph of equations written on paper",
                                "a picture of mathematical notation and formulas"
                            )
                        )
                    )
                )
            )
        )
    }

    /**
     * A non-empty cache returns at once, a successful load returns without encoding, and only
     * otherwise is every label encoded and the result persisted. It suspends, so it must be called
     * from a coroutine, and it must complete before assign or assignSubLabel is used.
     */
    suspend fun buildCache() {
        // A non-empty map is taken as complete. Within this method, entries arrive only through
        // load or the single putAll below, which runs after every label is encoded.
        if (cache.isNotEmpty()) return

        // Returns true when the embeddings could be restored without re-encoding
        val loaded = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // load receives the whole instance, so it can fill cache itself; this method reads
            // only its Boolean result, on the IO dispatcher.
            LabelCacheCoroutine.load(this@CategoryEmbeddings)
        }
        // After a successful load the method neither encodes nor saves, so whatever load left in
        // cache is used as is. Nothing here checks that the stored set covers every first prompt
        // in categories; a missing key surfaces later as an exception from getValue in zeroShot.
        if (loaded) {
            return
        }

        // Results collect in a local map rather than in cache. If encoder.embed throws partway,
        // the cache stays empty and the next call starts over instead of treating a partial map as
        // complete.
        val built = mutableMapOf<String, FloatArray>()
        // Walks the table in declaration order, each primary followed by its own secondaries, so
        // embed calls go out in that order too.
        for (primary in categories.primaryLabels) {
            // The primary's three prompts become one unit vector, which represents the whole
            // category in assign.
            val averageEmbedding = averageEmbedding(primary.enPrompts)
            // The key is the first prompt, the same choice the key lambda in assign makes; lookups
            // succeed only while both sides keep choosing it the same way.
            built[primary.enPrompts.first()] = averageEmbedding

            // Secondaries go into the same flat map as primaries, and nothing in the key records
            // which primary owns them; assignSubLabel finds a primary's secondaries through the
            // table, not the map.
            for (secondary in primary.secondaryLabels) {
                // Secondaries get the same averaging and normalization as primaries, though their
                // scores are only ever compared with their siblings' scores.
                val secondaryAverageEmbedding = averageEmbedding(secondary.enPrompts)
                val firstPrompt = secondary.enPrompts.first()
                // This key matches the key lambda that assignSubLabel passes to zeroShot.
                built[firstPrompt] = secondaryAverageEmbedding
            }
        }

        // The map is published only after every label is encoded: 94 entries for the current
        // table, or fewer if any first prompts repeat.
        cache.putAll(built)
        // Saving runs after putAll, so save sees the finished cache. If save throws, the exception
        // leaves buildCache with the cache already filled, and a later call returns early without
        // attempting another save.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            // save, like load, receives the instance rather than the map; buildCache does not read
            // any result from it.
            LabelCacheCoroutine.save(this@CategoryEmbeddings)
        }
    }

    /**
     * Turns a label's prompts into one direction vector: each prompt is embedded,
     * CentroidCalculator.average combines the embeddings, and the result is scaled to unit length.
     * Every prompt list in the table has three entries, so each call here makes three embed calls.
     */
    private suspend fun averageEmbedding(texts: List<String>): FloatArray {
        // Each prompt is embedded by a separate call, so a label with three prompts costs three
        // embed calls.
        val embeddings = texts.map { text ->
            encoder.embed(text)
        }
        // This array is scaled in place below and then returned, so no second buffer is allocated
        // for the unit vector.
        val avg = CentroidCalculator.average(embeddings)
        // Squared Euclidean length, accumulated in Float; for an average of [3, 4] this reaches
        // 25.
        var sumSq = 0f
        for (v in avg) sumSq += v * v
        // For [3, 4] the norm is 5, and the division below yields [0.6, 0.8], which has length 1.
        val norm = kotlin.math.sqrt(sumSq)
        // An all-zero average has norm 0, and dividing by it would turn every component into NaN.
        // The guard returns such a vector unchanged instead.
        if (norm > 0f) {
            for (i in avg.indices) avg[i] /= norm
        }
        // Every cached vector leaves here with length 1, except one whose average was zero.
        return avg
    }

    /**
     * Zero-shot label of an image vector: softmax over the cosine similarities to the primary
     * labels (CLIP's logit scale 100). Below labelConfidenceThreshold the image goes to 其他.
     */
    fun assign(vector: FloatArray): LabelAssignment {
        // Only primary labels are scored here; the secondary entries in the same cache are
        // ignored. The softmax is taken across all sixteen primaries at once.
        val (label, confidence) = zeroShot(vector, categories.primaryLabels) { it.enPrompts.first() }
        // A new ClusteringConfig is built on each call and only labelConfidenceThreshold is read,
        // so the threshold is whatever that constructor gives by default. The comparison is
        // inclusive, so a confidence exactly at the threshold keeps the zero-shot label. With
        // sixteen primaries the confidence cannot fall below 1/16 = 0.0625, reached only when all
        // logits are equal, so a threshold at or below that never yields 其他.
        return if (confidence >= ClusteringConfig().labelConfidenceThreshold) {
            // The zero-shot branch carries the primary's own category id, the value assignSubLabel
            // needs to find the same primary in the table again.
            LabelAssignment(label.chineseName, label.categoryId, confidence, LabelStrategy.ZERO_SHOT)
        } else {
            // The fallback keeps the computed confidence and uses strategy DEFAULT instead of
            // ZERO_SHOT, so callers can tell the outcomes apart by strategy as well as by the id
            // other.
            LabelAssignment("其他", "other", confidence, LabelStrategy.DEFAULT)
        }
    }

    /** The best secondary label of one primary category for a sub-cluster centroid. */
    fun assignSubLabel(categoryId: String, centroid: FloatArray): LabelAssignment {
        // first throws NoSuchElementException when no primary has this id. Callers must therefore
        // pass an id that came from a primary label; other, the fallback id from assign, matches
        // none.
        val primary = categories.primaryLabels.first { it.categoryId == categoryId }
        // The softmax runs over this primary's four to six secondaries only, so confidence is
        // relative to siblings, with a floor of one over their count: 1/6 ≈ 0.167 for a six-label
        // primary such as pet. No threshold applies, so the best sibling is always returned.
        val (label, confidence) = zeroShot(centroid, primary.secondaryLabels) { it.enPrompts.first() }
        // Secondary labels in the table are built with only a name and prompts, so the first
        // English prompt fills the identifier slot that assign fills with categoryId; it is also
        // the label's cache key. The strategy here is always ZERO_SHOT.
        return LabelAssignment(label.chineseName, label.enPrompts.first(), confidence, LabelStrategy.ZERO_SHOT)
    }

    /**
     * Each label maps through key to its cached vector. The cosine against the query is scaled by
     * 100, and the top label is returned with its softmax probability. The list must be non-empty,
     * and every key must already be in cache.
     */
    private fun <T> zeroShot(vector: FloatArray, labels: List<T>, key: (T) -> String): Pair<T, Float> {
        // getValue throws NoSuchElementException for any key not in cache, which happens when
        // buildCache has not completed. The factor 100 sharpens the softmax: a cosine gap of 0.02
        // becomes a logit gap of 2 and a weight ratio of about 7.4.
        val logits = labels.map { 100f * CentroidCalculator.cosineSimilarity(vector, cache.getValue(key(it))) }
        // max throws NoSuchElementException on an empty list, so labels must not be empty; every
        // list passed from this class has at least four entries.
        val max = logits.max()
        // Subtracting the max keeps every exponent at or below zero, so no weight overflows and
        // the best weight is exactly 1. The shift cancels out in the ratio below. The weights are
        // Doubles, and the Float is restored only in the returned confidence.
        val weights = logits.map { exp((it - max).toDouble()) }
        // indexOf returns the first position equal to max, so a tie goes to the label listed
        // earlier in the table.
        val best = logits.indexOf(max)
        // Because the best weight is 1, the confidence is 1 divided by the sum of the weights. For
        // cosines 0.30, 0.28 and 0.20, the logits are 30, 28 and 20 and the weights are 1, 0.135
        // and 0.00005. Their sum is about 1.135, giving a confidence of about 0.881.
        return labels[best] to (weights[best] / weights.sum()).toFloat()
    }
}
