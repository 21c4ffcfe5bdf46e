/*
 * Shows messages one per page in a ViewPager, either from one category or from the saved favorites
 * when the smstype extra is -1. onCreate sets the layout and the ad, then loadIntentData sets up
 * the navigation drawer for category mode and calls showPage. showPage fills the inherited
 * smsList, updates the title, subtitle and favorite icon, and attaches a fresh
 * MessagePagerAdapter. The button and menu handlers then act on the pager's current item through
 * smsList and the repository dbManager. smsType stays null until showPage runs, and the handlers
 * do nothing while it is null.
 */
package com.fenvaren.lovehindimessages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;
import com.fenvaren.lovehindimessages.ui.AdLoadListener;
import com.fenvaren.lovehindimessages.ui.MessageUtils;
import com.fenvaren.lovehindimessages.ui.PageTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoveQuotesScreen extends BaseScreen implements View.OnClickListener {
	
	RelativeLayout mainLayout;
	ImageButton previousButton;
	ImageButton nextButton;
	ImageButton sendButton;
	Button favoriteButton;
	ImageButton copyButton;
	
	String smsType;
	int smsPosition;
	CharSequence originalTitle;
	CharSequence currentTitle;
	SharedPreferences preferences;
	MessagePagerAdapter pagerAdapter;
	ViewPager pager;
	String separator = "#####";
	int favoritesCount;
	/**
	 * Whether the message on the page last passed to showPage is a favorite; it selects the
	 * favorite button icon and decides whether a tap adds or removes.
	 */
	Boolean isFavorite = false;
	
	boolean shuffle = false;
	int pageIndex = 0;
	
	private final Handler handler = new Handler();
	final Runnable delayedRunnable = new TweetToastRunnable(this);
	
	String TAG = LoveQuotesScreen.class.getSimpleName();
	
	/**
	 * Favorites as last loaded; in favorites mode smsList is built from this list in the same
	 * order, so one pager index selects the matching entry in both.
	 */
	ArrayList favoriteSmsList = new ArrayList();
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private com.google.android.gms.ads.AdView adView = null;

	/**
	 * Both indexes are written to preferences as strings in onDestroy.
	 */
	int smsIndex = 0;
	int screenIndex = 0;
	
	private void loadIntentData(Bundle savedInstanceState) {
		List categoryNames = MessageUtils.getCategoryNames(this);
		// The smstype extra is required, since a missing one would make this comparison throw. -1
		// selects favorites mode, which gets no drawer, so drawerLayout, drawerList and
		// drawerToggle stay null there.
		if (!this.getIntent().getStringExtra("smstype").equalsIgnoreCase("-1")) {

			originalTitle = currentTitle = getTitle();

			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerList = (ListView) findViewById(R.id.left_drawer);

			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
					GravityCompat.START);

			// Drawer rows are the category names in the order MessageUtils returns them; showPage
			// checks the row whose position matches the current category name's index in that
			// list.
			drawerList.setAdapter(new ArrayAdapter<String>(this,
					R.layout.list_divider, categoryNames));
			drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

			// enable ActionBar app icon to behave as action to toggle nav drawer
			getActionBar().setDisplayHomeAsUpEnabled(true);
			
			// ActionBarDrawerToggle ties together the the proper interactions
			// between the sliding drawer and the action bar app icon
			drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
					drawerLayout, /* DrawerLayout object */
					R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
					R.string.drawer_open, /* "open drawer" description */
					R.string.drawer_close) { /* "close drawer" description */

				/** Called when a drawer has settled in a completely closed state. */
				public void onDrawerClosed(View view) {
					// Restores the category title that setTitle stored in currentTitle.
					getActionBar().setTitle(currentTitle);
				}

				/** Called when a drawer has settled in a completely open state. */
				public void onDrawerOpened(View drawerView) {
					getActionBar().setTitle("QUOTES");
				}
			};

			// Set the drawer toggle as the DrawerListener
			drawerLayout.setDrawerListener(drawerToggle);

		}
		
			else 
			{
				getActionBar().setTitle("FAVORITES");
			}
		
		// Both branches read the same extras, so a recreated activity reopens at the intent's
		// SMSPos, not at the page that was showing.
		if (savedInstanceState == null) {

			smsType = this.getIntent().getStringExtra("smstype");
			smsPosition = this.getIntent().getIntExtra("SMSPos", 0);
			Map itemMap = MessageUtils.getCategoryDetailsById(this, smsType);
			Log.d("TAG",
					"Meera"
							+ String.valueOf(categoryNames.indexOf(itemMap
									.get("NAME"))));
			// The drawer row index is the category name's position in categoryNames, or -1 when
			// the name is not there, in which case showPage leaves the drawer alone.
			showPage(smsType, smsPosition, true,
					categoryNames.indexOf(itemMap.get("NAME")));
		} else {
			smsType = this.getIntent().getStringExtra("smstype");
			smsPosition = this.getIntent().getIntExtra("SMSPos", 0);
			Map itemMap = MessageUtils.getCategoryDetailsById(this, smsType);
			Log.d("TAG",
					"Meera"
							+ String.valueOf(categoryNames.indexOf(itemMap
									.get("NAME"))));
			showPage(smsType, smsPosition, true,
					categoryNames.indexOf(itemMap.get("NAME")));

		}

	}

	
	
	private void copyToClipboard(CharSequence message) {
		// Uses the older android.text ClipboardManager, which stores plain text only.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(message);
		MessageUtils.showToast(this, getString(R.string.message_copied));
	}

	/**
	 * This method shows selected message. User can select next or previous
	 * message. User can add selected message to favorites or send it to contact
	 * list.
	 */
	@SuppressWarnings("unchecked")
	void showPage(String sType, int position, boolean loadfromfile, int menuItemIndex) {
		
		if (loadfromfile) {
			// sType must be a decimal integer string, since parseInt throws otherwise; -1 means
			// favorites.
			if (-1 == Integer.parseInt(sType)) {
				smsType = String.valueOf(-1);
				Logger.log(TAG, " oncreate() 133 al_favorite_sms size: " + favoriteSmsList.size());
				if(favoriteSmsList.size() == 0){
				Logger.log(TAG, " oncreate() 137 al_favorite_sms size: " + favoriteSmsList.size());
				}
				// Favorites are reloaded on every call, and each message is wrapped in a
				// StringHolder so the pager adapter and the button handlers read favorites the
				// same way as category messages.
				favoriteSmsList = MessageUtils.loadFavorites(this, this);
				smsList = new ArrayList();
				for (int i = 0; i < favoriteSmsList.size(); i++) {
					String s = ((ModelFavoriteSMS) favoriteSmsList.get(i)).getMessage();
					StringHolder sh = new StringHolder();
					sh.setText(s);
					smsList.add(sh);
				}

				favoritesCount = favoriteSmsList.size();
				Logger.logWithLevel(TAG, "favorites sms size: " + favoritesCount, 11);
				favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
				favoriteButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_action_delete));
				getActionBar().setTitle("FAVOURITES");
				// The subtitle is one-based: position 0 in a list of 12 messages shows 1/12.
				getActionBar().setSubtitle(String.valueOf(position + 1) + "/" + smsList.size());
				
			} else {

				Map itemMap = MessageUtils.getCategoryDetailsById(this, sType);
				smsType = sType;

				// setTitle also writes a subtitle from smsList, so smsList must already be
				// non-null here; the subtitle set further down replaces it with the requested
				// position.
				setTitle((CharSequence) itemMap.get("NAME"));		
				// The category file is read only when smsList is an empty list; a list that
				// already holds messages is kept as it is.
				if (smsList != null) {
				if (smsList.isEmpty()) {				
					smsList = MessageUtils.readSmsList(this, (String) itemMap.get("LINK"));
				}
				}
				favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
				// dislike1 marks a message that is already a favorite and star_on one that is not;
				// onClick uses the same isFavorite value to choose between removing and adding.
				isFavorite = MessageUtils.isFavorite(smsList, position);
				favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
				if (isFavorite)
					favoriteButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.dislike1));
				else
					favoriteButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.star_on));

				getActionBar().setTitle(currentTitle);
				getActionBar().setSubtitle(String.valueOf(position + 1) + "/" + smsList.size());
			}
		} else {
			// Same steps as the loadfromfile branch above; the flag does not change what this
			// method does, so both branches must be edited together.
			if (-1 == Integer.parseInt(sType)) {
				smsType = String.valueOf(-1);
				Logger.log(TAG, " oncreate() 133 al_favorite_sms size: " + favoriteSmsList.size());
				if(favoriteSmsList.size() == 0){
					Logger.log(TAG, " oncreate() 137 al_favorite_sms size: " + favoriteSmsList.size());
				}
				favoriteSmsList = MessageUtils.loadFavorites(this, this);
				smsList = new ArrayList();
				for (int i = 0; i < favoriteSmsList.size(); i++) {
					String s = ((ModelFavoriteSMS) favoriteSmsList.get(i)).getMessage();
					StringHolder sh = new StringHolder();
					sh.setText(s);
					smsList.add(sh);
				}

				favoritesCount = favoriteSmsList.size();
				Logger.logWithLevel(TAG, "favorites sms size: " + favoritesCount, 11);
				favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
				favoriteButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_action_delete));
				getActionBar().setTitle("FAVOURITES");
				getActionBar().setSubtitle(String.valueOf(position + 1) + "/" + smsList.size());
			} else {

				Map itemMap = MessageUtils.getCategoryDetailsById(this, sType);
				smsType = sType;
				setTitle((CharSequence) itemMap.get("NAME"));			
				
				if (smsList != null) {
					if (smsList.isEmpty()) {				
						smsList = MessageUtils.readSmsList(this, (String) itemMap.get("LINK"));
					}
					}
				
				isFavorite = MessageUtils.isFavorite(smsList, position);
				favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
				if (isFavorite)
					favoriteButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.dislike1));
				else
					favoriteButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.star_on));
				getActionBar().setTitle(currentTitle);
				getActionBar().setSubtitle(String.valueOf(position + 1) + "/" + smsList.size());
				
			}
		}
		// A new adapter over the current smsList is created on every call, then the pager jumps to
		// position.
		pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), smsList);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setPageTransformer(true, new PageTransformer());
		pager.setAdapter(pagerAdapter);

		pager.setCurrentItem(position);

		pager.setOnPageChangeListener(new PageChangeListener(this));
		// In favorites mode drawerList is null, so this relies on menuItemIndex being -1 there.
		if (menuItemIndex != -1) {
			drawerList.setItemChecked(menuItemIndex, true);
			drawerLayout.closeDrawer(drawerList);
		}
	}



	/**
	 * Same reflection as in ChooseSmsTypeScreen: it forces ViewConfiguration to report no hardware
	 * menu key so the overflow menu appears; failures are only printed.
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
	 * The dialog is not cancelable, so the user must answer; Yes hands the repository, the
	 * favorite and the activity to FavoritesDialogListener, and No goes to CancelDialogListener.
	 */
	public void confirmDelete(final ModelFavoriteSMS favoriteSms, final Activity activity, final Context context, String dialogText, SmsRepository dbManager){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(dialogText)
		   .setCancelable(false)
		   .setPositiveButton("Yes", new FavoritesDialogListener(this, dbManager, favoriteSms, activity))
		   .setNegativeButton("No", new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	@Override
	public void onBackPressed() {
		Logger.logWithLevel(TAG, "Back press action", 11);
		Log.d(TAG, "SMS_TYPE_TAG" + smsType);
		// Back does nothing while smsType is null, and super.onBackPressed is not called, so the
		// activity only moves on through the intents below.
		if(smsType != null){
			if(!smsType.equalsIgnoreCase("-1")){
				// A category page is finished and replaced by MessageList for the same category;
				// isshuffle carries the shuffle field, and when it is false MessageList does not
				// reread or shuffle its list.
				this.finish();
				Intent intent1 = new Intent(this, MessageList.class);
				intent1.putExtra("smstype", smsType);
				intent1.putExtra("isshuffle", shuffle);
				startActivity(intent1);
			} else if(smsType.equalsIgnoreCase("-1")){
				Intent intent1 = new Intent(this, ChooseSmsTypeScreen.class);
				intent1.putExtra("isloadad", false);
				// Favorites mode returns to the category screen; FLAG_ACTIVITY_CLEAR_TOP finishes
				// any activities above an existing ChooseSmsTypeScreen instead of stacking another
				// one on top.
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		if (v == sendButton) {
			Logger.logWithLevel(TAG, "button send sms pressed", 11);
			if(smsType != null){
			// Every action reads the message at pager.getCurrentItem(), which indexes smsList.
			String message = ((StringHolder)smsList.get(pager.getCurrentItem())).getText();
			Log.d(TAG, "message is: " + message);
			MessageUtils.shareText(this, "", "", message);
			}

		} else if (v == nextButton) {
			if(smsType != null){
				// ViewPager clamps the target index to the adapter range, so next on the last page
				// and previous on the first page stay put.
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		} else if (v == previousButton) {
			if(smsType != null){
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			}
		} else if (v == favoriteButton) {
			if(smsType != null){
				String message;
				// In category mode the button toggles. Removal looks up the stored favorite by its
				// text. Adding records the category ID as sort order and the page index as count;
				// for example, category 3 on page 5 gives sortOrder 3 and count 5.
				if (Integer.parseInt(smsType) != -1) {
					ModelFavoriteSMS favoriteSms = new ModelFavoriteSMS();
					message = ((StringHolder) smsList.get(pager.getCurrentItem())).getText();
					Log.d(TAG, "message is: " + message);
					Logger.logWithLevel(TAG, "saving message.... id: " + "1" + "sms type index: " + smsType + "count: " + smsIndex, 11);
					if (isFavorite) {
						dbManager.removeFavorite(dbManager.findByMessage(message));
						isFavorite = false;
						favoriteButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.star_on));
						MessageUtils.showToast(this, "Message deleted from favourites.");
					} else {
						isFavorite = true;
						favoriteSms = new ModelFavoriteSMS();
						favoriteSms.setSortOrder(Integer.parseInt(smsType));
						favoriteSms.setCount(pager.getCurrentItem());
						favoriteSms.setMessage(message);
						dbManager.addFavorite(favoriteSms);
						favoriteButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.dislike1));
						MessageUtils.showToast(this, getString(R.string.sms_added));
					}
				
				}
				else{
					ModelFavoriteSMS favoriteSms;
					favoriteSms = new ModelFavoriteSMS();
					message = ((ModelFavoriteSMS)favoriteSmsList.get(pager.getCurrentItem())).getMessage();
					Log.d(TAG, "message is: " + message);
					// In favorites mode the button only deletes, after confirmation, and acts on
					// the favoriteSmsList entry parallel to the current page.
					confirmDelete((ModelFavoriteSMS) favoriteSmsList.get(pager.getCurrentItem()), this, this, "Are you sure you want to delete it?", dbManager);
					
				}
			}
		} else if (v == copyButton) {
			Logger.logWithLevel(TAG, "button copy pressed", 11);
			if(smsType != null ){
				String message = ((StringHolder) smsList.get(pager.getCurrentItem())).getText();
				Log.d(TAG, "message is: " + message);
				copyToClipboard(message);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		if(drawerToggle != null){
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate and setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		disablePermanentMenuKey();
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdLoadListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		

		// dbManager is inherited from BaseScreen and is used here right after super.onCreate.
		preferences =  dbManager.getPreferences();
		// loadIntentData runs after setContentView because it finds the drawer, the pager and the
		// favorite button in this layout; the button listeners are attached only after the first
		// page is shown.
		loadIntentData(savedInstanceState);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
		previousButton = (ImageButton) findViewById(R.id.btn_previous);
		nextButton = (ImageButton) findViewById(R.id.btn_next);
		sendButton = (ImageButton) findViewById(R.id.btn_send_sms);
		favoriteButton = (Button) findViewById(R.id.btn_select_favorites);
		copyButton = (ImageButton) findViewById(R.id.btn_copy);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}


	
	@Override
	protected void onDestroy() {
		// Destroys the ad created in onCreate, then stores smsIndex and screenIndex as decimal
		// strings under the smsindex and screenindex keys.
		adView.destroy();
		super.onDestroy();
		dbManager.putPreference("smsindex", smsIndex +"");
		dbManager.putPreference("screenindex", screenIndex +"");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

		switch (item.getItemId()) {

		case R.id.action_home:
			Logger.logWithLevel(TAG, "Home action", 11);
				// Returns to the category screen, clearing the activities above it, but only once
				// showPage has set smsType; the item counts as handled either way.
				if(smsType != null){
				
					Intent intent1 = new Intent(this, ChooseSmsTypeScreen.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				}
					
			return true;
		
		case R.id.action_websearch:
			Logger.logWithLevel(TAG, "button send on whats app pressed", 11);
			// Passes the current page's message to MessageUtils.shareToWhatsApp.
			if(smsType != null)
			{
				String message = ((StringHolder) smsList.get(pager.getCurrentItem())).getText();
				Log.d(TAG, "message is: " + message);
				MessageUtils.shareToWhatsApp(this, "", "", message);
			}
			return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
     * {@inheritDoc}
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncing after the restored state is applied makes the drawer indicator match whether the
        // drawer is open.
        super.onPostCreate(savedInstanceState);
        if(drawerToggle != null){
        	drawerToggle.syncState();
        }
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	// drawerLayout is null in favorites mode, so the search item keeps its menu default there.
    	// action_home and action_websearch must both exist in R.menu.main, since findItem returns
    	// null for a missing id.
    	if (drawerLayout != null) {
			// If the nav drawer is open, hide action items related to the
			// content view
			boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
			menu.findItem(R.id.action_websearch).setVisible(!drawerOpen);
		}
		menu.findItem(R.id.action_home).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}
	
    
    @Override
	public void setTitle(CharSequence title) {
		// currentTitle is what showPage and the drawer-close callback put back on the action bar.
		currentTitle = title;
		getActionBar().setTitle(currentTitle);
		// Subtitle uses the start position from the intent, not the current page; smsList must
		// already be set.
		getActionBar().setSubtitle(String.valueOf(getIntent().getIntExtra("SMSPos", 0) + 1) + "/" + smsList.size());
	}
		

}
