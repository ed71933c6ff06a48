package com.rallevel.dddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallevel.dddy.view.MyLazyViewPager;
import com.rallevel.dddy.view.MyViewPager;

/**
 * Base for tab pages; subclasses supply the content view and set up their views.
 */
public abstract class BaseTabFragment extends android.support.v4.app.Fragment {

    public View rootView;
    public MyLazyViewPager lazyViewPager;
    public MyViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Builds the content view and looks up the pagers hosted by the activity
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = createContentView();
        this.viewPager = getViewPager();
        // May be null if the activity has no such view; callers check before use.
        this.lazyViewPager = (MyLazyViewPager) getActivity().findViewById(2131624496);
        return rootView;
    }

    // Sets up the views before handing on to the base class
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupViews runs before the superclass call.
        setupViews();
        super.onActivityCreated(savedInstanceState);
    }

    public abstract void setupViews();

    public abstract View createContentView();

    /**
     * Looked up through getActivity() on each call; the cast throws if that view is not a MyViewPager.
     */
    public MyViewPager getViewPager() {
        return (MyViewPager) getActivity().findViewById(2131624059);
    }
}
