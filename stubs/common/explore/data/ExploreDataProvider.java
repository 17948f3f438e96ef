// Stand-in for the explore library's data provider (the explore library is served by no registry): it makes the
// page's modules from the explore data, each through the module and data classes the config registers for its type.
package common.explore.data;

import android.app.Activity;

import com.cylalor.explore.module.ExploreModuleBase;

import common.explore.config.ExploreConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.misc.EmptyHolder;
import vo.BaseModuleVo;

public class ExploreDataProvider {
    public final ExploreConfig config;

    public ExploreDataProvider(ExploreConfig config) {
        this.config = config;
    }

    /**
     * The modules in the data's order (ExploreInitializer.prepare() has read the data). A module whose type is not registered, or whose data its data class does not
     * take (init answers false), stays off the page.
     */
    @SuppressWarnings("unchecked")
    public List<ExploreModuleBase> loadModules() {
        List<ExploreModuleBase> modules = new ArrayList<>();
        for (int i = 0; i < ExploreInitializer.modules.length(); i++) {
            JSONObject json = ExploreInitializer.modules.optJSONObject(i);
            int type = json.optInt("type");
            Class<? extends ExploreModuleBase> moduleClass = config.moduleMap.get(type);
            Class<? extends BaseModuleVo> voClass = config.voMap.get(type);
            if (moduleClass == null || voClass == null) {
                continue;
            }
            try {
                BaseModuleVo vo = voClass.getDeclaredConstructor().newInstance();
                if (!vo.init(json.optInt("id"), json, new EmptyHolder(), null)) {
                    continue;
                }
                ExploreModuleBase module = moduleClass.getConstructor(Activity.class)
                        .newInstance((Activity) config.context);
                module.initData(vo);
                modules.add(module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("explore module type " + type, e);
            }
        }
        return modules;
    }
}
