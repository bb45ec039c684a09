/*
 * Shows a list of CallInfo items in a RecyclerView, using the same custom_calllist row as the call
 * list. It puts each item's name, not its detail, into the nametxt view.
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

public class NameListAdapter extends RecyclerView.Adapter {

    public List<CallInfo> items;
    public LayoutInflater inflater = null;

    public NameListAdapter(Context context, List<CallInfo> items) {
        // The list is kept by reference, so whoever changes it must notify the adapter before the
        // rows update.
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_calllist, parent, false);

        return new NameViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only NameViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((NameViewHolder) holder).nameView.setText(items.get(position).name);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public NameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nametxt);

        }

    }

}
