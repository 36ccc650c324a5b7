/* Stand-in for Minecraft's ResourceManager (class_3300). */
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 extends class_5912 {
	/** getAllResources: every enabled pack's copy, bottom pack first. */
	List<class_3298> method_14489(class_2960 id);

	/** findResources: the top copy of every file under the starting path whose id passes the filter. */
	Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
