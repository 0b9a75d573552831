/*
 * Shows three inflated guide pages in a ViewPager and, once the user reaches the last page or taps
 * its skip view, sets the guide flag through Utility and moves on to LoginActivity, closing this
 * screen. The page listener and the click listener share the same exit.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvitra.education.LoginActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.GuideAdapter;
import com.syvitra.education.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private TextView img_guide_skip3;
    private ViewPager guide_view_pager;
    private GuideAdapter guideAdapter;
    private List<View>mViewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guide_view_pager = findViewById(R.id.guide_view_pager);
        // Inflated without a parent; the adapter receives them as a plain list in page order.
        View view1 = LayoutInflater.from(this).inflate(R.layout.guide_item1,null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.guide_item2,null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.guide_item3,null);
        img_guide_skip3 = view3.findViewById(R.id.img_guide_skip3);
        img_guide_skip3.setOnClickListener(onClickListener);
        mViewsList = new ArrayList<>();
        mViewsList.add(view1);
        mViewsList.add(view2);
        mViewsList.add(view3);
        guide_view_pager.setAdapter(new GuideAdapter(mViewsList));
        guide_view_pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the last page alone ends the guide, so swiping to page three leaves at once
        // without a tap.
        if(position == mViewsList.size()-1){
            Utility.setIsGuide(this,true);
            startToAct();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void startToAct() {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    /**
     * Only the skip view on the third page is registered with this listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_guide_skip3:
                    Utility.setIsGuide(GuideActivity.this,true);
                    startToAct();
                    break;
            }
        }
    };
}
