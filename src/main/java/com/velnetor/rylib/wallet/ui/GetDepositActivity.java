/*
 * Shows two DepositFragment pages in a ViewPager, created with types 0 and 1, under two tab
 * headers and a sliding indicator line. Tapping a header selects its page, page changes recolor
 * the headers, and scrolling moves the line by adjusting its left margin. The methods refresh,
 * getProvinces, getBankNo and setBranchInfo let other code reach the fragments, and the last three
 * act only on the type 1 fragment.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.a.FragmentPageAdapter;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.wallet.deposit.DepositFragment;
import com.velnetor.rylib.wallet.bean.BranchInfo;
import com.velnetor.rylib.wallet.http.model.ProvinceItem;
import com.velnetor.rylib.wallet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class GetDepositActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout ll_deposit, ll_deposit_fee;
    private TextView tv_deposit, tv_deposit_fee;
    private ImageView mTabLineIv;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private FragmentPageAdapter pageAdapter;
    /**
     * Entries 0 and 1 of mFragmentList, matching the tab headers ll_deposit and ll_deposit_fee.
     */
    private DepositFragment depositFragment, depositFreeFragment;
    /**
     * Indicator width in pixels, the screen width divided by the page count, set in
     * initTabLineWidth.
     */
    private int lineWidth;
    @Override
    public int getLayoutId() {
        return R.layout._activity_getdeposit;
    }

    public static void intent(Activity from) {
        from.startActivity(new Intent(from, GetDepositActivity.class));
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        ll_deposit = (LinearLayout) findViewById(R.id.ll_deposit);
        ll_deposit_fee = (LinearLayout) findViewById(R.id.ll_deposit_fee);
        tv_deposit = (TextView) findViewById(R.id.tv_deposit);
        tv_deposit_fee = (TextView) findViewById(R.id.tv_deposit_fee);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        ll_deposit.setOnClickListener(this);
        ll_deposit_fee.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        titleBar.setTitle(getString(R.string.jrmf_get_deposit));
        depositFragment = DepositFragment.newInstance(0, userId, thirdToken);
        depositFreeFragment = DepositFragment.newInstance(1, userId, thirdToken);
        mFragmentList.add(depositFragment);
        mFragmentList.add(depositFreeFragment);
        pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(pageAdapter);
        // Runs after both fragments are added because the width divides by mFragmentList.size().
        // The direct onPageSelected(0) call sets the initial header colors without relying on the
        // pager to report page 0.
        initTabLineWidth();
        onPageSelected(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Asks both pages to reload their data.
     */
    public void refresh() {
        depositFragment.loadInfo();
        depositFreeFragment.loadInfo();
    }

    public List<ProvinceItem> getProvinces() {
        return depositFreeFragment.getProvinces();
    }

    public String getBankNo() {
        return depositFreeFragment.getBankNo();
    }
    public void setBranchInfo(BranchInfo branchInfo){
        depositFreeFragment.setBranchInfo(branchInfo);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_deposit) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_deposit_fee) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * For a 1080 px screen and two pages, the line becomes 540 px wide.
     */
    private void initTabLineWidth() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / mFragmentList.size();
        lineWidth = lp.width;
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Division binds before addition, so only the scroll offset is divided by the page count. With
     * lineWidth 540, position 0 and 400 px scrolled, leftMargin becomes 0 + 400 / 2 = 200; at
     * position 1 with no offset it becomes 540.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.leftMargin = lineWidth * position + positionOffsetPixels
                / mFragmentList.size();
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * The selected header gets title_bar_color and the other gets color_959595; any position other
     * than 0 is treated as the second tab.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            tv_deposit.setTextColor(getResources().getColor(R.color.title_bar_color));
            tv_deposit_fee.setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            tv_deposit_fee.setTextColor(getResources().getColor(R.color.title_bar_color));
            tv_deposit.setTextColor(getResources().getColor(R.color.color_959595));
        }
    }

}
