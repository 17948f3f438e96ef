/*
 * Checks the sequence for null, copies each of its elements in iteration order into a new
 * ArrayList, and returns what ListUtils.toReadOnlyList makes of that list.
 */
package util;

import collections.ListUtils;
import runtime.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IterablesKt extends Tip
{
	public static final List toList(ItemSequence sequence) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		ArrayList list = new ArrayList();
		Iterator iterator = sequence.iterator();
		while(iterator.hasNext()) {
			Object item = iterator.next();
			list.add(item);
		}
		return ListUtils.toReadOnlyList(list);
	}
}
