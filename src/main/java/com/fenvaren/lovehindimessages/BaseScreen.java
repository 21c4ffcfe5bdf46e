/*
 * Base activity whose creation sets up the shared SmsRepository, and which exposes static message
 * state to every screen.
 */
package com.fenvaren.lovehindimessages;

import android.os.Bundle;

import com.fenvaren.lovehindimessages.database.SmsRepository;

import java.util.ArrayList;

public class BaseScreen extends android.support.v4.app.FragmentActivity {
	public static ArrayList smsList = new ArrayList();
	public static int counter = 0;
	protected SmsRepository dbManager = null;
	public boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before getInstance, because until the first init call getInstance returns
		// null.
		SmsRepository.init(this);
		dbManager = SmsRepository.getInstance();
	}

}
