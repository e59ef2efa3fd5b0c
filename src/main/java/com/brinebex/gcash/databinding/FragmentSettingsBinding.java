/*
 * Fills the settings screen's two labels from a User. setUser registers for the user's property
 * changes, sets bit 0x2 and requests a rebind, and email or name callbacks set 0x4 or 0x8.
 * executeBindings takes and clears the bits under the lock, then refreshes only the label whose
 * mask matches. setSettings merely stores its argument. The static inflate and bind methods create
 * the binding from the fragment_settings layout, and the constructor's invalidateAll forces the
 * first full pass.
 */
package com.brinebex.gcash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.R;
import com.brinebex.gcash.models.Settings;
import com.brinebex.gcash.models.User;

/**
 * Binds the user's email to textView21 and name to textView22. Dirty bits are 0x1 settings, 0x2
 * user replaced, 0x4 user.email, 0x8 user.name and 0x10 full rebind.
 */
public class FragmentSettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the two cards and two static labels at slots 3 to 6 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emailCard, 3);
        sViewsWithIds.put(R.id.nameCard, 4);
        sViewsWithIds.put(R.id.textView17, 5);
        sViewsWithIds.put(R.id.textView2, 6);
    }

    public final CardView emailCard;
    public final CardView nameCard;
    public final TextView textView17;
    public final TextView textView2;
    public final TextView textView21;
    public final TextView textView22;
    private final RelativeLayout mboundView0;
    private Settings mSettings;
    private User mUser;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The array has 7 slots: 0 is the root, 1 and 2 are the expression-bound labels textView21
        // and textView22, and 3 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emailCard = (CardView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameCard = (CardView) bindings[4];
        this.textView17 = (TextView) bindings[5];
        this.textView2 = (TextView) bindings[6];
        this.textView21 = (TextView) bindings[1];
        // Clears the tag mapBindings used to find the label, here and for textView22 below.
        this.textView21.setTag(null);
        this.textView22 = (TextView) bindings[2];
        this.textView22.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in both label masks, 0x16 and 0x1a, so it refreshes both labels.
            mDirtyFlags = 0x10L;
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
        // Unknown variable ids return false.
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
        // Only stores the value. No registration for slot 0 is made here, and no dirty bit or
        // rebind follows.
        this.mSettings = settings;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public void setUser(User user) {
        // Points slot 1's change listener at the new User, so email and name changes reach
        // onChangeUser.
        updateRegistration(1, user);
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that its user variable changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is settings and slot 1 is user. A true result means a bit was set and the labels
        // need rebinding.
        switch (localFieldId) {
            case 0:
                return onChangeSettings((Settings) object, fieldId);
            case 1:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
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
            // email drives the email label (mask 0x16) and name the name label (mask 0x1a).
            case BR.email: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.name: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and zeroes the shared flags under the lock, so changes made during the
        // update mark the next pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String StringValueOfuserName = null;
        java.lang.String StringValueOfuserEmail = null;
        User user = mUser;
        java.lang.String userEmail = null;
        java.lang.String userName = null;

        // 0x1e covers every user-related bit. For example, a name change sets 0x8: 0x8 & 0x1a is
        // 0x8 and 0x8 & 0x16 is 0, so only textView22 is refreshed.
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x1a is full rebind, user.name and user replaced. With a null user or null name,
            // String.valueOf(Object) yields the text "null".
            if ((dirtyFlags & 0x1aL) != 0) {
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                }
                // read String.valueOf(user.name)
                StringValueOfuserName = String.valueOf(userName);
            }
            // 0x16 is full rebind, user.email and user replaced. A null email likewise shows
            // "null".
            if ((dirtyFlags & 0x16L) != 0) {
                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                }
                // read String.valueOf(user.email)
                StringValueOfuserEmail = String.valueOf(userEmail);
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // textView21 is the email label.
            TextViewBindingAdapter.setText(this.textView21, StringValueOfuserEmail);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // textView22 is the name label.
            TextViewBindingAdapter.setText(this.textView22, StringValueOfuserName);
        }
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and builds the binding through bind, which checks the root's
        // tag.
        return bind(inflater.inflate(R.layout.fragment_settings, null, false), bindingComponent);
    }

    public static FragmentSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from fragment_settings, whose root carries this tag.
        if (!"layout/fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }
}
