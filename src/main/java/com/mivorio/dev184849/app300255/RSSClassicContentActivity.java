/*
 * Re-runs the feed list's entries query for the channel in the intent and hands the cursor to a
 * ContentFragmentAdapter on a WebViewPager, opening at the tapped position without animation. The
 * adapter reads contentOptions to decide how each page shows its entry, and getEntryContent picks
 * the text a page displays. The window's indeterminate progress is requested first and hidden at
 * start, then switched by the visible page's fragment.
 */
package com.mivorio.dev184849.app300255;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * Pages through the entries of one channel, in the feed list's order.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {

	/**
	 * How each entry page opens; read by ContentFragmentAdapter.
	 */
	ContentAction contentOptions;

	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before everything
		// else.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		AdNetworkManager.dispatchOnCreate(this);
		setContentView(R.layout.rss_content_activity);
		// Hidden until a page starts loading.
		setSupportProgressBarIndeterminateVisibility(false);

		Intent intent = getIntent();
		// A missing id becomes -1, which the query then uses as it is.
		long channelId = intent.getLongExtra("CHANNEL_ID", -1);
		int position = intent.getIntExtra("ENTRY_POSITION", 0);
		contentOptions = (ContentAction) intent.getSerializableExtra("CONTENT_ACTION");
		// An intent without the extra falls back to showing the feed content.
		if (contentOptions == null) {
			contentOptions = ContentAction.SHOW_RSS_CONTENT;
		}

		ActionBarHelper.setupHomeButton(getSupportActionBar(), true);
		// Without a button number the action bar keeps its default title.
		if (intent.hasExtra("BUTTON_NUMBER")) {
			ActionBarHelper.setTitle(getSupportActionBar(),
					ActionBarHelper.getTitle(this, intent.getIntExtra("BUTTON_NUMBER", 0)));
		}

		cursor = getContentResolver().query(EntriesColumns.ENTRIES_URI, null, "channel_id=?",
				new String[]{String.valueOf(channelId)}, "pubdate DESC");
		WebViewPager pager = (WebViewPager) findViewById(R.id.content_pager);
		pager.setAdapter(new ContentFragmentAdapter(this, this, getSupportFragmentManager(), cursor));
		pager.setCurrentItem(position, false);
	}

	/**
	 * @return the row's content, else its description, else its summary
	 */
	public static String getEntryContent(Cursor cursor) {
		// The cursor must be on a row, and a missing column makes getColumnIndexOrThrow throw.
		// TextUtils.isEmpty treats null and "" alike, so either moves on to description and then
		// summary, and the summary is returned even if it is null.
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		if (TextUtils.isEmpty(content)) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
			if (TextUtils.isEmpty(content)) {
				content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
			}
		}
		return content;
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.activityStart(this, getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdNetworkManager.dispatchOnResume(this);
	}

	@Override
	protected void onPause() {
		AdNetworkManager.dispatchOnPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.inflateMenus(getSupportMenuInflater(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
	}
}
