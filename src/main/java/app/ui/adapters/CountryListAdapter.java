/*
 * Lists countries in a RecyclerView with a name, a code and a flag image, and lets a search narrow
 * the list through Filterable. It keeps two lists: allItems is the full set the filter searches,
 * and filteredItems is what positions and the item count refer to. Both start as the same list
 * object. Each filter pass builds a result list, and publishResults swaps it in and redraws the
 * rows.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.Country;

import sollelix.indianvideocallingchatapp.videocall.R;

import java.util.ArrayList;

public class CountryListAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public ArrayList<Country> allItems;
    public ArrayList<Country> filteredItems;
    public LayoutInflater inflater;


    public CountryListAdapter(Context context, ArrayList<Country> items) {
        this.context = context;
        this.allItems = items;
        // Because one list is shared until the first filter runs, an empty query hands back
        // allItems itself rather than a copy.
        this.filteredItems = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_countrylist, parent, false);

        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CountryViewHolder cvh = (CountryViewHolder) holder;
        cvh.nameView.setText(filteredItems.get(position).getDisplayName());
        cvh.codeView.setText(filteredItems.get(position).code);
        String flagCode = filteredItems.get(position).flagCode;
        // Flag images are bundled as drawables named "country_<flag code>"
        Integer id = context.getResources().getIdentifier("country_" + flagCode, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists, and the id is passed to
        // Glide as it is.
        Glide.with(context).load(id).into(cvh.flagView);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public ImageView flagView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtname);
            codeView = itemView.findViewById(R.id.txtcode);
            flagView = itemView.findViewById(R.id.imgflag);
        }

    }


    /**
     * Builds a new Filter each call. performFiltering runs on a worker thread and only builds the
     * result; publishResults swaps it into filteredItems on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {
            public FilterResults performFiltering(CharSequence constraint) {
                // The query is used exactly as typed, with no trimming or lowercasing.
                String query = constraint.toString();
                ArrayList<Country> results;
                // An empty query restores the full list.
                if (query.isEmpty()) {
                    results = allItems;
                } else {
                    ArrayList<Country> filtered = new ArrayList<>();
                    for (Country row : allItems) {
                        // Only the country name is lowercased, so "ind" matches India but "Ind"
                        // matches nothing. The match is on name, while rows display
                        // getDisplayName.
                        if (row.name.toLowerCase().contains(query)) {
                            filtered.add(row);
                        }
                    }
                    results = filtered;
                }
                FilterResults fr = new FilterResults();
                fr.values = results;
                return fr;
            }

            public void publishResults(CharSequence cs, FilterResults fr) {
                // The unchecked cast matches what performFiltering stores. notifyDataSetChanged
                // redraws every row because the positions may all have shifted.
                filteredItems = (ArrayList<Country>) fr.values;
                notifyDataSetChanged();
            }
        };
    }


}
