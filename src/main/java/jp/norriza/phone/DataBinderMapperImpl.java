/*
 * Maps the phone activity layout to CallScreenBindingImpl for Android data binding, checking the
 * root view's tag, and hands every other layout to the library's base-adapters mapper returned by
 * collectDependencies.
 */
package jp.norriza.phone;

import res.LayoutRes;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CallScreenBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps the layout resource id to internal index 1. get returns 0 for any other id, which the
     * getters treat as an unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(LayoutRes.phoneActivity, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tagObj = view.getTag();
        if (tagObj == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId != 1) {
            return null;
        }
        // Only this exact tag yields a binding; any other non-null tag on the known layout throws.
        if ("layout/phone_activity_0".equals(tagObj)) {
            return new CallScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for phone_activity is invalid. Received: " + tagObj);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null when there are no views, when the layout is unknown or when the first view
        // is tagged. It throws only when the first view of the known layout has no tag, so no
        // binding is ever built here.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/phone_activity_0".equals(tag) ? LayoutRes.phoneActivity : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
