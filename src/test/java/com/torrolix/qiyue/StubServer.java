package com.torrolix.qiyue;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Runs the content server's stand-in (stubs/server/server.py) for tests, on the port of
 * R.string.server_url. Call it from a test or an @Before method (it reads the app's resources).
 * The process is kept in the system properties, so every Robolectric sandbox shares it; its log
 * goes to target/stub-server.log.
 */
public final class StubServer {

	private static final String KEY = "qiyue.stubserver";

	/** Starts the stand-in from a fresh copy of its data unless it runs; returns once it answers. */
	public static synchronized void start() {
		// The process is kept in system properties, which are JVM-wide. Static fields are not:
		// each sandbox loads this class again.
		Process running = (Process) System.getProperties().get(KEY);
		if (running != null && running.isAlive()) {
			return;
		}
		try {
			// Each start copies the data again, so changes made through an earlier run are not
			// carried over.
			File data = File.createTempFile("stub-data", ".json");
			data.deleteOnExit();
			Files.copy(new File("stubs/server/data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
			final Process process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(),
					"--port", String.valueOf(port()), "--data", data.getAbsolutePath()).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stub-server.log"))).start();
			System.getProperties().put(KEY, process);
			// The hook ends the process with the JVM even if stop is never called.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					process.destroy();
				}
			});
			// Up to 100 tries of 100 ms, about 10 s. A refused connection means the server is not
			// listening yet; a dead process ends the wait early.
			for (int i = 0; i < 100; i++) {
				try (Socket socket = new Socket("localhost", port())) {
					return;
				} catch (IOException notYet) {
					if (!process.isAlive()) {
						break;
					}
					Thread.sleep(100);
				}
			}
			// Reached on timeout or when the process has exited.
			throw new IllegalStateException("the stand-in did not start on port " + port());
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the stand-in, so the server is unreachable. */
	public static synchronized void stop() {
		// Removed first, so the next start launches a new process.
		Process running = (Process) System.getProperties().remove(KEY);
		if (running != null) {
			running.destroy();
			try {
				// Waiting for the exit means the port no longer answers once stop returns.
				running.waitFor();
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** GETs a path of the stand-in ("feedback", "quiz/list", ...) and returns the body. */
	public static String get(String path) {
		try {
			// A leading slash is dropped, then the path is appended to server_url as is.
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path.replaceFirst("^/", "")).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				// HttpURLConnection throws from getInputStream on an error status, so only a
				// success body gets here.
				return out.toString("UTF-8");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String baseUrl() {
		return RuntimeEnvironment.getApplication().getString(R.string.server_url);
	}

	private static int port() {
		// URI.getPort gives -1 when server_url names no port.
		return URI.create(baseUrl()).getPort();
	}
}
