// Stand-in for the explore library's ad card module (the explore library is served by no registry; no ad service is
// rebuilt): a module of type 4 in the explore data shows a plain placeholder ad card.
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import app.misc.EmptyHolder;
import vo.BaseModuleVo;

public final class AdsCardModule extends ExploreModuleBase<AdsCardModule.AdsCardModuleVo> {

    public AdsCardModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        TextView ad = new TextView(parent.getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.GRAY);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (80 * parent.getResources().getDisplayMetrics().density)));
        return ad;
    }

    @Override
    public int getModuleType() {
        return TYPE_ADS_CARD_MODULE;
    }

    @Override
    public void initData(AdsCardModuleVo vo) {
    }

    public static class AdsCardModuleVo extends BaseModuleVo {
        @Override
        public int getModuleType() {
            return TYPE_ADS_CARD_MODULE;
        }

        @Override
        public boolean init(int moduleId, JSONObject json, EmptyHolder holder, Object config) {
            return true;
        }
    }
}
