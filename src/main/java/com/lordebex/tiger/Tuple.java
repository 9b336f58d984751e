/*
 * Immutable holder of one value; toString prints that value, or null.
 */
package com.lordebex.tiger;

public class Tuple<A> {

	public final A first;

	public Tuple(A a){
		this.first = a;
	}

    @Override
    public String toString() {
    	return "" + first;
    }
}
