/*
 * Header view for a pull-to-refresh list, inflated from a layout that holds a label, an arrow
 * image and a progress bar. Its four state methods set the label and either flip the arrow or swap
 * it for the progress bar. The arrow turns through two 150 ms rotations that hold their final
 * angle. The label setters only store text, which shows at the next state call.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final TextView labelView;
    private final ImageView arrowView;
    private final ProgressBar progressView;
    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;
    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as the root attaches the layout to this view and returns it, so the
        // lookups below search this header.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        this.labelView = (TextView) parent.findViewById(R.id.pull_to_refresh_text);
        this.arrowView = (ImageView) parent.findViewById(R.id.pull_to_refresh_image);
        this.progressView = (ProgressBar) parent.findViewById(R.id.pull_to_refresh_progress);
        final LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow from 0 to -180 degrees about its own centre, pointing it the other way.
        this.flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.flipUpAnimation.setInterpolator(interpolator);
        this.flipUpAnimation.setDuration(150);
        // Fill-after keeps the arrow at its end angle once the rotation stops; without it the
        // arrow would snap back to its start angle.
        this.flipUpAnimation.setFillAfter(true);
        // The reverse turn, from -180 back to 0, for returning the arrow to its original
        // direction.
        this.flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.flipDownAnimation.setInterpolator(interpolator);
        this.flipDownAnimation.setDuration(150);
        this.flipDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // mode 2 pulls up to refresh; every other mode pulls down
        switch (mode) {
            // Mode 2 shows the up arrow; every other value, including unknown ones, shows the down
            // arrow.
            case 2:
                this.arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }

    public final void showPullState() {
        // This is the state method that shows the arrow again and hides the progress bar after
        // showRefreshingState.
        this.labelView.setText(this.pullLabel);
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
    }

    public final void showReleaseState() {
        this.labelView.setText(this.releaseLabel);
        // Clearing first drops any rotation still running, so the flip starts from 0.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipUpAnimation);
    }

    public final void showRefreshingState() {
        this.labelView.setText(this.refreshingLabel);
        this.arrowView.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout while the progress bar is shown.
        this.arrowView.setVisibility(View.INVISIBLE);
        this.progressView.setVisibility(View.VISIBLE);
    }

    public final void showResetState() {
        // Restores the pull label and turns the arrow back from -180 to 0, but leaves the arrow
        // and progress bar visibility as they were.
        this.labelView.setText(this.pullLabel);
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnimation);
    }

    public final void setPullLabel(String pullLabel) {
        // Stores the text only; it is shown at the next call to showPullState or showResetState.
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public final void setTextColor(int color) {
        this.labelView.setTextColor(color);
    }
}
