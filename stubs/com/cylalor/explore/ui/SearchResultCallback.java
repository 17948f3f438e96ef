// Stand-in for the explore library's search result callback (the explore library is served by no registry): the
// search screen that a search's results go to.
package com.cylalor.explore.ui;

import explore.HandlerHolder;

public class SearchResultCallback implements HandlerHolder.ResultCallback {
    public final DisSearchActivity activity;

    public SearchResultCallback(DisSearchActivity activity) {
        this.activity = activity;
    }
}
