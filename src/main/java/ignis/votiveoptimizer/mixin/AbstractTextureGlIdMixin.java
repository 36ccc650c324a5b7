package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.GlIdView;
import ignis.votiveoptimizer.core.SkinSortSkip;

import net.minecraft.class_1044;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * GL-ID ТЕКСТУРЫ КАК ИДЕНТИФИКАТОР
 *
 * Открывает GL-идентификатор текстуры через {@link GlIdView} и сообщает
 * {@link SkinSortSkip} об освобождении идентификатора.
 */
@Mixin(class_1044.class)
public abstract class AbstractTextureGlIdMixin implements GlIdView {

    @Shadow protected int field_5204;

    // --- GlIdView ---

    @Override
    public int votiveopt$glId() {
        return field_5204;
    }

    // --- ЧИСТКА ЗАПОМНЕННЫХ ДАННЫХ ---

    /**
     * Перед освобождением GL-id забываем всё, что SkinSortSkip помнит о нём:
     * тот же номер может достаться новой текстуре.
     */
    @Inject(method = "clearGlId", at = @At("HEAD"))
    private void votiveopt$forgetAlpha(CallbackInfo ci) {
        SkinSortSkip.onDelete(this.field_5204);
    }
}
