// Stand-in for the maker's utils library: a list of (left, middle, right) entries.
package com.experitest.utils;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang3.tuple.MutableTriple;

public class TripleList<L, M, R> extends ArrayList<MutableTriple<L, M, R>> {

	private static final long serialVersionUID = 1L;

	public void addTriple(L left, M middle, R right) {
		add(MutableTriple.of(left, middle, right));
	}

	public Vector<L> leftValues() {
		Vector<L> v = new Vector<>();
		for (MutableTriple<L, M, R> t : this) {
			v.add(t.getLeft());
		}
		return v;
	}

	public Vector<M> getMiddles() {
		Vector<M> v = new Vector<>();
		for (MutableTriple<L, M, R> t : this) {
			v.add(t.getMiddle());
		}
		return v;
	}
}
