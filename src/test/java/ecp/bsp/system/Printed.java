package ecp.bsp.system;

import ecp.bsp.system.framework.context.ContextBeanFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a main and returns what it printed. A main that starts its own context replaces
 * ContextBeanFactory's instance: the test's is put back.
 */
public final class Printed {

	public interface Main {
		void run() throws Exception;
	}

	public static String by(Main main) throws Exception {
		ContextBeanFactory started = ContextBeanFactory.instance;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// Restored even when main throws, so later tests print to the console and keep their
			// context.
			System.setOut(out);
			ContextBeanFactory.instance = started;
		}
		// Decoded with the same UTF-8 used for capture, so non-ASCII output comes back intact.
		return printed.toString("UTF-8");
	}
}
