package vo;

/** The tip a tips card shows. */
public class TipsInfo {
}
