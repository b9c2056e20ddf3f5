// Stand-in for the video library (libvideotest) behind MonitorActivity, the watching side of a monitoring: init() is where the
// engine takes the screen to write the watched camera's picture into (Peer.sendPicture); release() lets the picture go, and
// the engine then ends a monitoring still under way and reports it (506 [9]).
package stubs.engine;

import com.dorrorel.android.MonitorActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(MonitorActivity.class)
public class ShadowMonitorActivity extends ShadowActivity {

	@RealObject
	MonitorActivity real;

	@Implementation
	protected void init() {
		Peer.monitorScreen = real;
	}

	@Implementation
	protected void release() {
		if (Peer.monitorScreen == real) {
			Peer.monitorScreen = null;
		}
		if (Peer.watched != null) {
			Peer.watched = null;
			EngineEvents.send(Peer.service, 506, 9);
		}
	}
}
