// Stand-in for the explore library's tips list module (the explore library is served by no registry): a module of
// type 16 in the explore data shows its title ("modname") over its tips, the names of data.childs.datavalue.
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.explore.TextConfig;
import app.misc.EmptyHolder;
import vo.BaseModuleVo;

public final class TipsListModule extends ExploreModuleBase<TipsListModule.TipsListModuleVo> {
    private TipsListModuleVo baseVo;

    public TipsListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(48, 24, 48, 24);
        for (TextConfig text : baseVo.texts) {
            TextView row = new TextView(parent.getContext());
            text.apply(row);
            list.addView(row);
        }
        return list;
    }

    @Override
    public int getModuleType() {
        return TYPE_TIPS_LIST_MODULE;
    }

    @Override
    public void initData(TipsListModuleVo vo) {
        baseVo = vo;
    }

    public static class TipsListModuleVo extends BaseModuleVo {
        /** The title, then each tip. */
        final List<TextConfig> texts = new ArrayList<>();

        @Override
        public int getModuleType() {
            return TYPE_TIPS_LIST_MODULE;
        }

        /** False without a title or without tips. */
        @Override
        public boolean init(int moduleId, JSONObject json, EmptyHolder holder, Object config) {
            JSONObject data = json.optJSONObject("data");
            JSONObject childs = data == null ? null : data.optJSONObject("childs");
            JSONArray tips = childs == null ? null : childs.optJSONArray("datavalue");
            if (tips == null || !data.has("modname")) {
                return false;
            }
            texts.add(new TextConfig(data.optJSONObject("modname")));
            for (int i = 0; i < tips.length(); i++) {
                texts.add(new TextConfig(tips.optJSONObject(i).optJSONObject("data").optJSONObject("name")));
            }
            return true;
        }
    }
}
