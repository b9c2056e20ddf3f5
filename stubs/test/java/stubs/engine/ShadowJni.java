// Stand-in for the video library (libvideotest) behind Jni: the media figures the engine agreed with the other party
// for the call under way (Peer.band, Peer.videoSize); the other natives keep their default answers.
package stubs.engine;

import com.dorrorel.android.Jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Jni.class)
public class ShadowJni {

	@Implementation
	protected int GetBand() {
		return Peer.band;
	}

	@Implementation
	protected int GetVideoSize() {
		return Peer.videoSize;
	}
}
