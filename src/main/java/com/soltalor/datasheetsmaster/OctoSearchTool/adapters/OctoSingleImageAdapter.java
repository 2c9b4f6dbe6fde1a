package com.soltalor.datasheetsmaster.OctoSearchTool.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleImageModel;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

/*Octopard 검색 테스트 툴의 IMAGE 항목을 처리하는 클래스*/
public class OctoSingleImageAdapter extends RecyclerView.Adapter<OctoSingleImageAdapter.SingleItemRowHolder> {

    /**
     * Shows part images with their names. Rows have no click handling.
     */
    private ArrayList<SingleImageModel> itemsList;
    private Context mContext;

    public OctoSingleImageAdapter(Context context, ArrayList<SingleImageModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /* Image View Holder 을 메인 RootView 로 등록함. */
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.octosingle_image, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        /* 위에서 생성된 View와 실제 입력되는 데이터를 연결한다., holder 타입으로 받아들임*/
        SingleImageModel singleItem = itemsList.get(i);
        holder.img_name.setText(singleItem.getImg_name());

        // Picasso loads asynchronously, and if the load fails no_img is shown. Loading into a
        // recycled ImageView cancels that view's earlier request.
        Picasso.get().load(singleItem.getImg_url()).error(R.drawable.no_img).into(holder.imgView);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return (null != itemsList ? itemsList.size() : 0);
    }



    /* View 에 접근할수 있게 Holder 가 필요함. */
    class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView img_name;
        ImageView imgView;

        /* 생성자에서 octosingle_image.xml 에 있는 데이터를 가지고 옴*/
        SingleItemRowHolder(View view) {
            super(view);
            this.img_name = view.findViewById(R.id.img_name);
            this.imgView = view.findViewById(R.id.img_View);

        }

    }
}
