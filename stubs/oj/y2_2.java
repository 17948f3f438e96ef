package oj;

/** Stand-in for an internal class of the myTarget ad SDK (not served): a request's error. */
public class y2_2 {
}
