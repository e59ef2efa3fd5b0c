/*
 * Connects the activity_main layout to three variables. settings is observed through slot 0, main
 * backs the restart button, and user is only stored. The constructor maps nine views: four tagged
 * ones that bindings write to, and five found by id for the activity's own use. It then marks a
 * full rebind. setSettings, setMain, and settings property changes reported through
 * onChangeSettings each set dirty bits and lead to a rebind. executeBindings then tests the bits
 * against three masks and updates only the panel visibility, winner text or click listener that
 * those bits touch.
 */
package com.brinebex.gcash.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.MainActivity;
import com.brinebex.gcash.R;
import com.brinebex.gcash.models.Settings;
import com.brinebex.gcash.models.User;

/**
 * Binds the main screen's game-over panel: shown while settings.isGameRunning is false, with
 * settings.winner, and a restart button whose click calls main.restartGame. Dirty bits are 0x1
 * settings replaced, 0x2 main replaced, 0x4 settings.isGameRunning, 0x8 settings.winner and 0x10
 * full rebind.
 */
public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-only view its slot in the bindings array. Toolbar is 4, chat icon 5, question
     * mark 6, tabs 7 and view pager 8, after the four tagged views at 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.custom_chat, 5);
        sViewsWithIds.put(R.id.custom_question_mark, 6);
        sViewsWithIds.put(R.id.tabs, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }

    public final ImageView customChat;
    public final ImageView customQuestionMark;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final ViewPager viewpager;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final TextView mboundView2;
    private final Button mboundView3;
    private Settings mSettings;
    private User mUser;
    private MainActivity mMain;
    private OnClickListenerImpl mMainRestartGameAndroidViewViewOnClickListener;
    /**
     * -1 has every bit set, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, 0 for settings; user and main are only stored.
        super(bindingComponent, root, 1);
        // 9 is the total slot count: indexes 0 to 3 are the tagged views, and 4 to 8 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.customChat = (ImageView) bindings[5];
        this.customQuestionMark = (ImageView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the four bound views have their tags cleared once mapped. The id-only views are
        // left as they are.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tabs = (TabLayout) bindings[7];
        this.toolbar = (Toolbar) bindings[4];
        this.viewpager = (ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is assigned rather than or-ed in. It lies in every mask executeBindings tests
            // (0x15, 0x19, 0x12), so the next pass updates all three bound values.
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
        boolean variableSet = true;
        switch (variableId) {
            case BR.settings:
                setSettings((Settings) variable);
                break;
            case BR.user:
                setUser((User) variable);
                break;
            case BR.main:
                setMain((MainActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSettings(Settings settings) {
        // This moves the slot 0 observer to the new settings object, so property changes of that
        // object, not the previous one, reach onChangeSettings.
        updateRegistration(0, settings);
        this.mSettings = settings;
        synchronized (this) {
            // 0x1 lies in the visibility mask 0x15 and the winner mask 0x19 but not in the
            // listener mask 0x12. A new settings object therefore refreshes only the panel and the
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    public Settings getSettings() {
        return mSettings;
    }

    public void setUser(User user) {
        // There is no dirty bit and no rebind here; user is kept only for getUser.
        this.mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    public void setMain(MainActivity main) {
        this.mMain = main;
        synchronized (this) {
            // 0x2 lies only in mask 0x12, so a new main rewires the restart button and leaves the
            // panel and text alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.main);
        super.requestRebind();
    }

    public MainActivity getMain() {
        return mMain;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is settings; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeSettings((Settings) object, fieldId);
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
            // 0x4 lies only in 0x15, so a running-state change recomputes just the panel
            // visibility. Likewise winner's 0x8 lies only in 0x19 and refreshes just the text.
            case BR.isGameRunning: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.winner: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Any other settings property returns false and sets no bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change landing during this
            // pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingsIsGameRunning = false;
        int settingsIsGameRunningViewGONEViewVISIBLE = 0;
        java.lang.String settingsWinner = null;
        Settings settings = mSettings;
        MainActivity main = mMain;
        android.view.View.OnClickListener mainRestartGameAndroidViewViewOnClickListener = null;

        // 0x1d is 0x1, 0x4, 0x8 and 0x10 together: every bit that calls for reading settings.
        // Example: if only winner changed, the flags are 0x8. That passes 0x1d and 0x19 but not
        // 0x15, so only the winner text is set.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                // With settings null, isGameRunning stays false, so the game-over panel is made
                // VISIBLE; the winner read below also stays null.
                if (settings != null) {
                    // read settings.isGameRunning
                    settingsIsGameRunning = settings.getIsGameRunning();
                }
                // read settings.isGameRunning ? View.GONE : View.VISIBLE
                settingsIsGameRunningViewGONEViewVISIBLE = settingsIsGameRunning ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (settings != null) {
                    // read settings.winner
                    settingsWinner = settings.getWinner();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // With main null the local listener stays null, and the setOnClickListener call below
            // clears the button's listener.
            if (main != null) {
                // One listener object is created once and reused; setValue points it at the
                // current main on each pass.
                if (mMainRestartGameAndroidViewViewOnClickListener == null) {
                    mMainRestartGameAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mainRestartGameAndroidViewViewOnClickListener = mMainRestartGameAndroidViewViewOnClickListener.setValue(main);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // GONE while the game runs and VISIBLE otherwise, as derived above from isGameRunning.
            this.mboundView1.setVisibility(settingsIsGameRunningViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, settingsWinner);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // This runs only when main changed or on a full rebind, and may pass null, which
            // removes any earlier listener.
            this.mboundView3.setOnClickListener(mainRestartGameAndroidViewViewOnClickListener);
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry "layout/activity_main_0". A view from another layout, or one
        // whose tag the constructor already cleared, throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to main.restartGame. setValue returns null for a null main.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MainActivity value;
        /**
         * Returning this only for a non-null main lets executeBindings install the listener only
         * when there is an activity to call. A null main leaves the button without a listener.
         */
        public OnClickListenerImpl setValue(MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the main last passed to setValue. executeBindings calls setValue only with
            // a non-null main, so a listener it installed has one here.
            this.value.restartGame(arg0);
        }
    }
}
