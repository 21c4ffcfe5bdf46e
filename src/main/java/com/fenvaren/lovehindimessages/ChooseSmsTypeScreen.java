/*
 * Builds the start screen: onCreate inflates the category layout, adds one button per entry of a
 * JSON category list from the assets, then loads a banner ad. The options menu opens
 * LoveQuotesScreen in its favorites mode, but only when at least one favorite exists. Back shows a
 * rating dialog instead of the default behaviour. The adView field is set in onCreate and released
 * in onDestroy, so the two must stay paired.
 */
package com.fenvaren.lovehindimessages;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.ui.AdLoadListener;
import com.fenvaren.lovehindimessages.ui.MessageUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class ChooseSmsTypeScreen extends BaseScreen implements View.OnClickListener, View.OnTouchListener {
	
	String TAG = ChooseSmsTypeScreen.class.getSimpleName();
	private com.google.android.gms.ads.AdView adView = null;
	
	/**
	 * Uses reflection to set the private sHasPermanentMenuKey field of this context's
	 * ViewConfiguration to false, so the platform reports no hardware menu key and the action bar
	 * shows its overflow menu. Any failure, such as the field being absent on some Android
	 * version, is printed and ignored, which leaves the default behaviour.
	 */
	private void disablePermanentMenuKey() {
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if (menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
	
	 
	/**
	 * Reads the category list from the assets and adds a button for each
	 * category to the layout.
	 */
	private void loadCategoryButtons() {

		JSONParser jsonParser = new JSONParser();
		JSONArray cList = null;
		try {
			// The reader is closed by try-with-resources before any button is built, even when
			// parsing throws.
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(getAssets().open("category.txt")))) {
				// category.txt must hold a JSON array of objects whose ID and Name are JSON
				// strings, because the casts below would otherwise throw a ClassCastException,
				// which none of the catch blocks handle.
				cList = (JSONArray) jsonParser.parse(reader);
			}
			// Buttons are added in array order, so the file's order is the on-screen order; an
			// empty array adds nothing.
			for (int j = 0; j < cList.size(); j++) {

				LayoutInflater catInflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View container = catInflater.inflate(
						R.layout.buttons, null);
				Button button_sms = (Button) container
						.findViewById(R.id.cat_button);
				button_sms.setOnClickListener(new SmsTypeClickListener(this));
				JSONObject catDetails = (JSONObject) cList.get(j);
				// The category ID travels as the button's tag, which onClick turns back into the
				// smstype extra.
				button_sms.setTag((String) catDetails.get("ID"));
				String btnText = (String) catDetails.get("Name");
				btnText.toUpperCase();
				button_sms.setText(btnText);
				
				LinearLayout buttonRow = (LinearLayout) container.findViewById(R.id.ll_button);
				LinearLayout linearLayout_sms = (LinearLayout) findViewById(R.id.ll_sv_in);
				// Only the ll_button view from the inflated template is attached to the ll_sv_in
				// container of the screen layout.
				linearLayout_sms.addView(buttonRow); // Adding button to linear layout
				
			}

		} catch (FileNotFoundException e) {
			// Opening and parsing both happen before the loop, so on any of these errors no
			// buttons are added and the list stays empty.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	
	public void openFavorites(){
		if(MessageUtils.countFavorites() > 0){
			Logger.logWithLevel(TAG, "button favorites pressed", 11);
			Intent intent = new Intent(this, LoveQuotesScreen.class);
			// smstype -1 is the value LoveQuotesScreen treats as the favorites list rather than a
			// category ID.
			intent.putExtra("smstype", String.valueOf(-1));
			startActivity(intent);
		} else {
			MessageUtils.showToast(this, getString(R.string.add_more_sms));
		}
	}
	
	@Override
	public void onBackPressed() {
		Logger.logWithLevel(TAG, "button back pressed", 11);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed with back or an outside tap, so one of its buttons must
		// be chosen; the labels No, Yes and Cancel sit in the neutral, negative and positive slots
		// in that order.
		builder.setMessage("Want to rate this App!!!!")
			   .setCancelable(false)
			   .setNeutralButton("No", new FinishClickListener(this))
			   .setNegativeButton("Yes", new MarketClickListener(this))
			   .setPositiveButton("Cancel", new CancelClickListener(this));
			   
		AlertDialog alert = builder.create();
		alert.show();
		
		
	}
	
	@Override
	public void onClick(View v) {
		Logger.logWithLevel(TAG, "onclick() choosesms.j204 viewId: " + v.getId(), 11);
		Intent intent1 = new Intent(this, MessageList.class);
		// With isshuffle true, MessageList rereads and shuffles the category named by the button's
		// tag.
		intent1.putExtra("smstype", ((Button) v).getTag().toString());
		intent1.putExtra("isshuffle", true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log(TAG, "oncreate start");
		// The action bar feature has to be requested before super.onCreate and setContentView add
		// content; requesting it later throws.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		
		super.onCreate(savedInstanceState);
		
		RelativeLayout screenLayout = (RelativeLayout) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.dynamic_screen_category_type, null);
		setContentView(screenLayout);
		// Must follow setContentView, because the buttons are added to ll_sv_in from this layout.
		loadCategoryButtons();
				
		getActionBar().setDisplayHomeAsUpEnabled(true);
		disablePermanentMenuKey();
		
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdLoadListener(this));
		// The ad view comes from the layout, and onDestroy relies on this assignment having
		// happened.
		adView.loadAd(new AdRequest.Builder().build());
		Logger.log(TAG, "oncreate end");
		
	}
	
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touch events are never consumed here.
		return false;
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.favmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The favorites item is shown on every menu preparation, whatever the count; openFavorites
		// checks the count when it is tapped.
		menu.findItem(R.id.action_fav).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.action_fav:
	    	Logger.logWithLevel(TAG, "button send on whats app pressed", 11);
	    	// Only the favorites item is consumed here; every other item, including the Up button
	    	// enabled in onCreate, goes to the superclass.
	    	openFavorites();
			return true;
			default:
				return super.onOptionsItemSelected(item);
	    }
	}
}
