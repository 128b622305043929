/*
 * Singleton logger writing lines to standard output; logStep("decode", 3) prints "[3] decode".
 */
package org.op.tools.logging;

public class Logger {

	private static final Logger logger = new Logger();

	public static Logger getLogger() {
		return logger;
	}

	public void log(String text) {
		System.out.println(text);
	}

	public void logStep(String step, int id) {
		log("[" + id + "] " + step);
	}
}
