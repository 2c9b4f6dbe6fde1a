/*
 * Binds a list of OctoSpecModel entries to card rows in a RecyclerView, where each card shows a
 * part title, a brand, an optional description, a link line and a block of spec text.
 * ItemRowHolder looks up the five TextViews once for each inflated card. onBindViewHolder then
 * refills every one of them from the model at the given position, so a recycled card never keeps
 * text, visibility or color from an earlier item. The adapter keeps the list reference it is given
 * and reads it on every bind and count.
 */
package com.soltalor.datasheetsmaster.SpecTool;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

public class OctoSpecAdapter extends RecyclerView.Adapter<OctoSpecAdapter.ItemRowHolder>{
    /**
     * May be null, in which case getItemCount reports zero rows and no bind happens.
     */
    private ArrayList<OctoSpecModel> dataList;
    private Context mContext;

    public OctoSpecAdapter(Context context, ArrayList<OctoSpecModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spec_carditem, null);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {



        // Each field may be null or empty. Only the description and spec text are checked for that
        // below, while title, brand and URL are shown as given.
        final String specTitle = dataList.get(position).getSpecTitle();
        final String specBrand = dataList.get(position).getSpecBrand();
        final String specSnippet = dataList.get(position).getSpecSnippet();
        final String specURL = dataList.get(position).getSpecURL();
        final String specItems = dataList.get(position).getSpecItems();

        holder.specTitle.setText(specTitle);
        holder.specBrand.setText(specBrand);
        //decription info not exist, delete
        if(specSnippet!=null&&!specSnippet.equals("")) {
            holder.specDesc.setVisibility(View.VISIBLE);
            holder.specDesc.setText("* Desc :: "+specSnippet);
        }
        else{
            holder.specDesc.setVisibility(View.GONE);
        }
        holder.specUrl.setText("* Link :: "+specURL);
        // Null or empty spec text shows the gray placeholder. The color is set in both branches so
        // that a recycled gray card turns black again for an item that has specs.
        if(specItems == null||specItems.equals("")){
            holder.specItems.setText("No Technical Specs informations" +
                    "\n");
            holder.specItems.setTextColor(Color.GRAY);

        }
        else {
            holder.specItems.setText(specItems );
            holder.specItems.setTextColor(Color.BLACK);

        }
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Caches the card's TextViews so that binding does no view lookups. The IDs must exist in the
     * spec_carditem layout, or the fields stay null and binding fails.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder{
        TextView specTitle;
        TextView specBrand;
        TextView specDesc;
        TextView specUrl;
        TextView specItems;

        ItemRowHolder(View itemView) {
            super(itemView);
            specTitle = itemView.findViewById(R.id.specTitle);
            specBrand   = itemView.findViewById(R.id.specBrand);
            specDesc = itemView.findViewById(R.id.specDesc);
            specUrl = itemView.findViewById(R.id.specUrl);
            specItems = itemView.findViewById(R.id.specitems);
        }
    }

}
