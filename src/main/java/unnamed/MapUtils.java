package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils {
    /**
     * A map of the pairs in their order; a later pair with the same key wins.
     */
    public static Map mapOf(FieldPair... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (FieldPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
