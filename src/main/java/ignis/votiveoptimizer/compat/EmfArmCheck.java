/*
 * Checks that a skipped walk in Entity Model Features (EMF) would leave rendering state unchanged.
 * head() runs at the start of the walk and snapshots the class_4587 stack: its top entry, both
 * matrices, a boolean field and the deque depth, plus the EMF left and right arm overrides. ret()
 * runs at the end, compares the same values and counts matches and mismatches. Reflection is set
 * up lazily in init(), with field names resolved from intermediary names through Fabric's
 * MappingResolver. Any reflection failure turns the check off for good. Calls must come in
 * head/ret pairs on the render thread, and only the outermost pair is compared.
 */
package ignis.votiveoptimizer.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.Deque;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.minecraft.class_4587;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class EmfArmCheck {

    private EmfArmCheck() {}

    /**
     * ready and failed form a one-way switch: once failed is set, init() returns false with no
     * retry.
     */
    private static boolean ready;
    private static boolean failed;

    private static Field stackField;
    private static Field skipNormField;
    private static MethodHandle getState;
    private static MethodHandle leftArm;
    private static MethodHandle rightArm;

    /**
     * Nesting counter: a snapshot is taken only when it goes from 0 to 1, and a comparison runs
     * only when it drops back to 0.
     */
    private static int walkDepth;
    private static Object savedTop;
    private static final Matrix4f savedPos = new Matrix4f();
    private static final Matrix3f savedNorm = new Matrix3f();
    private static boolean savedSkipNorm;
    private static int savedDepth;
    private static Object savedLeft;
    private static Object savedRight;
    /**
     * Keeps ret() from comparing when head() took no snapshot or the snapshot failed.
     */
    private static boolean savedValid;

    /**
     * Counters that only ever grow; summary() prints them.
     */
    private static long checked;
    private static long matched;
    private static long mismatched;
    private static long attachmentHits;

    private static boolean init() {
        if (ready) return true;
        if (failed) return false;
        try {
            MappingResolver mr = FabricLoader.getInstance().getMappingResolver();

            String stackName = mr.mapFieldName("intermediary",
                    "net.minecraft.class_4587", "field_20898", "Ljava/util/Deque;");
            String skipName = mr.mapFieldName("intermediary",
                    "net.minecraft.class_4587$class_4665", "field_48930", "Z");

            stackField = class_4587.class.getDeclaredField(stackName);
            stackField.setAccessible(true);
            skipNormField = class_4587.class_4665.class.getDeclaredField(skipName);
            skipNormField.setAccessible(true);

            ClassLoader cl = EmfArmCheck.class.getClassLoader();
            Class<?> ctx = Class.forName(
                    "traben.entity_model_features.models.animation.EMFAnimationEntityContext", false, cl);
            Class<?> st = Class.forName(
                    "traben.entity_model_features.models.animation.state.EMFEntityRenderState", false, cl);
            Class<?> att = Class.forName(
                    "traben.entity_model_features.models.animation.EMFAttachments", false, cl);

            // publicLookup gives access to public members only; getEmfState takes no arguments and
            // returns the state type.
            MethodHandles.Lookup lk = MethodHandles.publicLookup();
            getState = lk.findStatic(ctx, "getEmfState",
                    MethodType.methodType(st));
            leftArm = lk.findVirtual(st, "leftArmOverride",
                    MethodType.methodType(att));
            rightArm = lk.findVirtual(st, "rightArmOverride",
                    MethodType.methodType(att));

            ready = true;
            System.out.println("[VotiveOptimizer] [EmfArm] самопроверка ВКЛ: пропуска нет, исходный обход сверяется (MatrixStack, arm-override)");
            return true;
        } catch (Throwable t) {
            failed = true;
            System.out.println("[VotiveOptimizer] [EmfArm] самопроверка не взвелась (сверок не будет): " + t);
            return false;
        }
    }

    /**
     * Off-thread calls return before touching walkDepth, and ret() makes the same check, so the
     * two stay paired. attachmentHits counts every on-thread call that has attachments, nested
     * ones too, but prints only the first 10.
     */
    public static void head(class_4587 ms, boolean hasAttachments, Object part) {
        if (!RenderSystem.isOnRenderThread()) return;
        if (hasAttachments && ++attachmentHits <= 10) {
            System.out.println("[VotiveOptimizer] [EmfArm] РАСХОЖДЕНИЕ: у пропускаемой части есть attachments: " + part);
        }
        // Post-increment: for head, head, ret, ret, the depth goes 0→1 (snapshot), 1→2 (skip), 2→1
        // (no compare), 1→0 (compare).
        if (walkDepth++ > 0) return;
        if (!init()) { savedValid = false; return; }
        try {
            class_4587.class_4665 top = ms.method_23760();
            savedTop = top;
            // The matrices are copied by value into preallocated objects, because the top entry
            // may be changed in place and a reference alone would not show it.
            savedPos.set(top.method_23761());
            savedNorm.set(top.method_23762());
            savedSkipNorm = skipNormField.getBoolean(top);
            @SuppressWarnings("unchecked")
            Deque<?> stack = (Deque<?>) stackField.get(ms);
            savedDepth = stack.size();
            Object s = getState.invoke();
            // With no EMF state, both overrides are stored as null, so a null state later compares
            // as equal.
            savedLeft = (s == null) ? null : leftArm.invoke(s);
            savedRight = (s == null) ? null : rightArm.invoke(s);
            savedValid = true;
        } catch (Throwable t) {
            savedValid = false;
            failed = true;
            ready = false;
            System.out.println("[VotiveOptimizer] [EmfArm] самопроверка: сбой снимка, выключена: " + t);
        }
    }

    public static void ret(class_4587 ms) {
        // The zero guard stops a ret() with no matching head() from driving the counter negative.
        if (walkDepth == 0 || !RenderSystem.isOnRenderThread()) return;
        if (--walkDepth > 0) return;
        if (!savedValid) return;
        savedValid = false;
        try {
            class_4587.class_4665 top = ms.method_23760();
            // The top entry and both arm overrides are compared by identity, so an equal but newly
            // created object counts as a mismatch, while the matrices are compared by value with
            // equals.
            boolean topSame = top == savedTop;
            boolean pos = savedPos.equals(top.method_23761());
            boolean norm = savedNorm.equals(top.method_23762());
            boolean skip = savedSkipNorm == skipNormField.getBoolean(top);
            @SuppressWarnings("unchecked")
            Deque<?> stack = (Deque<?>) stackField.get(ms);
            int nowDepth = stack.size();
            boolean depth = nowDepth == savedDepth;
            Object s = getState.invoke();
            boolean left = ((s == null) ? null : leftArm.invoke(s)) == savedLeft;
            boolean right = ((s == null) ? null : rightArm.invoke(s)) == savedRight;

            checked++;
            boolean ok = topSame && pos && norm && skip && depth && left && right;
            if (ok) {
                matched++;
            } else {
                mismatched++;
                if (mismatched <= 10) {
                    System.out.println("[VotiveOptimizer] [EmfArm] РАСХОЖДЕНИЕ после холостого обхода:"
                            + " topSame=" + topSame
                            + " pos=" + pos + " norm=" + norm + " skipNorm=" + skip
                            + " depth " + savedDepth + "->" + nowDepth
                            + " left=" + left + " right=" + right);
                }
            }
            // The mask makes a summary print every 4096th check: at 4096, 8192 and so on.
            if ((checked & 0xFFF) == 0) summary();
        } catch (Throwable t) {
            failed = true;
            ready = false;
            System.out.println("[VotiveOptimizer] [EmfArm] самопроверка: сбой сверки, выключена: " + t);
        }
    }

    private static void summary() {
        System.out.println("[VotiveOptimizer] [EmfArm] самопроверка: сверок " + checked
                + ", совпало " + matched + ", расхождений " + mismatched
                + "; частей с attachments среди пропускаемых " + attachmentHits);
    }
}
