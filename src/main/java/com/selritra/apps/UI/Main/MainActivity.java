/*
 * Hosts five bottom tabs as fragments in one container and switches between them by hiding and
 * showing. onCreate binds the tab views, asks for runtime permissions and stores itself in the
 * static mainActivity. initFragment then adds the fragments and selects the tab named by the
 * FRAGMENT_TYPE extra. switchFragment greys every tab, highlights the chosen one, styles the
 * status bar, swaps visibility and calls reShow. Camera and album results are passed on to the
 * visible fragment, and the back key sends the app to the home screen instead of closing this
 * activity.
 */
package com.selritra.apps.UI.Main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.selritra.apps.UI.Main.Home.HomeFragment;
import com.selritra.apps.UI.Main.Member.MemberFragment;
import com.selritra.apps.UI.Main.Publication.PublicationFragment;
import com.selritra.apps.UI.Main.RegProgramme.RegProgrammeFragment;
import com.selritra.apps.UI.Main.Shopping.ShoppingFragment;
import com.selritra.apps.utils.ChoosePictureUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasicActivity {

    /**
     * fragment Constants
     */
    public static final String FRAGMENT_TYPE = "fragment";
    /**
     * Tab indices, used as positions in fragmentBeanList and as values of the FRAGMENT_TYPE intent
     * extra.
     */
    public static final int HOME_FRAGMENT = 0;
    public static final int PUBLICATION_FRAGMENT = 1;
    public static final int REG_PROGRAMME_FRAGMENT = 2;
    public static final int SHOPPING_FRAGMENT = 3;
    public static final int MEMBER_FRAGMENT = 4;

    private List<BasicFragment> fragmentBeanList;
    /**
     * The visible tab; switchFragment compares against it and hides it when another tab is chosen.
     */
    private BasicFragment currentFragment = null;

    ConstraintLayout cl_home;
    ConstraintLayout cl_reservation;
    ConstraintLayout cl_shopping;
    ConstraintLayout cl_member;
    /**
     * Like iv_reg_programme, this opens the REG_PROGRAMME tab.
     */
    ConstraintLayout cl_qrcode;

    ImageView iv_home;
    ImageView iv_member;
    ImageView iv_reservation;
    ImageView iv_reg_programme;
    ImageView iv_shopping;

    TextView tv_home;
    TextView tv_member;
    TextView tv_reservation;
    TextView tv_reg_programme;
    TextView tv_shopping;
    int lastIndex = 0;
    /**
     * Set to the latest instance in each onCreate.
     */
    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cl_home = findViewById(R.id.cl_home);
        cl_home.setOnClickListener(this);
        cl_reservation = findViewById(R.id.cl_reservation);
        cl_reservation.setOnClickListener(this);
        cl_qrcode = findViewById(R.id.cl_qrcode);
        cl_qrcode.setOnClickListener(this);
        cl_shopping = findViewById(R.id.cl_shopping);
        cl_shopping.setOnClickListener(this);
        cl_member = findViewById(R.id.cl_member);
        cl_member.setOnClickListener(this);

        iv_home = findViewById(R.id.iv_home);
        tv_home = findViewById(R.id.tv_home);
        iv_reservation = findViewById(R.id.iv_reservation);
        tv_reservation = findViewById(R.id.tv_reservation);

        iv_shopping = findViewById(R.id.iv_shopping);
        tv_shopping = findViewById(R.id.tv_shopping);
        iv_reg_programme = findViewById(R.id.iv_reg_programme);
        tv_reg_programme = findViewById(R.id.tv_reg_programme);
        iv_reg_programme.setOnClickListener(this);

        iv_member = findViewById(R.id.iv_member);
        tv_member = findViewById(R.id.tv_member);
        // Permissions are requested before the fragments are created.
        checkPermission();
        mainActivity = this;
        initFragment();
    }

    /**
     * Adds all five fragments in a single transaction and hides every one except home. Later
     * switches then only toggle visibility. Tabs the manager restored after a recreation are
     * removed in the same transaction, so only these five stay.
     */
    protected void initFragment() {
        fragmentBeanList = new ArrayList<>();
        fragmentBeanList.add(new HomeFragment());
        fragmentBeanList.add(new PublicationFragment());
        fragmentBeanList.add(new RegProgrammeFragment());
        fragmentBeanList.add(new ShoppingFragment());
        fragmentBeanList.add(new MemberFragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof BasicFragment) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fl_frame, fragmentBeanList.get(0));
        transaction.add(R.id.fl_frame, fragmentBeanList.get(1));
        transaction.add(R.id.fl_frame, fragmentBeanList.get(2));
        transaction.add(R.id.fl_frame, fragmentBeanList.get(3));
        transaction.add(R.id.fl_frame, fragmentBeanList.get(4));
        transaction.hide(fragmentBeanList.get(1));
        transaction.hide(fragmentBeanList.get(2));
        transaction.hide(fragmentBeanList.get(3));
        transaction.hide(fragmentBeanList.get(4));
        // currentFragment is set right after commit so that switchFragment can hide home when
        // another tab is requested.
        transaction.commit();
        currentFragment = fragmentBeanList.get(0);
        // The extra defaults to home. Selecting home matches currentFragment, so only the styling
        // runs. An extra of 3 hides home and shows the shopping tab.
        switchFragment(getIntent().getIntExtra(FRAGMENT_TYPE, HOME_FRAGMENT));
    }

    public void switchFragment(int curIndex) {
        // The index must be 0 to 4; any other value makes the list lookup throw before anything is
        // styled.
        BasicFragment changeFragment = fragmentBeanList.get(curIndex);
        // Every tab is reset first, so exactly one ends up highlighted.
        initStatus();
        switch (curIndex){
            case HOME_FRAGMENT:
                // The selected tab gets its coloured icon, accent text and size 11, against size
                // 10 for the others.
                iv_home.setImageDrawable(getDrawable(R.drawable.ic_home_coloa));
                tv_home.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_home.setTextSize(11);
                if (changeFragment == null) {
                     changeFragment = new HomeFragment();
                }
                setSystemBarHeight();
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.transparent));
                break;
            case PUBLICATION_FRAGMENT:
                iv_reservation.setImageDrawable(getDrawable(R.drawable.ic_pub_coloa));
                tv_reservation.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_reservation.setTextSize(11);
                if (changeFragment == null) {
                    changeFragment = new PublicationFragment();
                }
                // Only this tab uses setNoSystemBar; the others call setSystemBarHeight.
                // REG_PROGRAMME uses the accent colour and MEMBER uses color_f9 for the bar, while
                // the rest stay transparent.
                setNoSystemBar();
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.transparent));
                break;
            case REG_PROGRAMME_FRAGMENT:
                iv_reg_programme.setImageDrawable(getDrawable(R.drawable.ic_zixun_coloa));
                tv_reg_programme.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_reg_programme.setTextSize(11);

                if (changeFragment == null)
                    changeFragment = new RegProgrammeFragment();

                setSystemBarHeight();
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.colorAccent));

                break;
            case SHOPPING_FRAGMENT:
                tv_shopping.setTextColor(getResources().getColor(R.color.colorAccent));
                iv_shopping.setImageDrawable(getDrawable(R.drawable.ic_shopping_coloa));
                tv_shopping.setTextSize(11);
                if (changeFragment == null) {
                    changeFragment = new ShoppingFragment();
                }

                setSystemBarHeight();
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.transparent));
                break;
            case MEMBER_FRAGMENT:
                tv_member.setTextSize(11);
                iv_member.setImageDrawable(getDrawable(R.drawable.ic_mumber_coloa));
                tv_member.setTextColor(getResources().getColor(R.color.colorAccent));
                if (changeFragment == null) {
                    changeFragment = new MemberFragment();
                }
                setSystemBarHeight();
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.color_f9));
                break;
            default:
                break;
        }

        if (currentFragment != null) {
            // Tapping the tab already shown only restyles it, with no transaction and no reShow.
            if (currentFragment.equals(changeFragment)) {
                return;
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(changeFragment)
                        .commit();
                // reShow runs after each real switch, because hiding and showing a fragment does
                // not resume it again.
                changeFragment.reShow();
            }
        }
        currentFragment = changeFragment;
    }

    /**
     * Grey icon, colour d2 and text size 10 for all five tabs.
     */
    private void initStatus() {
        iv_home.setImageDrawable(getDrawable(R.drawable.ic_home_gray));
        iv_reservation.setImageDrawable(getDrawable(R.drawable.ic_pub_gray));
        iv_reg_programme.setImageDrawable(getDrawable(R.drawable.ic_zixun));
        iv_member.setImageDrawable(getDrawable(R.drawable.ic_mumber_gray));
        iv_shopping.setImageDrawable(getDrawable(R.drawable.ic_shopping_gray));

        tv_home.setTextColor(getResources().getColor(R.color.color_d2));
        tv_shopping.setTextColor(getResources().getColor(R.color.color_d2));
        tv_reg_programme.setTextColor(getResources().getColor(R.color.color_d2));
        tv_member.setTextColor(getResources().getColor(R.color.color_d2));
        tv_reservation.setTextColor(getResources().getColor(R.color.color_d2));

        tv_home.setTextSize(10);
        tv_shopping.setTextSize(10);
        tv_reg_programme.setTextSize(10);
        tv_member.setTextSize(10);
        tv_reservation.setTextSize(10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_home:
                switchFragment(HOME_FRAGMENT);
                break;
            case R.id.cl_reservation:
                switchFragment(PUBLICATION_FRAGMENT);
                break;
            // Two views lead to the same tab.
            case R.id.iv_reg_programme:
            case R.id.cl_qrcode:
                switchFragment(REG_PROGRAMME_FRAGMENT);
                break;
            case R.id.cl_shopping:
                switchFragment(SHOPPING_FRAGMENT);
                break;
            case R.id.cl_member:
                switchFragment(MEMBER_FRAGMENT);
                break;
        }

    }

    /**
     * The member tab starts the camera and the album on this activity, so their results are handed
     * on to the tab that asked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera and album results are forwarded, and they go to whichever tab is visible
        // when the result arrives.
        if (requestCode == ChoosePictureUtils.CAMERA || requestCode == ChoosePictureUtils.ALBUM) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens the launcher home screen. Returning true keeps the default back handling,
            // which would finish this activity, from running.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限检查
     */
    public void checkPermission() {
        // All four permissions are checked together and requested together with code 1.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Stays 0 if the package lookup fails, so the runtime request is skipped.
        int appTargetSdkVersion = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            appTargetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appTargetSdkVersion >= Build.VERSION_CODES.M) {
            //判断是否有权限
            if (checkPermissionAllGranted(permissions)) {
                return;
            }
            // Code 1 is handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * 检查权限是否都已经授权
     *
     * @param permissions 数组权限
     * @return 是：  已全部授权    否：存在未授权权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        // For code 1 the only effect is a log line when everything is granted; a denial changes
        // nothing here.
        if (requestCode == 1) {
            // Empty grantResults leave isAllGranted true, so the log line is written.
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                Log.e("err", "权限都授权了");
            }
        }
        // Code 111 is not used by checkPermission, which uses 1. Its result opens the publication
        // tab whether or not the permissions were granted.
        if (requestCode == 111){
            switchFragment(PUBLICATION_FRAGMENT);
        }
    }
}
