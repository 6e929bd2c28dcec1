package com.privania.widget.looprecyclerviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView adapter whose pages are fragments: each page is a container view; the fragment
 * from getItem is added to it while the page is attached and removed (its state kept for the
 * position) when the page leaves the window.
 */
public abstract class FragmentStatePagerAdapter extends RecyclerView.Adapter<FragmentStatePagerAdapter.FragmentViewHolder> {

    private final FragmentManager mFragmentManager;
    private final SparseArray<Fragment.SavedState> mStates = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Returns the fragment for position; savedState is what the page held when it last left the
     * window, or null.
     */
    public abstract Fragment getItem(int position, Fragment.SavedState savedState);

    /**
     * Called after the fragment of position has been removed.
     */
    public abstract void onDestroyItem(int position, Fragment fragment);

    @Override
    public FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentViewHolder(container);
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position) {
        holder.position = position;
    }

    @Override
    public void onViewAttachedToWindow(FragmentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.fragment != null) return;
        Fragment.SavedState state = mStates.get(holder.position);
        Fragment fragment = getItem(holder.position, state);
        if (fragment == null) return;
        if (!fragment.isAdded()) {
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
            mFragmentManager.beginTransaction().add(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
        }
        holder.fragment = fragment;
    }

    @Override
    public void onViewDetachedFromWindow(FragmentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Fragment fragment = holder.fragment;
        if (fragment == null) return;
        holder.fragment = null;
        if (fragment.isAdded()) {
            mStates.put(holder.position, mFragmentManager.saveFragmentInstanceState(fragment));
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        onDestroyItem(holder.position, fragment);
    }

    public static class FragmentViewHolder extends RecyclerView.ViewHolder {
        int position;
        Fragment fragment;

        FragmentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
