package app.misc;

/** What a tap on an explore item does (a module's "clickevent"); its parsing is not in the first commit. */
public class ExploreEvent {
}
