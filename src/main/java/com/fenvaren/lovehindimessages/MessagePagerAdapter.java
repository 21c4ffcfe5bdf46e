/*
 * Feeds a ViewPager one new MessageFragment per entry of a raw list of StringHolder objects. Each
 * page's body goes to its fragment through the arguments bundle, and the page titles are 1-based
 * position labels.
 */
package com.fenvaren.lovehindimessages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvaren.lovehindimessages.model.StringHolder;

import java.util.ArrayList;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference, so later changes to that
	 * list change what the pager shows.
	 */
	ArrayList messages = new ArrayList();

	public MessagePagerAdapter(final FragmentManager supportFragmentManager,
			final ArrayList messages) {
		super(supportFragmentManager);
		this.messages = messages;
	}

	@Override
	public Fragment getItem(final int i) {
		final Fragment fragment = new MessageFragment();
		final StringBuilder sb = new StringBuilder();
		sb.append(i).append('/').append(this.messages.size());
		final Bundle args = new Bundle();
		args.putInt("count", i - 1);
		args.putString("section_number", sb.toString());
		args.putString("sms_body",
				((StringHolder) this.messages.get(i)).getText());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		final StringBuilder sb = new StringBuilder();
		// For position 0 in a list of 5, this yields "1/5".
		sb.append(position + 1).append('/').append(this.messages.size());
		return sb.toString();
	}
}
