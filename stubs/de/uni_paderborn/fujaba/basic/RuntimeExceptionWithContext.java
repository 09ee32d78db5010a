// Stand-in for the host modelling tool (not its real code): a runtime exception about an object of the model (the context).
package de.uni_paderborn.fujaba.basic;

public class RuntimeExceptionWithContext extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public RuntimeExceptionWithContext(String message, Object context) {
		// This stub drops the context; the real exception keeps it.
		super(message);
	}
}
