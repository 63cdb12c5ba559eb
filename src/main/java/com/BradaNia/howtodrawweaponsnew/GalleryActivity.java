/*
 * Hosts a two-tab pager with a Drawing page and a Coloring page, each a fragment created by the
 * inner PagerAdapter. setupWithViewPager builds the tab labels from getPageTitle. The IsDrawing
 * intent extra can select the Drawing page at start. The back button and the system back key both
 * start HomePage instead of finishing.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.BradaNia.howtodrawweaponsnew.fragment.Coloringfragment;
import com.BradaNia.howtodrawweaponsnew.fragment.Drawingfragment;
import com.google.android.material.tabs.TabLayout;

import hari.bounceview.BounceView;

public class GalleryActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    boolean isDrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fragment);
        init();
    }

    private void init() {
        // The extra is read with a default of false, so callers that leave it out get the same
        // behaviour as passing false.
        isDrawing = getIntent().getBooleanExtra("IsDrawing", false);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The adapter must be set on the ViewPager before setupWithViewPager, because the tabs are
        // created from the adapter's count and titles.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        // Index 0 is the Drawing page in PagerAdapter. When the flag is false, no page is selected
        // here.
        if (isDrawing) {
            viewPager.setCurrentItem(0);
        }
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setTitle("");
        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view -> backIntent());
        BounceView.addAnimTo(btn_back);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    public void backIntent() {
        Intent intent = new Intent(this, HomePage.class);
        startActivity(intent);
    }

    /**
     * Maps position 0 to Drawingfragment and position 1 to Coloringfragment. getItem builds a new
     * fragment instance each time it is called.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        Context context;

        PagerAdapter(FragmentManager fm, Context c) {
            super(fm);
            this.context = c;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Drawingfragment();
                case 1:
                    return new Coloringfragment();
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            // This count has to match the cases in getItem and getPageTitle; a position with no
            // case gets null from both.
            return 2;
        }

        /**
         * getString resolves through the enclosing GalleryActivity, not through the stored
         * context.
         */
        @Override
        public CharSequence getPageTitle(int position) {
                 switch (position) {
                case 0:
                    return getString(R.string.drawing);
                case 1:
                    return getString(R.string.coloring);
                default:
                    break;
            }
            return null;
        }
    }

}
