/*
 * One-shot layout listener for the dashboard grid. It reads the grid's width, unregisters itself,
 * then sets three columns if the width is over 1000 px and two otherwise: 1080 gives 3, 1000 gives
 * 2. If the grid is not found, it stays registered.
 */
package com.mivorio.dev184849.app300255;

final class GridColumnsLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final MivorioDashboardActivity dashboardActivity;

    GridColumnsLayoutListener(final MivorioDashboardActivity owner) {
        super();
        dashboardActivity = owner;
    }

    public final void onGlobalLayout() {
        final android.widget.GridView gridView = (android.widget.GridView) dashboardActivity.findViewById(R.id.gridview);
        if (gridView != null) {
            final int width = gridView.getWidth();
            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            if (width > 1000) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns(2);
            }
        }
    }
}
