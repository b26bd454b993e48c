package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for the dashboard button grid, showing a title, subtitle and icon for each activity.
 */
public final class ButtonGridAdapter extends BaseAdapter {
    /**
     * Grid of launcher buttons built from the activity_titles and activity_subtitles arrays.
     * Subtitles are indexed by the same position, so that array must be at least as long as
     * titles.
     */
    private TypedArray styleArray;
    private String[] titles;
    private String[] subtitles;
    private final Context context;
    protected final LayoutInflater inflater;
    protected int rowLayoutId;
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;
    private IconLoader imageLoader = null;
    private Bitmap placeholderBitmap = null;
    private int defaultColor;

    public ButtonGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts with the text-only row layout. The thumbnail view is optional in getView.
        rowLayoutId = R.layout.mivorio_dashboard_buttongrid_row_text_only;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;
        Resources res = context.getResources();
        if (res != null) {
            titles = res.getStringArray(R.array.activity_titles);
            subtitles = res.getStringArray(R.array.activity_subtitles);
            imageLoader = new IconLoader(new LruDrawableCache(context), context);
            // The return skips the fallback below. The fallback colour applies when resources are
            // null or the colour resource is missing.
            try {
                defaultColor = res.getColor(R.color.secondary_color);
                return;
            } catch (Resources.NotFoundException e) {
            }
        }
        // Fallback when the color resource is unavailable.
        defaultColor = 0xFF0084C1;
    }

    /**
     * Releases the icons held by the loader. Rows shown afterwards may need the icons reloaded
     * through updateResources.
     */
    public final void recycle() {
        if (styleArray != null) {
            styleArray.recycle();
        }
        if (imageLoader != null) {
            imageLoader.recycleIcons();
        }
    }

    public final void updateResources(Context context) {
        // Does nothing without a context or a loader. The loader is only created when resources
        // were available at construction.
        if (context == null || imageLoader == null) {
            return;
        }

        Resources res = context.getResources();
        if (res != null) {
            imageLoader.reloadIcons(res);
        }
    }

    /**
     * getCount()
     * called by a ListView to know how many rows in the dataset
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        // The row count comes from titles alone.
        return titles.length;
    }

    @Override
    public final boolean hasStableIds() {
        // The grid is fixed by resources, so the position itself is a stable id.
        return true;
    }

    @Override
    public final long getItemId(int rowNum) {
        return rowNum;
    }

    /**
     * getItem()
     * Always returns null; rows carry no data object.
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int rowNum) {
        return null;
    }


    /**
     * getView()
     * Called when ListView needs to present a new row
     *
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a reusable View object; if provided, we save time from inflating one
        // create one if convert is null.
        if (convertView == null) {
            // attachToRoot is false because the grid attaches the row itself.
            convertView = inflater.inflate(rowLayoutId, parent, false);
            if (convertView != null) {
                // The holder is created only for a freshly inflated row. A recycled view keeps the
                // holder it got at that point.
                ViewHolder holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(titleId);
                holder.subtitleView = (TextView) convertView.findViewById(subtitleId);
                holder.thumbnailView = (ImageView) convertView.findViewById(thumbnailId);
                convertView.setTag(holder);
            }
        }

        if (convertView == null) {
            return convertView;
        }

        // Use the ViewHolder pattern to speed-up lookup of title, subtitle and image.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // A view without a holder is returned unfilled.
        if (holder == null) {
            return convertView;
        }

        // Load the image from the cache. If available, display it in the ImageView
        if (holder.thumbnailView != null) {
            ImageViewLoadCallback callback = new ImageViewLoadCallback(holder.thumbnailView, position);
            // The tag marks the position this ImageView is waiting for, so a late load for a
            // recycled row can be told apart.
            holder.thumbnailView.setTag(position);
            Drawable thumbnail = imageLoader.getDrawable(position, callback);
            if (thumbnail != null) {
                holder.thumbnailView.setImageDrawable(thumbnail);
                // The drawable was already cached, so no load is pending and the tag is cleared.
                holder.thumbnailView.setTag(null);
            } else {
                // Clears the previous row's image left on a recycled view.
                holder.thumbnailView.setImageBitmap(null);
            }
        }

        // Set the subtitle text, if available
        if (holder.subtitleView != null) {
            String subtitle = subtitles[position];
            holder.subtitleView.setText(subtitle);
            // An empty subtitle is hidden with GONE so it takes no space in the row.
            if (subtitle.equals("")) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        }

        // Set the title text, if available
        if (holder.titleView != null) {
            holder.titleView.setText(titles[position]);
        }

        return convertView;
    }

}
