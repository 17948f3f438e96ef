package androidx.fragment.app;

/** The base of the explore modules' style configs (SizeConfig, TextConfig, ...), under the short name they use. */
public class a0_2 {
}
