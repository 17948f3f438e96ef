// Stand-in for the explore library's page config (the explore library is served by no registry): which module and
// data class stand for each module type of the explore data, and the app's listener of the page's modules.
package common.explore.config;

import android.content.Context;

import com.cylalor.explore.module.ExploreModuleBase;

import java.util.HashMap;
import java.util.Map;

import vo.BaseModuleVo;

public class ExploreConfig {

    /** The app's listener of the page's modules; no module of the page calls back to it. */
    public interface ModuleListener {
    }

    public final Context context;
    public final Map<Integer, Class<? extends ExploreModuleBase>> moduleMap;
    public final Map<Integer, Class<? extends BaseModuleVo>> voMap;
    public final ModuleListener moduleListener;

    /** The settings, options, flags and extras are the library's page options; the stand-in has none. */
    public ExploreConfig(Context context, Map<Integer, Class<? extends ExploreModuleBase>> moduleMap,
                         Map<Class<? extends ExploreModuleBase>, Integer> typeMap,
                         Map<Integer, Class<? extends BaseModuleVo>> voMap, ModuleListener moduleListener,
                         Object settings, Object options, Object flags, Object extras, Object unused) {
        this.context = context;
        this.moduleMap = moduleMap;
        this.voMap = voMap;
        this.moduleListener = moduleListener;
    }

    public static class Builder {
        public final Context context;
        public final Map<Integer, Class<? extends ExploreModuleBase>> moduleMap = new HashMap<>();
        public final Map<Class<? extends ExploreModuleBase>, Integer> typeMap = new HashMap<>();
        public final Map<Integer, Class<? extends BaseModuleVo>> voMap = new HashMap<>();
        public ModuleListener moduleListener;
        public Object settings;
        public Object options;
        public Object flags;
        public Object extras;

        public Builder(Context context) {
            this.context = context;
        }

        /** A module of this type in the explore data is read by voClass and shown by moduleClass. */
        public void registerModule(int type, Class<? extends ExploreModuleBase> moduleClass,
                                   Class<? extends BaseModuleVo> voClass) {
            moduleMap.put(type, moduleClass);
            typeMap.put(moduleClass, type);
            voMap.put(type, voClass);
        }
    }
}
