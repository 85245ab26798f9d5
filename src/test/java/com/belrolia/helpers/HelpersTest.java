/*
 * Runs under AppRunner. It checks that dualPivotQuickSort orders by a comparator without losing or
 * duplicating objects, that shuffle spreads all orders evenly, that merge joins with a separator,
 * and that a failed Prefs commit leaves earlier values readable.
 */
package com.belrolia.helpers;

import static org.junit.Assert.*;

import com.veldafen.customer.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

/** Rules of helper classes that no screen of the app reaches today. */
@RunWith(AppRunner.class)
public class HelpersTest {
	@Test
	public void dualPivotQuickSortKeepsEveryObject() {
		// Many distinct objects compare equal: only value % keys counts (keys 1: all of them).
		for (int seed = 0; seed < 3; seed++) for (int keys : new int[] {1, 2, 3, 7}) for (int n : new int[] {40, 300}) {
			Random random = new Random(seed);
			Integer[] a = new Integer[n];
			// new Integer makes every element a distinct object even when values repeat, so
			// identity counts can tell a lost or duplicated element from an equal one.
			for (int i = 0; i < n; i++) a[i] = new Integer(random.nextInt(1000));
			Integer[] given = a.clone();
			Comparator<Integer> byKey = (x, y) -> x % keys - y % keys;
			Algorithms.dualPivotQuickSort(a, byKey, 0, n);
			String at = seed + "/" + keys + "/" + n;
			for (int i = 1; i < n; i++) assertTrue(at, byKey.compare(a[i - 1], a[i]) <= 0);
			// IdentityHashMap counts objects rather than values, so each object from the given
			// copy must appear exactly once in the sorted array.
			Map<Integer, Integer> counts = new IdentityHashMap<Integer, Integer>();
			for (Integer x : a) counts.merge(x, 1, Integer::sum);
			for (Integer x : given) assertEquals(at, Integer.valueOf(1), counts.get(x));
		}
	}

	@Test
	public void shuffleMakesEveryOrderEquallyLikely() {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (int i = 0; i < 60000; i++) {
			String[] a = {"a", "b", "c"};
			Algorithms.shuffle(a);
			counts.merge(Arrays.toString(a), 1, Integer::sum);
		}
		assertEquals(6, counts.size());
		// Three items have 6 orders, so 60000 runs give 10000 each on average; any order whose
		// count is 500 or more away from that fails.
		for (int count : counts.values()) assertTrue(counts.toString(), Math.abs(count - 10000) < 500);
	}

	@Test
	public void mergeJoinsWithTheSeparator() {
		assertEquals("a,b", StringHelper.merge(",", new String[] {"a", "b"}));
		assertEquals("", StringHelper.merge(",", new String[0]));
	}

	@Test
	public void failedPrefsCommitKeepsTheStoredFile() {
		Prefs.putObject("kept", "value");
		assertTrue(Prefs.commit());
		// A plain Object is not Serializable, and this commit is expected to fail.
		ArrayList<Object> unserializable = new ArrayList<Object>();
		unserializable.add(new Object());
		Prefs.putObject("bad", unserializable);
		assertFalse(Prefs.commit());
		// Prefs is initialised again before the read, so "kept" must come back from what the first
		// successful commit stored.
		Prefs.initialize(RuntimeEnvironment.getApplication(), "Prefs");
		assertEquals("value", Prefs.getObject("kept"));
	}
}
