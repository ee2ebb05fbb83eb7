/*
 * Plays a chosen messenger's incoming-call ringtone or message tone over that messenger's chat
 * background. onCreate reads the position stored by MenuActivity, builds three position-indexed
 * resource lists in the menu's order, sets the background and creates the players. The options
 * menu routes through playMP, which tracks one currentlyPlaying player. Ringtones loop and
 * vibrate; back press, onPause and terminate stop them, and onDestroy releases the players.
 */
package com.ws.fakechatmessenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity {
	
	public static int LINE = 1;
	public static int FACEBOOK = 2;
	public static int BLACKBERRY = 3;
	public static int KAKAOTALK = 4;
	public static int WHATSAPP = 5;
	public static int VIBER = 6;
	public static int SKYPE = 7;
	
	Vibrator vibra;
	/**
	 * Last player started by playMP; back handling, terminate and the next playMP pause it.
	 */
	MediaPlayer currentlyPlaying;
	Menu menu;
	LinearLayout container;
	Dialog dialog_tutorial;
	CheckBox cb_tut;
	
	/**
	 * Zero-based position from MenuActivity's list; it indexes every id and player list here,
	 * which all follow that list's order.
	 */
	private int pickedMessenger;
	
	public List<Integer> mestoneIdList = new ArrayList<Integer>();
	public List<Integer> ringtoneIdList = new ArrayList<Integer>();
	public List<MediaPlayer> mestoneMpList = new ArrayList<MediaPlayer>();	
	public List<MediaPlayer> ringtoneMpList = new ArrayList<MediaPlayer>();
	public List<Integer> chatbgIdList = new ArrayList<Integer>();
	
	SharedPreferences sharedPreferences;
	/**
	 * Preference key: true or absent shows the tutorial, false hides it.
	 */
	String key_showtut="SHOWTUT";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the hardware volume keys adjust the music stream while this screen is up.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		vibra=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		setContentView(R.layout.activity_chat);
		
		// MenuActivity sets this static just before starting this screen, so it must be read
		// before any list is indexed.
		pickedMessenger = MenuActivity.PICKED_MESSENGER;
		 
		//tutorial
		dialog_tutorial = new Dialog(this);
		dialog_tutorial.setContentView(R.layout.dialog_tutorial);
		dialog_tutorial.setTitle("Tutorial");
		cb_tut = dialog_tutorial.findViewById(R.id.cb_tut);
		Button b_tut = dialog_tutorial.findViewById(R.id.b_tut);
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		b_tut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a checked box stores false, hiding the tutorial on later creations;
				// unchecked, it just closes and shows again next time.
				if (cb_tut.isChecked()) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(key_showtut,false);
					editor.commit();
					dialog_tutorial.dismiss();
				} else {
					dialog_tutorial.dismiss();
				}
				
			}
		});
		
		// An absent key defaults to true, so the first run shows the tutorial.
		boolean isShowTut = sharedPreferences.getBoolean(key_showtut, true);		
		if (isShowTut) {			 
			dialog_tutorial.show();
		}
		
		
		//background setting
		container = findViewById(R.id.container);
		
		// -1 marks messengers without a ringtone
		ringtoneIdList.add(R.raw.ringtone_line);
		// With the menu order Line, Facebook, Blackberry, Kakao Talk, WhatsApp, Viber, Skype,
		// positions 1, 2 and 4 get no ringtone.
		ringtoneIdList.add(-1);
		ringtoneIdList.add(-1);
		ringtoneIdList.add(R.raw.ringtone_kakaotalk);
		ringtoneIdList.add(-1);
		ringtoneIdList.add(R.raw.ringtone_viber);
		ringtoneIdList.add(R.raw.ringtone_skype);

		mestoneIdList.add(R.raw.mestone_line);		//LINE
		mestoneIdList.add(R.raw.mestone_facebook);	//FACEBOOK
		mestoneIdList.add(R.raw.mestone_blackberry);//BB
		mestoneIdList.add(R.raw.mestone_kakaotalk);	//KTALK
		mestoneIdList.add(R.raw.mestone_whatsapp);	//WhatsApp
		mestoneIdList.add(R.raw.mestone_viber);		//VIBER
		mestoneIdList.add(R.raw.mestone_skype);		//Skype
		
		chatbgIdList.add(R.drawable.chatbg_line);		//line
		chatbgIdList.add(R.drawable.chatbg_facebook);		//facebook
		chatbgIdList.add(R.drawable.chatbg_blackberry);		//blackberry
		chatbgIdList.add(R.drawable.chatbg_kakaotalk);		//kakaotalk
		chatbgIdList.add(R.drawable.chatbg_whatsapp);		//whatsapp
		chatbgIdList.add(R.drawable.chatbg_viber);		//viber
		chatbgIdList.add(R.drawable.chatbg_skype);		//skype
		
		Drawable bg = getResources().getDrawable(chatbgIdList.get(pickedMessenger));
		// setBackground exists only from Jelly Bean on; older versions need setBackgroundDrawable.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
			container.setBackground(bg);
	    } else {
	    	container.setBackgroundDrawable(bg);
	    }
		
		//mp ringtone
		for (Integer i : ringtoneIdList) {
			// Null placeholders keep ringtoneMpList aligned with positions, so index 1 stays
			// Facebook's slot.
			if (i == -1) {
				ringtoneMpList.add(null);				
				continue;
			}
			MediaPlayer current = MediaPlayer.create(this, i);
			// Looping marks a ringtone: playMP and onBackPressed test isLooping to tell ringtones
			// from message tones.
			current.setLooping(true);
			ringtoneMpList.add(current);
		}

		//mp mestone
		for (Integer i : mestoneIdList) {
			MediaPlayer current = MediaPlayer.create(this, i);
			mestoneMpList.add(current);
		}
		
		
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onBackPressed() {
		if (currentlyPlaying != null) {
			// A ringtone still playing is paused with its vibration and the screen stays; a second
			// press finds it paused and leaves.
			if (currentlyPlaying.isPlaying() && currentlyPlaying.isLooping()) {
				vibra.cancel();
				currentlyPlaying.pause();	
			}
			else{
				terminate();
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops sound and vibration when the screen is left; the players stay allocated until
		// onDestroy.
		terminate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The players are made in onCreate, so each screen frees its own here.
		for (MediaPlayer mp : ringtoneMpList) {
			if (mp != null) {
				mp.release();
			}
		}
		for (MediaPlayer mp : mestoneMpList) {
			mp.release();
		}
	}
	/**
	 * Pauses without resetting; playMP seeks to zero before the next start.
	 */
	public void terminate() {
		vibra.cancel();
		if (currentlyPlaying != null && currentlyPlaying.isPlaying()) {
			currentlyPlaying.pause();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		this.menu = menu;

		// Hides the ring item where the id is -1, so the menu never plays a null ringtone player.
		if(ringtoneIdList.get(pickedMessenger) == -1){
			menu.findItem(R.id.ring).setVisible(false);//no ring
		}
		
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int id = item.getItemId();
		switch (id) {
		case R.id.ring:
			playMP(ringtoneMpList.get(pickedMessenger));
			return true;
		case R.id.text:
			playMP(mestoneMpList.get(pickedMessenger));
			return true;		
		default:
			break;
		}

		return false;
	}

	boolean isProcessing = false;

	/**
	 * Pauses whatever was playing so one sound runs at a time, then restarts current from the
	 * beginning.
	 */
	public void playMP(MediaPlayer current) {
		vibra.cancel();

		isProcessing = true;
		if (currentlyPlaying != null && currentlyPlaying.isPlaying()) {
			currentlyPlaying.pause();

		}
		currentlyPlaying = current;
		// looping players are ringtones, which also vibrate
		if (current.isLooping()) {
			// Starts at once, vibrates 1500 ms, pauses 2000 ms; repeat index 0 loops this until
			// vibra.cancel.
			vibra.vibrate(new long[] { 0, 1500, 2000 }, 0);
		}
		current.seekTo(0);
		current.start();
		isProcessing = false;
	}
	@Override
	  public void onStart() {

	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);

	  }
	  
	  @Override
	  public void onStop() {

	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);

	  }
	

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 plays the picked messenger's ringtone, 1 its message tone; other
			// positions do nothing.
			switch (position) {
			case 0:
				playMP(ringtoneMpList.get(pickedMessenger));
				break;
			case 1: 
				playMP(mestoneMpList.get(pickedMessenger));
				break;
			default:
				break;
			}

		}
	};

}
