/*
 * Checks, for each of three known mixins, that its hook calls really appear in the transformed
 * target class, and keeps the outcome for later gating. verify takes the mixin's class name, looks
 * up how many calls each hook method should have, scans every instruction of the target, and
 * compares the counts it found against that table. A match sets the mixin's bit in verified, and a
 * mismatch appends an entry to REPORT. allVerified and report only read this shared state, so
 * their answers depend on verify having already run for all three mixins.
 */
package ignis.votiveoptimizer.compat;

import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Verifies that the lazy-FBO mixins actually placed their calls in the
 * transformed target classes.
 */
public final class LazyFboHooks {
    private LazyFboHooks() {}

    /** Mismatches found by {@link #verify}: mixin, expected and found call counts. */
    private static final StringBuilder REPORT = new StringBuilder();

    /**
     * {@code hook-method → hits}. An injection is confirmed only by having
     * FOUND calls to its own methods in the patched byte-code.
     */
    private static Map<String, Integer> expected(String mixin) {
        // A fresh ordered map is built on every call, so verify may copy its keys and compare
        // against it without affecting later calls.
        Map<String, Integer> e = new LinkedHashMap<>();
        // A count above one, such as 2 for lfReadPixels, means the hook must be called from
        // exactly two sites in the target.
        switch (mixin) {
            case "LazyFboGlStateManagerMixin" -> {
                e.put("votiveopt$lfBind", 1);
                e.put("votiveopt$lfDelete", 1);
                e.put("votiveopt$lfUseProgram", 1);
                e.put("votiveopt$lfDraw", 1);
                e.put("votiveopt$lfClear", 1);
                e.put("votiveopt$lfGetInteger", 1);
                e.put("votiveopt$lfReadPixels", 2);
                e.put("votiveopt$lfBlit", 1);
                e.put("votiveopt$lfCopyTex", 1);
                e.put("votiveopt$lfAttach", 2);
                e.put("votiveopt$lfStatus", 1);
                e.put("votiveopt$lfDrawPixels", 1);
                e.put("votiveopt$lfDeleteTexture", 1);
                e.put("votiveopt$lfDeleteTextures", 1);
                e.put("votiveopt$lfDeleteRenderbuffer", 1);
            }
            case "LazyFboExtendedShaderMixin" -> {
                e.put("votiveopt$lfDeferMain", 1);
                e.put("votiveopt$lfShaderProgram", 1);
                e.put("votiveopt$lfBindFramebuffer", 2);
            }
            case "LazyFboFbmbsMixin" -> {
                e.put("votiveopt$lfStart", 1);
                e.put("votiveopt$lfStartByType", 1);
                e.put("votiveopt$lfEnd", 1);
                e.put("votiveopt$lfEndByType", 1);
                e.put("votiveopt$lfSegment", 1);
                e.put("votiveopt$lfSegmentByType", 1);
            }
            // Unknown mixins get null rather than an empty map, so verify returns early instead of
            // treating them as trivially matched.
            default -> {
                return null;
            }
        }
        return e;
    }

    /**
     * Gives each tracked mixin its own bit so that verified can record all three in one int; any
     * other name gives 0, which leaves verified unchanged.
     */
    private static int bit(String mixin) {
        return switch (mixin) {
            case "LazyFboGlStateManagerMixin" -> 1;
            case "LazyFboExtendedShaderMixin" -> 2;
            case "LazyFboFbmbsMixin" -> 4;
            default -> 0;
        };
    }

    /**
     * A bitmask of the mixins whose counts matched; bits are only ever added, under verify's lock,
     * and allVerified reads it without the lock.
     */
    private static volatile int verified;

    /** Counts calls to the mixin's hook methods inside the transformed target class. */
    public static synchronized void verify(String mixinClassName, ClassNode target) {
        // Keeps only the text after the last dot; a name with no dot gives lastIndexOf -1, so the
        // whole string is used.
        String mixin = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
        Map<String, Integer> expected = expected(mixin);
        if (expected == null) {
            return;
        }
        // Every hook starts at 0, so a hook with no calls at all still makes found differ from
        // expected.
        Map<String, Integer> found = new LinkedHashMap<>();
        for (String hook : expected.keySet()) {
            found.put(hook, 0);
        }
        for (MethodNode m : target.methods) {
            // Methods that carry no instruction list are skipped.
            if (m.instructions == null) {
                continue;
            }
            for (AbstractInsnNode insn = m.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                // Only calls owned by the target class itself are counted; the name test also
                // accepts any name that ends in "$" followed by the hook name.
                if (insn instanceof MethodInsnNode mi && mi.owner.equals(target.name)) {
                    for (Map.Entry<String, Integer> en : found.entrySet()) {
                        if (mi.name.equals(en.getKey()) || mi.name.endsWith("$" + en.getKey())) {
                            en.setValue(en.getValue() + 1);
                            // Stops at the first matching hook, so a single call instruction adds
                            // to only one count.
                            break;
                        }
                    }
                }
            }
        }
        // Map equality compares the entries and ignores their order; for example, one lfReadPixels
        // call found against an expected 2 fails here and goes to REPORT.
        if (found.equals(expected)) {
            verified |= bit(mixin);
        } else {
            // Each entry has the form " mixin: expected-map, found-map;", using Russian labels for
            // the two maps.
            REPORT.append(' ').append(mixin).append(": ждали ").append(expected)
                    .append(", нашли ").append(found).append(';');
        }
    }

    /**
     * Since bit() only yields 1, 2 or 4, verified can only equal 7 once each of the three mixins
     * has matched.
     */
    public static boolean allVerified() {
        // All three mixins must have been verified.
        return verified == (1 | 2 | 4);
    }

    /**
     * verified is read once, so all three flags come from the same value; each flag prints да when
     * set and НЕТ otherwise, and any REPORT entries follow after a semicolon.
     */
    public static synchronized String report() {
        int v = verified;
        return "GlStateManager " + ((v & 1) != 0 ? "да" : "НЕТ")
                + ", ExtendedShader " + ((v & 2) != 0 ? "да" : "НЕТ")
                + ", FBMBS " + ((v & 4) != 0 ? "да" : "НЕТ")
                + (REPORT.length() == 0 ? "" : ";" + REPORT);
    }
}
