/*
 * Tests CollectionUtils' two list merges and its map lookup by position, under a plain Application
 * so that the app's own startup does not run. Both merges keep the first-seen order and drop
 * duplicates, including duplicates already in the target list.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list merges that the paged lists rest on, and the map entry lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionUtilsTest {

    @Test
    public void mergesKeepOrderAndDropDuplicates() {
        List<String> appended = new ArrayList<>(Arrays.asList("a", "b", "a"));
        // Appending [b, c] to [a, b, a] gives [a, b, c]: the second a already in the list is
        // dropped, and so is the incoming b.
        CollectionUtils.mergeAppend(appended, Arrays.asList("b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), appended);

        List<String> prepended = new ArrayList<>(Arrays.asList("a", "b"));
        // Prepending [c, b] to [a, b] puts the incoming items first in their own order and keeps b
        // only at its new place, giving [c, b, a].
        CollectionUtils.mergePrepend(prepended, Arrays.asList("c", "b"));
        assertEquals(Arrays.asList("c", "b", "a"), prepended);
    }

    @Test
    public void entryAtFollowsTheMapOrder() {
        // A LinkedHashMap keeps insertion order, so index 1 is always the y entry.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("x", 1);
        map.put("y", 2);
        Pair<String, Integer> entry = CollectionUtils.getEntryAt(map, 1);
        assertEquals("y", entry.first);
        assertEquals(Integer.valueOf(2), entry.second);
    }
}
