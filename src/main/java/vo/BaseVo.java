package vo;

/** The data of a big card module. */
public abstract class BaseVo extends BaseModuleVo {
}
