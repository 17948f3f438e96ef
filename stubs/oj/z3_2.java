package oj;

/** Stand-in for an internal class of the myTarget ad SDK (not served): a parsed ad response. */
public class z3_2 {
}
