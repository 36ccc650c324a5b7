package ignis.votiveoptimizer.mixin;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Доступ к полям ключа {@code class_2248.class_2249} (self, other, facing) — для сравнения с
 * {@link ignis.votiveoptimizer.core.NeighborProbe}.
 */
@Mixin(class_2248.class_2249.class)
public interface NeighborGroupAccessor {
    @Accessor("self")
    class_2680 votiveopt$getSelf();

    @Accessor("other")
    class_2680 votiveopt$getOther();

    @Accessor("facing")
    class_2350 votiveopt$getFacing();
}
