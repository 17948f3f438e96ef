package oj;

/** Stand-in for an internal class of the myTarget ad SDK (not served): a parsed banner section. */
public class y3_2 extends z3_2 {
}
