/*
 * Exposes the static FACE_CULL_MAP thread-local of class_2248 as a static accessor method. Mixin
 * replaces the body, so the AssertionError is thrown only if the accessor was not applied.
 */
package ignis.votiveoptimizer.mixin;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

import net.minecraft.class_2248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * ДОСТУП К КЕШУ FACE_CULL_MAP
 */
@Mixin(class_2248.class)
public interface BlockFaceCullMapAccessor {
    @Accessor("FACE_CULL_MAP")
    static ThreadLocal<Object2ByteLinkedOpenHashMap<class_2248.class_2249>> votiveopt$faceCullMap() {
        throw new AssertionError();
    }
}
