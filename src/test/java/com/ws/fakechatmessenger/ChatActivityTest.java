/*
 * Reaches the chat screen the way a user does: launch the menu, click a row, and build
 * ChatActivity from the intent the menu fired, so the row index picks the messenger. Tests then
 * press the ring and text menu items, the back key and lifecycle steps. They inspect the
 * activity's players, vibrator, tutorial dialog, background and tracker log. The ringtone and
 * message tone lists are indexed by that same row.
 */
package com.ws.fakechatmessenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Before
	public void soundsHaveADuration() {
		// Robolectric's media player cannot prepare a source it has no info for, so every source
		// here gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Taps the menu's row as a user does and starts the chat screen it asks for. */
	static ActivityController<ChatActivity> open(MenuActivity menu, int row) {
		((ListView) menu.findViewById(R.id.list)).performItemClick(null, row, row);
		// Takes the intent the click fired, so the chat screen receives exactly what the menu
		// built; setup() then runs create, start and resume.
		Intent next = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(ChatActivity.class, next).setup();
	}

	static ActivityController<ChatActivity> open(int row) {
		return open(MenuActivityTest.launch().get(), row);
	}

	static ShadowVibrator vibrator(ChatActivity chat) {
		return shadowOf(chat.vibra);
	}

	@Test
	public void eachRowShowsItsOwnBackground() {
		assertEquals(R.drawable.chatbg_line, backgroundOf(open(0).get()));
		assertEquals(R.drawable.chatbg_whatsapp, backgroundOf(open(4).get()));
	}

	private static int backgroundOf(ChatActivity chat) {
		return shadowOf(chat.findViewById(R.id.container).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tutorialShowsUntilDismissedWithTheBoxTicked() {
		ChatActivity chat = open(0).get();
		assertTrue(chat.dialog_tutorial.isShowing());
		chat.dialog_tutorial.findViewById(R.id.b_tut).performClick();
		assertFalse(chat.dialog_tutorial.isShowing());

		chat = open(0).get();
		assertTrue(chat.dialog_tutorial.isShowing());
		chat.cb_tut.setChecked(true);
		chat.dialog_tutorial.findViewById(R.id.b_tut).performClick();
		assertFalse(chat.dialog_tutorial.isShowing());
		// Only the ticked box writes false under SHOWTUT. The first dismissal left the preference
		// alone, which is why the second open showed the tutorial again.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(chat).getBoolean("SHOWTUT", true));

		// Default shared preferences outlive the activity within a test, so a new chat screen now
		// skips the tutorial.
		assertFalse(open(0).get().dialog_tutorial.isShowing());
	}

	@Test
	public void ringLoopsTheRingtoneAndVibrates() {
		ChatActivity chat = open(3).get();
		shadowOf(chat).clickMenuItem(R.id.ring);
		MediaPlayer ring = chat.currentlyPlaying;
		assertSame(chat.ringtoneMpList.get(3), ring);
		assertTrue(ring.isPlaying());
		assertTrue(ring.isLooping());
		// Zero delay, 1500 ms on, 2000 ms off, and repeat index 0 loops the whole pattern until it
		// is cancelled.
		assertArrayEquals(new long[] { 0, 1500, 2000 }, vibrator(chat).getPattern());
		assertEquals(0, vibrator(chat).getRepeat());
	}

	@Test
	public void ringIsHiddenOnlyForMessengersWithoutARingtone() {
		// Indexed by menu row: Line, Kakao Talk, Viber and Skype show the ring item.
		boolean[] hasRing = { true, false, false, true, false, true, true };
		MenuActivity menu = MenuActivityTest.launch().get();
		for (int row = 0; row < hasRing.length; row++) {
			RoboMenu options = new RoboMenu(menu);
			open(menu, row).get().onCreateOptionsMenu(options);
			assertEquals(hasRing[row], options.findItem(R.id.ring).isVisible());
			assertTrue(options.findItem(R.id.text).isVisible());
		}
	}

	@Test
	public void textPlaysTheMessageToneOnceAfterPausingTheRingtone() {
		ChatActivity chat = open(5).get();
		shadowOf(chat).clickMenuItem(R.id.ring);
		MediaPlayer ring = chat.currentlyPlaying;
		shadowOf(chat).clickMenuItem(R.id.text);
		assertFalse(ring.isPlaying());
		assertSame(chat.mestoneMpList.get(5), chat.currentlyPlaying);
		assertTrue(chat.currentlyPlaying.isPlaying());
		assertFalse(chat.currentlyPlaying.isLooping());
		assertFalse(vibrator(chat).isVibrating());
	}

	@Test
	public void backFirstSilencesARingtoneThenLeaves() {
		ChatActivity chat = open(6).get();
		shadowOf(chat).clickMenuItem(R.id.ring);
		chat.onBackPressed();
		assertFalse(chat.currentlyPlaying.isPlaying());
		assertFalse(vibrator(chat).isVibrating());
		// While the ringtone sounds, the first back press only silences it and the screen stays
		// open.
		assertFalse(chat.isFinishing());
		chat.onBackPressed();
		assertTrue(chat.isFinishing());

		// Facebook has no ringtone, so after the message tone a single back press closes the
		// screen.
		chat = open(1).get();
		shadowOf(chat).clickMenuItem(R.id.text);
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void leavingTheScreenStopsSoundAndVibrationAndClosingItFreesThePlayers() {
		ActivityController<ChatActivity> controller = open(0);
		ChatActivity chat = controller.get();
		shadowOf(chat).clickMenuItem(R.id.ring);
		// Pausing is enough to silence the ringtone and vibration; release is checked only after
		// destroy.
		controller.pause();
		assertFalse(chat.currentlyPlaying.isPlaying());
		assertFalse(vibrator(chat).isVibrating());

		controller.stop().destroy();
		// END is the state a player reaches after release(). Checking message tone index 6 shows
		// that players for rows other than the open one are freed too.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(chat.ringtoneMpList.get(0)).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(chat.mestoneMpList.get(6)).getState());
	}

	@Test
	public void eachScreenReportsItsStartAndStop() {
		ActivityController<MenuActivity> menu = MenuActivityTest.launch();
		ActivityController<ChatActivity> chat = open(menu.get(), 1);
		// The menu was never paused when the chat opened, so the expected log has both starts,
		// then the chat's stop, then the menu's stop.
		chat.pause().stop();
		menu.pause().stop();
		assertEquals(java.util.List.of("activityStart " + MenuActivity.class.getName(),
				"activityStart " + ChatActivity.class.getName(),
				"activityStop " + ChatActivity.class.getName(),
				"activityStop " + MenuActivity.class.getName()), MenuActivityTest.log("EasyTracker"));
	}
}
