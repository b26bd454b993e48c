package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * A {@link android.support.v4.view.PagerAdapter} which represents the content of a cursor.
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

    /**
     * The database cursor, which may or may not be valid.
     */
    protected Cursor cursor;

    /**
     * The index of the id column in the cursor.
     */
    protected int idColumn;

    /**
     * A simple boolean flag indicating whether the cursor is valid.
     */
    protected boolean cursorValid;

    /**
     * A map of item objects to their database ids.
     */
    protected HashMap<Object, Integer> objectIds = new HashMap<>();

    /**
     * A map of database ids to item positions, used by {@link #getItemPosition(Object)}.
     */
    protected SparseIntArray itemPositions;

    /**
     * The context.
     */
    protected Context context;

    /**
     * A null cursor is allowed. It makes the adapter empty, with cursorValid false and idColumn
     * -1.
     */
    public CursorPagerAdapter(final Context context, final FragmentManager fm, final Cursor c) {
        super(fm);
        final boolean cursorPresent = c != null;
        cursor = c;
        cursorValid = cursorPresent;
        this.context = context;
        // Throws IllegalArgumentException if a non-null cursor has no "_id" column.
        idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id")
                : -1;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        // Drops the id mapping first, so getItemPosition reports POSITION_NONE for a destroyed
        // page.
        objectIds.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Returns 0 while the cursor is invalid, so the pager shows no pages.
        return cursorValid ? cursor.getCount() : 0;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment result;
        if (cursorValid) {
            // getFragment receives the cursor already positioned on this row.
            cursor.moveToPosition(position);
            result = getFragment(cursor);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public long getItemId(final int position) {
        // FragmentPagerAdapter tags its fragments with this id, so pages follow database ids
        // rather than positions. The id is truncated to int. If the cursor cannot move, the id
        // falls back to the position.
        return cursorValid && cursor.moveToPosition(position)
                ? cursor.getInt(idColumn)
                : super.getItemId(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        final Integer id = objectIds.get(object);
        // An unknown object or a null itemPositions gives POSITION_NONE, which makes the pager
        // drop and recreate that page.
        return id != null && itemPositions != null ? itemPositions
                .get(id, POSITION_NONE) : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container,
                                  final int position) {
        // Unlike getItem, this does not tolerate an invalid cursor.
        if (!cursorValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + position);
        }

        // The id is read before super.instantiateItem, because that call may call getItem and move
        // the cursor.
        final int id = cursor.getInt(idColumn);
        final Object object = super.instantiateItem(container, position);
        objectIds.put(object, id);
        return object;
    }

    /**
     * The derived {@link CursorPagerAdapter} must implement this method to return fragment instance from cursor.
     *
     * @param cursor Data cursor
     * @return Fragment instance that represents the data in the cursor.
     */
    public abstract Fragment getFragment(final Cursor cursor);
}
