/*
 * Checks three logging facades (MyLogger, ClassLogger and Log) by capturing every log4j event in a
 * shared list through an appender on the root logger. MyLogger's config file and logger name must
 * be set before its first call; setting the name after that has no effect. The list is cleared
 * before each test so each one sees only its own events.
 */
package com.lordebex.my.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import common.log.Log;

public class LoggingTest {
	/**
	 * Each entry is "loggerName level message", plus the throwable's message when the event
	 * carries one.
	 */
	static final List<String> events = new ArrayList<String>();

	@BeforeClass
	public static void init() throws Exception {
		File conf = File.createTempFile("mylogger", ".properties");
		conf.deleteOnExit();
		FileWriter w = new FileWriter(conf);
		// The root logger is at DEBUG and the logger "named" is at WARN, which is what filters
		// MyLogger's output below.
		w.write("log4j.rootLogger=DEBUG\nlog4j.logger.named=WARN\n");
		w.close();
		MyLogger.setConfigFile(conf.getPath());
		MyLogger.setLoggerName("named");
		MyLogger.debug("first use configures log4j");
		// This name is set after first use, and the first test shows MyLogger still uses "named".
		MyLogger.setLoggerName("ignored");
		ClassLogger.debug(LoggingTest.class, "reads conf/log4j.properties");
		Log.debug("reads conf/log4j.properties");
		Logger.getRootLogger().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				events.add(e.getLoggerName() + " " + e.getLevel() + " " + e.getMessage()
						+ (e.getThrowableInformation() == null ? "" : " " + e.getThrowableInformation().getThrowable().getMessage()));
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
	}

	@Before
	public void clear() {
		events.clear();
	}

	@Test
	public void myLoggerUsesFileAndNameSetBeforeFirstUse() {
		assertSame(Logger.getLogger("named"), MyLogger.getLogger());
		MyLogger.debug("d");
		MyLogger.info("i", new Exception("x"));
		MyLogger.warn("w");
		MyLogger.error("e", new Exception("boom"));
		MyLogger.fatal("f");
		// Only WARN and above pass the "named" logger, so the info event with exception "x" is
		// dropped entirely.
		assertEquals("[named WARN w, named ERROR e boom, named FATAL f]", events.toString());
	}

	@Test
	public void classLoggerLogsUnderTheClassName() {
		ClassLogger.debug(String.class, "d");
		ClassLogger.info(String.class, "i");
		ClassLogger.warn(String.class, "w", new Exception("x"));
		ClassLogger.error(String.class, "e", new Exception("y"));
		ClassLogger.fatal(String.class, "f");
		// ClassLogger logs under the class's full name at the DEBUG root level, so all five levels
		// appear, with exception messages appended for warn and error.
		assertEquals("[java.lang.String DEBUG d, java.lang.String INFO i, java.lang.String WARN w x,"
				+ " java.lang.String ERROR e y, java.lang.String FATAL f]", events.toString());
	}

	@Test
	public void logWritesAtItsLevels() {
		Log.debug("d");
		Log.info("i");
		Log.warn("w");
		Log.error("e");
		assertEquals("[common.log.Log DEBUG d, common.log.Log INFO i, common.log.Log WARN w, common.log.Log ERROR e]",
				events.toString());
	}
}
