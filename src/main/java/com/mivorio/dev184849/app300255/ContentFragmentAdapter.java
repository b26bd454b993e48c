/*
 * Builds one page fragment per row of an entries cursor, reading the row the cursor is on. Title,
 * link, content, a relative publish date and the owning activity's content options are handed to
 * RSSContentFragment.newInstance.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class ContentFragmentAdapter extends CursorPagerAdapter{

	final RSSClassicContentActivity activity;
	
	public ContentFragmentAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	@Override
	public Fragment getFragment(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
		// column, so the query must include title, link and pubdate.
		int titleIndex = cursor.getColumnIndexOrThrow("title");
		String title = cursor.getString(titleIndex);
			
		int linkIndex = cursor.getColumnIndexOrThrow("link");
		String link = cursor.getString(linkIndex);

		String content = RSSClassicContentActivity.getEntryContent(cursor);
		
		int dateIndex = cursor.getColumnIndexOrThrow("pubdate");
		// Stays empty when pubdate is null, empty or unparseable, so the fragment receives an
		// empty date string.
		String date = "";
		String pubdate = cursor.getString(dateIndex);
		if (pubdate != null && !pubdate.equals("")) {
			Date d = DateHelper.parseDate(pubdate);
			Date now = new Date();
			if (d != null) {
				date = DateHelper.formatRelative(d, now);
			}
		}
		
		return RSSContentFragment.newInstance(title, link, content, date, this.activity.contentOptions);
	}

}
