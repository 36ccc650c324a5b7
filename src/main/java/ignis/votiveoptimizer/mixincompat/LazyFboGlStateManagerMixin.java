/*
 * Hooks GlStateManager's framebuffer, draw, clear, query, read, blit, copy, attach and delete
 * entry points so that code runs at the head of each call. All hooks share LazyIrisFbo's static
 * fields. Every hook except the program hook checks pending first and calls guard with its own
 * reason code, so guard only runs when something is pending. Because the hooks sit at HEAD, guard
 * always runs before the GL call itself. The bind and delete-framebuffer hooks also drop lastFb,
 * the draw hook can run checkDraw, and the program hook only resets progKnown.
 */
package ignis.votiveoptimizer.mixincompat;

import com.mojang.blaze3d.platform.GlStateManager;

import ignis.votiveoptimizer.compat.LazyIrisFbo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Each hook returns its argument unchanged; it only flushes any pending lazy FBO state (tagged with the
// calling site's code) before the GL call runs. require=0 so a missing method doesn't fail the mixin.
@Mixin(value = GlStateManager.class, remap = false)
public abstract class LazyFboGlStateManagerMixin {

    /**
     * ordinal 0 with argsOnly picks the first int parameter, so the argument passed through is the
     * framebuffer target.
     */
    @ModifyVariable(method = "_glBindFramebuffer(II)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfBind(int target) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_BIND);
        // lastFb is cleared even when nothing was pending, so any framebuffer recorded before this
        // bind is never reused after it.
        LazyIrisFbo.lastFb = null;
        return target;
    }

    @ModifyVariable(method = "_glDeleteFramebuffers(I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfDelete(int framebuffer) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DELETE);
        // As with bind, this clear is unconditional and runs after guard.
        LazyIrisFbo.lastFb = null;
        return framebuffer;
    }

    /**
     * No guard here: a program switch leaves pending state as it is and only marks the current
     * program as unknown.
     */
    @ModifyVariable(method = "_glUseProgram(I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfUseProgram(int program) { LazyIrisFbo.progKnown = false; return program; }

    @ModifyVariable(method = "_drawElements(IIIJ)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfDraw(int mode) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DRAW);
        // checkDraw runs only with CHECK on and depth above zero, and only after guard, so it sees
        // the state guard left behind.
        if (LazyIrisFbo.CHECK && LazyIrisFbo.depth > 0) LazyIrisFbo.checkDraw();
        return mode;
    }

    @ModifyVariable(method = "_clear(IZ)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfClear(int mask) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_CLEAR);
        return mask;
    }

    @ModifyVariable(method = "_getInteger(I)I", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfGetInteger(int pname) {
        // Guarding before the query means the integer read back comes after any pending state has
        // been dealt with.
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_GET);
        return pname;
    }

    /**
     * expect = 2 covers both readPixels overloads. Both share R_READ.
     */
    @ModifyVariable(method = {
            "_readPixels(IIIIIILjava/nio/ByteBuffer;)V", "_readPixels(IIIIIIJ)V"}, at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0, expect = 2)
    private static int votiveopt$lfReadPixels(int x) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_READ);
        return x;
    }

    /**
     * The hook catches the first int of the ten, here named x, just to get a HEAD point before the
     * blit.
     */
    @ModifyVariable(method = "_glBlitFrameBuffer(IIIIIIIIII)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfBlit(int x) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_BLIT);
        return x;
    }

    @ModifyVariable(method = "_glCopyTexSubImage2D(IIIIIIII)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfCopyTex(int target) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_COPY);
        return target;
    }

    /**
     * Texture and renderbuffer attachments share the same hook and R_ATTACH.
     */
    @ModifyVariable(method = {"_glFramebufferTexture2D(IIIII)V", "_glFramebufferRenderbuffer(IIII)V"}, at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0, expect = 2)
    private static int votiveopt$lfAttach(int target) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_ATTACH);
        return target;
    }

    @ModifyVariable(method = "glCheckFramebufferStatus(I)I", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfStatus(int target) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_STATUS);
        return target;
    }

    /**
     * The first int parameter is taken only as the hook point; it goes back unchanged.
     */
    @ModifyVariable(method = "_glDrawPixels(IIIIJ)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfDrawPixels(int width) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DRAW_PIXELS);
        return width;
    }

    @ModifyVariable(method = "_deleteTexture(I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfDeleteTexture(int texture) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DELETE_TEXTURE);
        return texture;
    }

    /**
     * This array overload uses R_DELETE_TEXTURE, as the single-texture delete does. Here ordinal 0
     * picks the int[] argument.
     */
    @ModifyVariable(method = "_deleteTextures([I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int[] votiveopt$lfDeleteTextures(int[] textures) {
        // Returning the same array reference keeps the caller's texture ids as they are.
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DELETE_TEXTURE);
        return textures;
    }

    @ModifyVariable(method = "_glDeleteRenderbuffers(I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int votiveopt$lfDeleteRenderbuffer(int renderbuffer) {
        if (LazyIrisFbo.pending) LazyIrisFbo.guard(LazyIrisFbo.R_DELETE_RENDERBUFFER);
        return renderbuffer;
    }

}
