// Stand-in for the video library (libvideotest) behind PhonecallActivity: init() is where the engine takes the call
// screen to deliver the other party's video to (Peer.sendFrame); the natives that only draw or send frames keep their defaults.
package stubs.engine;

import com.dorrorel.android.PhonecallActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(PhonecallActivity.class)
public class ShadowPhonecallActivity extends ShadowActivity {

	@RealObject
	PhonecallActivity real;

	@Implementation
	protected void init() {
		Peer.callScreen = real;
	}

	@Implementation
	protected void release() {
		if (Peer.callScreen == real) {
			Peer.callScreen = null;
		}
	}
}
