/*
 * Holds the leaderboard screen's view references, mainly the leadersList RecyclerView, and accepts
 * settings and user variables without showing anything from them. Both setters only store the
 * reference, so neither one requests a rebind. executeBindings merely takes and clears the pending
 * bits. The static inflate and bind methods build an instance from the fragment_leader_board
 * layout after checking the root's tag.
 */
package com.brinebex.gcash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.R;
import com.brinebex.gcash.models.Settings;
import com.brinebex.gcash.models.User;

public class FragmentLeaderBoardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the list at slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.leadersList, 1);
    }

    public final RecyclerView leadersList;
    private final RelativeLayout mboundView0;
    private Settings mSettings;
    private User mUser;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4, the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentLeaderBoardBinding(DataBindingComponent bindingComponent, View root) {
        // Declares two observed slots, 0 for settings and 1 for user, though the setters here
        // register neither.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.leadersList = (RecyclerView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 and requests a rebind, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Returns false for any variable id other than settings or user.
        boolean variableSet = true;
        switch (variableId) {
            case BR.settings:
                setSettings((Settings) variable);
                break;
            case BR.user:
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSettings(Settings settings) {
        // Stores only: no listener registration, no dirty bit and no rebind request, so
        // hasPendingBindings is unaffected.
        this.mSettings = settings;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public void setUser(User user) {
        // Like setSettings, this only keeps the reference.
        this.mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (BR._all) set a bit; any other field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSettings((Settings) object, fieldId);
            case 1:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1 only when the whole Settings object reports a change.
     */
    private boolean onChangeSettings(Settings Settings, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view in this layout has a binding expression, so the pass only takes and clears the
        // flags. Afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentLeaderBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLeaderBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentLeaderBoardBinding>inflate(inflater, R.layout.fragment_leader_board, root, attachToRoot, bindingComponent);
    }

    public static FragmentLeaderBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLeaderBoardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_leader_board, null, false), bindingComponent);
    }

    public static FragmentLeaderBoardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLeaderBoardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from fragment_leader_board, whose root carries this tag.
        if (!"layout/fragment_leader_board_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLeaderBoardBinding(bindingComponent, view);
    }
}
