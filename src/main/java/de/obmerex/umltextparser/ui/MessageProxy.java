package de.obmerex.umltextparser.ui;

/**
 * Hands the plug-in's messages to the user. The host's message view is not part of the plug-in, so
 * each message is printed as one line with its severity and context.
 */
public class MessageProxy {

	/**
	 * Created on the first call and kept for all later calls, so every caller shares one proxy.
	 * There is no synchronization.
	 */
	private static MessageProxy instance;

	public static MessageProxy get() {
		if (instance == null) {
			instance = new MessageProxy();
		}
		return instance;
	}

	public void info(String message, Object context) {
		show("INFO", message, context);
	}

	public void warning(String message, Object context) {
		show("WARNING", message, context);
	}

	public void error(String message, Object context) {
		show("ERROR", message, context);
	}

	private void show(String severity, String message, Object context) {
		// A null context adds nothing, so the printed line ends right after the message.
		System.out.println("[" + severity + "] " + message + (context == null ? "" : " (" + context + ")"));
	}
}
