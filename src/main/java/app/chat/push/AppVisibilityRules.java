/*
 * Answers whether an integer app id is visible in an integer state. An id passes if it is in
 * either shared set, which apply in every state, or in the set mapped to that state. The static
 * initializer fills every table once, before isAppAllowed can be called, so the lookups never meet
 * null sets.
 */
package app.chat.push;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class AppVisibilityRules {
    static Set<Integer> extraAppIds;
    static Set<Integer> globalAppIds;
    /**
     * Per-state id sets. A state with no entry adds no ids, and state 100 maps to an empty set
     * with the same effect.
     */
    private static HashMap<Integer, Set<Integer>> stateAppMap;
    private static HashMap<Integer, Set<PushCallback>> callbackMap;

    /**
     * Builds a fresh mutable set; duplicate arguments collapse to one entry.
     */
    private static Set<Integer> toSet(Integer... numbers) {
        Set<Integer> set = new HashSet<>();
        Collections.addAll(set, numbers);
        return set;
    }

    /**
     * Example: state 2 with id 16 passes through the state set, while state 0 with id 16 fails. An
     * unmapped state such as 999 gets null from the map, so only the two shared sets are checked.
     */
    public static boolean isAppAllowed(int state, int appId) {
        Set<Integer> values = stateAppMap.get(state);
        return globalAppIds.contains(appId) || extraAppIds.contains(appId) || ((values != null) && values.contains(appId));
    }

    static {
        globalAppIds = new HashSet<>(Arrays.asList(new Integer[]{
                1, 2, 3, 4, 5, 6, 7, 9, 10, 12, 60, 54, 61, 73}));
        extraAppIds = new HashSet<>(Arrays.asList(new Integer[]{
                23, 38, 36, 31, 32, 33, 43, 46, 42, 45, 55, 58, 63, 65, 64, 70, 81, 82, 88, 89, 90, 92, 93, 94, 95, 96}));
        stateAppMap = new HashMap<>();
        callbackMap = new HashMap<>();
        stateAppMap.put(0, toSet(19));
        stateAppMap.put(1, toSet(15, 34, 29, 30, 19, 35, 44, 48, 47, 52, 53, 50, 51, 56, 59, 69, 71, 74, 80, 91, 97));
        stateAppMap.put(2, toSet(16, 17, 18, 20, 19, 52, 50, 67, 66, 72, 75, 76, 80, 86));
        stateAppMap.put(105, toSet(16, 17, 18, 20, 19, 52, 50, 67, 66, 72, 75, 76, 80, 86));
        stateAppMap.put(3, toSet(16, 17, 18, 20, 19, 52, 50, 66, 67, 72, 75, 76, 77, 78, 79, 86, 87));
        stateAppMap.put(4, toSet(16, 17, 18, 20, 19, 52, 50, 67, 66, 72, 75, 76, 77, 78, 79, 86, 87));
        stateAppMap.put(5, toSet(16, 18, 19, 48, 15, 52, 50, 60, 67, 72, 34, 86, 87));
        stateAppMap.put(6, toSet(19, 15, 52, 50, 34, 96));
        stateAppMap.put(55, toSet(19, 15, 52, 50, 34, 96));
        stateAppMap.put(100, toSet());
        stateAppMap.put(110, toSet(47));
        stateAppMap.put(115, toSet(57, 15, 47, 80));
        stateAppMap.put(7, toSet(16, 18, 19, 48, 15, 52, 50, 60, 67, 72, 34, 86, 87));
        stateAppMap.put(8, toSet(16, 18, 19, 48, 15, 52, 50, 60, 67, 72, 34, 86, 87));
    }
}
