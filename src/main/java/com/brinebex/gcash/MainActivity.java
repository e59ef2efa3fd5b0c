/*
 * Hosts the main tabbed screen, bound to the logged user and settings, and drives the purchase of
 * one consumable multiplier item. The purchase runs through a chain of listeners. initBilling
 * creates the IabHelper, and once setup succeeds, purchaseProduct launches the purchase flow. The
 * purchase listener triggers an inventory query. The query listener consumes any owned multiplier.
 * The consume listener credits it through GCash and shows a success dialog. onActivityResult,
 * matched on REQUESTCODE, dismisses the app's dialog and, on RESULT_OK, restarts that chain while
 * a loading dialog is shown.
 */
package com.brinebex.gcash;

import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.vending.billing.IInAppBillingService;
import com.brinebex.gcash.databinding.ActivityMainBinding;
import com.brinebex.gcash.fragments.Game;
import com.brinebex.gcash.fragments.LeaderBoard;
import com.brinebex.gcash.fragments.Settings;
import com.brinebex.gcash.fragments.Transactions;
import com.brinebex.gcash.helpers.IabHelper;
import com.brinebex.gcash.helpers.IabResult;
import com.brinebex.gcash.helpers.Inventory;
import com.brinebex.gcash.helpers.Purchase;
import com.brinebex.gcash.models.KeyWord;
import com.brinebex.gcash.models.User;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

public class MainActivity extends AppCompatActivity {

    // The helper object
    IabHelper mHelper;
    // Provides purchase notification while this app is running
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    //inventory query
    IabHelper.QueryInventoryFinishedListener mQueryListener;
    /**
     * This SKU string is used to launch the purchase, to check the finished purchase, in the
     * inventory query list, and for the price lookup and consume.
     */
    String inapp_1 = "multiplier_1x";
    /**
     * mService and mServiceConn are declared but never assigned here; all billing goes through
     * mHelper.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    User loggedUser;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    GCash app;
    /**
     * This request code is passed to launchPurchaseFlow and matched in onActivityResult to
     * recognise the purchase flow's result.
     */
    final int REQUESTCODE = 2314;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding inflates the layout first, so the findViewById calls in addVariables have
        // views to find.
        ActivityMainBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_main);
        // The user is read once here. The binding holds this object, and addVariables reads the
        // user again from the app for its id check.
        loggedUser=((GCash)getApplication()).getLoggedUser();
        binding.setUser(loggedUser);
        binding.setSettings(((GCash)getApplication()).getSettings());
        binding.setMain(this);
        addVariables();
        addListeners();
    }

    /**
     * Builds a new helper and three listeners on every call. The purchase flow only starts from
     * the setup callback, so nothing is launched if setup fails.
     */
    public void initBilling(){
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        /* CONSUME LISTENER */
        IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
                new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        app.log("received consuming");
                        if (result.isSuccess()) {
                            app.log(purchase.toString());
                            app.showToast("consumed successfully");
                            // The purchase token and the count string "1" go to GCash, matching
                            // the single multiplier announced in the dialog below.
                            app.addMultipliers(purchase.getToken(),"1");
                            // The null check lets a consume finish even when no dialog is held by
                            // the app.
                            if (app.dialog!=null)
                                app.dialog.dismiss();

                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Success")
                                    .setContentText("Added 1x multiplier successfully")
                                    .setConfirmText("Ok")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();


                        } else {
                            app.log("failed to consume");
                        }
                    }
                };


        // Runs after availablePurchaseItems. Because that query asks for SKU details, the price of
        // inapp_1 can be logged here before the owned purchase is checked.
        mQueryListener = new IabHelper.QueryInventoryFinishedListener() {

            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {

                if (result.isFailure()) {
                    app.log("querying inventory failed");
                } else {

                    // does the user have the first purchase?
                        app.log("" + inventory.getSkuDetails(inapp_1).getPrice());
                        Purchase multiplierPurchase = inventory.getPurchase(inapp_1);
                        if (multiplierPurchase != null) {
                            app.log("purchase is not null");
                            // Consuming the owned item is what leads to the credit in the consume
                            // listener. Items that are not owned are only logged.
                            mHelper.consumeAsync(inventory.getPurchase(inapp_1), mConsumeFinishedListener);
                        }else{
                            app.log("purchase is  null");
                        }

                }


            }

        };

        /*PURCHASE LISTENER*/
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                app.log("Purchase finished");
                // The inventory query starts before the result is examined, so it runs after a
                // failed purchase as well. That lets an item that is already owned still be found
                // and consumed.
                availablePurchaseItems();

                if (result.isFailure()) {
                    app.log("failed to purchase");
                } else if (purchase.getSku().equals(inapp_1)) {
                    app.log("purchased first");
                } else if (purchase.getSku().equals(inapp_1)) {
                    app.log("purchased second");
                }else{
                    app.log("purchased other");
                }
            }
        };

        // Setup is asynchronous. purchaseProduct is only reached from this callback, after the
        // helper reports success.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    app.log("Problem setting up In-app Billing: " + result);
                } else {
                    app.log("launching purchase flow");
                    // At this point the the billing service is ready to purchase

                    purchaseProduct();
                }

            }
        });
    }

    /**
     * Launches the purchase flow for the 1x multiplier.
     */

    void purchaseProduct(){
        // The helper is null before initBilling and after onDestroy. In those cases no flow is
        // launched.
        if(mHelper != null){
            mHelper.launchPurchaseFlow(this,
                    inapp_1,REQUESTCODE,
                    mPurchaseFinishedListener);
        }
    }



    /**
     * Queries the inventory for the multiplier item.
     */
    void availablePurchaseItems(){
        List<String> additionalSkuList = new ArrayList<String>();
        additionalSkuList.add(inapp_1);
        // Passing true asks for SKU details along with owned purchases, which mQueryListener reads
        // for the price.
        mHelper.queryInventoryAsync(true, additionalSkuList,
                mQueryListener);
    }

    void addVariables(){
        app=(GCash)getApplication();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager is filled before the tabs are bound to it, so setupWithViewPager can take the
        // four titles from the adapter.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // A logged user id of 0, or a game that is not running, sends the device to
        // authentication and closes this screen; the tabs above are already set up.
        if (((GCash)getApplication())
                .getLoggedUser().id==0 || !app.getSettings().getIsGameRunning()){
            app.authenticateDevice(this);
            finish();
        }

        // loadTutorial stores the shown flag, so the automatic launch here happens once, while the
        // question mark icon can reopen it at any time.
        if(!app.tipShown())
            loadTutorial();

    }

    void addListeners(){
        ImageView question_mark = (ImageView)findViewById(R.id.custom_question_mark);
        question_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial();
            }
        });
        // The chat icon opens GlobalChat, which installs its own adapter on the shared app object.
        findViewById(R.id.custom_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,GlobalChat.class));
            }
        });
    }

    /**
     * The order of the calls sets the tab order: position 0 Game, 1 Leader Board, 2 Transactions,
     * 3 Settings.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Game(), "Game");
        adapter.addFragment(new LeaderBoard(), "Leader Board");
        adapter.addFragment(new Transactions(), "Transactions");
        adapter.addFragment(new Settings(), "Settings");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i of
     * each describes the same tab, and getItem hands back the instance built up front.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public void loadTutorial(){
        // The flag is written before the tutorial starts, so a later tipShown check sees it even
        // if the tutorial screen is left early.
        Hawk.put(KeyWord.STARTUPTIPSHOWN,true);
        Intent tutorialIntent = new Intent(this, MaterialTutorialActivity.class);
        tutorialIntent.putParcelableArrayListExtra("tutorial_items", app.getTutorialItems(this));
        startActivity(tutorialIntent);
    }

    /**
     * Behaves exactly like loadTutorial; the View argument is ignored.
     */
    void showHowItWorks(View v){
        loadTutorial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing and then nulling the helper makes the null check in purchaseProduct skip any
        // late launch.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }



    /**
     * The game is reset first. A fresh MainActivity is then started and this one finished, so the
     * new screen is rebuilt, binding included, from the reset state.
     */
    public void restartGame(View v){
        app.resetGame();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    public void share() {
        // The store link carries the logged user's id as its referrer parameter.
        String shareBody = "Hi, Join with me here at GCash. Click, Score, Earn. Simple.\n" +
                " \n https://play.google.com/store/apps/details?id=com.brinebex.gcash&referrer=" +
                app.getLoggedUser().getId()+" \n \n ";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The new-task flag lets the share target run in its own task.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "GCash");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // The chooser is shown only when some app can handle ACTION_SEND text. With none, nothing
        // happens instead of a failed startActivity.
        if(sharingIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == REQUESTCODE) {
            // The dialog held by the app is closed for any outcome of this request, including
            // cancel.
            app.dialog.dismissWithAnimation();
            if (resultCode == RESULT_OK) {
                //user bought okay
                initBilling();
                app.showLoading(this,"Please wait","confirming purchase");
            }
        }
    }
}
