/*
 * Small list and map helpers. The two merge methods rebuild a list in place through a
 * LinkedHashSet, which drops duplicates and keeps first occurrences in order.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static <K, V> Pair<K, V> getEntryAt(Map<K, V> map, int pos) {
        // Walks the key iterator, so the result depends on the map's iteration order. A pos past
        // the last key makes iter.next() throw NoSuchElementException, and a negative pos returns
        // the first entry.
        Iterator<K> iter = map.keySet().iterator();
        for (int i = 0; i < pos; i++) {
            iter.next();
        }
        K key = iter.next();
        V value = map.get(key);
        return new Pair<>(key, value);
    }

    public static <T> void mergeAppend(List<T> originalList, List<T> appendedList) {
        // Example: original [a, b, a] with appended [b, c] becomes [a, b, c]. originalList must
        // support clear and addAll.
        LinkedHashSet mergedList = new LinkedHashSet(originalList);
        mergedList.addAll(appendedList);
        originalList.clear();
        originalList.addAll(mergedList);
    }

    public static <T> void mergePrepend(List<T> originalList, List<T> prependedList) {
        // Prepended items come first: original [a, b] with prepended [c, a] becomes [c, a, b].
        LinkedHashSet mergedList = new LinkedHashSet(prependedList);
        mergedList.addAll(originalList);
        originalList.clear();
        originalList.addAll(mergedList);
    }
}
