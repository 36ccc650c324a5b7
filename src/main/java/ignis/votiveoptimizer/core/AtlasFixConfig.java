package ignis.votiveoptimizer.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class AtlasFixConfig {

    private AtlasFixConfig() {}

    /** Файл настроек: config/votiveoptimizer.properties. */
    private static final java.util.Properties FILE = loadFile();

    /**
     * FILE has to stay declared above this field and every other field that reads it. Static
     * fields initialize in text order, so FILE would still be null otherwise. Either the system
     * property or the file key disables the mod.
     */
    public static final boolean ENABLED =
            !Boolean.getBoolean("votiveoptimizer.disable") && !fileBool("disable", false);

    /** DEV: зажать максимум до этого числа (0 = реальный лимит). */
    public static final int FORCED_MAX = intFlag(
            "votiveoptimizer.forceMaxTextureSize", "VOTIVEOPTIMIZER_FORCE_MAX", fileInt("forceMaxTextureSize", 0));

    /** Доля площади страницы, которую спрайты могут занять по бюджету. */
    public static final double FILL = 0.95D;

    /** Размер стороны спилл-страниц. */
    public static final int STREAM_PAGE_SIZE = fileInt("streamPageSize", 1024);

    /** Простой в клиентских тиках, после которого страница выгружается в режиме стриминга. */
    public static final int UNLOAD_AFTER_TICKS = fileInt("unloadAfterTicks", 900);

    /** Ниже этого объёма VRAM (МБ) включается стриминг страниц. */
    public static final int VRAM_THRESHOLD_MB = fileInt("vramThresholdMb", 1536);

    /** DEV: принудительно включить стриминг вне зависимости от VRAM. */
    public static final boolean FORCE_STREAMING =
            Boolean.getBoolean("votiveoptimizer.forceStreaming")
                    || "1".equals(System.getenv("VOTIVEOPTIMIZER_FORCE_STREAM"))
                    || fileBool("forceStreaming", false);

    /** DEV/отладка: никогда не стримить (все страницы сразу заливаются целиком). */
    public static final boolean NO_STREAMING =
            Boolean.getBoolean("votiveoptimizer.noStreaming") || fileBool("noStreaming", false);

    /** Кэш .zip паков. */
    public static final boolean PACK_ZIP_CACHE = fileBool("packZipCache", true);

    /** Кэш включается только у паков с таким числом файлов и больше. */
    public static final int PACK_ZIP_CACHE_MIN_FILES = fileInt("packZipCacheMinFiles", 300);

    /**
     * Any failure reading the file leaves the properties empty, so every setting takes its
     * default.
     */
    private static java.util.Properties loadFile() {
        java.util.Properties props = new java.util.Properties();
        try {
            java.nio.file.Path file = net.fabricmc.loader.api.FabricLoader.getInstance()
                    .getConfigDir()
                    .resolve("votiveoptimizer.properties");
            if (java.nio.file.Files.isRegularFile(file)) {
                try (java.io.InputStream in = java.nio.file.Files.newInputStream(file)) {
                    props.load(in);
                }
            }
        } catch (Exception ignored) {
        }
        return props;
    }

    private static int fileInt(String key, int def) {
        try {
            String v = FILE.getProperty(key);
            return v != null ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean fileBool(String key, boolean def) {
        String v = FILE.getProperty(key);
        // Anything but "true", in any case, reads as false.
        return v != null ? Boolean.parseBoolean(v.trim()) : def;
    }

    /**
     * Какие спрайты можно вынести из page_0 на спилл-страницы. Остальное закреплено в page_0.
     * Формат: {namespace или null = любой, префикс пути}; путь берётся после resolve алиаса.
     */
    private static final String[][] SPILL_RULES = {
            {null, "item/"},
            {null, "optifine/cit/"},
            {"modelengine", "entity/"},
    };

    /** Обязательные паки (ID вида {@code file/<имя>}); список берётся из properties. */
    private static final List<String> REQUIRED_PACKS = new ArrayList<>();

    /** Порядок паков (ID вида {@code file/<имя>}); список берётся из properties. */
    private static final List<String> ORDER_PACKS = new ArrayList<>();

    static {
        // Relies on the list fields above already being created. Missing keys fall back to the
        // built-in lists.
        parsePackList(FILE.getProperty("requiredPacks",
                "Votive_World,Votive_Content,VotiveItemsAdder"), REQUIRED_PACKS);
        parsePackList(FILE.getProperty("orderPacks",
                "Votive_World,Votive_Content,VotiveItemsAdder,EnhancedFont.zip"), ORDER_PACKS);
    }

    /**
     * "A, ,B" becomes [file/A, file/B]. Entries are trimmed, blanks are skipped and duplicates are
     * kept.
     */
    private static void parsePackList(String list, List<String> out) {
        for (String name : list.split(",")) {
            name = name.trim();
            if (!name.isEmpty()) {
                out.add("file/" + name);
            }
        }
    }

    public static boolean isRequiredPack(String packId) {
        return REQUIRED_PACKS.contains(packId);
    }

    public static int requiredPackIndex(String packId) {
        // Returns -1 for packs not in orderPacks. A duplicated name reports its first position.
        return ORDER_PACKS.indexOf(packId);
    }

    public static int clamp(int realMax) {
        // Only ever lowers the limit. Real 16384 with FORCED_MAX 4096 gives 4096, and FORCED_MAX
        // 32768 leaves 16384. Zero or negative means no clamp.
        return FORCED_MAX > 0 ? Math.min(realMax, FORCED_MAX) : realMax;
    }

    /**
     * The default is pinned. Only sprites whose alias-resolved id matches a SPILL_RULES entry may
     * leave page_0, empty-slot icons excepted.
     */
    public static boolean isPinned(class_2960 textureId) {
        class_2960 real = SpriteAliasMap.resolve(textureId);
        String ns = real.method_12836();
        String path = real.method_12832();
        // Иконки пустых слотов (item/empty_*) экраны берут по id спрайта из самого блок-атласа, мимо спилла.
        if (textureId.method_12832().startsWith("item/empty_")) return true;
        for (String[] rule : SPILL_RULES) {
            if ((rule[0] == null || rule[0].equals(ns)) && path.startsWith(rule[1])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Precedence: a positive system property wins. Otherwise a set environment variable is used as
     * parsed, even 0 or negative. Otherwise the file value is used. An unparsable variable also
     * falls back to the file value.
     */
    private static int intFlag(String prop, String env, int fromFile) {
        int v = Integer.getInteger(prop, 0);
        if (v > 0) return v;
        try {
            String e = System.getenv(env);
            return e == null ? fromFile : Integer.parseInt(e);
        } catch (NumberFormatException e) {
            return fromFile;
        }
    }
}
