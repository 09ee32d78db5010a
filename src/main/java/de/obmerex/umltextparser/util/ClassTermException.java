package de.obmerex.umltextparser.util;

import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;

/**
 * Thrown when a name in a type position names nothing in the model, e.g. a library class; the
 * plug-in reports it as info only.
 */
public class ClassTermException extends RuntimeExceptionWithContext {

	private static final long serialVersionUID = 1L;

	/**
	 * The context is passed to the superclass together with the message.
	 */
	public ClassTermException(String message, Object context) {
		super(message, context);
	}
}
