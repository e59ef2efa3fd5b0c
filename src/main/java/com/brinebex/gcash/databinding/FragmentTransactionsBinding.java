/*
 * Binds the transactions screen's views to a User and a Settings object and keeps the wallet text
 * up to date. The constructor pulls the views out of the inflated tree, the setters record
 * variables and set dirty bits, and executeBindings later copies the user's wallet into
 * textView15. All of these share one long of dirty flags, guarded by synchronizing on the binding.
 * setUser, observed field changes and invalidateAll set bits in it, and executeBindings reads and
 * clears them in one step. The static inflate and bind methods build the binding, and bind refuses
 * a view whose tag does not match this layout.
 */
package com.brinebex.gcash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.R;

public class FragmentTransactionsBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array. Slots 0 and 1, the root and the wallet
     * text, are not listed here; those two views have their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relativeLayout2, 2);
        sViewsWithIds.put(R.id.withdrawButton, 3);
        sViewsWithIds.put(R.id.transactionsSwipe, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.transactionsList, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout relativeLayout;
    public final android.widget.RelativeLayout relativeLayout2;
    public final android.widget.TextView textView15;
    public final android.support.v7.widget.RecyclerView transactionsList;
    public final android.support.v4.widget.SwipeRefreshLayout transactionsSwipe;
    public final android.widget.Button withdrawButton;
    // variables
    private com.brinebex.gcash.models.Settings mSettings;
    private com.brinebex.gcash.models.User mUser;

    /**
     * The 2 given to super is the count of observed objects (settings at local id 0 and user at
     * local id 1, matching onFieldChange). The 7 is the size of the bindings array, slots 0 to 6.
     */
    public FragmentTransactionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[5];
        this.relativeLayout2 = (android.widget.RelativeLayout) bindings[2];
        this.textView15 = (android.widget.TextView) bindings[1];
        this.textView15.setTag(null);
        this.transactionsList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.transactionsSwipe = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.withdrawButton = (android.widget.Button) bindings[3];
        setRootTag(root);
        // Marks the binding dirty so the first rebind writes the wallet text even before any user
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the catch-all bit and lies inside the 0xe mask, so the next
                // executeBindings refreshes the text. Plain assignment replaces any earlier flags
                // instead of adding to them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // Any other id than settings and user returns false, so the caller knows this binding
        // does not hold that variable.
        if (BR.settings == variableId) {
            setSettings((com.brinebex.gcash.models.Settings) variable);
            variableSet= true;
        } else if (BR.user == variableId) {
            setUser((com.brinebex.gcash.models.User) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. It registers no observer, sets no dirty bit and requests no rebind,
     * and no view reads settings.
     */
    public void setSettings(com.brinebex.gcash.models.Settings Settings) {
        this.mSettings = Settings;
    }
    public com.brinebex.gcash.models.Settings getSettings() {
        return mSettings;
    }

    public void setUser(com.brinebex.gcash.models.User User) {
        // Registers the user at local id 1 so its property changes are routed to onChangeUser.
        updateRegistration(1, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 lies inside the 0xe mask, so the requested rebind rewrites the wallet text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public com.brinebex.gcash.models.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettings((com.brinebex.gcash.models.Settings) object, fieldId);
            case 1 :
                return onChangeUser((com.brinebex.gcash.models.User) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole object changed. Flag 0x1 is outside the 0xe mask, so no view is
     * updated.
     */
    private boolean onChangeSettings(com.brinebex.gcash.models.Settings Settings, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object change sets 0x2 and a wallet change sets 0x4, and both lie in the 0xe mask.
     * Any other field id returns false, so no rebind follows.
     */
    private boolean onChangeUser(com.brinebex.gcash.models.User User, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.wallet: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being updated then sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userWallet = null;
        java.lang.String stringValueOfUserWallet = null;
        com.brinebex.gcash.models.User user = mUser;

        // The 0xe mask covers user (0x2), user.wallet (0x4) and the catch-all (0x8), so a
        // settings-only change (0x1) skips this. For example, flags 0x4 & 0xe gives 0x4, so the
        // text is refreshed.
        if ((dirtyFlags & 0xeL) != 0) {



                // With no user, userWallet stays null and String.valueOf turns it into the text
                // "null", which is what the TextView then shows.
                if (user != null) {
                    // read user.wallet
                    userWallet = user.getWallet();
                }


                // read String.valueOf(user.wallet)
                stringValueOfUserWallet = java.lang.String.valueOf(userWallet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, stringValueOfUserWallet);
        }
    }

    /**
     * The overloads that take no component use DataBindingUtil's default DataBindingComponent.
     */
    public static FragmentTransactionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransactionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns the binding tied to this layout; the
        // cast relies on that layout being fragment_transactions.
        return (FragmentTransactionsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transactions, root, attachToRoot, bindingComponent);
    }

    public static FragmentTransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransactionsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_transactions, null, false), bindingComponent);
    }

    public static FragmentTransactionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTransactionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other view, or one with no tag, throws a
        // RuntimeException instead of producing a binding whose slots hold the wrong views.
        if (!"layout/fragment_transactions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTransactionsBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings
        flag 1 (0x2L): user
        flag 2 (0x4L): user.wallet
        flag 3 (0x8L): null
    flag mapping end*/
}
