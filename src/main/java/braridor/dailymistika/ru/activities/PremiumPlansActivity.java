/*
 * Sells premium in-app products through the Google Play Billing Library and shows them as four
 * rows in a RecyclerView. onCreate builds the rows and a billing client, then connects it; once
 * connected, the listener reads owned purchases into AppPreferences flags and fills each row's
 * price from the product details. Row positions and product detail indices are linked by a fixed
 * mapping that handleProductDetails and initPurchase both use. When the adapter calls initPurchase
 * with a row, the billing flow starts, and its result comes back through onPurchasesUpdated, which
 * saves a flag and acknowledges the purchase.
 */
package braridor.dailymistika.ru.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.adapter.PremiumAdapter;
import braridor.dailymistika.ru.intefaces.IPurchase;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.model.PremiumItem;

/**
 * Acts as the billing client's PurchasesUpdatedListener and as the IPurchase callback handed to
 * PremiumAdapter, so row clicks and purchase results both end up in this activity.
 */
public class PremiumPlansActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener, IPurchase {
    RecyclerView premium_recycle;
    Toolbar toolbar_premium;
    /**
     * Four rows whose price and discount fields are filled later by handleProductDetails and
     * calcSaving; row 0 is the bundle whose discount is computed against rows 1 to 3.
     */
    List<PremiumItem> premiumItemList;
    List<String> premiumText;
    PremiumAdapter premiumAdapter;

    private List<String> skuList = new ArrayList<>();
    private BillingClient billingClient;

    /**
     * Static, so the backoff delay is shared by every instance of this activity and is not reset
     * by anything in this file once it has grown.
     */
    private static long reconnectMilliseconds = 1000L;


    ProductDetails productDetails;
    BillingFlowParams billingFlowParams;
    /**
     * Product details in the order the query returned them; initPurchase picks from this list by
     * the same index mapping that handleProductDetails uses for prices.
     */
    List<ProductDetails> productDetailsListMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_premium_plans);

        premium_recycle = findViewById(R.id.premium_recycle);
        toolbar_premium = findViewById(R.id.toolbar_premium);

        setSupportActionBar(toolbar_premium);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar_premium.setNavigationIcon(R.drawable.icon_back);

        // Each row starts with a blank price, which is replaced only after a successful product
        // details query.
        premiumItemList = new ArrayList<>();
        premiumText = new ArrayList<>();

        premiumItemList.add(new PremiumItem(0, getString(R.string.premium_offer),
                true, "",
                R.drawable.ic_premium_crown));

        premiumItemList.add(new PremiumItem(1, getString(R.string.compatibility),
                false, "",
                R.drawable.ic_love
        ));

        premiumItemList.add(new PremiumItem(2, getString(R.string.ads_free),
                false, "",
                R.drawable.ic_remove_ads));

        premiumItemList.add(new PremiumItem(3, getString(R.string.open_profiles),
                false, "",
                R.drawable.action_name_change));


        premiumText.add(getString(R.string.get_comp_report));
        premiumText.add(getString(R.string.get_forecast_report));
        premiumText.add(getString(R.string.create_profiles));
        premiumText.add(getString(R.string.ads_free));


        premium_recycle.setNestedScrollingEnabled(false);
        premium_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        premium_recycle.setLayoutManager(linearLayoutManager);
        // Passing this as the last argument lets the adapter report which row was tapped through
        // initPurchase.
        premiumAdapter = new PremiumAdapter(this, premiumItemList, premiumText, this);
        premium_recycle.setAdapter(premiumAdapter);

        skuList.add("braridor_premium");
        skuList.add("compatibility_braridor");
        skuList.add("braridor_no_ads");
        skuList.add("braridor_profiles");

        // Initialize purchase messages from string resources
        setPurchaseMessages();

        // Initialize the Play Billing Library and connect to Google Play
        setupBillingClient();
        // Messages are loaded before connecting because the connection callbacks show them in
        // toasts, and before that the fields hold only a single space.
        connectBillingClient();

    }

    /**
     * Computes the bundle's saving as a whole percentage of the three single prices added together
     * and stores it on row 0; it runs only after all four prices have been set.
     */
    private void calcSaving() {
        try {
            String priceStr = premiumItemList.get(0).getPrice();
            String priceStr2 = premiumItemList.get(1).getPrice();
            String priceStr3 = premiumItemList.get(2).getPrice();
            String priceStr4 = premiumItemList.get(3).getPrice();

            // Removing every non-digit also removes the decimal separator, so a price shown with
            // two decimals is read as a hundred times larger; the ratio below stays correct only
            // while all four prices use the same format.
            double price1 =
                    Double.parseDouble(priceStr.replaceAll("\\D+", ""));

            double price2 =
                    Double.parseDouble(priceStr2.replaceAll("\\D+", ""));

            double price3 =
                    Double.parseDouble(priceStr3.replaceAll("\\D+", ""));

            double price4 =
                    Double.parseDouble(priceStr4.replaceAll("\\D+", ""));

            double summ = price2 + price3 + price4;

            // Example: bundle 500, singles 300 + 200 + 250 = 750; 500 / 750 * 100 = 66.67, rounded
            // to 67, so the discount is 100 - 67 = 33.
            long discount = 100 - Math.round(price1 / summ * 100);

            premiumItemList.get(0).setDiscount("" + (int) discount);
        } catch (Exception e) {
            // A price with no digits, or an index error, ends up here and leaves the discount
            // blank instead of stopping the screen.
            premiumItemList.get(0).setDiscount(" ");
        }
    }

    /**
     * Starts the connection with one anonymous listener that is reused for every reconnection
     * attempt, so the same setup and query callbacks run after each retry.
     */
    private void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Handler mHandler = new Handler();
                // Delays follow 1000, 2000, 4000 ms and so on, because the doubling below happens
                // after the retry is scheduled with the current value.
                mHandler.postDelayed(this::retryConnection, reconnectMilliseconds);
                /*
                     In case of the billing client disconnects, we use a simple retry policy
                     that uses an exponential backoff with 1000ms as the base value.
                 */
                reconnectMilliseconds = reconnectMilliseconds * 2L;
            }

            private void retryConnection() {
                // Passing this hands the same anonymous listener back to the client rather than a
                // new one.
                billingClient.startConnection(this);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both queries are started only after a successful setup, because the client must
                // be connected before it can answer them.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // get owned(Premium) items details
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this::handleOwnedPurchases);

                    // get items details
                    QueryProductDetailsParams getSkuDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(ImmutableList.from(
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("braridor_premium")
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("compatibility_braridor")
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("braridor_profiles")
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build(),
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("braridor_no_ads")
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build()))
                            .build();

                    // The result goes to handleProductDetails, which fills the row prices.
                    billingClient.queryProductDetailsAsync(
                            getSkuDetailsParams,
                            this::handleProductDetails);

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // User pressed back or canceled a dialog
                    Toast.makeText(PremiumPlansActivity.this, msgCanceled, Toast.LENGTH_LONG).show();
                } else {
                    // Show try again message
                    Toast.makeText(PremiumPlansActivity.this, msgTryAgain, Toast.LENGTH_LONG).show();
                }
            }

            // Copies prices into the rows in a fixed order: detail 2 goes to row 0, detail 0 to
            // row 1, detail 1 to row 2 and detail 3 to row 3. When the list is not empty it must
            // have at least four entries, in an order matching this mapping.
            private void handleProductDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (!productDetailsList.isEmpty()) {

                    productDetailsListMain = productDetailsList;

                    productDetails = productDetailsList.get(2);
                    premiumItemList.get(0).setPrice(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

                    productDetails = productDetailsList.get(0);
                    premiumItemList.get(1).setPrice(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

                    productDetails = productDetailsList.get(1);
                    premiumItemList.get(2).setPrice(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

                    productDetails = productDetailsList.get(3);
                    premiumItemList.get(3).setPrice(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

                    // The saving is computed only after all four rows hold their prices, and
                    // before the adapter redraws so that the new discount is shown.
                    calcSaving();

                    premiumAdapter.notifyDataSetChanged();


                } else {
                    // An empty result leaves productDetailsListMain unchanged, so initPurchase
                    // still sees null on a first failed query and takes its reconnect branch.
                    productDetails = null;
                }
            }

            // Turns the owned purchases into preference flags. An empty list clears all four
            // flags, while a non-empty list only sets flags to true and never clears the flags of
            // products it does not contain.
            private void handleOwnedPurchases(BillingResult billingResult, List<Purchase> list) {
                if (list.size() == 0) {
                    AppPreferences.saveBoolean(PremiumPlansActivity.this, "PREMIUM_OPENED", false);
                    AppPreferences.saveBoolean(PremiumPlansActivity.this, "PROFILES_OPENED", false);
                    AppPreferences.saveBoolean(PremiumPlansActivity.this, "NO_ADS", false);
                    AppPreferences.saveBoolean(PremiumPlansActivity.this, "COMPATIBILITY_OPENED", false);
                } else {
                    for (Purchase purchase : list) {
                        purchase.getProducts();

                        // Only the first product id of each purchase is checked, by substring;
                        // owning the bundle sets all four flags.
                        if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_premium")) {
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "PREMIUM_OPENED", true);
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "PROFILES_OPENED", true);
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "NO_ADS", true);
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "COMPATIBILITY_OPENED", true);
                        } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_profiles")) {
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "PROFILES_OPENED", true);
                        } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_no_ads")) {
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "NO_ADS", true);
                        } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("compatibility_braridor")) {
                            AppPreferences.saveBoolean(PremiumPlansActivity.this, "COMPATIBILITY_OPENED", true);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the result of the flow launched by initPurchase. Response codes other than OK and
     * USER_CANCELED show nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() ==

                BillingClient.BillingResponseCode.OK && purchases != null) {
            for (
                    Purchase purchase : purchases) {
                // when purchase is complete
                if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_premium")) {
                    // Only the bundle's own flag is set here; the other three flags are set only
                    // when handleOwnedPurchases later runs on a successful setup.
                    handlePurchase(purchase, "PREMIUM_OPENED");
                } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("compatibility_braridor")) {
                    handlePurchase(purchase, "COMPATIBILITY_OPENED");
                } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_profiles")) {
                    handlePurchase(purchase, "PROFILES_OPENED");
                } else if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && purchase.getProducts().get(0).contains("braridor_no_ads")) {
                    // A purchase that is PURCHASED but matches none of the four ids is not caught
                    // here and falls through to the not-finished toast.
                    handlePurchase(purchase, "NO_ADS");
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // when purchase is pending
                    Toast.makeText(this, msgDelayed, Toast.LENGTH_LONG).show();
                } else {
                    // purchase is not completed
                    Toast.makeText(this, msgNotFinished, Toast.LENGTH_LONG).show();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Purchase canceled
            Toast.makeText(this, msgCanceled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These placeholders stay in use only until setPurchaseMessages replaces them in onCreate.
     */
    private String msgCanceled = " ";
    private String msgDelayed = " ";
    private String msgTryAgain = " ";
    private String msgNotFinished = " ";
    private String msgDone = " ";

    /**
     * Saves the unlock flag and shows the done toast before acknowledging, so both happen even if
     * the acknowledgement later fails.
     */
    private void handlePurchase(Purchase purchase, String preferenceKey) {
        AppPreferences.saveBoolean(PremiumPlansActivity.this, preferenceKey, true);
        Toast.makeText(PremiumPlansActivity.this, msgDone, Toast.LENGTH_LONG).show();
        // Only unacknowledged purchases are sent, so one that is delivered again does not trigger
        // a second acknowledgement.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The callback logs the same text whatever the result, so a failed acknowledgement
            // shows nothing to the user.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    billingResult -> Log.e("Purchase acknowledged", "Purchase acknowledged"));
        }
    }

    private void setPurchaseMessages() {
        msgCanceled = getString(R.string.purchase_canceled);
        msgDelayed = getString(R.string.purchase_waiting_approval);
        msgTryAgain = getString(R.string.purchase_try_again);
        // Uses the same string as msgDelayed, so a pending purchase and an unfinished one show the
        // same text.
        msgNotFinished = getString(R.string.purchase_waiting_approval);
        msgDone = getString(R.string.purchase_done);
    }

    /**
     * Registers this activity for purchase results; enablePendingPurchases lets the flow return
     * PENDING purchases, which onPurchasesUpdated handles. Calling it again replaces the client
     * stored in the field.
     */
    private void setupBillingClient() {
        // Initialize the Google Play Billing Library
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Starts a purchase for the tapped row when product details are loaded; otherwise it rebuilds
     * the client and reconnects so that the details can be fetched for a later tap.
     */
    @Override
    public void initPurchase(int position) {
        if (productDetailsListMain != null && !productDetailsListMain.isEmpty()) {

            ProductDetails purchasingProdDetails = null;
            // Uses the same row-to-index mapping as handleProductDetails, so the product bought
            // matches the price shown; any position other than 0, 1 or 2 buys detail 3.
            if (position == 0) {
                purchasingProdDetails = productDetailsListMain.get(2);
            } else if (position == 1) {
                purchasingProdDetails = productDetailsListMain.get(0);
            } else if (position == 2) {
                purchasingProdDetails = productDetailsListMain.get(1);
            } else {
                purchasingProdDetails = productDetailsListMain.get(3);
            }


            // If the client is not ready, nothing happens and no message is shown.
            if (billingClient.isReady()) {
                try {
                    billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(
                                    ImmutableList.from(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    // details retrieved by queryProductDetailsAsync()
                                                    .setProductDetails(purchasingProdDetails)
                                                    .build()

                                    )
                            )
                            .setIsOfferPersonalized(false)
                            .build();

                    billingClient.launchBillingFlow(this, billingFlowParams);
                } catch (Exception e) {
                    // Errors from building the flow parameters or launching the flow end with the
                    // try-again toast.
                    Toast.makeText(this, msgTryAgain, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // A new client replaces the old one and its listener reruns both queries once setup
            // succeeds.
            setupBillingClient();
            connectBillingClient();
            Toast.makeText(this, msgTryAgain, Toast.LENGTH_LONG).show();
        }

    }

}
