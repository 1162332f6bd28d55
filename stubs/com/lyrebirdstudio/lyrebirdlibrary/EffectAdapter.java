// Stand-in for a photo-effects library's effect list adapter (not served): one square TextView per
// effect name; a tap marks that item selected (bold, coloured text) and tells both listeners.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    public interface OnEffectClickListener {
        void onEffectClick(int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int position);
    }

    private static final int SELECTED_TEXT_COLOR = Color.rgb(0xD8, 0x1B, 0x60);

    private final String[] names;
    private final OnEffectClickListener listener;
    private final int colorRes;
    private final int selectedColorRes;
    private final int itemSize;
    private OnSelectionChangedListener selectionListener;
    private int selected = 0;

    public EffectAdapter(String[] names, OnEffectClickListener listener, int colorRes, int selectedColorRes, int itemSize, boolean flag) {
        this.names = names != null ? names : new String[0];
        this.listener = listener;
        this.colorRes = colorRes;
        this.selectedColorRes = selectedColorRes;
        this.itemSize = itemSize;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isSelected = position == selected;
        TextView view = holder.text;
        view.setText(names[position]);
        view.setBackgroundResource(isSelected ? selectedColorRes : colorRes);
        view.setTextColor(isSelected ? SELECTED_TEXT_COLOR : Color.BLACK);
        view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    private void onTap(int position) {
        if (position < 0 || position >= names.length) {
            return;
        }
        selected = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEffectClick(position);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView text;

        ViewHolder(TextView view) {
            super(view);
            text = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onTap(getAdapterPosition());
        }
    }
}
