/*
 * Lists one feed's entries. onCreate reads the button number and URL from the intent, finds or
 * creates the channel row for that URL, and feeds its entries, newest first, into an
 * RssEntryAdapter on the pull-to-refresh list. It then registers a receiver for the FEED_STARTING
 * and FEED_PROCESSED broadcasts and starts RssService through refresh, which a pull also calls,
 * while the receiver drives the header's refreshing state. A tapped row either opens its link or
 * starts RSSClassicContentActivity at that position, and the cursor and receiver live from
 * onCreate until onDestroy.
 */
package com.mivorio.dev184849.app300255;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The entries of one feed, newest first, refreshed on open and by pull-to-refresh.
 */
public class RSSClassicActivity extends SherlockActivity {

	/**
	 * Actions feedReceiver listens for; FEED_STARTING shows the refreshing header and
	 * FEED_PROCESSED ends it.
	 */
	static final String FEED_STARTING = "com.mivorio.dev184849.app300255.intent.action.FEED_STARTING";
	static final String FEED_PROCESSED = "com.mivorio.dev184849.app300255.intent.action.FEED_PROCESSED";

	/**
	 * From the intent, 0 if missing; it selects the title and is passed on to the content
	 * activity.
	 */
	private int buttonNumber;
	private String url;
	private long channelId;
	private ContentAction contentAction;
	/**
	 * Shared by the list adapter and openEntry and closed in onDestroy.
	 */
	private Cursor cursor;
	private PullToRefreshListView pullToRefreshView;

	/**
	 * Moves the header into its refreshing state while RssService works, and back afterwards.
	 */
	private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action that gets through the filter, which admits only these two,
			// completes the refresh.
			if (FEED_STARTING.equals(intent.getAction())) {
				pullToRefreshView.setRefreshing();
			} else {
				pullToRefreshView.onRefreshComplete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdNetworkManager.dispatchOnCreate(this);
		setContentView(R.layout.rss_classic_activity);

		Intent intent = getIntent();
		buttonNumber = intent.getIntExtra("BUTTON_NUMBER", 0);
		url = intent.getStringExtra("URL");
		ActionBarHelper.setupHomeButton(getSupportActionBar(), true);
		ActionBarHelper.setTitle(getSupportActionBar(), ActionBarHelper.getTitle(this, buttonNumber));

		String action = getString(R.string.feed_list_content_action);
		// An empty resource means SHOW_RSS_CONTENT; any other text must exactly match a
		// ContentAction constant name, or valueOf throws IllegalArgumentException.
		contentAction = action.equals("") ? ContentAction.SHOW_RSS_CONTENT : ContentAction.valueOf(action);

		// Must come before the entries query, which selects rows by this id.
		channelId = findOrInsertChannel();

		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.feed_list);
		pullToRefreshView.setEmptyView(findViewById(R.id.feed_list_empty));
		pullToRefreshView.setOnRefreshListener(new UpdateListener() {
			@Override
			public void onUpdate() {
				refresh();
			}
		});
		ListView listView = pullToRefreshView.getRefreshableView();
		// The reader runs this same query, so list positions are its page numbers.
		cursor = getContentResolver().query(EntriesColumns.ENTRIES_URI, null, "channel_id=?",
				new String[]{String.valueOf(channelId)}, "pubdate DESC");
		listView.setAdapter(new RssEntryAdapter(this, cursor, listView, R.layout.rss_entry_row, (byte) 0));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openEntry(position);
			}
		});

		IntentFilter filter = new IntentFilter(FEED_STARTING);
		filter.addAction(FEED_PROCESSED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From Android 13 a runtime receiver must say whether other apps may reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(feedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(feedReceiver, filter);
		}
		// Fetches on every creation, including a recreated activity.
		refresh();
	}

	/**
	 * @return the id of the channel whose link is the feed URL, inserted if there is none
	 */
	private long findOrInsertChannel() {
		// Looks the channel up by its link; with several matches the first row's id is returned.
		Cursor c = getContentResolver().query(ChannelsColumns.CHANNELS_URI, new String[]{"_id"}, "link=?",
				new String[]{url}, null);
		// A null cursor falls through to inserting a new channel.
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					return c.getLong(0);
				}
			} finally {
				c.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put("title", ActionBarHelper.getTitle(this, buttonNumber));
		values.put("link", url);
		Uri uri = getContentResolver().insert(ChannelsColumns.CHANNELS_URI, values);
		return ContentUris.parseId(uri);
	}

	/**
	 * Asks RssService to fetch the feed into this channel.
	 */
	private void refresh() {
		Intent intent = new Intent(this, RssService.class);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("URL", url);
		intent.putExtra("MEDIA_SUPPORT", true);
		// A null URL makes both flags false; otherwise each is set by a plain substring test on
		// the URL.
		intent.putExtra("FLICKR_ACTIVITY", url != null && url.contains("flickr.com"));
		intent.putExtra("YOU_TUBE_FEED", url != null && url.contains("youtube.com"));
		startService(intent);
	}

	private void openEntry(int position) {
		if (contentAction == ContentAction.OPEN_LINK_IN_BROWSER) {
			// moveToPosition returns false for a position outside the cursor, and then nothing
			// opens.
			if (cursor.moveToPosition(position)) {
				try {
					UrlLauncher.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
				} catch (ActivityNotFoundException e) {
					// no app can show the link
				}
			}
			return;
		}
		// Only the position is passed; the content activity re-runs the same query to find the
		// entry.
		Intent intent = new Intent(this, RSSClassicContentActivity.class);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("ENTRY_POSITION", position);
		intent.putExtra("CONTENT_ACTION", contentAction);
		intent.putExtra("BUTTON_NUMBER", buttonNumber);
		startActivity(intent);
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
		unregisterReceiver(feedReceiver);
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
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
		// Dialog id 0 is the about dialog; other ids go to the default handling.
		return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
	}
}
