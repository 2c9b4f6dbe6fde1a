/*
 * Shows a list of seller offers as RecyclerView rows built from the octosingle_offer layout. Each
 * bind fills the seller name, last update, SKU, stock quantity and MOQ text from one
 * SingleOfferModel. It also wires three image views as buttons. Two of them open the seller and
 * product URLs through ACTION_VIEW intents started from the stored context. The third opens a
 * dialog listing the offer's price entries. The row holder looks up its views once, so binding
 * only sets text and listeners.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleOfferModel;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

/* The OctoSingle RecyclerView Adapter. */
public class OctoSingleOfferAdapter extends RecyclerView.Adapter<OctoSingleOfferAdapter.SingleItemRowHolder> {

    /**
     * Held by reference, not copied, so a change the caller makes to this list is the data the
     * adapter reads; a null list yields zero rows.
     */
    private ArrayList<SingleOfferModel> itemsList;
    /**
     * Starts the browse intents; FLAG_ACTIVITY_NEW_TASK is added so startActivity also works when
     * this is not an Activity context.
     */
    private Context mContext;

    public OctoSingleOfferAdapter(Context context, ArrayList<SingleOfferModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it once
        // the holder is returned.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.octosingle_offer, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int i) {

        // Kept final so the click listeners below can capture them; every bind installs fresh
        // listeners, so a recycled row never keeps the previous offer's URLs.
        final SingleOfferModel offerItem = itemsList.get(i);
        final String sellerurl = offerItem.getSellerurl();
        final String producturl = offerItem.getProducturl();
        holder.sellername.setText(offerItem.getSellername());

        holder.sellerurlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app that handles the parsed URI, e.g. a browser for an http
                // address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sellerurl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.producturlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(producturl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.priceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pricitemoutput;
                // A null or empty price string shows the fallback text; otherwise each comma
                // becomes a line break, so "a,b" is shown as "a" and "b" on two lines.
                if (offerItem.getPriceitems()!=null && !offerItem.getPriceitems().equals(""))
                    pricitemoutput = offerItem.getPriceitems().replace(",", "\n");
                else
                    pricitemoutput = "No price information.";
                // The dialog is built from the row's own view context. It is not cancelable, so
                // back and outside taps are ignored and only the Close button dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());
                builder.setIcon(R.mipmap.ic_launcher_circle).setTitle("Pricing Information")
                        .setMessage(pricitemoutput)
                        .setCancelable(false)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

        holder.offerupdate.setText(offerItem.getLast_update());
        // Each value is shown behind a fixed label, e.g. an SKU of "X1" displays as "* SKU : X1".
        holder.offersku.setText("* SKU : " + offerItem.getSku());
        holder.offersq.setText("* Stock (quantity) : " + offerItem.getStock_quanity());
        holder.offermoq.setText("* MOQ : " + offerItem.getMoq());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView sellername;
        ImageView producturlImage;
        ImageView sellerurlImage;
        ImageView priceImage;
        TextView offerupdate;
        TextView offersku;
        TextView offersq;
        TextView offermoq;


        /**
         * The ids must exist in octosingle_offer; any view not found stays null and would fail
         * when bound.
         */
        SingleItemRowHolder(View view) {
            super(view);

            this.sellername = view.findViewById(R.id.offer_name);
            this.sellerurlImage = view.findViewById(R.id.offer_sellerurl);
            this.producturlImage = view.findViewById(R.id.offer_producturl);
            this.priceImage = view.findViewById(R.id.offer_price);
            this.offerupdate = view.findViewById(R.id.offer_lu);
            this.offersku = view.findViewById(R.id.offer_sku);
            this.offersq = view.findViewById(R.id.offer_sq);
            this.offermoq = view.findViewById(R.id.offer_moq);

        }

    }

}
