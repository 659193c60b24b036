/*
 * Builds the first-run guide from the guide_pages string array, with one pager page and one
 * indicator dot per string. The first dot starts selected. The adapter reads the activity's array
 * for its page count and texts, and only on the last page does it show the enter button wired to
 * GuideEnterClickListener. Page changes go to GuidePageChangeListener, which is given this
 * activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

/**
 * The guide shown on the first start: a few pages with indicator points; the last page's button
 * enters the main screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Its length sets both the page count and the dot count, which keeps the two in step.
     */
    String[] guidePages;

    /**
     * Dot i matches pager position i.
     */
    ImageView[] pointViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guidePages = getResources().getStringArray(R.array.guide_pages);
        LinearLayout points = (LinearLayout) findViewById(R.id.guide_points);
        pointViews = new ImageView[guidePages.length];
        for (int i = 0; i < guidePages.length; i++) {
            pointViews[i] = new ImageView(this);
            // With three strings, for example, the dots start as selected, unselected, unselected.
            pointViews[i].setImageResource(i == 0 ? R.mipmap.point_selected : R.mipmap.point_unselected);
            points.addView(pointViews[i]);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        // The array must be filled before the adapter is set, because getCount and instantiateItem
        // read it straight from the activity.
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * The guide pages; holds the activity that the enter button leaves.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        /**
         * Source of the page texts and the page count, and the context used to inflate each page.
         */
        final GuideActivity activity;

        GuidePagerAdapter(GuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.guidePages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, the same one returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is inflated fresh every time the pager asks for it, so a page removed in
            // destroyItem is rebuilt when the user scrolls back.
            View page = View.inflate(activity, R.layout.guide_page, null);
            ((TextView) page.findViewById(R.id.guide_text)).setText(activity.guidePages[position]);
            View enter = page.findViewById(R.id.guide_enter);
            // Only the last position shows the button, e.g. position 2 of 3 pages; the other pages
            // keep the visibility set in the layout.
            if (position == getCount() - 1) {
                enter.setVisibility(View.VISIBLE);
                enter.setOnClickListener(new GuideEnterClickListener(this));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
