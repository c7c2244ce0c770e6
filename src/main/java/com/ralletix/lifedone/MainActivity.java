/*
 * Hosts three tab pages in one container and swaps them from a bottom navigation bar. onCreate
 * inflates the layout, and configNavigation places either the first page or, on recreation, the
 * page whose index was saved. Each tab tap goes through onNavigationItemSelected to
 * switchFragment, which hides every page the fragment manager holds. It then shows the page found
 * under that tab's tag, or creates and adds one under it, so pages are found by tag rather than
 * through mFragments. onSaveInstanceState stores the checked menu position, and configNavigation
 * reads it back as an index into mFragments and the tag list.
 */
package com.ralletix.lifedone;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.ralletix.lifedone.frag_home.HomeFragment;
import com.ralletix.lifedone.frag_list.ListDoFragment;
import com.ralletix.lifedone.frag_me.MeFragment;

public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {

    //底部导航
    private BottomNavigationView mBottomNavigationView;
    //fragment
    private Fragment[] mFragments;
    // 标记各项
    private static final String TAG_HOME = "home";
    /**
     * Tags are the keys switchFragment passes to findFragmentByTag; a page added without its tab's
     * tag is not found, so a tap adds another page.
     */
    private static final String TAG_LIST = "list";
    private static final String TAG_MINE = "mine";

    private FragmentManager fragmentManager;
    /**
     * A committed transaction cannot be reused, so switchFragment opens its own local one instead
     * of this field.
     */
    private FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configNavigation(savedInstanceState);
    }

    private void configNavigation(Bundle savedInstanceState) {
        // 初始化三个Fragment
        mFragments = new Fragment[]{
                new HomeFragment(),
                new ListDoFragment(),
                new MeFragment()
        };
        // 获取底部导航栏实例
        mBottomNavigationView = findViewById(R.id.bottomNavigationView);
        mBottomNavigationView.setOnItemSelectedListener(this);
        // 将fragment添加到activity
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only a fresh start adds the home page; with saved state, replace first removes whatever
        // the container already holds, then puts in the saved page.
        if (savedInstanceState == null) {
            Log.d("MainActivity", "savedInstanceState == null");
            fragmentTransaction.add(R.id.ll_frameLayout, mFragments[0], TAG_HOME);
            fragmentTransaction.commit();
        }else{
            Log.d("MainActivity", "savedInstanceState != null");
            // 恢复时，根据保存的状态恢复 Fragment
            int selectedFragmentIndex = savedInstanceState.getInt("selectedFragmentIndex", 0);
            // The saved index must be 0 to 2, since it indexes both mFragments and the tag array;
            // a saved 2 gives a MeFragment tagged mine.
            Fragment selectedFragment = mFragments[selectedFragmentIndex];
            // 使用 replace 替换，而不是 add
            // Tagged as switchFragment tags its pages, so a tap on this tab finds this page.
            fragmentTransaction.replace(R.id.ll_frameLayout, selectedFragment,
                    new String[]{TAG_HOME, TAG_LIST, TAG_MINE}[selectedFragmentIndex]);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true lets the bar mark the item checked, which getSelectedFragmentIndex reads
        // later; returning false for an unknown id leaves the selection as it was.
        switch (item.getItemId()) {
            case R.id.menu_home:
                switchFragment(TAG_HOME);
                return true;
            case R.id.menu_loan:
                switchFragment(TAG_LIST);
                return true;
            case R.id.menu_me:
                switchFragment(TAG_MINE);
                return true;
            default:
                return false;
        }
    }

    private void switchFragment(String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 首先隐藏所有已添加的 Fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragmentTransaction.hide(fragment);
        }

        // 尝试获取已存在的 Fragment 实例
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (targetFragment != null) {
            Log.d("MainActivity", "存在控制器" + tag);
            // 如果 Fragment 已存在（已添加），则直接显示
            fragmentTransaction.show(targetFragment);
        } else {
            Log.d("MainActivity", "不存在控制器，创建" + tag);
            // 如果 Fragment 不存在，则创建新实例并添加到 FragmentTransaction
            switch (tag) {
                case TAG_HOME:
                    targetFragment = new HomeFragment();
                    break;
                case TAG_LIST:
                    targetFragment = new ListDoFragment();
                    break;
                case TAG_MINE:
                    targetFragment = new MeFragment();
                    break;
                default:
                    // 未知标签，抛出异常
                    throw new IllegalStateException("Unknown tag: " + tag);
            }
            fragmentTransaction.add(R.id.ll_frameLayout, targetFragment, tag);
        }

        // 提交事务
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The third tab, when checked, saves 2.
        outState.putInt("selectedFragmentIndex", getSelectedFragmentIndex());
    }

    /**
     * Scans menu items in order and returns the first checked position, falling back to 0, the
     * home page, when none is checked.
     */
    private int getSelectedFragmentIndex() {
        int itemCount = mBottomNavigationView.getMenu().size();
        for (int i = 0; i < itemCount; i++) {
            if (mBottomNavigationView.getMenu().getItem(i).isChecked()) {
                return i;
            }
        }
        return 0;
    }
}
