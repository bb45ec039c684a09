/*
 * Shows a list of CallInfo items in a RecyclerView. It inflates one custom_calllist row per holder
 * and puts each item's detail text into that row's nametxt view.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CallInfo;

import sollelix.indianvideocallingchatapp.videocall.R;

import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter {

    public List<CallInfo> items;
    public LayoutInflater inflater = null;

    public CallListAdapter(Context context, List<CallInfo> items) {
        // The list is kept by reference, so whoever changes it must notify the adapter before the
        // rows update.
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_calllist, parent, false);

        return new CallViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only CallViewHolder instances. The row
     * shows the item's detail, not its name.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((CallViewHolder) holder).nameView.setText(items.get(position).detail);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CallViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CallViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nametxt);

        }

    }

}
