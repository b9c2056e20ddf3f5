// Stand-in for the audio-meeting natives of AudioMeetingActivity (libAudioMeeting): who last joined or left the meeting,
// its members, from the meetings FakeServer keeps, and the engine's microphone and speaker switches.
package stubs.engine;

import com.dorrorel.android.AudioMeetingActivity;
import com.dorrorel.android.util.ConferenceUserInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric routes these natives here; the switches live in static fields shared by every
 * instance, and the members are rebuilt from FakeServer on each call.
 */
@Implements(AudioMeetingActivity.class)
public class ShadowAudioMeetingActivity extends ShadowActivity {

	/** Whether the engine sends the microphone's sound (SetAudioCap) and plays the meeting's (SetAudioPlayback). */
	static boolean capture, playback;

	@Implementation
	protected int SetAudioCap(boolean on) {
		// Only records the switch and returns 0; no microphone or speaker is touched.
		capture = on;
		return 0;
	}

	@Implementation
	protected int SetAudioPlayback(boolean on) {
		playback = on;
		return 0;
	}

	@Implementation
	protected String[] AudioMeetingGetChangerInfo() {
		return ShadowInteractionService.meetingChanger;
	}

	/** The meeting's members other than its chairman, in joining order; userStatus 0x18 for one who may speak. */
	@Implementation
	protected ConferenceUserInfo[] AudioMeetingGetConferenceInfo() {
		FakeServer.Meeting meeting = ShadowInteractionService.myMeeting();
		List<ConferenceUserInfo> users = new ArrayList<ConferenceUserInfo>();
		if (meeting != null) {
			for (String number : meeting.members) {
				if (!number.equals(meeting.chairman)) {
					ConferenceUserInfo user = new ConferenceUserInfo();
					user.tv2telNum = number;
					FakeServer.Account account = FakeServer.find(number);
					user.userName = account == null ? "" : account.name;
					user.userStatus = meeting.forbidden || meeting.muted.contains(number) ? 0 : 0x18;
					users.add(user);
				}
			}
		}
		return users.toArray(new ConferenceUserInfo[users.size()]);
	}
}
