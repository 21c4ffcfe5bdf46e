/*
 * Lists the messages of the category named by the smstype extra, reading and shuffling them when
 * isshuffle is true or absent. The list adapter receives the category, the repository and the
 * loaded favorites. openMessage hands a LoveQuotesScreen intent for the chosen position to
 * AdUtility.showAd.
 */
package com.fenvaren.lovehindimessages;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.AdUtility;
import com.fenvaren.lovehindimessages.ui.MessageUtils;
import com.fenvaren.lovehindimessages.ui.SmsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class MessageList extends BaseScreen {
	
	SmsListAdapter messageAdapter;
	ListView listView;
	public MessageList self = null;
	String smsType = null;
	
	/**
	 * The position is an index into smsList after shuffling, and it is passed on as SMSPos.
	 */
	public void openMessage(int position){
		@SuppressWarnings("unchecked")
		StringHolder item = (StringHolder)smsList.get(position);
		Intent intent1 = new Intent(this, LoveQuotesScreen.class);
		intent1.putExtra("smstype", smsType);
		intent1.putExtra("SMSPos", position);
		AdUtility.showAd(this, intent1);
	}
	
	
	@SuppressWarnings("unchecked")
	public void loadMessages(String sType, int position, boolean loadfromfile){
		Map itemMap = MessageUtils.getCategoryDetailsById(this, sType);
		smsType = sType;
		getActionBar().setTitle((CharSequence) itemMap.get("NAME"));
		// With loadfromfile false the inherited smsList is kept untouched; otherwise it is
		// replaced by the category file's messages in random order.
		if(loadfromfile){
			smsList = MessageUtils.readSmsList(this, (String) itemMap.get("LINK"));
			Collections.shuffle(smsList);
		} 
	}

	@Override
	public void onBackPressed() {
			// super is not called; FLAG_ACTIVITY_CLEAR_TOP finishes this list when a
			// ChooseSmsTypeScreen sits below it.
			Intent intent = new Intent(this, ChooseSmsTypeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list_view_android_example);
		AdUtility.loadAd(this);
		
		self = this;
		
		smsType = this.getIntent().getStringExtra("smstype");
		// A missing isshuffle extra counts as true, so the list is read and shuffled by default.
		boolean  loadfromfile = this.getIntent().getBooleanExtra("isshuffle", true);		
		loadMessages(smsType, 0, loadfromfile);
		
		Resources res = getResources();
		listView = (ListView) findViewById(R.id.list);
		ArrayList al = MessageUtils.loadFavorites(this, this);
		// Getting adapter by passing array data
		messageAdapter = new SmsListAdapter(self, smsList, res, dbManager, counter, smsType, al);
		listView.setAdapter(messageAdapter);
	}
	

}
