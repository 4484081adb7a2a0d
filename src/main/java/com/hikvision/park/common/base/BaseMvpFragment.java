/*
 * Fragment base that creates its presenter once the view exists, attaches itself and its context
 * to it, then calls onViewPrepared. The presenter is detached when the view is destroyed, so
 * BasePresenter drops any request results that arrive after that.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created each time the view is recreated, replacing any earlier one.
        presenter = createPresenter();
        presenter.attachView(this, requireContext());
        onViewPrepared();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    public boolean onViewPrepared() {
        return false;
    }

    /**
     * Return true to consume the back press; BaseActivity then skips the default handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setTitle(String title) {
        requireActivity().setTitle(title);
    }
}
