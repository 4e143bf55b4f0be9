package com.minovex.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.module.common.debug.PageTracker;
import com.minovex.popup.LifecycleHelper;

/**
 * Base of the app's fragments: binds getLayoutRes, then runs initData (injection comes first),
 * initViews and bindListeners once the view exists.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    protected Context context;
    protected FragmentActivity activity;
    protected LifecycleHelper lifecycleHelper = new LifecycleHelper(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().showOverlay(getPageName(), getPageInfo(), activity.getWindow());
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    @Nullable
    protected BaseDelegate getPageInfo() {
        return null;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The tag a host adds this fragment under; null when it has none.
     */
    @Nullable
    public String defaultCacheKey() {
        return null;
    }
}
