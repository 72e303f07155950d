/*
 * Generic RecyclerView adapter for lists whose rows all use one layout. onCreateViewHolder
 * inflates layoutId into a BaseViewHolder and wires a row click. onBindViewHolder passes the item
 * at that position to the subclass's BindAdapterData, and getItemCount reads the list size. The
 * list is kept by reference, not copied, so the caller must notify the adapter after changing it.
 */
package com.slh.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slh.library.base.BaseViewHolder;

import java.util.List;

public abstract class SingleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<T> list;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public SingleAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void BindAdapterData(BaseViewHolder holder, int position, T data);

    public void setOnItemSingleClickListen(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches rows itself.
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows exist
                // still works, and with none set clicks do nothing. getAdapterPosition gives the
                // row's current position, which is NO_POSITION (-1) while a layout change is
                // pending.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((RecyclerView) parent, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BindAdapterData(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
