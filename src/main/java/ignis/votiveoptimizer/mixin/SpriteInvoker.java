package ignis.votiveoptimizer.mixin;

import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_7764;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Прямой вызов конструктора спрайта: позволяет создавать спрайт с заданными
 * {@code contents} в произвольном атласе.
 */
@Mixin(class_1058.class)
public interface SpriteInvoker {

    /**
     * Argument order must match the sprite constructor, since the invoker calls it directly with
     * these values.
     */
    @Invoker(value = "<init>")
    static class_1058 votiveoptimizer$newSprite(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
        throw new AssertionError();
    }
}
