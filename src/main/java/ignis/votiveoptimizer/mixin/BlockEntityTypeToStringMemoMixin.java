/*
 * Caches the superclass toString result per instance unless the system property
 * votiveoptimizer.beTypeNameMemo is "false" in any letter case. When
 * votiveoptimizer.beTypeNameCheck is set, each cache hit also rebuilds the string, counts the
 * check, prints the first 10 mismatches and prints a summary every 4096 checks.
 */
package ignis.votiveoptimizer.mixin;

import net.minecraft.class_2591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * ИМЯ ТИПА БЛОК-СУЩНОСТИ — СОБИРАТЬ РАЗ
 *
 * Строка toString() запоминается после первого вызова. При включённой
 * самопроверке каждый вызов сверяет запомненную строку со свежей.
 */
@Mixin(class_2591.class)
public abstract class BlockEntityTypeToStringMemoMixin {

    @Unique private static final boolean VOTIVEOPT$ENABLED = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.beTypeNameMemo"));
    @Unique private static final boolean VOTIVEOPT$CHECK = Boolean.getBoolean("votiveoptimizer.beTypeNameCheck");

    /**
     * These counters are static, so they sum the checks across all instances.
     */
    @Unique private static long votiveopt$checked;
    @Unique private static long votiveopt$mismatched;

    /** Кеш строки; остаётся null при {@code votiveoptimizer.beTypeNameMemo=false}. */
    @Unique private String votiveopt$name;

    @Override
    public String toString() {
        String s = this.votiveopt$name;
        // With caching disabled the field stays null, so every call takes this branch and builds a
        // fresh string.
        if (s == null) {
            s = super.toString();
            if (VOTIVEOPT$ENABLED) this.votiveopt$name = s;
            return s;
        }
        if (VOTIVEOPT$CHECK) {
            String fresh = super.toString();
            votiveopt$checked++;
            // The mismatch counter rises only on a mismatch, and printing stops after the tenth
            // while counting goes on.
            if (!s.equals(fresh) && ++votiveopt$mismatched <= 10) {
                System.out.println("[VotiveOptimizer] [BeTypeName] имя типа изменилось: " + s + " -> " + fresh);
            }
            // Masking with 0xFFF prints the summary at 4096, 8192 and every further multiple of
            // 4096 checks.
            if ((votiveopt$checked & 0xFFFL) == 0) {
                System.out.println("[VotiveOptimizer] [BeTypeName] самопроверка: " + votiveopt$checked
                    + ", расхождений " + votiveopt$mismatched);
            }
        }
        return s;
    }
}
