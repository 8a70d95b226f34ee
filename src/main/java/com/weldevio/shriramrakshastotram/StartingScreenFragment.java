/*
 * Home-menu fragment whose five text entries each open a screen: three open activities directly,
 * and the aarti and chalisa entries open URLStutiActivity with a name, text and url extra.
 * onCreateView inflates the layout, runs setupViews (which also triggers the app-rating prompt and
 * the permission request), stores the activity as context, initializes mobile ads, then runs
 * purchaseCheck. purchaseCheck creates the billing processor bp, which onActivityResult and
 * onDestroy use later and which removes ads when the product is owned or bought.
 */
package com.weldevio.shriramrakshastotram;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;

public class StartingScreenFragment extends Fragment
{

    private static final String PRODUCT_ID = Config.product_id;
    private static final String LICENSE_KEY = Config.xyz_keyo;
    private static final String MERCHANT_ID = Config.merchanto_id;
    private BillingProcessor bp;
    /**
     * Set to true once billing reports that it is initialized.
     */
    private boolean readyToPurchase = false;
    View view;
    private TextView rama_name, rama_mantra, rama_stotra, rama_aarti, rama_chalisa;
    Context context;

    public void setupViews(View view)
    {
        rama_mantra = view.findViewById(R.id.rama_mantra);
        rama_aarti = view.findViewById(R.id.rama_arti);
        rama_stotra = view.findViewById(R.id.stotra);
        rama_name = view.findViewById(R.id.rama_name);
        rama_chalisa = view.findViewById(R.id.rama_chalisa);
        AppRater.app_launched(getActivity());
        ModelClass.permission(getActivity());

        rama_mantra.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), RamaMantra.class));
            }
        });

        rama_aarti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the context field, which onCreateView assigns right after setupViews
                // returns. It is set before any click can arrive.
                Intent i = new Intent(context, URLStutiActivity.class);
                i.putExtra("name", "आरती: श्री रामायण जी");
                i.putExtra("text", getResources().getString(R.string.rama_aarti));
                i.putExtra("url", "https://media.example/Bhajan/aarti/Ramayan%20Ji%20Aarti.mp3");
                context.startActivity(i);
            }
        });

        rama_chalisa.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, URLStutiActivity.class);
                i.putExtra("name", "Shri Ram Chalisa");
                i.putExtra("text", getResources().getString(R.string.rama_chalisa));
                // The literal "none" is passed in place of a media address.
                i.putExtra("url", "none");
                context.startActivity(i);
            }
        });

        rama_stotra.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), RamaStotra.class));
            }
        });
        rama_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), RamNames.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The billing processor gets the result first; it goes to super only when bp is null or
        // does not handle it.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.starting_screen_fragment, container, false);
        setupViews(view);
        context =getActivity();
        MobileAds.initialize(context,context.getResources().getString(R.string.admob_app_id));
        purchaseCheck(view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Releases the billing processor before the fragment's own teardown.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, before super.onResume.
        Methods.mobileAds.hideIntrestialAds(getActivity());
        super.onResume();
    }

    // Removes ads if the product has already been purchased
    public void purchaseCheck(View view)
    {
        // The handler removes ads when a purchase completes. The isPurchased check below runs
        // right after construction, whether or not onBillingInitialized has run yet.
        bp = new BillingProcessor(getActivity(), LICENSE_KEY, MERCHANT_ID,
                new BillingProcessor.IBillingHandler()
                {
                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details)
                    {
                        Methods.mobileAds.removeAds(getActivity());
                    }

                    @Override
                    public void onPurchaseHistoryRestored()
                    {
                        // Logs each product id the billing processor lists as owned after a
                        // restore.
                        for (String sku : bp.listOwnedProducts())
                            Log.d("MY TAG", "Owned Managed Product: " + sku);
                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error)
                    {
                    }

                    @Override
                    public void onBillingInitialized()
                    {
                        readyToPurchase = true;
                    }
                });

        if (bp.isPurchased(PRODUCT_ID))
        {
            Methods.mobileAds.removeAds(getActivity());
        }
    }
}
