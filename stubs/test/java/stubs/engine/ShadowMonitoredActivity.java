// Stand-in for the video library (libvideotest) behind MonitoredActivity, the watched side of a monitoring: sendData()
// takes the camera frames to the watcher (Peer.framesSent); release() stops sending, and the engine then ends a monitoring
// still under way and reports it (506 [9]).
package stubs.engine;

import com.dorrorel.android.MonitoredActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MonitoredActivity.class)
public class ShadowMonitoredActivity extends ShadowActivity {

	@Implementation
	protected void sendData(byte[] data, int orientation, int width, int height) {
		Peer.framesSent++;
	}

	@Implementation
	protected void release() {
		if (Peer.watcher != null) {
			Peer.watcher = null;
			EngineEvents.send(Peer.service, 506, 9);
		}
	}
}
