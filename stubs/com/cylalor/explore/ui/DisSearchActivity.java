// Stand-in for the explore library's search screen (the explore library is served by no registry): a search box over
// the list of results. A search runs the app's explore.SearchResultTask on a worker thread; the task puts its results
// in the list and the keyword back in the box.
package com.cylalor.explore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import explore.HandlerHolder;
import explore.SearchResultTask;
import search.SearchHelper;

public class DisSearchActivity extends Activity {
    public SearchAdapter searchAdapter;
    public SearchView searchView;
    public String keyword;
    final SearchHelper helper = new SearchHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchView = new SearchView(this);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                new Thread(new SearchResultTask(new HandlerHolder(), helper, DisSearchActivity.this,
                        new HashMap(), new HashMap(), new SearchResultCallback(DisSearchActivity.this))).start();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        root.addView(searchView);
        RecyclerView results = new RecyclerView(this);
        results.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter();
        results.setAdapter(searchAdapter);
        root.addView(results, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The results, one text a row. */
    public static class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List dataList = new ArrayList();

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(dataList.get(position)));
        }
    }
}
