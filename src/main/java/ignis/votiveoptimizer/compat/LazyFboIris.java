/*
 * Decides at render time whether framebuffer work may be deferred while Iris is active, and
 * answers no whenever something is unrecognized or fails. canDefer arms the feature once through
 * arm, which needs LazyFboHooks.allVerified and every accessor mixin in place. A failure there, or
 * any later exception passed to fail, sets armed to 2, after which canDefer always returns false.
 * Once armed, canDefer accepts only framebuffer classes that inherit method_1235 unchanged, and
 * only while the current pipeline is an IrisRenderingPipeline whose lfMainBound is true. safeLayer
 * unwraps known wrappers down to a layer carrying LazyFboLayerInfo; that layer's phases are
 * classified once and cached, and a single texture is re-checked for readiness on each call.
 */
package ignis.votiveoptimizer.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import ignis.votiveoptimizer.core.SkinSortSkip;
import ignis.votiveoptimizer.mixincompat.LazyFboOuterWrappedAccessor;
import ignis.votiveoptimizer.mixincompat.LazyFboPhasesAccessor;
import ignis.votiveoptimizer.mixincompat.LazyFboPipelineAccessor;
import ignis.votiveoptimizer.mixincompat.LazyFboTextureAccessor;
import ignis.votiveoptimizer.mixincompat.LazyFboTextureManagerAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.irisshaders.batchedentityrendering.impl.wrappers.TaggingRenderTypeWrapper;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.layer.BlockEntityRenderStateShard;
import net.irisshaders.iris.layer.EntityRenderStateShard;
import net.irisshaders.iris.layer.OuterWrappedRenderType;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.pipeline.WorldRenderingPipeline;
import net.irisshaders.iris.pipeline.programs.ExtendedShader;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_1921;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4668;
import net.minecraft.class_5944;

/**
 * Iris-side checks deciding whether framebuffer work may be deferred.
 */
public final class LazyFboIris {
    private LazyFboIris() {}

    /**
     * Method names are given in intermediary and mapped to the runtime namespace.
     */
    private static final MappingResolver MR = FabricLoader.getInstance().getMappingResolver();
    /**
     * These names are resolved once when the class loads, so the reflective lookups below use the
     * runtime names.
     */
    private static final String BEGIN_WRITE = MR.mapMethodName("intermediary", "net.minecraft.class_276", "method_1235", "(Z)V");
    private static final String SET_FILTER = MR.mapMethodName("intermediary", "net.minecraft.class_1044", "method_4527", "(ZZ)V");
    private static final String GET_GL_ID = MR.mapMethodName("intermediary", "net.minecraft.class_1044", "method_4624", "()I");
    private static final String BIND_TEXTURE = MR.mapMethodName("intermediary", "net.minecraft.class_1044", "method_23207", "()V");

    /**
     * Whether the framebuffer class inherits {@code method_1235} unchanged from
     * {@code class_276}; any subclass overriding it is never deferred.
     */
    private static final ClassValue<Boolean> PLAIN_FRAMEBUFFER = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            // getMethod reports the most derived public declaration, so any override in a subclass
            // changes the declaring class; a failed lookup counts as not plain, and ClassValue
            // runs this check once per class.
            try {
                return type.getMethod(BEGIN_WRITE, boolean.class).getDeclaringClass() == class_276.class;
            } catch (Throwable t) {
                return false;
            }
        }
    };

    /** Same for textures: all three checked methods must be declared by {@code class_1044} itself. */
    private static final ClassValue<Boolean> PLAIN_TEXTURE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            try {
                // The check stops at the first of the three methods that a subclass overrides.
                return type.getMethod(SET_FILTER, boolean.class, boolean.class)
                               .getDeclaringClass() == class_1044.class
                        && type.getMethod(GET_GL_ID).getDeclaringClass() == class_1044.class
                        && type.getMethod(BIND_TEXTURE).getDeclaringClass() == class_1044.class;
            } catch (Throwable t) {
                return false;
            }
        }
    };

    /** Identity set of the static phase instances of {@code class_4668}, built lazily. */
    private static Set<Object> staticPhases;

    public static boolean canDefer(class_276 fb) {
        // Checking armed first lets the common armed case skip arm(); after a disarm, arm returns
        // false at once, so canDefer stays false for the rest of the run.
        if (armed != 1 && !arm()) {
            return false;
        }
        try {
            // Rejects any class whose PLAIN_FRAMEBUFFER value is false, including classes whose
            // method lookup threw.
            if (!PLAIN_FRAMEBUFFER.get(fb.getClass())) {
                return false;
            }
            // A null pipeline, or one of another type, fails the instanceof test, so deferral
            // needs an active IrisRenderingPipeline.
            WorldRenderingPipeline w = Iris.getPipelineManager().getPipelineNullable();
            return w instanceof IrisRenderingPipeline
                    && ((LazyFboPipelineAccessor) w).votiveopt$lfMainBound();
        } catch (Throwable t) {
            // Any exception disarms the feature for good, not just for this one call.
            fail("canDefer", t);
            return false;
        }
    }

    /**
     * Set by arm and fail; once it is 2, no code path sets it back to 1.
     */
    private static int armed; // 0 unchecked, 1 armed, 2 disarmed

    /** Disarms on the first failure and logs it. */
    private static void fail(String where, Throwable t) {
        // Only the first failure is logged; later ones return quietly because the state is already
        // 2.
        if (armed == 2) {
            return;
        }
        armed = 2;
        System.out.println("[VotiveOptimizer] [LazyFbo] сбой в " + where
                + " — правка выключена, работает оригинал: " + t);
    }

    private static boolean arm() {
        if (armed == 2) {
            return false;
        }
        // Hooks are checked before accessors, so a missing hook is the reason logged even when
        // accessors are missing as well.
        if (!LazyFboHooks.allVerified()) {
            armed = 2;
            System.out.println("[VotiveOptimizer] [LazyFbo] НЕ все хуки встали — работает оригинал: "
                    + LazyFboHooks.report());
            return false;
        }
        String missing = missingAccessors();
        if (missing != null) {
            armed = 2;
            System.out.println("[VotiveOptimizer] [LazyFbo] не применился аксессор " + missing
                    + " — работает оригинал");
            return false;
        }
        // In normal flow this is reached once, because canDefer stops calling arm once armed is 1.
        armed = 1;
        System.out.println("[VotiveOptimizer] [LazyFbo] все хуки и аксессоры на месте ("
                + LazyFboHooks.report() + ")");
        return true;
    }

    /** Какой наш аксессор не применился, иначе {@code null}. */
    private static String missingAccessors() {
        // Each accessor mixin adds its interface to the target class, so isAssignableFrom shows
        // whether that mixin applied; the first one missing is returned as a label.
        try {
            if (!(LazyFboPipelineAccessor.class.isAssignableFrom(IrisRenderingPipeline.class))) {
                return "IrisRenderingPipeline.isMainBound";
            }
            if (!(LazyFboOuterWrappedAccessor.class.isAssignableFrom(OuterWrappedRenderType.class))) {
                return "OuterWrappedRenderType.extra";
            }
            if (!(LazyFboTextureManagerAccessor.class.isAssignableFrom(class_1060.class))) {
                return "TextureManager.textures";
            }
            if (!(LazyFboPhasesAccessor.class.isAssignableFrom(class_1921.class_4688.class))) {
                return "MultiPhaseParameters.phases";
            }
            if (!(LazyFboTextureAccessor.class.isAssignableFrom(class_4668.class_4683.class))) {
                return "RenderPhase$Texture.id";
            }
            // Кэш слоя подмешан в MultiPhase; класс ищется по имени, без ссылки при компиляции.
            Class<?> mp = Class.forName(
                    MR.mapClassName("intermediary", "net.minecraft.class_1921$class_4687"),
                    false, LazyFboIris.class.getClassLoader());
            // mp was loaded without running its static initializer; LazyFboLayerInfo must have
            // been mixed into it for the per-layer cache to exist.
            if (!LazyFboLayerInfo.class.isAssignableFrom(mp)) {
                return "RenderLayer$MultiPhase (кэш слоя)";
            }
            return null;
        } catch (Throwable t) {
            // An exception, such as a class that fails to load, is returned as a label too, so arm
            // disarms on it.
            return "(проверка упала: " + t + ")";
        }
    }

    /**
     * Walks the layer's phases and stores the verdict through lfSetState, so safeMultiPhase only
     * classifies once per layer. It starts at SAFE; a texture phase with an id moves it to
     * SAFE_IF_TEXTURE, while a second texture, a texture without an id, or an unrecognized phase
     * gives UNSAFE and ends the walk. For example, phases [static, texture A, class_4682] give
     * SAFE_IF_TEXTURE with A, and [texture A, texture B] give UNSAFE.
     */
    private static byte classify(LazyFboLayerInfo info) {
        byte state = LazyFboLayerInfo.SAFE;
        class_2960 tex = null;
        try {
            Set<Object> statics = staticPhases();
            // The cast goes through Object because the parameters type does not implement the
            // accessor interface at compile time.
            for (class_4668 p : ((LazyFboPhasesAccessor) (Object) info.votiveopt$lfParameters()).votiveopt$lfPhases()) {
                Class<?> c = p.getClass();
                // The class is compared exactly, so a subclass of class_4683 falls through to the
                // last branch unless it is one of the static phases.
                if (c == class_4668.class_4683.class) {
                    class_2960 id = ((LazyFboTextureAccessor) p).votiveopt$lfId().orElse(null);
                    // At most one texture, and only one given by id.
                    if (id == null || tex != null) {
                        state = LazyFboLayerInfo.UNSAFE;
                        break;
                    }
                    tex = id;
                    state = LazyFboLayerInfo.SAFE_IF_TEXTURE;
                } else if (statics.contains(p)
                        || c == class_4668.class_4682.class
                        || c == class_4668.class_4677.class) {
                    // Shared static phases and these two phase classes are accepted as is.
                } else {
                    state = LazyFboLayerInfo.UNSAFE; // any other phase
                    break;
                }
            }
        } catch (Throwable t) {
            // An exception here gives UNSAFE, and that verdict is cached on the layer without
            // disarming the feature.
            state = LazyFboLayerInfo.UNSAFE;
        }
        // A texture id is stored only for SAFE_IF_TEXTURE; SAFE and UNSAFE store null.
        info.votiveopt$lfSetState(state, state == LazyFboLayerInfo.SAFE_IF_TEXTURE ? tex : null);
        return state;
    }

    /** Whether the texture is registered and is a plain vanilla texture class. */
    private static boolean textureReady(class_2960 id) {
        // The texture map is read on every call, so a texture registered later can make the layer
        // safe; an absent id or a non-plain texture class gives false.
        class_1044 t = ((LazyFboTextureManagerAccessor) class_310.method_1551()
                .method_1531()).votiveopt$lfTextures().get(id);
        if (t == null || !PLAIN_TEXTURE.get(t.getClass())) {
            return false;
        }
        return true;
    }

    /** Static final {@code class_4668} instances declared in {@code class_4668}, collected once. */
    private static Set<Object> staticPhases() {
        // Built on first use; the set compares by identity, so a phase object that is equal to a
        // static one but distinct from it does not count as static.
        Set<Object> s = staticPhases;
        if (s != null) {
            return s;
        }
        s = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean dev = FabricLoader.getInstance().isDevelopmentEnvironment();
        String nested = class_4668.class.getName() + "$";
        for (Field f : class_4668.class.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!(Modifier.isStatic(mod) && Modifier.isFinal(mod))
                    || !class_4668.class.isAssignableFrom(f.getType())
                    || !(dev || f.getName().startsWith("field_"))) {
                continue; // outside dev only intermediary-named fields are taken
            }
            try {
                f.setAccessible(true);
                Object v = f.get(null);
                // Only values whose class is nested in class_4668 are kept, for example a
                // class_4668$class_4682 instance; fields that cannot be read are skipped silently.
                if (v != null && v.getClass().getName().startsWith(nested)) {
                    s.add(v);
                }
            } catch (Throwable ignored) {
            }
        }
        // An empty result is cached as well, so the field scan does not run again on later calls.
        return staticPhases = s;
    }

    /** Whether the current shader is exactly Iris' {@code ExtendedShader}. */
    public static boolean extendedShaderActive() {
        // The class is compared exactly, so a subclass of ExtendedShader returns false, and so
        // does a null shader.
        class_5944 sh = RenderSystem.getShader();
        return sh != null && sh.getClass() == ExtendedShader.class;
    }

    /**
     * Whether the layer's state is fully known to be safe. Known wrappers are
     * unwrapped up to eight times; anything unrecognized yields {@code false}.
     */
    public static boolean safeLayer(class_1921 rt) {
        // depth++ compares before it increments, so at most eight passes run; for example, nine
        // nested wrappers end in false.
        int depth = 0; // bounds the unwrapping of nested wrappers
        try {
            while (depth++ < 8 && rt != null) {
                // The layer that carries the mixed-in interface is decided by its cached
                // classification.
                if (rt instanceof LazyFboLayerInfo info) {
                    return safeMultiPhase(info);
                }
                Class<?> c = rt.getClass();
                if (c == OuterWrappedRenderType.class) {
                    class_4668 ex = ((LazyFboOuterWrappedAccessor) rt).votiveopt$lfExtra();
                    // An OuterWrappedRenderType is unwrapped only when its extra phase is one of
                    // the two Iris shard singletons.
                    if (ex != EntityRenderStateShard.INSTANCE
                            && ex != BlockEntityRenderStateShard.INSTANCE) {
                        return false;
                    }
                    rt = ((OuterWrappedRenderType) rt).unwrap();
                } else if (c == TaggingRenderTypeWrapper.class) {
                    rt = ((TaggingRenderTypeWrapper) rt).unwrap();
                } else {
                    // Anything else goes to SkinSortSkip.unwrapUnsorted; if that returns its input
                    // unchanged, the loop uses up its eight passes and returns false.
                    rt = SkinSortSkip.unwrapUnsorted(rt);
                }
            }
            return false; // too deep or null
        } catch (Throwable t) {
            // An exception disarms the whole feature through fail, not just this layer.
            fail("safeLayer", t);
            return false;
        }
    }

    private static boolean safeMultiPhase(LazyFboLayerInfo info) {
        // An UNKNOWN state triggers classify, which stores its verdict on the layer, so later
        // calls skip straight to the checks below.
        byte state = info.votiveopt$lfState();
        if (state == LazyFboLayerInfo.UNKNOWN) {
            state = classify(info);
        }
        if (state == LazyFboLayerInfo.SAFE) {
            return true;
        }
        // A layer with one texture is safe only while that texture is ready.
        return state == LazyFboLayerInfo.SAFE_IF_TEXTURE && textureReady(info.votiveopt$lfTexture());
    }
}
