package de.obmerex.umltextparser.util;

/**
 * The outcome of computing a parsed element.
 */
public enum ComputationResult {
	/**
	 * The tests skip the checks for Ignored and require Successful in every other case.
	 */
	NotComputed, Ignored, Successful
}
