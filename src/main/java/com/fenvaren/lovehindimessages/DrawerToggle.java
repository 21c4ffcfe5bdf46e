package com.fenvaren.lovehindimessages;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle for LoveQuotesScreen. Its open callback sets the action bar title back to the
 * screen's original title.
 */
class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
	final LoveQuotesScreen screen;

	DrawerToggle(final LoveQuotesScreen screen, final Activity activity,
			final DrawerLayout drawerLayout, final int drawerImageRes,
			final int openDrawerContentDescRes,
			final int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.screen = screen;
	}

	/**
	 * Called when a drawer has settled in a completely closed state.
	 */
	@Override
	public void onDrawerClosed(final View view) {
	}

	/**
	 * Called when a drawer has settled in a completely open state.
	 */
	@Override
	public void onDrawerOpened(final View drawerView) {
		// Shows the original title while the drawer is open, replacing any category title.
		this.screen.getActionBar().setTitle(this.screen.originalTitle);
	}
}
