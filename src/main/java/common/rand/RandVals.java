package common.rand;

import java.util.Random;

public class RandVals {

	/**
	 * One Random is shared by all callers.
	 */
	private static final Random random = new Random();

	/**
	 * A random whole number of seconds, 0 to 9.
	 */
	public static int getRandInt() {
		// The bound 10 is exclusive, so values run 0 to 9.
		return random.nextInt(10);
	}
}
