/*
 * Turns a list of part search results into cards, one per record. Each card shows the part's title
 * and brand, an optional description and a link, then four horizontal sub-lists: offers,
 * datasheets, images and compliance documents. For each card, onBindViewHolder reads the record at
 * that position and fills the header views. It then builds a new child adapter and a horizontal
 * LinearLayoutManager for each of the four nested RecyclerViews that ItemRowHolder holds. The
 * constructor's list is kept by reference, and the same Context is passed to every child adapter.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.OctoSearchTool.models.OctoDataModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleCompDocModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleDatasheetModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleImageModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleOfferModel;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

public class OctoSearchDataAdapter extends RecyclerView.Adapter<OctoSearchDataAdapter.ItemRowHolder> {
    /**
     * Stored as given, not copied. getItemCount treats a null list as empty, so no cards appear.
     */
    private ArrayList<OctoDataModel> dataList;
    /**
     * Passed to each child adapter and each nested layout manager created during a bind.
     */
    private Context mContext;

    /* 데이터 값을 복사함 */
    public  OctoSearchDataAdapter(Context context, ArrayList<OctoDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /* Custom Adapter가 시작될때 가장 먼저 호출되고, View를 생성하고 ViewHolder를 반환함 */
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.octosearch_carditem, null);
        // Inflating with a null parent means layout params declared on the XML root are not
        // applied to the card.
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        /* 위에서 생성된 View와 실제 입력되는 데이터를 연결한다. */
        String sectionName = dataList.get(i).getHeaderTitle();
        // Every header value comes from the same record at position i, so all the text on a card
        // belongs to one part.
        String brand = dataList.get(i).getHeaderBrand();
        String desc = dataList.get(i).getHeaderSnippet();
        String url = dataList.get(i).getHeaderURL();
        ArrayList<SingleOfferModel> itemsOfferList = dataList.get(i).getOfferItemsInSection();
        ArrayList<SingleDatasheetModel> itemsDataList = dataList.get(i).getDatasheetItemsInSection();
        ArrayList<SingleImageModel> itemsImageList = dataList.get(i).getImageItemsInSection();
        ArrayList<SingleCompDocModel> itemsCDList = dataList.get(i).getCompdocItemsInSection();


        // The title and brand are set on every bind, so a recycled card never keeps the previous
        // part's text.
        itemRowHolder.itemTitle.setText(sectionName);
        itemRowHolder.itemBrand.setText(brand);


        // A null or empty description hides the snippet. The VISIBLE branch is still needed,
        // because a recycled holder may have been left GONE. For example, card 0 with no
        // description hides the view; if that holder is reused for a card whose description is
        // "Regulator", it shows "* Desc :: Regulator".
        if(desc==null||desc.equals("")){
            itemRowHolder.itemSnippet.setVisibility(View.GONE);
        }else {
            itemRowHolder.itemSnippet.setVisibility(View.VISIBLE);
            itemRowHolder.itemSnippet.setText("* Desc :: " + desc);
        }
        // The link line is always shown, even when the URL is null; the concatenation then shows
        // "* Link :: null".
        itemRowHolder.itemOctoUrl.setText("* Link :: " + url);

        // All four sub-list headings embed the same title. A title of "LM317" gives "* Parts Offer
        // - LM317", "* Datasheet download - LM317", and so on.
        itemRowHolder.offerTitle.setText("* Parts Offer - "+sectionName);
        itemRowHolder.datasheetTitle.setText("* Datasheet download - "+sectionName);
        itemRowHolder.imageTitle.setText("* Parts image - "+sectionName);
        itemRowHolder.compdocTitle.setText("* Compliance Documents - "+sectionName);


        /* 각 섹션의 하위 어댑터 생성 */

        OctoSingleOfferAdapter SingleOfferAdapter = new OctoSingleOfferAdapter(mContext, itemsOfferList);
        // The child adapters are rebuilt on every bind from this record's lists and are never
        // cached. A recycled card therefore always shows the current part's items.
        OctoSingleDatasheetAdapter SingleDatasheetAdapter = new OctoSingleDatasheetAdapter(mContext, itemsDataList);
        OctoSingleImageAdapter SingleImageAdapter = new OctoSingleImageAdapter(mContext, itemsImageList);
        OctoSingleCompDocAdapter SingleCDAdapter = new OctoSingleCompDocAdapter(mContext, itemsCDList);


        /* 뿌려지면서 동시에 효~율적인 관리를 위한 Hold 기능과 기혹의 LayoutManager 적용 */
        itemRowHolder.offerView.setHasFixedSize(true);
        // 가로 방향 레이아웃 관리자 설정.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Each nested list gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        itemRowHolder.offerView.setLayoutManager(layoutManager1);
        // 어댑터 등록.
        itemRowHolder.offerView.setAdapter(SingleOfferAdapter);
// 중첩 스크롤 제거함.
        itemRowHolder.offerView.setNestedScrollingEnabled(false);

        // The datasheet row gets the same setup as the offer row: fixed size, its own horizontal
        // manager, its adapter, and nested scrolling off so vertical scrolling stays with the
        // outer list.
        itemRowHolder.datasheetView.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        itemRowHolder.datasheetView.setLayoutManager(layoutManager2);
        itemRowHolder.datasheetView.setAdapter(SingleDatasheetAdapter);
        itemRowHolder.datasheetView.setNestedScrollingEnabled(false);

        // The image row is configured in the same order, and setAdapter comes after
        // setLayoutManager.
        itemRowHolder.imageView.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        itemRowHolder.imageView.setLayoutManager(layoutManager3);
        itemRowHolder.imageView.setAdapter(SingleImageAdapter);
        itemRowHolder.imageView.setNestedScrollingEnabled(false);

        // The compliance document row completes the four sub-lists with the same steps.
        itemRowHolder.compdocView.setHasFixedSize(true);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        itemRowHolder.compdocView.setLayoutManager(layoutManager4);
        itemRowHolder.compdocView.setAdapter(SingleCDAdapter);
        itemRowHolder.compdocView.setNestedScrollingEnabled(false);
    }



    @Override
    public int getItemCount() {
        // A null list returns zero instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }



    /**
     * Looks up the card's views from octosearch_carditem once per inflated card, so later binds
     * only set values.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        /* xml로 부터 위젯들을 가지게 된다. */
        TextView itemTitle;
        TextView itemBrand;
        TextView itemSnippet;
        TextView itemOctoUrl;

        TextView offerTitle;
        TextView datasheetTitle;
        TextView imageTitle;
        TextView compdocTitle;

        RecyclerView offerView;
        RecyclerView datasheetView;
        RecyclerView imageView;
        RecyclerView compdocView;


        ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.itemBrand = view.findViewById(R.id.itemBrand);
            this.itemSnippet = view.findViewById(R.id.itemSnippet);
            // The layout id for the link view is spelled itemOctourl.
            this.itemOctoUrl = view.findViewById(R.id.itemOctourl);

            this.offerTitle = view.findViewById(R.id.offer_title);
            this.offerView = view.findViewById(R.id.offer_list);

            this.datasheetTitle = view.findViewById(R.id.datasheet_title);
            this.datasheetView = view.findViewById(R.id.datasheetView_list);

            this.imageTitle = view.findViewById(R.id.image_title);
            this.imageView = view.findViewById(R.id.imageView_list);

            this.compdocTitle = view.findViewById(R.id.compdoc_title);
            this.compdocView = view.findViewById(R.id.compdoc_list);

        }
    }

}
