// Stand-in for the engine's event thread: delivers ReturnResult(messageId, module) callbacks one at a time, in order,
// waiting for the CallContext thread that each one starts before sending the next.
package stubs.engine;

import com.dorrorel.android.InteractionService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class EngineEvents {

	static final ThreadGroup group = new ThreadGroup("engine");
	static final ExecutorService events = Executors.newSingleThreadExecutor(r -> new Thread(group, r, "engine-events"));
	static Future<?> last;

	public static synchronized void send(final InteractionService service, final int messageId, final int module) {
		last = events.submit(() -> {
			service.ReturnResult(messageId, module);
			Thread[] threads = new Thread[group.activeCount() + 4];
			int n = group.enumerate(threads);
			for (int i = 0; i < n; i++) {
				if (threads[i] != Thread.currentThread()) {
					try {
						threads[i].join(10000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
	}

	public static synchronized boolean pending() {
		return last != null && !last.isDone();
	}

	/** Waits until every event sent so far has been handled by CallContext. */
	public static void awaitIdle() throws Exception {
		Future<?> f;
		synchronized (EngineEvents.class) {
			f = last;
		}
		if (f != null) {
			f.get(10, TimeUnit.SECONDS);
		}
	}
}
