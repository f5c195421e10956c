package com.uc4.util;

import java.util.Iterator;

/**
 * A read only view of an iterator: {@link #remove()} is not supported.
 *
 * @param <T>
 *            the element type
 */
public class NoRemoveIterator<T> implements Iterator<T> {

	private final Iterator<T> it;

	/**
	 * Wraps the given iterator.
	 *
	 * @param it
	 *            the iterator to read from
	 */
	public NoRemoveIterator(Iterator<T> it) {
		this.it = it;
	}

	@Override
	public boolean hasNext() {
		return it.hasNext();
	}

	@Override
	public T next() {
		return it.next();
	}

	/**
	 * Always throws.
	 *
	 * @throws UnsupportedOperationException
	 *             always
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove");
	}
}
