package com.lordebex.tools.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class LinuxSysTest {

	@Test(timeout = 20000)
	public void processesPortsAndCommands() throws Exception {
		// The unique argument keeps other sleep processes from matching, and 31-plus seconds
		// outlasts the test timeout.
		String arg = "31." + System.nanoTime() % 100000;
		Process first = new ProcessBuilder("sleep", arg).start();
		Process second = null;
		try {
			// one process of that name is this one: another one makes it "running"
			assertFalse(LinuxSys.isAppRunning("sleep " + arg));
			second = new ProcessBuilder("sleep", arg).start();
			assertTrue(LinuxSys.isAppRunning("sleep " + arg));
		} finally {
			first.destroy();
			if (second != null) {
				second.destroy();
			}
		}
		// Port 0 picks a free port, bound to loopback only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			assertTrue(LinuxSys.isPortListen("127.0.0.1:" + server.getLocalPort()));
			// A bare port number matches as well as host:port.
			assertTrue(LinuxSys.isPortListen(String.valueOf(server.getLocalPort())));
			// digits inside the open port are not a port of their own
			assertFalse(LinuxSys.isPortListen(String.valueOf(server.getLocalPort()).substring(1)));
		} finally {
			server.close();
		}
		assertFalse(LinuxSys.isPortListen("no-such-port"));
		// Error output is returned too.
		assertTrue(LinuxSys.doCmd("ls /no/such/dir").contains("No such file or directory"));
		// A command that prints nothing returns an empty string.
		assertEquals("", LinuxSys.doCmd("true"));
		// much standard output does not block the command
		assertEquals("", LinuxSys.doCmd("head -c 1000000 /dev/zero"));
	}
}
