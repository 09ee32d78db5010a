// Stand-in for the host modelling tool (not its real code): the workspace preferences, kept in memory.
package de.fujaba.preferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesManager {
	private static final Preferences WORKSPACE = new Preferences();

	public static Preferences getWorkspacePreferences() { return WORKSPACE; }

	public static class Preferences {
		private final Map<String, Boolean> values = new HashMap<>();

		public void setValue(String key, boolean value) { values.put(key, value); }

		/** false when unset */
		public boolean getBoolean(String key) { return values.getOrDefault(key, false); }
	}
}
