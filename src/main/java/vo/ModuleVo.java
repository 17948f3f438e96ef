package vo;

/** Module data read with a config of kind [C]. */
public abstract class ModuleVo<C> extends BaseModuleVo<C> {
}
