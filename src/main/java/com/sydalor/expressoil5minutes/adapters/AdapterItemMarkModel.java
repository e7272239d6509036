/*
 * Shows a list of ItemMarkModel entries as rows of the item_mark_model layout, putting each
 * entry's name in tvMark. A tap on a row is passed on by position to the listener that was
 * registered through setCallbackListener.
 */
package com.sydalor.expressoil5minutes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.items.ItemMarkModel;

import java.util.ArrayList;

public class AdapterItemMarkModel extends ArrayAdapter<ItemMarkModel> {
    Context context;
    ArrayList<ItemMarkModel> items;
    /**
     * This is set only through setCallbackListener, and it must be set before any row is tapped,
     * because the row click handler calls it directly.
     */
    OnCallbackListener listener;
    public interface OnCallbackListener {
        void onItemClickMark(int position);
    }

    public void setCallbackListener(OnCallbackListener listener)
    {
        this.listener=listener;
    }

    public AdapterItemMarkModel(Context context, ArrayList<ItemMarkModel> items){
        super(context, R.layout.item_mark_model, items);
        this.context=context;
        this.items=items;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {

        // A recycled row arrives as a non-null view, so only new rows are inflated. The click
        // listener and text are still set on every call, because a recycled row may have been
        // showing another position.
        if (view == null){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_mark_model, null);
        }

        // The position is captured on each call, so a tap reports the index the row is showing now
        // in items.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClickMark(position);
            }
        });

        ((TextView) view.findViewById(R.id.tvMark)).setText(items.get(position).name); // Марка модели

        return view;
    }
}
