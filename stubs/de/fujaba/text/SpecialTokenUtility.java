// Stand-in for the host modelling tool (not its real code): the tokens a node keeps by key.
package de.fujaba.text;

import java.util.HashMap;
import java.util.Map;

public class SpecialTokenUtility {
	private final Map<String, Object> tokens = new HashMap<>();

	public Object get(String key) { return tokens.get(key); }

	public void put(String key, Object token) { tokens.put(key, token); }
}
