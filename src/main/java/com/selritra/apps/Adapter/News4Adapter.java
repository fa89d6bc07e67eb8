/*
 * Shows a list of strings in item_article_img rows, with the first row styled differently from the
 * rest. Each bind sets the row text, then shows ll_huanying for position 0 and ll_benren for every
 * later position. SetData supplies the strings.
 */
package com.selritra.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.R;

import java.util.ArrayList;

public class News4Adapter extends RecyclerView.Adapter<News4Adapter.ViewHolder> {
    Context context;
    ArrayList<String> datas = new ArrayList<>();

    OnItemClickListener onItemClickListener;
    /**
     * Private counter initialised to 0.
     */
    private int index = 0;

    public News4Adapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without calling any notify method. Rows already laid out keep
     * their old content until the adapter is next notified or laid out.
     */
    public void SetData(ArrayList<String> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public News4Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull News4Adapter.ViewHolder holder, final int position) {
        holder.tv_text.setText(datas.get(position));
        // Both branches set both layouts because holders are recycled. A holder first bound at
        // position 0 may later be bound at position 3, and must hide ll_huanying again.
        if (position == 0) {
            holder.ll_huanying.setVisibility(View.VISIBLE);
            holder.ll_benren.setVisibility(View.GONE);
        }else {
            holder.ll_huanying.setVisibility(View.GONE);
            holder.ll_benren.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size. An empty list binds nothing, and a null list makes
        // this throw.
        return datas.size();
    }

    /**
     * Looks up the text view and the two alternative layouts once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_huanying, ll_benren;
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            ll_huanying = itemView.findViewById(R.id.ll_huanying);
            ll_benren = itemView.findViewById(R.id.ll_benren);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
