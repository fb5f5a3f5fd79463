/*
 * Wraps a TextFileWriter for DebugConsole's log file. append and open log the resolved file name
 * through DebugConsole.info; if opening fails, they log an error and return null instead of
 * throwing. write, flush and close pass any RuntimeException to Ignore.valueOf_error, so a failing
 * file does not break the caller's logging.
 */
package com.sap.xscript.core;

import com.sap.xscript.file.FileManager;
import com.sap.xscript.file.TextFileWriter;

class DebugWriter {

	public static DebugWriter append(String filename) {
		try {
			DebugWriter self = new DebugWriter();
			// This is logged before the file opens. DebugConsole.append has already closed the old
			// writer, so the line reaches only the error stream and any capture.
			DebugConsole.info("DebugConsole.append: "
					+ FileManager.resolveName(filename));
			self.writer = TextFileWriter.append(filename);
			return self;
		} catch (RuntimeException error) {
			DebugConsole.error(
					CharBuffer.join2("DebugConsole.append failed: ", filename),
					error);
			return null;
		}
	}

	public void close() {
		try {
			this.writer.close();
		} catch (RuntimeException error) {
			Ignore.valueOf_error(error);
		}
	}

	public void flush() {
		try {
			this.writer.flush();
		} catch (RuntimeException error) {
			Ignore.valueOf_error(error);
		}
	}

	public static DebugWriter open(String filename) {
		try {
			DebugWriter self = new DebugWriter();
			DebugConsole.info("DebugConsole.open: "
					+ FileManager.resolveName(filename));
			self.writer = TextFileWriter.open(filename);
			return self;
		} catch (RuntimeException error) {
			DebugConsole.error(
					CharBuffer.join2("DebugConsole.open failed: ", filename),
					error);
			return null;
		}
	}

	public void write(String line) {
		try {
			this.writer.writeLine(line);
		} catch (RuntimeException error) {
			Ignore.valueOf_error(error);
		}
	}

	private TextFileWriter writer;

}
