/*
 * One pager page that shows a single message body; a long press on the text copies it to the
 * clipboard and confirms this with a toast. MessagePagerAdapter supplies the body and the count
 * through the arguments bundle, which must be set before the view is created.
 */
package com.fenvaren.lovehindimessages;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaren.lovehindimessages.ui.MessageUtils;

public class MessageFragment extends Fragment implements
		View.OnClickListener, View.OnLongClickListener {
	public static final String TAG = MessageFragment.class.getSimpleName();
	final Handler handler = new Handler();
	Runnable longPressRunnable = new LongPressRunnable(this);
	/**
	 * Static, so every fragment overwrites it, and it holds the count argument of whichever page
	 * created its view last.
	 */
	static int count;

	TextView bodyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragments, container, false);
		bodyView = (TextView) rootView.findViewById(R.id.tv_body);
		bodyView.setText(this.getArguments().getString("sms_body"));
		bodyView.setOnLongClickListener(this);
		count = this.getArguments().getInt("count");
		return rootView;
	}

	public void onClick(View view) {
		Log.d("Fragment", "click method called");
	}

	public boolean onLongClick(View v) {
		// Casting getText to String assumes the TextView holds a plain String; styled text would
		// throw ClassCastException.
		String body = (String) ((TextView) v).getText();
		Log.d(TAG, "message is: " + body);
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(body);
		MessageUtils.showToast(getActivity(), getString(R.string.message_copied));

		return true;
	}

}
