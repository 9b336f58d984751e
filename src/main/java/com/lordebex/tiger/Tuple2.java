/*
 * Adds a second immutable value to Tuple; toString prints both joined by a comma, as in 1,a.
 */
package com.lordebex.tiger;

public class Tuple2<A,B> extends Tuple<A> {

	public final B second;

	public Tuple2(A a, B b){
		super(a);
		this.second = b;
	}

    @Override
    public String toString() {
    	return super.toString() + "," + second;
    }
}
