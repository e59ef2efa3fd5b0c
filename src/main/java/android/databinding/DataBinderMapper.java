/*
 * Links six screen layouts to their binding classes, and binding-variable ids to their names.
 * getLayoutId turns a root view's tag string into a layout resource id, and getDataBinder uses
 * that id to pick the binding class and bind it to the view. convertBrIdToString reads a name
 * table that uses the same integers as BR as its indexes. Unknown layouts, tags or ids give null
 * or 0 instead of throwing, so callers must check for those.
 */
package android.databinding;

import android.view.View;

import com.brinebex.gcash.R;
import com.brinebex.gcash.databinding.ActivityAuthenticateBinding;
import com.brinebex.gcash.databinding.ActivityMainBinding;
import com.brinebex.gcash.databinding.FragmentGameBinding;
import com.brinebex.gcash.databinding.FragmentLeaderBoardBinding;
import com.brinebex.gcash.databinding.FragmentSettingsBinding;
import com.brinebex.gcash.databinding.FragmentTransactionsBinding;

class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {}

    /**
     * Binds the view with the binding class that matches the layout id. Any id outside the six
     * cases falls through to null, and the caller has to handle that.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.activity_authenticate:
                return ActivityAuthenticateBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.fragment_game:
                return FragmentGameBinding.bind(view, bindingComponent);
            case R.layout.fragment_leader_board:
                return FragmentLeaderBoardBinding.bind(view, bindingComponent);
            case R.layout.fragment_settings:
                return FragmentSettingsBinding.bind(view, bindingComponent);
            case R.layout.fragment_transactions:
                return FragmentTransactionsBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * This overload returns null for every input, so no layout here is bound from an array of root
     * views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * A null or unrecognised tag returns 0, the same value as no layout. The switch on hashCode
     * narrows the search to one case. That case still compares the full string, because two
     * different strings can share a hash code and a match on the hash alone could return the wrong
     * layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case -2111847279: {
                if(tag.equals("layout/activity_authenticate_0")) {
                    return R.layout.activity_authenticate;
                }
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            }
            case -1580528208: {
                if(tag.equals("layout/fragment_transactions_0")) {
                    return R.layout.fragment_transactions;
                }
                break;
            }
            case -745396789: {
                if(tag.equals("layout/fragment_leader_board_0")) {
                    return R.layout.fragment_leader_board;
                }
                break;
            }
            case -1157552371: {
                if(tag.equals("layout/fragment_game_0")) {
                    return R.layout.fragment_game;
                }
                break;
            }
            case 1117800958: {
                if(tag.equals("layout/fragment_settings_0")) {
                    return R.layout.fragment_settings;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Rejects negative ids and ids of 18 or more with null. Otherwise the id indexes the table
     * directly: id 15 returns "user", matching BR.user = 15.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        /**
         * The position of each name must equal its BR constant ("_all" at 0, "winner" at 17).
         * Inserting an entry out of order would shift every later name onto the wrong id.
         */
        static String[] sKeys = new String[]{
            "_all",
            "avgClicks",
            "country",
            "email",
            "game",
            "gameFinished",
            "gid",
            "id",
            "isGameRunning",
            "jackpotAmount",
            "main",
            "multiplier",
            "name",
            "points",
            "settings",
            "user",
            "wallet",
            "winner"};
    }
}
