// Stand-in for the explore library's page (the explore library is served by no registry): a search entry that opens
// the library's search screen, over the list of the provider's modules, one row each, each row its module's view.
package com.cylalor.explore;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.module.ExploreModuleBase;
import com.cylalor.explore.ui.DisSearchActivity;

import common.explore.data.ExploreDataProvider;

import java.util.List;

import holder.ModuleViewHolder;

public class ExplorePage {

    /** The app's callback of the page; the page has nothing to tell it (no module calls back). */
    public interface Callback {
    }

    public Callback callback;
    public final LinearLayout view;

    public ExplorePage(ExploreDataProvider provider) {
        final Context context = provider.config.context;
        final List<ExploreModuleBase> modules = provider.loadModules();
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        TextView search = new TextView(context);
        search.setText(android.R.string.search_go);
        search.setPadding(48, 32, 48, 32);
        search.setOnClickListener(v -> context.startActivity(new Intent(context, DisSearchActivity.class)));
        view.addView(search);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each module is its own view type, so that its one holder comes back for it alone.
        list.setAdapter(new RecyclerView.Adapter<ModuleViewHolder>() {
            @Override
            public int getItemCount() {
                return modules.size();
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @NonNull
            @Override
            public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return modules.get(viewType).getViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
                modules.get(position).onBindViewHolder(holder);
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }
}
