// Stand-in for the host modelling tool (not its real code): a runtime exception carrying the object it concerns.
package de.uni_paderborn.fujaba.basic;

public class RuntimeExceptionWithContext extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final transient Object context;

	public RuntimeExceptionWithContext(String message, Object context) {
		super(message);
		this.context = context;
	}

	public Object getContext() { return context; }
}
