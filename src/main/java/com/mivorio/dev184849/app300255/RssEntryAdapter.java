/*
 * Binds rows of an entries cursor into list rows inflated from a layout, with child views kept in
 * an EntryViewHolder tag. newView inflates and tags a row. bindView fills the title, summary and
 * relative date, and in the thumbnail variant it takes a bitmap from a static soft-reference cache
 * keyed by entry URI or starts a ThumbnailLoadTask. onContentChanged records which entry is at the
 * top before the cursor is requeried, then scrolls so that entry keeps its place.
 */
package com.mivorio.dev184849.app300255;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter to display a list of RSS entries.
 */
public final class RssEntryAdapter extends CursorAdapter {
    /**
     * Column indices are resolved once from the constructor's cursor, so any later cursor must
     * keep the same column layout.
     */
    protected int idColumn;
    protected int titleColumn;
    protected int summaryColumn;
    protected int linkColumn;
    protected int contentColumn;
    protected int pubdateColumn;
    protected int thumbColumn;
    protected int mediaLinkColumn;
    protected final LayoutInflater inflater;
    protected Context context;
    protected int layoutResId;
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbnailViewId;
    /**
     * Only the byte-variant constructor sets this; when false, newView and bindView skip all
     * thumbnail work.
     */
    protected boolean hasThumbnailView;
    /**
     * Both constructors set it false; when true, onContentChanged subtracts one header row from
     * list positions.
     */
    protected boolean hasHeader;
    protected ListView listView;
    /**
     * When true, bindView tries the media_link column before the thumb column.
     */
    protected boolean loadThumbnails;
    /**
     * thumbWidth and thumbHeight must both be non-zero for newView to resize the thumbnail and its
     * selector.
     */
    protected int thumbWidth;
    protected int thumbHeight;
    protected int thumbGravity;
    /**
     * Transparent drawable that PlaceholderImageGetter returns for every image source in HTML
     * titles.
     */
    protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);

    /**
     * Shared by all adapters and load tasks and keyed by entry content URI; soft references let
     * the GC drop bitmaps under memory pressure, and bindView evicts the cleared entries.
     */
    protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<>(15);
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

    public RssEntryAdapter(Context context, Cursor cursor, ListView listView, int layoutResId) {
        super(context, cursor, true);
        loadThumbnails = false;
        hasThumbnailView = false;
        thumbWidth = 0;
        thumbHeight = 0;
        thumbGravity = Gravity.CENTER;
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.layoutResId = layoutResId;

        // Each lookup throws IllegalArgumentException if the cursor lacks the column, so the
        // projection must include all eight.
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

        //Initialize View Id's:
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        this.listView = listView;
        hasHeader = false;
    }

    /**
     * Variant that also binds a thumbnail view.
     */
    public RssEntryAdapter(Context context, Cursor cursor, ListView listView, int layoutResId, byte variant) {
        super(context, cursor, true);
        loadThumbnails = false;
        hasThumbnailView = false;
        thumbWidth = 0;
        thumbHeight = 0;
        thumbGravity = Gravity.CENTER;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;

        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

        //Initialize View Id's:
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;
        hasThumbnailView = true;
        this.listView = listView;
        this.hasHeader = false;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (view == null || cursor == null) {
            return;
        }
        // Views not built by newView carry no holder and are left untouched.
        EntryViewHolder viewHolder = (EntryViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        // Recorded so that onContentChanged can tell which entry sits at the top of the list.
        viewHolder.entryId = cursor.getInt(idColumn);
        if (hasThumbnailView && viewHolder.thumbnailView != null && cursor != null) {
            ImageView imageView = viewHolder.thumbnailView;
            // Clearing the tag detaches any task started for this recycled view's previous entry,
            // so that task's result won't replace the new image.
            imageView.setTag(null);

            try {
                // The entry URI serves both as the cache key and as the URI the task reads the
                // image from.
                Uri uri = ContentUris.withAppendedId(EntriesColumns.ENTRIES_URI, cursor.getInt(idColumn));
                if (uri != null) {
                    //First, check cache
                    String key = uri.toString();
                    SoftReference<Bitmap> bitmapRef = imageCache.get(key);
                    Bitmap bitmap = null;
                    if (bitmapRef != null) {
                        bitmap = bitmapRef.get();
                        if (bitmap == null) {
                            // The GC cleared this bitmap; removing the stale key keeps the map
                            // from filling with empty references.
                            imageCache.remove(key);
                        }
                    }

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setTag(null);
                    } else {
                        String thumbUrl = null;
                        int columnIndex = -1;

                        // Example: with loadThumbnails true and an empty media_link, the thumb
                        // column is used; with it false, only thumb is read.
                        if (loadThumbnails) {
                            thumbUrl = cursor.getString(mediaLinkColumn);
                        }
                        if (thumbUrl == null || thumbUrl.equals("")) {
                            columnIndex = thumbColumn;
                            thumbUrl = cursor.getString(columnIndex);
                        }

                        if (thumbUrl != null && !thumbUrl.equals("")) {
                            // Blanks the image so a recycled row doesn't show the previous entry's
                            // thumbnail while loading.
                            imageView.setImageBitmap(null);
                            ThumbnailLoadTask task = new ThumbnailLoadTask(this, imageView);
                            // The task opens the entry URI, not thumbUrl, and applies its result
                            // only while this tag still points to it; thumbUrl only decides
                            // whether to load at all.
                            imageView.setTag(task);
                            task.execute(new Uri[]{
                                    uri
                            });
                        } else {
                            // With no thumbnail URL in either column, the default feed image is
                            // shown.
                            imageView.setImageResource(R.drawable.rss_feed_default);
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        if (viewHolder.titleView != null) {
            String title = cursor.getString(titleColumn);
            if (title != null) {
                // Titles may hold HTML; any images in them render as the transparent placeholder.
                viewHolder.titleView.setText(Html.fromHtml(title, imageGetter, null));
            } else {
                viewHolder.titleView.setText("");
            }
        }
        if (viewHolder.descriptionView != null) {
            String summary = cursor.getString(summaryColumn);
            if (summary != null) {
                // Example: a summary equal to the title, or empty, hides the description so the
                // title text isn't shown twice; leading whitespace is stripped otherwise.
                if (summary.equals(cursor.getString(titleColumn)) || summary.equals("")) {
                    viewHolder.descriptionView.setVisibility(View.GONE);
                } else {
                    viewHolder.descriptionView.setText(summary.replaceAll("^\\s+",""));
                    if (viewHolder.descriptionView.getVisibility() != View.VISIBLE) {
                        viewHolder.descriptionView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.descriptionView.setVisibility(View.GONE);
            }
        }
        if (viewHolder.dateView != null) {
            String pubdate = cursor.getString(pubdateColumn);
            if (pubdate != null && !pubdate.equals("")) {
                Date d = DateHelper.parseDate(pubdate);
                Date now = new Date();
                if (d != null) {
                    // Formatted relative to the current time at bind, so the text is refreshed
                    // only when the row is rebound.
                    viewHolder.dateView.setText(DateHelper.formatRelative(d, now));
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dateView.setText("");
                }
            } else {
                viewHolder.dateView.setText("");
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {

        // attachToRoot is false because the ListView adds the row itself.
        View view = inflater.inflate(layoutResId, group, false);

        if (view == null) {
            return null;
        }

        EntryViewHolder viewHolder = new EntryViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(titleViewId);
        viewHolder.descriptionView = (TextView) view.findViewById(descriptionViewId);
        viewHolder.dateView = (TextView) view.findViewById(dateViewId);
        if (hasThumbnailView) {
            viewHolder.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
        } else {
            viewHolder.thumbnailView = null;
        }

        if (thumbWidth != 0 && thumbHeight != 0 && viewHolder.thumbnailView != null) {
            // FrameLayout params assume the thumbnail and selector sit in a FrameLayout, and both
            // are centred at the fixed size.
            viewHolder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
            ImageView selectorView = (ImageView) view.findViewById(R.id.thumbnail_selector); 
            if(selectorView != null){
	            selectorView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
            } 
        }

        view.setTag(viewHolder);
        return view;
    }

    /**
     * Keeps the first visible entry in place when the data changes.
     */
    @Override
    protected void onContentChanged() {
    	// Captured before super.onContentChanged, because the requery may move entries.
    	int firstViewId = -1;
        int offset = 0;
        if (listView != null) {
            int pos = listView.getFirstVisiblePosition();
            if (hasHeader) {
                pos--;
            }
            // A negative position means the header row is the top child, so no entry is
            // remembered.
            if (pos >= 0) {
                View firstView = listView.getChildAt(0);
                if (firstView != null) {
                    EntryViewHolder viewHolder = (EntryViewHolder) firstView.getTag();
                    if (viewHolder != null) {
                        firstViewId = viewHolder.entryId;
                        // offset is the adapter position of the top entry before the requery.
                        offset = pos;
                    }
                }
            }
        }

        // With autoRequery enabled in the constructor, this requeries the cursor.
        super.onContentChanged();

        if (firstViewId == -1 || listView == null) {
            return;
        }
        Cursor cursor = getCursor();
        if (cursor == null) {
            return;
        }
        int position = 0;

        if (cursor.isClosed()) {
            return;
        }
        if (cursor.moveToFirst()) {
            do {
                int index = cursor.getInt(idColumn);
                if (index == firstViewId) {
                    if (position != offset) {
                        int firstPos = listView.getFirstVisiblePosition();
                        // Example: the top entry was at 3 and now sits at 5; with firstPos 3 and
                        // no header, nextFirstPos is 5 - 3 + 3 = 5. With a header, firstPos is
                        // offset + 1, which accounts for the header row.
                        int nextFirstPos = position - offset + firstPos;
                        View firstView = listView.getChildAt(0);
                        // Reusing the old pixel top keeps a partly scrolled top row at the same
                        // offset.
                        int top = 0;
                        if (firstView != null) {
                            top = firstView.getTop();
                        }
                        listView.setSelectionFromTop(nextFirstPos, top);
                    }
                    // If the id is missing from the new cursor, the loop simply ends and the list
                    // stays where the requery left it.
                    return; //Quit once we've got the desired item in place
                }
                position++;
            } while (cursor.moveToNext());
        }
    }
}
