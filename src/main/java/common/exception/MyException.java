package common.exception;

/**
 * The checked exception thrown across the common packages.
 */
public class MyException extends Exception {

	/**
	 * A fixed id keeps serialized forms compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public MyException(String message) {
		super(message);
	}

	/**
	 * The message becomes e.toString() and e the cause.
	 */
	public MyException(Exception e) {
		super(e);
	}
}
