/*
 * Launches the category chooser and checks its button strip against the category.txt asset, parsed
 * with json-simple from the activity's own assets. The strip must have one button per row and at
 * least three rows. Each button's text and tag must equal that row's Name and ID values.
 */
package com.fenvaren.lovehindimessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		// Clears the shared static list and the singletons, so rows or favourites from an earlier
		// test in the same JVM cannot leak in.
		AppFlow.reset();
	}

	@Test
	public void launcherShowsOneButtonPerCategoryRow() throws Exception {
		ChooseSmsTypeScreen chooser = AppFlow.chooser();
		JSONArray rows = (JSONArray) new JSONParser()
				.parse(new InputStreamReader(chooser.getAssets().open("category.txt")));
		LinearLayout buttons = (LinearLayout) chooser.findViewById(R.id.ll_sv_in);

		// The count is checked before the loop, so a strip with extra buttons fails here rather
		// than passing the loop unnoticed.
		assertEquals(rows.size(), buttons.getChildCount());
		assertTrue(rows.size() >= 3);
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = (JSONObject) rows.get(i);
			Button button = (Button) buttons.getChildAt(i).findViewById(R.id.cat_button);
			assertEquals(row.get("Name"), button.getText().toString());
			assertEquals(row.get("ID"), button.getTag());
		}
	}
}
