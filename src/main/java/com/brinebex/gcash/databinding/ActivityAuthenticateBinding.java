/*
 * Ties the activity_authenticate layout to a binding that carries one variable, user. The
 * constructor maps the single bound view, the root RelativeLayout, and marks a full rebind.
 * setVariable routes BR.user to setUser, and executeBindings only takes and clears the dirty
 * flags. Every static inflate and bind overload ends in the constructor, either directly or
 * through DataBindingUtil, and bind refuses a view that lacks the layout's tag.
 */
package com.brinebex.gcash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.R;
import com.brinebex.gcash.models.User;

/**
 * Holds the root of activity_authenticate and the user variable. No view reads the user, so setting
 * it only stores it.
 */
public class ActivityAuthenticateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mboundView0;
    private User mUser;
    /**
     * Starting with every bit set makes hasPendingBindings true until the first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    public ActivityAuthenticateBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable slots the base class keeps; slot 0 is the one
        // onFieldChange sends to onChangeUser.
        super(bindingComponent, root, 1);
        // mapBindings is told of one bound view, index 0, the root. There are no included layouts
        // and no views looked up by id only.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the layout marker that bind() checks. That is why binding the
        // same root a second time fails there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. It is assigned rather than or-ed in, so any bits set
            // earlier are dropped; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.user:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Setting user neither marks a dirty bit nor requests a rebind, so nothing on screen changes.
     */
    public void setUser(User user) {
        this.mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is known; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1. A change to any single user
            // property falls through and returns false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during the pass
        // sets fresh bits for the next one. Nothing here reads the copy.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The overloads without a component use DataBindingUtil's default one.
     */
    public static ActivityAuthenticateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAuthenticateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAuthenticateBinding>inflate(inflater, R.layout.activity_authenticate, root, attachToRoot, bindingComponent);
    }

    public static ActivityAuthenticateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAuthenticateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This overload inflates the layout itself with no parent and then binds the result. The
        // overloads taking root go through DataBindingUtil, which can attach the result to root.
        return bind(inflater.inflate(R.layout.activity_authenticate, null, false), bindingComponent);
    }

    public static ActivityAuthenticateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAuthenticateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry "layout/activity_authenticate_0". A view from another layout,
        // or one whose tag an earlier binding cleared, throws here.
        if (!"layout/activity_authenticate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthenticateBinding(bindingComponent, view);
    }
}
