// Stand-in for the Cheetah infoc analytics SDK's map type (util.CompactMap): a plain HashMap.
package util;

import java.util.HashMap;

public class CompactMap<K, V> extends HashMap<K, V> {
}
