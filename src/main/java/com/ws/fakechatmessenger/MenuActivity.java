/*
 * Shows a banner ad and a list of seven messengers, each a name and icon joined by CustomList, and
 * starts ChatActivity when one is tapped. The tapped position goes into the static
 * PICKED_MESSENGER before the start call, and ChatActivity reads it in onCreate to index its sound
 * and background lists, so the order of values here has to match those lists. onStart and onStop
 * report the screen to analytics.
 */
package com.ws.fakechatmessenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends Activity {
	CustomList adapter;
	Vibrator vibra;
	MediaPlayer currentlyPlaying;
	public static int LINE = 1;
	public static int FACEBOOK = 2;	
	MediaPlayer ringtone_line;
	MediaPlayer mestone_line;
	AdView ad_banner;
	/**
	 * Zero-based position of the last tap, e.g. 3 for Kakao Talk; passed by static access rather
	 * than through the Intent.
	 */
	public static int PICKED_MESSENGER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This order sets the positions ChatActivity indexes by; names and imageId entries pair up
		// by index.
		String[] values = new String[] { "Line", "Facebook", "Blackberry", "Kakao Talk", "WhatsApp", "Viber", "Skype" };
		Integer[] imageId = new Integer[] { R.drawable.icon_line,R.drawable.icon_facebook,R.drawable.icon_blackberry,R.drawable.icon_kakaotalk,R.drawable.icon_whatsapp,R.drawable.icon_viber,R.drawable.icon_skype };
		adapter = new CustomList(this, values, imageId);
		
		vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		setContentView(R.layout.activity_menu);
		
		//ad
		ad_banner = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		ad_banner.loadAd(adRequest);
		
		//list
		ListView l_list = findViewById(R.id.list);
		l_list.setAdapter(adapter);
		l_list.setOnItemClickListener(listener);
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
	

	OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stored before startActivity so ChatActivity's onCreate finds the new position.
			PICKED_MESSENGER = position;
			
			Intent nextActivity = new Intent(MenuActivity.this, ChatActivity.class);
			startActivity(nextActivity);

		}
	};

	boolean isProcessing = false;
}
