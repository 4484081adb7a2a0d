/*
 * Base class for the app's activities. onCreate turns on the up arrow, then calls initData before
 * initView. onDestroy calls releaseResources before the platform teardown. Back presses and the up
 * arrow are first offered to a BaseMvpFragment in the ui_container view, which may consume them.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hikvision.park.daishan.R;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a theme with an action bar, because getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initData();
        initView(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void releaseResources();

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // Falls through to the default back behaviour when the container holds no BaseMvpFragment,
        // or when that fragment returns false.
        if (!(fragment instanceof BaseMvpFragment) || !((BaseMvpFragment<?>) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back path, so a fragment intercepts both the same way.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
