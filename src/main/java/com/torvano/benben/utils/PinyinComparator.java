/*
 * Compares letter strings taken from SortModel or KeyValue. Any other type, or a null value,
 * counts as "".
 */
package com.torvano.benben.utils;

import com.torvano.benben.domain.SortModel;
import com.torvano.duobao.model.KeyValue;

import java.util.Comparator;

/**
 * 按拼音首字母排序: "@"行在最前, "#"行在最后, 其余按字母.
 * 排序对象为SortModel(sortLetters)或KeyValue(value).
 */
public class PinyinComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		String l = letterOf(lhs);
		String r = letterOf(rhs);
		if (l.equals(r)) {
			return 0;
		}
		// Equal letters already returned 0. "@" against "A" gives -1, as does "A" against "#". "#"
		// against "@" fails this test and returns 1 from the next one.
		if ("@".equals(l) || "#".equals(r)) {
			return -1;
		}
		if ("#".equals(l) || "@".equals(r)) {
			return 1;
		}
		return l.compareTo(r);
	}

	private static String letterOf(Object o) {
		String letter = null;
		if (o instanceof SortModel) {
			letter = ((SortModel) o).getSortLetters();
		} else if (o instanceof KeyValue) {
			letter = ((KeyValue) o).getValue();
		}
		return letter == null ? "" : letter;
	}
}
