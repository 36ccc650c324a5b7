package ignis.votiveoptimizer.core;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.ints.Int2ByteOpenHashMap;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;

/**
 * Для скинов без полупрозрачных пикселей подменяет полупрозрачный слой энтити
 * таким же слоем без сортировки треугольников.
 *
 * {@code -Dvotiveoptimizer.skinSortSkip=false} выключить,
 * {@code ...skinSortSkip.log=true} логировать состояние текстур.
 */
public final class SkinSortSkip {

    private SkinSortSkip() {}

    public static final boolean ENABLED
            = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.skinSortSkip"));
    private static final boolean LOG
            = "true".equalsIgnoreCase(System.getProperty("votiveoptimizer.skinSortSkip.log"));

    /**
     * An id that is absent reads as 0, the fastutil default. That counts as unknown and, like
     * BLENDED, never gets the unsorted layer.
     */
    private static final byte BINARY = 1;
    private static final byte BLENDED = 2;

    /** Учитываем только небольшие текстуры, до 65536 пикселей (например, 256×256). */
    private static final int MAX_PIXELS = 65_536;

    /**
     * Альфа не выше этого порога считается отброшенной; всё между ним и 255 —
     * полупрозрачное.
     */
    private static final int DISCARDED_ALPHA = 25;

    /** Состояние текстур по имени GL. Только из рендер-потока. */
    private static final Int2ByteOpenHashMap STATE = new Int2ByteOpenHashMap();

    private static final Map<class_1921, class_1921> UNSORTED
            = new IdentityHashMap<>();
    private static boolean announced;

    public static void onUpload(class_1011 image, int level, int offX, int offY,
                                int skipX, int skipY, int width, int height) {
        if (!ENABLED || level != 0) return;
        int iw = image.method_4307();
        int ih = image.method_4323();
        // Only full level-0 uploads of a small image can classify the whole texture; partial
        // uploads cannot. The long product avoids int overflow. For example, 64×64 = 4096
        // qualifies, but 512×512 = 262144 does not.
        boolean candidate = (long) iw * ih <= MAX_PIXELS
                && (offX | offY | skipX | skipY) == 0
                && width == iw && height == ih;
        // With nothing recorded there is nothing to invalidate, so the GL query is skipped.
        if (!candidate && STATE.isEmpty()) return;

        // The texture is identified by the current 2D binding, so the upload must target the bound
        // texture.
        int id = GlStateManager._getInteger(GL11.GL_TEXTURE_BINDING_2D);
        if (id <= 0) return;
        if (!candidate) {
            // Текстура с этим id перезалита чем-то другим: прежнее состояние устарело.
            STATE.remove(id);
            return;
        }

        // Any other pixel format is recorded as BLENDED and keeps the sorted layer.
        boolean binary = image.method_4318() == class_1011.class_1012.field_4997
                && binaryAlpha(image);
        STATE.put(id, binary ? BINARY : BLENDED);
        if (LOG) {
            System.out.println("[VotiveOptimizer] [SkinSort] текстура " + id + " " + iw + "×" + ih
                    + ": " + (binary ? "без полупрозрачных" : "есть полупрозрачные"));
        }
    }

    /**
     * {@code true}, если каждый пиксель либо отброшен (альфа не выше порога),
     * либо непрозрачен. Полупрозрачности тут нет.
     */
    private static boolean binaryAlpha(class_1011 image) {
        int w = image.method_4307();
        int h = image.method_4323();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The top byte is taken as alpha. For example, 0x80FFFFFF gives 128, which lies
                // between 25 and 255 and counts as translucent.
                int a = image.method_4315(x, y) >>> 24;
                if (a > DISCARDED_ALPHA && a < 255) return false;
            }
        }
        return true;
    }

    /**
     * Id GL переиспользуются, поэтому при удалении текстуры забываем её состояние.
     * Вне рендер-потока удаление откладывается в очередь рендера.
     */
    public static void onDelete(int id) {
        if (id <= 0) return;
        if (RenderSystem.isOnRenderThread()) {
            STATE.remove(id);
        } else {
            // Queued so STATE is touched only on the render thread.
            RenderSystem.recordRenderCall(() -> STATE.remove(id));
        }
    }

    /**
     * Для скина без полупрозрачных пикселей возвращает вариант {@code original}
     * без сортировки треугольников, иначе — сам {@code original}.
     */
    public static class_1921 layerFor(class_2960 texture, class_1921 original) {
        if (!ENABLED || original == null || !original.method_60894()) return original;
        if (!IrisLiteEntity.alphaDiscardKnown()) return original;
        class_1044 t = class_310.method_1551().method_1531().method_34590(texture, null);
        if (!(t instanceof GlIdView view) || STATE.get(view.votiveopt$glId()) != BINARY) {
            return original;
        }
        // IdentityHashMap gives each original layer exactly one wrapper instance, reused on every
        // call.
        class_1921 unsorted = UNSORTED.computeIfAbsent(original, Unsorted::new);
        if (!announced) {
            announced = true;
            System.out.println("[VotiveOptimizer] [SkinSort] скины без полупрозрачных пикселей рисуются без пересортировки граней");
        }
        return unsorted;
    }

    /**
     * Исходный слой, если {@code layer} — обёртка из {@link #layerFor},
     * в других случаях {@code null}.
     */
    public static class_1921 unwrapUnsorted(class_1921 layer) {
        return layer instanceof Unsorted u ? u.original : null;
    }

    private static final class Unsorted extends class_1921 {
        private final class_1921 original;

        Unsorted(class_1921 original) {
            // Copies the original's parameters, with false in place of its sort setting. Setup and
            // teardown delegate to the original's state.
            super("entity_translucent", original.method_23031(), original.method_23033(),
                    original.method_22722(), original.method_23037(), false,
                    original::method_23516,
                    original::method_23518);
            this.original = original;
        }

        /**
         * Delegated, so the wrapper answers these queries as the original does.
         */
        @Override public Optional<class_1921> method_23289() { return original.method_23289(); }

        @Override public boolean method_24295() { return original.method_24295(); }

        @Override public String toString() { return "votiveopt_unsorted:" + original; }
    }
}
