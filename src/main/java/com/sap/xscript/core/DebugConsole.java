package com.sap.xscript.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Simple console for easier debugging.
 * <p>
 * The console supports the logging functions error, warn, info, debug, log,
 * trace, traceIn, traceOut and traceEx. Characters outside printable ASCII are
 * written in escaped form.
 * <p>
 * All output is written to the standard error stream. See 'append' and 'open'
 * to also write log output to a file; only the most recently opened file is
 * used.
 * <p>
 * To add a stack trace to the debug info, use:
 * 
 * <pre>
 * DebugConsole.debug("message", new StackDumpException(), true);
 * </pre>
 */
public abstract class DebugConsole {

	/**
	 * Starts the flush thread once and closes any previous file, so only the latest file receives
	 * output. If opening fails, DebugWriter.append returns null and no file is written.
	 */
	public static void append(String filename) {
		synchronized (DebugConsole.class) {
			DebugConsole_FlushThread.startOnce();
			if (writer != null)
				close();
			writer = DebugWriter.append(filename);
		}
	}

	// Closes the debug log file.
	public static void close() {
		synchronized (DebugConsole.class) {
			DebugWriter writer = DebugConsole.writer;
			if (writer != null) {
				// The field is cleared before closing, so later writes no longer reach the closing
				// writer.
				DebugConsole.writer = null;
				writer.close();
			}
		}
	}

	/**
	 * Writes a debug message.
	 */
	public static void debug(String line) {
		debug(line, null);
	}

	/**
	 * Writes a debug message.
	 */
	public static void debug(String line, RuntimeException error) {
		debug(line, error, false);
	}

	/**
	 * Writes a debug message (all-in-one method)
	 */
	public static void debug(String line, RuntimeException error,
			boolean stackDump) {
		formatAndLog("DEBUG", line, error, stackDump);
	}

	// Writes a trace of the current stack.
	public static void dumpStack() {
		// The exception is thrown and caught only to capture the current stack; stackDump true
		// prints its full trace.
		synchronized (DebugConsole.class) {
			RuntimeException error;
			try {
				throw new StackDumpException();
			} catch (RuntimeException error_) {
				error = error_;
			}
			trace("Stack Dump", error, true);
		}
	}

	/**
	 * Writes an error message.
	 */
	public static void error(String line) {
		error(line, null);
	}

	/**
	 * Writes an error message.
	 */
	public static void error(String line, RuntimeException error) {
		error(line, error, false);
	}

	/**
	 * Writes an error message (all-in-one method)
	 */
	public static void error(String line, RuntimeException error,
			boolean stackDump) {
		formatAndLog("ERROR", line, error, stackDump);
	}

	// Flushes the debug log file.
	// This happens automatically at regular intervals, using the background
	// thread.
	public static void flush() {
		// The field is read once into a local, so a concurrent close that nulls it cannot cause a
		// null call here.
		DebugWriter writer = DebugConsole.writer;
		if (writer != null)
			writer.flush();
	}

	private static void formatAndLog(String level, String line,
			RuntimeException error) {
		formatAndLog(level, line, error, false);
	}

	private static void formatAndLog(String level, String line,
			RuntimeException error, boolean stackDump) {
		// Formatting and writing run under the class lock. The shared line buffer is used only
		// here, so lines from different threads do not interleave.
		synchronized (DebugConsole.class) {
			// Padding to 5 chars aligns "INFO" and "WARN" with "DEBUG" and "ERROR".
			level = StringFunction.padRight(level, 5);
			String text = line;
			if (error != null) {
				if (stackDump) {
					StringWriter writer = new StringWriter();
					PrintWriter printer = new PrintWriter(writer);
					error.printStackTrace(printer);
					printer.flush();
					// Tabs become spaces because writeChar would otherwise escape them, since they
					// fall below code 32.
					String trace = writer.toString().replace("\t", "    ");
					text += "\n" + trace;
				} else
					text = CharBuffer.join3(text, "\n",
							ErrorFunction.toString(error));
			}
			String prefix = timePrefix();
			String current = threadInfo();
			// Line layout: time, padded level, [thread name], then the text.
			text = CharBuffer.join8(prefix, " ", level, " ", current, " ",
					text, "\n");
			write(text);
		}
	}

	// Returns the captured log output, or an empty string if nothing is being
	// captured.
	public static String getCaptured() {
		synchronized (DebugConsole.class) {
			CharBuffer buffer = capture;
			return (buffer != null) ? buffer.toString() : "";
		}
	}

	/**
	 * Each thread gets its own counter, created on first use, so trace indentation is tracked per
	 * thread.
	 */
	private static int getIndent() {
		Object data = my_indent.get();
		if (data == null) {
			data = new IntCounter();
			my_indent.set(data);
		}
		if (data instanceof IntCounter) {
			IntCounter counter = (IntCounter) data;
			return counter.getCount();
		}
		throw new UndefinedException();
	}

	private static String getSpaces() {
		String text = " ";
		return StringFunction.repeat(text, getIndent());
	}

	/**
	 * Writes an info message.
	 */
	public static void info(String line) {
		info(line, null);
	}

	/**
	 * Writes an info message.
	 */
	public static void info(String line, RuntimeException error) {
		info(line, error, false);
	}

	/**
	 * Writes an info message (all-in-one method)
	 */
	public static void info(String line, RuntimeException error,
			boolean stackDump) {
		formatAndLog("INFO", line, error, stackDump);
	}

	private static boolean isDuplicated() {
		synchronized (DebugConsole.class) {
			return (capture != null) || (writer != null);
		}
	}

	/**
	 * Writes a debug message.
	 */
	public static void log(String line) {
		log(line, null);
	}

	/**
	 * Writes a debug message.
	 */
	public static void log(String line, RuntimeException error) {
		log(line, error, false);
	}

	/**
	 * Writes a debug message.
	 */
	public static void log(String line, RuntimeException error,
			boolean stackDump) {
		debug(line, error, stackDump);
	}

	/**
	 * Output always goes to standard error as well.
	 */
	private static boolean mainConsole() {
		// By default the messages are written to the main console too.
		return true;
	}

	// Writes an error, then flushes and exits main application.
	// This logs the error and stack trace, then exits the program with error
	// code 1.
	public static void mainException(RuntimeException error) {
		// Flushes before exiting so the file writer's pending output is written.
		error("Unhandled Exception", error, true);
		flush();
		SystemProcess.exit(1);
	}

	// Opens the debug log file.
	// Every entry after this call is also written to the opened file.
	// Any open log file is closed before opening the new file.
	public static void open(String filename) {
		synchronized (DebugConsole.class) {
			DebugConsole_FlushThread.startOnce();
			if (writer != null)
				close();
			writer = DebugWriter.open(filename);
		}
	}

	private static void setIndent(int value) {
		Object data = my_indent.get();
		if (data == null) {
			data = new IntCounter();
			my_indent.set(data);
		}
		if (data instanceof IntCounter) {
			IntCounter counter = (IntCounter) data;
			counter.setCount(value);
			return;
		}
		throw new UndefinedException();
	}

	// Starts capturing log output (see 'getCaptured') into a new, empty
	// buffer.
	public static void startCapture() {
		synchronized (DebugConsole.class) {
			capture = new CharBuffer();
		}
	}

	// Stops capturing output in ('getCaptured').
	public static void stopCapture() {
		synchronized (DebugConsole.class) {
			capture = null;
		}
	}

	private static String threadInfo() {
		String name = CurrentThread.getName();
		return CharBuffer.join3("[", name, "]");
	}

	/**
	 * A numeric offset at the end, such as +0200, becomes +02:00; text ending in "Z" is kept as
	 * is.
	 */
	private static String timePrefix() {
		String ts = DATE_FORMAT.format(new Date());
		if (!StringFunction.endsWith(ts, "Z"))
			ts = CharBuffer.join3(StringFunction.slice(ts, 0, -2), ":",
					StringFunction.slice(ts, -2));
		return ts;
	}

	/**
	 * Writes a trace message.
	 */
	public static void trace(String line) {
		trace(line, null);
	}

	/**
	 * Writes a trace message.
	 */
	public static void trace(String line, RuntimeException error) {
		trace(line, error, false);
	}

	/**
	 * Writes a trace message (all-in-one method)
	 */
	public static void trace(String line, RuntimeException error,
			boolean stackDump) {
		formatAndLog("TRACE", line, error, stackDump);
	}

	// Traces an error (using an exception).
	// The method forwards a trace call to the console, with the exception at
	// the current indentation and with a stack dump.
	public static void traceEx(RuntimeException error) {
		synchronized (DebugConsole.class) {
			// Newlines are flattened so the "!!" heading stays on one line; the full trace follows
			// because stackDump is true.
			String spaces = getSpaces();
			String text = ErrorFunction.toString(error);
			text = StringFunction.replaceAll(text, "\n", " ");
			text = StringFunction.trim(text);
			trace(CharBuffer.join3(spaces, "!! ", text), error, true);
		}
	}

	// Traces the beginning of a method.
	// The method forwards a trace call to the console, and increases the
	// indentation of following traces.
	public static void traceIn(String line) {
		synchronized (DebugConsole.class) {
			// Spaces are taken before raising the indent, so the ">>" line sits at the caller's
			// level and later lines are indented by 3.
			String spaces = getSpaces();
			setIndent(getIndent() + 3);
			trace(CharBuffer.join3(spaces, ">> ", line));
		}
	}

	// Traces the end of a method.
	// The method decreases the indentation, then forwards a trace call to the
	// console.
	public static void traceOut(String line) {
		synchronized (DebugConsole.class) {
			// The indent is lowered before taking spaces, so "<<" lines up with its matching ">>".
			setIndent(getIndent() - 3);
			String spaces = getSpaces();
			trace(CharBuffer.join3(spaces, "<< ", line));
		}
	}

	/**
	 * Writes a warning message.
	 */
	public static void warn(String line) {
		warn(line, null);
	}

	/**
	 * Writes a warning message.
	 */
	public static void warn(String line, RuntimeException error) {
		warn(line, error, false);
	}

	/**
	 * Writes a warning message (all-in-one method)
	 */
	public static void warn(String line, RuntimeException error,
			boolean stackDump) {
		formatAndLog("WARN", line, error, stackDump);
	}

	// Writes text to all available log entries.
	// The following writers are used: Standard error stream (always defined),
	// the capture buffer if active, and any writer previously set up with
	// 'append' or 'open'.
	// A simple buffer keeps half-complete lines, and a single line is written
	// to a log when a newline character is written to the buffer.
	private static void write(String text) {
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char ch = text.charAt(i);
			writeChar(ch);
		}
	}

	/**
	 * '\r' is dropped. '\n' emits the collected line and resets the buffer. Chars outside 32..126
	 * are written as CharFunction.unicodePlus text.
	 */
	private static void writeChar(char ch) {
		if (ch != '\r') {
			CharBuffer buffer = DebugConsole.buffer;
			if (ch == '\n') {
				String line = buffer.toString();
				writeLine(line);
				// Resetting the length reuses the array instead of allocating a new one.
				buffer.setLength(0);
				return;
			}
			int code = ch;
			if (code >= 32 && code < 127)
				buffer.add(ch);
			else {
				String part = CharFunction.unicodePlus(ch);
				buffer.append(part);
			}
		}
	}

	/**
	 * Each line goes to the capture buffer, then standard error, then the optional file.
	 */
	private static void writeLine(String line) {
		addCaptured(line);
		if (mainConsole())
			System.err.println(line);
		DebugWriter writer = DebugConsole.writer;
		if (writer != null)
			writer.write(line);
	}

	private static void addCaptured(String line) {
		CharBuffer buffer = capture;
		if (buffer != null) {
			buffer.append(line);
			buffer.add('\n');
		}
	}

	/** Date format for debug output. */
	private static DateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
	static {
		// Times are shown in the JVM's default time zone.
		DATE_FORMAT.setTimeZone(TimeZone.getDefault());
	}

	/** Internal character buffer. */
	private static CharBuffer buffer = new CharBuffer();

	/** Debug capture or null. */
	private static CharBuffer capture = null;

	/** Thread local indent or zero. */
	private static ThreadLocal my_indent = new ThreadLocal();

	/** Optional debug writer or null. */
	private static DebugWriter writer;

}
