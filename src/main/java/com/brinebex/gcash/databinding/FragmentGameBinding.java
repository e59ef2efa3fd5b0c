/*
 * Connects the game screen layout to Settings, User and Game objects. Each setter stores its
 * object, marks a dirty bit and requests a rebind, and the Settings and User setters also register
 * for that object's property changes. Those property callbacks arrive through onFieldChange and
 * set finer bits. executeBindings later takes and clears the bits under the lock and updates only
 * the labels and click listener whose masks match. The static inflate and bind methods build an
 * instance from the fragment_game layout, and the constructor forces a first full rebind.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinebex.gcash.BR;
import com.brinebex.gcash.R;
import com.brinebex.gcash.fragments.Game;
import com.brinebex.gcash.models.Settings;
import com.brinebex.gcash.models.User;
import com.robinhood.spark.SparkView;

/**
 * Binds the game screen: jackpot text from settings, points and multiplier text from user, and the
 * button click to game. Dirty bits are 0x1 settings replaced, 0x2 user replaced, 0x4 game
 * replaced, 0x8 settings.jackpotAmount, 0x10 user.points, 0x20 user.multiplier and 0x40 full
 * rebind.
 */
public class FragmentGameBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array, so
     * mapBindings can place them at slots 5 to 13.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeLeft, 5);
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.sparkview, 7);
        sViewsWithIds.put(R.id.textView4, 8);
        sViewsWithIds.put(R.id.inviteLayout, 9);
        sViewsWithIds.put(R.id.textView7, 10);
        sViewsWithIds.put(R.id.textView8, 11);
        sViewsWithIds.put(R.id.buyMultiplier, 12);
        sViewsWithIds.put(R.id.textView10, 13);
    }

    public final Button button;
    public final RelativeLayout buyMultiplier;
    public final CardView cardView;
    public final RelativeLayout inviteLayout;
    public final SparkView sparkview;
    public final TextView textView10;
    public final TextView textView4;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView timeLeft;
    /**
     * Root and the two labels below are the views that carry expressions: mboundView1 shows the
     * jackpot and mboundView2 the points.
     */
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private Settings mSettings;
    private Game mGame;
    private User mUser;
    /**
     * Created once on first need and reused; each rebind only swaps the Game it forwards to.
     */
    private OnClickListenerImpl mGameOnButtonClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40.
     */
    private long mDirtyFlags = -1L;

    public FragmentGameBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local field slots: 0 for settings and 1 for user. Game
        // has no slot because setGame never calls updateRegistration.
        super(bindingComponent, root, 2);
        // The array has 14 slots: 0 to 4 are the root and expression-bound views found by tag, and
        // 5 to 13 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[4];
        // Clears the tag mapBindings used to find this view, so it is free for other use.
        this.button.setTag(null);
        this.buyMultiplier = (RelativeLayout) bindings[12];
        this.cardView = (CardView) bindings[6];
        this.inviteLayout = (RelativeLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sparkview = (SparkView) bindings[7];
        this.textView10 = (TextView) bindings[13];
        this.textView4 = (TextView) bindings[8];
        this.textView7 = (TextView) bindings[10];
        this.textView8 = (TextView) bindings[11];
        this.textView9 = (TextView) bindings[3];
        this.textView9.setTag(null);
        this.timeLeft = (TextView) bindings[5];
        setRootTag(root);
        // Guarantees the first executeBindings fills every label and the button listener even if
        // no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 is part of every mask in executeBindings (0x49, 0x44,
            // 0x72, 0x62, 0x52), so it alone covers every update.
            mDirtyFlags = 0x40L;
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
            case BR.game:
                setGame((Game) variable);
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
        // Points slot 0's change listener at the new Settings, so later jackpotAmount changes
        // reach onChangeSettings with that slot.
        updateRegistration(0, settings);
        this.mSettings = settings;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its settings variable changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    public Settings getSettings() {
        return mSettings;
    }

    public void setGame(Game game) {
        // Only replacing the Game sets 0x4; nothing inside Game is observed.
        this.mGame = game;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.game);
        super.requestRebind();
    }

    public Game getGame() {
        return mGame;
    }

    public void setUser(User user) {
        // Points slot 1's change listener at the new User, so points and multiplier changes reach
        // onChangeUser.
        updateRegistration(1, user);
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // jackpotAmount sets 0x8, which only the jackpot mask 0x49 tests.
            case BR.jackpotAmount: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            // multiplier feeds the multiplier label (mask 0x62) and points the points label (mask
            // 0x52).
            case BR.multiplier: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.points: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and zeroes the shared flags under the lock. A change that arrives while
        // the views are being updated then sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String StringValueOfmultiplierLabel = null;
        java.lang.String StringValueOfSettingsJackpotAmount = null;
        java.lang.String settingsJackpotAmount = null;
        int userMultiplier = 0;
        Settings settings = mSettings;
        java.lang.String stringValueOfUserPoints = null;
        Game game = mGame;
        User user = mUser;
        long userPoints = 0;
        android.view.View.OnClickListener gameOnButtonClickedAndroidViewViewOnClickListener = null;

        // 0x49 is full rebind, settings.jackpotAmount and settings replaced. A null settings or
        // null amount gives "$null", and an amount of "500" gives "$500".
        if ((dirtyFlags & 0x49L) != 0) {
            if (settings != null) {
                // read settings.jackpotAmount
                settingsJackpotAmount = settings.getJackpotAmount();
            }
            // read String.valueOf('$' + settings.jackpotAmount)
            StringValueOfSettingsJackpotAmount = String.valueOf(new StringBuilder().append('$').append(settingsJackpotAmount).toString());
        }
        // 0x44 is full rebind or game replaced. With a null game the listener variable stays null,
        // so the button's click listener is cleared below.
        if ((dirtyFlags & 0x44L) != 0) {
            if (game != null) {
                if (mGameOnButtonClickedAndroidViewViewOnClickListener == null) {
                    mGameOnButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                gameOnButtonClickedAndroidViewViewOnClickListener = mGameOnButtonClickedAndroidViewViewOnClickListener.setValue(game);
            }
        }
        // 0x72 groups every user bit: full rebind, user replaced, points and multiplier. For
        // example, a points change sets 0x10: 0x10 & 0x62 is 0 and 0x10 & 0x52 is 0x10, so only
        // the points text is rebuilt.
        if ((dirtyFlags & 0x72L) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                if (user != null) {
                    // read user.multiplier
                    userMultiplier = user.getMultiplier();
                }
                // read (String.valueOf(user.multiplier) + 'x')
                StringValueOfmultiplierLabel = (String.valueOf(userMultiplier) + 'x');
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (user != null) {
                    // read user.points
                    userPoints = user.getPoints();
                }
                // read String.valueOf(user.points)
                stringValueOfUserPoints = String.valueOf(userPoints);
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Runs on the same 0x44 mask as the listener setup above, so the button gets either
            // the current Game's listener or null.
            this.button.setOnClickListener(gameOnButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, StringValueOfSettingsJackpotAmount);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, stringValueOfUserPoints);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // textView9 is the multiplier label.
            TextViewBindingAdapter.setText(this.textView9, StringValueOfmultiplierLabel);
        }
    }

    public static FragmentGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGameBinding>inflate(inflater, R.layout.fragment_game, root, attachToRoot, bindingComponent);
    }

    public static FragmentGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag and builds the binding through bind.
        return bind(inflater.inflate(R.layout.fragment_game, null, false), bindingComponent);
    }

    public static FragmentGameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view that was not inflated from fragment_game, whose root carries this tag.
        if (!"layout/fragment_game_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGameBinding(bindingComponent, view);
    }

    /**
     * Forwards button clicks to the bound Game's onButtonClicked. setValue returns null for a null
     * Game, so no listener is installed for it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private Game value;
        public OnClickListenerImpl setValue(Game value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onButtonClicked(arg0); 
        }
    }
}
