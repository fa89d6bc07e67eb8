package com.selritra.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.NetWork.respond.HuoYuanData;
import com.selritra.apps.R;

import java.util.ArrayList;

public class News2Adapter extends RecyclerView.Adapter<News2Adapter.ViewHolder> {
    Context context;
    ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> datas = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public News2Adapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public News2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gupiao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull News2Adapter.ViewHolder holder, final int position) {
        holder.tv_binhao.setText("车型：" + datas.get(position).getVehicle());
        holder.tv_name_1.setText(datas.get(position).getFprovince() + "-" + datas.get(position).getCurrentCity() + "-" + datas.get(position).getArea());
        holder.tv_name_2.setText(datas.get(position).getTprovince() + "-" + datas.get(position).getToCity() + "-" + datas.get(position).getToarea());
        holder.tv_nike_name.setText(datas.get(position).getConsignee());
        holder.tv_money.setText("运价：￥"+datas.get(position).getShippingCost());

        holder.cl_tiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(position, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_tiyu;
        TextView tv_binhao;
        TextView tv_name_1;
        TextView tv_name_2;
        TextView tv_nike_name;
        TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            cl_tiyu = itemView.findViewById(R.id.cl_tiyu);
            tv_binhao = itemView.findViewById(R.id.tv_binhao);
            tv_name_1 = itemView.findViewById(R.id.tv_name_1);
            tv_name_2 = itemView.findViewById(R.id.tv_name_2);
            tv_nike_name = itemView.findViewById(R.id.tv_nike_name);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
