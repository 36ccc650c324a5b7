package ignis.votiveoptimizer.mixinsodium;

import ignis.votiveoptimizer.compat.LastSerializer;

import it.unimi.dsi.fastutil.longs.Long2ReferenceMap;
import it.unimi.dsi.fastutil.longs.Long2ReferenceOpenHashMap;

import java.util.concurrent.locks.StampedLock;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;
import net.caffeinemc.mods.sodium.client.render.vertex.serializers.VertexSerializerRegistryImpl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * find(): сначала однослотовый кэш последнего ключа, затем неизменяемый снимок найденных
 * сериализаторов без блокировки, и лишь при промахе — поиск в кэше под readLock.
 */
@Mixin(value = VertexSerializerRegistryImpl.class, remap = false)
public abstract class VertexSerializerRegistryMemoMixin {

    @Shadow @Final private Long2ReferenceMap<VertexSerializer> cache;
    @Shadow @Final private StampedLock lock;

    // Неизменяемый снимок кэша; заменяется целиком, поэтому volatile.
    @Unique private volatile Long2ReferenceOpenHashMap<VertexSerializer> votiveopt$snapshot = new Long2ReferenceOpenHashMap<>();

    // Однослотовый кэш (ключ, сериализатор) последнего удачного поиска.
    @Unique private volatile LastSerializer votiveopt$last;

    /**
     * @reason Уже найденные сериализаторы отдаются из снимка в обход readLock.
     */
    @Overwrite
    private VertexSerializer find(long identifier) {
        LastSerializer last = this.votiveopt$last;
        // The record is replaced whole, so its key and serializer are always read as a matching
        // pair.
        if (last != null && last.key() == identifier) {
            return last.serializer();
        }
        VertexSerializer hit = this.votiveopt$snapshot.get(identifier);
        if (hit != null) {
            // Every snapshot hit moves the single slot to this key.
            this.votiveopt$last = new LastSerializer(identifier, hit);
            return hit;
        }

        long stamp = this.lock.readLock();
        try {
            // A null result is returned as is and leaves the snapshot unchanged.
            VertexSerializer found = this.cache.get(identifier);
            if (found != null) {
                // The copy is taken under the read lock, so it matches a consistent state of the
                // cache. Copying happens only on a locked hit, which means once per key after each
                // reset.
                this.votiveopt$snapshot = new Long2ReferenceOpenHashMap<>(this.cache);
            }
            return found;
        } finally {
            this.lock.unlockRead(stamp);
        }
    }

    // После регистрации нового сериализатора оба кэша сбрасываются.
    @Inject(method = "registerSerializer", at = @At("TAIL"))
    private void votiveopt$dropSnapshot(CallbackInfo ci) {
        // The slot is cleared and the snapshot emptied, so later finds go through the locked cache
        // again and rebuild the snapshot.
        this.votiveopt$last = null;
        this.votiveopt$snapshot = new Long2ReferenceOpenHashMap<>();
    }
}
